/*
 * Describes one active poster and builds a display label from the post count.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 活跃用户
 * 
 * 
 */
public class ActivePosterModel implements Serializable {
    public int UserId;
    public String AvatarUrl;
    public String UserName;
    public String Sex;
    public int PostNums;
    public int HasFollowed;

    /**
     * Builds the label from PostNums, so a count of 12 gives 总共发帖12篇. A count of 0 still yields a
     * label.
     */
    public String getSign() {
        return "总共发帖" + PostNums + "篇";
    }
}
