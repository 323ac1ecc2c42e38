/*
 * Holds the chapter list as CourseCatalogModel entries in the public field ChapterList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.CourseCatalogModel;

import java.util.List;

/**
 * 获取课程目录以及章节信息  我的课程 列表
 * 
 */

public class CourseCatalogResponse {


	public List<CourseCatalogModel> ChapterList;

}
