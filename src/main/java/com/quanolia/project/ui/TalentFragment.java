/*
 * Declares an empty fragment that inherits all behavior from BaseFragment.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.ui.BaseFragment;
public class TalentFragment extends BaseFragment
{
}
