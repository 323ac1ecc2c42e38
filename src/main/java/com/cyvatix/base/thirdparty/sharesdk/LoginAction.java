/*
 * Logs a user in against the app server and reports the result to one OnLoginListener. Each login
 * overload makes this object the HTTP API singleton's listener and then sends its request, so the
 * reply comes back through the HttpRequestListener callbacks below. Set the listener first,
 * because every callback drops its result when none is set.
 */
package com.cyvatix.base.thirdparty.sharesdk;

import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.request.ThirdLoginRequest;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.utils.CPResourceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginAction implements HttpRequestListener {

	/**
	 * Account login sends both values URL-encoded in the query string with no body, so characters
	 * such as & or = in a password cannot split the query.
	 */
	public void login(String account,String password) {
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_EMAILLOGIN,TaotaoURL.EMAILLOGIN+"?account="+encodeParam(account)+"&password="+encodeParam(password), null);
	}

	/**
	 * Percent-encodes one value as UTF-8, and a null value becomes the text null. Java always
	 * supports UTF-8, so the catch only turns a checked exception into an unchecked one.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Platform login sends the platform user id and profile fields in a ThirdLoginRequest body to
	 * the user-login endpoint.
	 */
	public void login(String plat_Userid,String avatarUrl,final String platNname,String userName,
			String sex,String location,int age){
		
		ThirdLoginRequest login	= new  ThirdLoginRequest(plat_Userid,avatarUrl, platNname,userName,sex, location,age);
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_USER_LOGIN, TaotaoURL.USER_LOGIN, login);
	}
	
	public void logout(){
	}
	
	private UserInfoModel userInfo;  
	
	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// A null result or any other response type is ignored. A UserInfoResponse without userInfo
		// is also dropped, and the listener is not told.
		if(object!=null){
			if(object instanceof UserInfoResponse){
				UserInfoResponse userresponse=(UserInfoResponse)object;
				if(userresponse.userInfo!=null){
					userInfo=userresponse.userInfo;
					// The user is saved and the current-user config reloaded before the listener
					// runs, so its handler already sees the logged-in state.
					Config_User.saveUserInfo(userInfo, CPResourceUtil.getApplication(), "Test");
					Config_User.getIns().initUserInfo();
					
					int isNewUser=userInfo.isNewUser;
					if (mOnLoginListener!=null) {
						mOnLoginListener.OnLoginSuccess(userInfo);
					}
				}
			}else if (object instanceof ErrorResponse) {
				ErrorResponse temp=(ErrorResponse)object;
				if (mOnLoginListener!=null) {
					mOnLoginListener.OnLoginFail(temp);
				}
			}
		}
		
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		if (mOnLoginListener!=null) {
			mOnLoginListener.OnLoginFail();
		}
	}
	
	private OnLoginListener mOnLoginListener;
	
	public interface OnLoginListener {
		public abstract void OnLoginFail(ErrorResponse object);
		public abstract void OnLoginFail();
		public abstract void OnLoginSuccess(UserInfoModel userInfo);
	}

	public void setOnLoginListener(OnLoginListener mOnLoginListener) {
		this.mOnLoginListener = mOnLoginListener;
	}
	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {
		if (mOnLoginListener!=null) {
			mOnLoginListener.OnLoginFail(object);
		}
	}
}
