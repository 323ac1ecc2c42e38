/*
 * Practice content response extending BaseResponse: header data such as title, teacher name and
 * avatar, image URL and view count, an untyped practise list, and one ToeflModel and one upload
 * model.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.BaseResponse;
import com.cyvatix.base.response.model.ToeflModel;
import com.quanolia.project.response.model.UploadRecBackInfoModel;

import java.io.Serializable;
import java.util.List;

//练习题目内容的响应结果
public class PractiseResponse extends BaseResponse implements Serializable{
	/**机经的标题*/
	public String Title;
	/**老师的名称*/
	public String TeacherName;
	/**老师的头像*/
	public String TeacherAvatar;
	/**图片地址*/
	public String ImageUrl;
	/**机经的阅读人数*/
	public int ViewNums;
	public int TypeId;
	public int VocabularyId;
	public List practises;
	/**
	 * 机经
	 */
	public ToeflModel MyToefls;
	/**
	 * 上传
	 */
	public UploadRecBackInfoModel MyUploadRecs;




	/**
	 * Accessor names are singular while the fields MyToefls and MyUploadRecs are plural; both
	 * pairs read and write those same fields.
	 */
	public ToeflModel getMyToefl() {
		return MyToefls;
	}
	public void setMyToefl(ToeflModel myToefl) {
		MyToefls = myToefl;
	}

	public UploadRecBackInfoModel getMyUploadRec() {
		return MyUploadRecs;
	}
	public void setMyUploadRec(UploadRecBackInfoModel myUploadRec) {
		MyUploadRecs = myUploadRec;
	}

	


	public List getPractises() {
		return practises;
	}
	public void setPractises(List practises) {
		this.practises = practises;
	}
	@Override
	public String toString() {
		// Only the practise list appears in the string.
		return "PractiseResponse [vocabularies=" + practises
				+ "]";
	}
	
	
}
