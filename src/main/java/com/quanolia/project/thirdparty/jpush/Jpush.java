/*
 * Sets up JPush on the application context held in MyApplication. init enables debug logging and
 * initializes the push client; setAlias binds an alias and ignores the callback's result.
 */
package com.quanolia.project.thirdparty.jpush;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quanolia.project.MyApplication;

import java.util.Set;

public class Jpush {
	public void init() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(MyApplication.mApplicationContext);
	}

	public void setAlias(String aliasName) {
		JPushInterface.setAlias(MyApplication.mApplicationContext, aliasName, new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
			}
		});
	}

	public void setTags(String tagName) {

	}
	
	public void openNotification(){
		
	}

}
