/*
 * Holds one chat partner entry with content text and an int HasNewMsg flag.
 */
package com.cyvatix.base.response.model;

public class ChatUserModel {
    public int UserId;
    public String Content;
    public String AvatarUrl;
    public String UserName;
    public int HasNewMsg;
}
