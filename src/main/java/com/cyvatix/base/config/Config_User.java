/*
 * Mirrors the signed-in user's profile, which is stored in the private "UserInfo"
 * SharedPreferences file. The static methods read or write that file directly, while the single
 * instance from getIns() holds an in-memory copy that initUserInfo() loads and the instance
 * clearUserInfo() resets. The usual order is saveUserInfo, then initUserInfo before reading
 * fields. On logout, both clearUserInfo variants are needed, because each touches only one side.
 * Every write uses commit(), which runs synchronously on the calling thread.
 */
package com.cyvatix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.thirdparty.jpush.Jpush;
import com.cyvatix.base.utils.CPResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Config_User {
	
	/**
	 * Created eagerly when the class loads; the private constructor makes getIns() the only way to
	 * reach it.
	 */
	private static Config_User mUserInfo = new Config_User();
	public static Config_User getIns() {
		return mUserInfo;
	}
	
	private Config_User() {}
	
	/**
	 * -1 means no user, the same sentinel isLogin() uses as its default.
	 */
	public int Id = -1;
	public String UserName;
	public String Gender;
	public String AvatarUrl;
	public String UserType;
	public int Age;
	public String Email;
	public String Password;
	public String Location;
	public String ExamDistrict;
	public String ExamTime;
	public String TargetScore;
	public String PhoneNumber;
	public String Sign;
	public int State;
	public int Integral = 0;
	public int Experience = 0;
	public String LoginStyle;
	public String AttenceTime;
	public String LifeTime;
	public int AttenceNums;
	public String AbroadTime;
	public String TargetCountry;
	public int TeacherId = 0;

	/**
	 * The static isNewUser() reads preferences rather than this field, and initUserInfo() never
	 * sets it.
	 */
	public int isNewUser = 0;
	public int isCollection = 1;
	
	/**
	 * Goes by the stored Id, not the in-memory field, so it returns true as soon as saveUserInfo
	 * has committed any Id other than -1, even before initUserInfo() runs.
	 */
	static public boolean isLogin(){
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		int userId = mSharedPreferences.getInt("Id", -1);
		if(userId == -1){
			return false;
		}
		else return true;
	}
	
	/**
	 * A missing key counts as a new user (default 1); any other stored int, such as 0, returns
	 * false.
	 */
	static public boolean isNewUser(){
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		int isnewuser = mSharedPreferences.getInt("isNewUser", 1);
		if(isnewuser == 1){
			return true;
		}
		else return false;
	}
	
	/**
	 * Defaults to true when the key is absent, so after the static clearUserInfo removes it, this
	 * returns true again.
	 */
	static public boolean isCollection(){
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		int iscollection = mSharedPreferences.getInt("isCollection", 1);
		if(iscollection == 1){
			return true;
		}
		else return false;
	}
	
	/**
	 * Forces the stored flag to 1 but leaves the instance field unchanged until the next
	 * initUserInfo().
	 */
	static public void addCollection(){
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putInt("isCollection", 1);
		mSharedPrferEditor.commit();
	}
	
	/**
	 * Puts every value into one editor and commits it once. After that, it sets the push alias.
	 * userInfo and its UserName must be non-null, since replace is called on UserName.
	 */
	public static void saveUserInfo(UserInfoModel userInfo,Context mContext,String loginStyle) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putInt("Id", userInfo.Id);
		mSharedPrferEditor.putString("AuthorizeId", userInfo.AuthorizeId);
		mSharedPrferEditor.putString("AvatarUrl", userInfo.AvatarUrl);
		// Removes every space, so "a b" is stored as "ab".
		mSharedPrferEditor.putString("UserName", userInfo.UserName.replace(" ", ""));
		mSharedPrferEditor.putString("Gender", userInfo.Gender);
		mSharedPrferEditor.putString("RegisterTime", userInfo.RegisterTime);
		mSharedPrferEditor.putString("Email", userInfo.Email);
		mSharedPrferEditor.putString("Password", userInfo.Password);
		mSharedPrferEditor.putString("PhoneNumber", userInfo.PhoneNumber);
		// Stored under "Type", the key initUserInfo reads back into UserType.
		mSharedPrferEditor.putString("Type", userInfo.UserType);
		mSharedPrferEditor.putInt("State", userInfo.State);
		mSharedPrferEditor.putInt("Age", userInfo.Age);
		mSharedPrferEditor.putString("Location", userInfo.Location);
		mSharedPrferEditor.putString("LoginStyle", loginStyle);
		mSharedPrferEditor.putString("ExamDistrict", userInfo.ExamDistrict);
		mSharedPrferEditor.putString("Sign", userInfo.Sign);
		mSharedPrferEditor.putString("ExamTime", userInfo.ExamTime);
		mSharedPrferEditor.putString("TargetScore", userInfo.TargetScore);
		// The model's lower-case integral and experience fields map to the capitalised keys that
		// setIntegral also writes.
		mSharedPrferEditor.putInt("Integral", userInfo.integral);
		mSharedPrferEditor.putInt("Experience", userInfo.experience);
		mSharedPrferEditor.putInt("TeacherId", userInfo.TeacherId);
		mSharedPrferEditor.putString("LifeTime", userInfo.LifeTime);
		mSharedPrferEditor.putString("AbroadTime", userInfo.AbroadTime);
		mSharedPrferEditor.putString("TargetCountry", userInfo.TargetCountry);
		mSharedPrferEditor.putInt("isCollection", userInfo.isCollection);
		mSharedPrferEditor.commit();
		// For Id 42 the alias becomes "userid42".
		Jpush.setAlias("userid"+userInfo.Id); 
	}

	/**
	 * Only the stored keys are removed; the singleton's fields keep their values until the
	 * instance clearUserInfo() runs. After the commit, isLogin() returns false because "Id" falls
	 * back to -1.
	 */
	public static void clearUserInfo(Context mContext) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.remove("Id");
		mSharedPrferEditor.remove("AuthorizeId");
		mSharedPrferEditor.remove("AvatarUrl");
		mSharedPrferEditor.remove("UserName");
		mSharedPrferEditor.remove("Gender");
		mSharedPrferEditor.remove("RegisterTime");
		mSharedPrferEditor.remove("Email");
		mSharedPrferEditor.remove("Password");
		mSharedPrferEditor.remove("PhoneNumber");
		mSharedPrferEditor.remove("State");
		mSharedPrferEditor.remove("Age");
		mSharedPrferEditor.remove("Location");
		mSharedPrferEditor.remove("IsLogin");
		mSharedPrferEditor.remove("TargetScore");
		mSharedPrferEditor.remove("ExamTime");
		mSharedPrferEditor.remove("ExamArea");
		mSharedPrferEditor.remove("Sign");
		mSharedPrferEditor.remove("TeacherId");
		mSharedPrferEditor.remove("LifeTime");
		mSharedPrferEditor.remove("AbroadTime");
		mSharedPrferEditor.remove("TargetCountry");
		mSharedPrferEditor.remove("isCollection");
		mSharedPrferEditor.commit();
	}

	/**
	 * Each missing key falls back to a default, for example Gender to "m", Id to -1 and
	 * isCollection to 1.
	 */
	public void initUserInfo() {
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		Id = mSharedPreferences.getInt("Id", -1);
		// Removes leading and trailing whitespace from the stored name.
		UserName = mSharedPreferences.getString("UserName", "").trim();
		Gender = mSharedPreferences.getString("Gender", "m");
		AvatarUrl = mSharedPreferences.getString("AvatarUrl", "");
		// Replaces the stored avatar value with USER_IMAGE_URL followed by the id, so for id 42 it
		// is USER_IMAGE_URL + "42", or "null42" if USER_IMAGE_URL is unset.
		AvatarUrl =  Config_App.USER_IMAGE_URL + Id;
		UserType = mSharedPreferences.getString("Type", "");
		Age = mSharedPreferences.getInt("Age", 0);
		Location = mSharedPreferences.getString("Location", "");
		Sign = mSharedPreferences.getString("Sign", "");
		ExamDistrict = mSharedPreferences.getString("ExamDistrict", "");
		ExamTime = mSharedPreferences.getString("ExamTime", "");
		TargetScore = mSharedPreferences.getString("TargetScore", "");
		Email = mSharedPreferences.getString("Email", "");
		Password = mSharedPreferences.getString("Password", "");
		LoginStyle = mSharedPreferences.getString("LoginStyle", "");
		State = mSharedPreferences.getInt("State", 0);
		PhoneNumber = mSharedPreferences.getString("PhoneNumber", "");
		AttenceNums = mSharedPreferences.getInt("AttenceNums", 0);
		AttenceTime = mSharedPreferences.getString("AttenceTime", "");
		Integral = mSharedPreferences.getInt("Integral", 0);
		Experience = mSharedPreferences.getInt("Experience", 0);
		TeacherId = mSharedPreferences.getInt("TeacherId", 0);
		LifeTime = mSharedPreferences.getString("LifeTime", "");
		AbroadTime = mSharedPreferences.getString("AbroadTime", "");
		TargetCountry = mSharedPreferences.getString("TargetCountry", "");
		isCollection = mSharedPreferences.getInt("isCollection", 1);
	}
	
	/**
	 * Resets memory only, and sets isCollection to 0, whereas reading an absent key gives 1.
	 */
	public void clearUserInfo() {
		Id = -1;
		UserName = "";
		Gender = "";
		AvatarUrl = "";
		UserType = "";
		Age = 0;
		Location = "";
		Sign = "";
		ExamDistrict = "";
		ExamTime = "";
		TargetScore = "";
		Email = "";
		Password = "";
		LoginStyle = "";
		State = 0;
		PhoneNumber = "";
		TeacherId = 0;
		LifeTime = "";
		AbroadTime = "";
		TargetCountry = "";
		isCollection = 0;
	}

	/**
	 * The count grows from the in-memory AttenceNums, so initUserInfo() must run first or the
	 * stored count is overwritten starting from 0.
	 */
	public void setattence() {
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// Formats the date as year-month-day, for example "2000-01-31".
		SimpleDateFormat  df=new SimpleDateFormat("yyyy-MM-dd");
		mSharedPrferEditor.putString("AttenceTime", df.format(new Date()));
		AttenceNums++;
		mSharedPrferEditor.putInt("AttenceNums", AttenceNums);
		AttenceTime = df.format(new Date());
		mSharedPrferEditor.commit();
	}

	/**
	 * Adds the signed delta to Integral and its absolute value to Experience. Starting from 10 and
	 * 5, setIntegral(-3) gives 7 and 8, and both are persisted.
	 */
	public void setIntegral(int Integral2) {
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		Integral = Integral+Integral2;
		Experience = Experience+Math.abs(Integral2);
		mSharedPrferEditor.putInt("Integral", Integral);
		mSharedPrferEditor.putInt("Experience", Experience);
		mSharedPrferEditor.commit();
	}

	public void updatePhoneNumber(String phoneNumber) {
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putString("PhoneNumber", phoneNumber);
		mSharedPrferEditor.commit();
		// Reloads every field from preferences, so any unsaved in-memory changes are replaced.
		initUserInfo();
	}
	
	public void updateUserName(String userName) {
		SharedPreferences mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);    //私有数据
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putString("UserName", userName);
		mSharedPrferEditor.commit();
		// Sets the field as passed, untrimmed, while initUserInfo() trims it on the next load.
		UserName = userName;
	}
}
