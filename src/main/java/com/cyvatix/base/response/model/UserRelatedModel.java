/*
 * Public-field holder for a user's social profile and stats. A few getters wrap fields: the two QQ
 * getters turn null into an empty string, while the others return the stored value as is.
 */
package com.cyvatix.base.response.model;

public class UserRelatedModel {
	public String UserBgImage;
	public int FollowerNums;
	public int AttentionNums;
	public int PostNums;
	public String QQKey;
	public String WeixinNumber;
	public String TagList;
	public String AvatarUrl;
	public int AnswerSumCount;
	public String FinishRate;
	public String CouponSum;
	public int HasFollow;
	public String QQNumber;
	public int IntegralsSum;
	public int StudyHour;
	public String UserName;
	public int ZanNums;
	public String IdString;
	public String Sign;
	public String Gender;

	public int getPostNums() {
		return PostNums;
	}

	public int getAttentionNums() {
		return AttentionNums;
	}

	public int getFollowerNums() {
		return FollowerNums;
	}

	/**
	 * Returns "" when the field is null, so callers can use the result without a null check. For
	 * example, an unset QQKey yields "" instead of null.
	 */
	public String getQQKey() {
		return QQKey == null ? "" : QQKey;
	}

	/**
	 * Unlike the QQ getters, this returns null unchanged when the field is unset.
	 */
	public String getWeixinNumber() {
		return WeixinNumber;
	}

	public String getQQNumber() {
		return QQNumber == null ? "" : QQNumber;
	}
	
	public String getCouponSum() {
		return CouponSum;
	}

}
