/*
 * Groups three serializable parts of one reply: a list of active posters, the post counts per post
 * type, and a list of recommended posts.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ActivePosterModel;
import com.cyvatix.base.response.model.KindsPostNumsModel;
import com.cyvatix.base.response.model.PostModel;

import java.io.Serializable;
import java.util.List;

public class ZoomResponse implements Serializable {

    public List<ActivePosterModel> ActivePosters;
    public KindsPostNumsModel KindsPostNums;
    public List<PostModel> RecommendedPosts;

}
