/*
 * Carries a list of ZanTipsModel entries in one public field, with no accessors.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ZanTipsModel;

import java.util.List;

/**
 * 用户消息列表
 * 
 * 
 */
public class ZanTipsResponse  {

    public List<ZanTipsModel> ZanTips;

}
