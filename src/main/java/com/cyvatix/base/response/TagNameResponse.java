/*
 * Wraps one TagNameModel list in the public field TagNames.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.TagNameModel;

import java.util.List;

public class TagNameResponse {

	public List<TagNameModel> TagNames;

}
