/*
 * Serializable home page payload gathering adverts, active posters, commenters, hot and
 * recommended ToeflModel lists, ExcellencerModel entries and four item counts. The lists are
 * public and also reachable through getter and setter pairs, so either path reads the same field.
 * The counts have no accessors. Serializing an instance succeeds only if the list objects and
 * their elements are serializable too.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.ActivePosterModel;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.response.model.CommenterModel;
import com.cyvatix.base.response.model.ExcellencerModel;
import com.cyvatix.base.response.model.ToeflModel;

import java.io.Serializable;
import java.util.List;

/**
 * 获取首页响应的结果放大对象信息
 *
 */
public class HomePageResponse implements Serializable{
	/**
	 * 广告列表
	 */
	public List<AdvertModel> adverts;
	/**
	 * 活跃的用户列表
	 */
	 public List<ActivePosterModel> ActivePosters;
	/**
	 * 获取精品机经的数量
	 */
	public int goodToeflNums;
	/**
	 * 获取旧题的数量
	 */
	public int oldToeflNums;
	/**
	 * 预测数量
	 */
	public int forcastNums;
	/**
	 * 获取TPO旧题的数量
	 */
	public int tpoToeflNums;
	/**
	 * 热门机经
	 */
	public List<ToeflModel> HotToefls;
	/**
	 * 推荐机经
	 */
	public List<ToeflModel> RecommededToefls;
	
	/**
	 * 优秀回复机经
	 */
	public List<ExcellencerModel> Excellences;
	/**
	 * 活跃评论用户
	 */
	public List Commenters;
	public List<ActivePosterModel> getActivePosters() {
		return ActivePosters;
	}
	public void setActivePosters(List<ActivePosterModel> activePosterModels) {
		this.ActivePosters = activePosterModels;
	}
	public List<AdvertModel> getAdverts() {
		return adverts;
	}
	public void setAdverts(List<AdvertModel> advertModels) {
		this.adverts = advertModels;
	}

	public List<ToeflModel> getHotToefls() {
		return HotToefls;
	}
	public void setHotToefls(List<ToeflModel> vocabularies) {
		this.HotToefls = vocabularies;
	}
	public List<ToeflModel> getRecommededToefls() {
		return RecommededToefls;
	}
	public void setRecommededToefls(List<ToeflModel> vocabularies) {
		this.RecommededToefls = vocabularies;
	}
	
	public List<ExcellencerModel> getExcellences() {
		return Excellences;
	}
	public void setExcellences(List<ExcellencerModel> vocabularyAnswers) {
		this.Excellences = vocabularyAnswers;
	}
	
	
	/**
	 * Commenters is a raw List, so it is returned through an unchecked conversion; element types
	 * are checked only when a caller reads an element as CommenterModel.
	 */
	public List<CommenterModel> getCommenters() {
		return Commenters;
	}
	/**
	 * Accepts any raw List, so elements of any type can be stored here.
	 */
	public void setCommenters(List vocabularyAnswers) {
		this.Commenters = vocabularyAnswers;
	}

	
	
	
	
}
