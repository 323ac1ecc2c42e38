/*
 * Thin static wrapper over the JPush SDK. init sets debug logging and then starts the SDK with the
 * application from CPResourceUtil; setAlias registers an alias and ignores the callback's result.
 */
package com.cyvatix.base.thirdparty.jpush;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cyvatix.base.utils.CPResourceUtil;

import java.util.Set;

public class Jpush {
	public static void init(boolean debug){
		JPushInterface.setDebugMode(debug);
		JPushInterface.init(CPResourceUtil.getApplication());
	}
	public static void setAlias(String id){
		JPushInterface.setAlias(CPResourceUtil.getApplication(), id, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String aliasName, Set<String> tags) {
				
			}
		});
	}
}
