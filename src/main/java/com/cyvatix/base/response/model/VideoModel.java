/*
 * Serializable public-field holder for a single video tied to a chapter id, with price, status,
 * purchase marker and play link.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

public class VideoModel implements Serializable {
 public int  Id;	
 public int  Status	;
 public int  HasBuy	;
 public String ImageUrl ;
 public String VideoUrl ;
 public String Title;
 /**
  * Price is a double, matching VideoCourseModel rather than the String price in VideoDetailModel.
  */
 public double Price	;
 public int Time;
 public int  ChapterId	;
 public String Introduce;
}
