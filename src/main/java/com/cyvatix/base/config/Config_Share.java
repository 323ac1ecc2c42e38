/*
 * Serializable holder for share text, site, image path and link fields, with no logic.
 */
package com.cyvatix.base.config;

import java.io.Serializable;

public class Config_Share implements Serializable {
	public String title;
	public String content;
	public String Site;
	public String imagePath;
	public String SiteUrl;
	public String imageUrl;
	public String linkUrl;
	
}
