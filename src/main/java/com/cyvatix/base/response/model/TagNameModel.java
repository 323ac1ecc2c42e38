/*
 * Plain data holder for one tag entry: an id, name, image URL and an int new-item marker.
 */
package com.cyvatix.base.response.model;

public class TagNameModel {
   public String ImageUrl;
   public int HasNew;
   public int TagId;
   public String TagName;
}
