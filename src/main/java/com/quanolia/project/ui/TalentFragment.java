package com.quanolia.project.ui;

/**
 * Has no members of its own; all behaviour comes from BaseFragment.
 */
public class TalentFragment extends BaseFragment
{
}
