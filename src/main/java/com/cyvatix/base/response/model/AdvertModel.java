/*
 * Holds one advert as public serializable fields: id, link, image path, type code and title.
 * ObjectType selects the click behaviour listed beside it.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 广告信息Model
 *
 */
public class AdvertModel implements Serializable {
    public int Id;

    public String Url;

    // 广告图片路径相对域名路径
    public String ImageUrl;

    // 广告类别1:点击广告进详情,2:点击广告调系统浏览器访问网页
    public int ObjectType;

    // 广告标题
    public String Title;

    public String QQKey;
}
