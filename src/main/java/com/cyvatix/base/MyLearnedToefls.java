/*
 * Keeps one app-wide static list of subject models, null until assigned.
 */
package com.cyvatix.base;

import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

public class MyLearnedToefls {
    public static List<BaseSubjectModel> MyLearnedToefls = null;
}
