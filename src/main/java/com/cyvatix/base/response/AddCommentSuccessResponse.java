/*
 * Empty class: an instance holds no data, and only its type tells results apart.
 */
package com.cyvatix.base.response;

public class AddCommentSuccessResponse {
}
