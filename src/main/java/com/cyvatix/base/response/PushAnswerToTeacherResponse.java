/*
 * Subclass of BaseResponse that adds no fields or methods of its own.
 */
package com.cyvatix.base.response;

public class PushAnswerToTeacherResponse extends BaseResponse {

}
