/*
 * Implementers supply a single showRewards callback that takes no arguments and returns nothing.
 */
package com.quanolia.project.interfaces;

public interface RewardsInterface {
	/**
	 * @Description:消息推送后提示回馈积分
	 */
	public void showRewards() ;
}
