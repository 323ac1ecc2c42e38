/*
 * Holds one plan task: its content, its type, the target and finished counts, and the id of the
 * area it belongs to.
 */
package com.cyvatix.base.response.model;

public class PlanTaskModel {
	/**
	 * 内容
	 */
	public String Content;
	/**
	 * 类型
	 */
	public int Type;
	/**
	 * 总任务数
	 */
	public int TargetCount;
	/**
	 * 已完成任务数
	 */
	public int FinishCount;
	/**
	 * 对应跟读，考试等分区的ID
	 */
	public int ExtraId;
}
