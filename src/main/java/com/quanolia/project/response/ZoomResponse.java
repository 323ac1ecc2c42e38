package com.quanolia.project.response;

import com.quanolia.project.response.model.ActivePosterModel;
import com.quanolia.project.response.model.KindsPostNumsModel;
import com.quanolia.project.response.model.PostModel;

import java.io.Serializable;
import java.util.List;

//浓缩的响应结果
public class ZoomResponse implements Serializable{
	/**
	 * 活跃的用户
	 * 
	 */
	 public List<ActivePosterModel> ActivePosters;
	/**
	 * 推荐帖子
	 */
	 public List<PostModel> RecommendedPosts;
	 /**
	  * 各类活跃统计
	 */
	 public KindsPostNumsModel mKindsPostNumsModel;


}
