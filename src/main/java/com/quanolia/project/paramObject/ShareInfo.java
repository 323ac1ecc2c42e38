/*
 * Serializable, publicly mutable bundle of share fields: title, content, image path and URL, link
 * and site.
 */
package com.quanolia.project.paramObject;

import java.io.Serializable;

public class ShareInfo implements Serializable{
	public String title;
	public String imagePath;
	public String Site;
	public String SiteUrl;
	public String imageUrl;
	public String linkUrl;
	public String content;
	public ShareInfo() {
		
	}
	
}
