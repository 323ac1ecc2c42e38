/*
 * Keeps the signed-in user's profile in the "UserInfo" preference file and mirrors it in the
 * public fields of one shared instance. getIns reloads those fields from storage on every call.
 * saveUserInfo writes a server model, reloads the fields and registers a push alias, and
 * clearUserInfo removes stored keys and blanks the fields. setattence and setIntegral build on the
 * in-memory values and then commit them, so the fields must be current before either is called.
 */
package com.quanolia.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cyvatix.base.response.model.UserInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 用户信息类,用来操作用户消息缓存
 */
public class UserInfo {
	// type （1：TOEFL-IBT；2：GRE；3: SAT；4: SSAT；5：SSATHM； 6：TOEFL-RE）
	// gender:(‘m’,'f')
	// state 0：未激活；1：使用邮件激活；2：使用手机号激活；

	private static UserInfo mUserInfo = new UserInfo();

	/**
	 * Id is -1 whenever no "Id" key is stored, and Plans.getFinishedCount reads that value as no
	 * user.
	 */
	public int Id, Age, State, AttenceNums;
	public int Integral = 0;
	public int Experience = 0;
	public String UserName, AvatarUrl, Gender, UserType, Location, Sign,
			ExamTime, TargetScore, Email, Password,
			PhoneNumber, ExamDistrict, LoginStyle,AttenceTime;

	/**
	 * Private, so the static instance handed out by getIns is the only one.
	 */
	private UserInfo() {

	}

	public static UserInfo getIns() {
		// The signed-in user is stored under "UserInfo" by the current login (Config_User), so it
		// is read from there each time.
		mUserInfo.getUserInfo();
		return mUserInfo;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 * @param mContext
	 */
	public void saveUserInfo(UserInfoModel userInfo, Context mContext,
			String loginStyle) {
		// The model's lowercase integral and experience fields are stored under "Integral" and
		// "Experience", and the login style comes from the caller, not the model.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		Editor mSharedPrferEditor = mSharedPreferences.edit();

		mSharedPrferEditor.putInt("Id", userInfo.Id);
		mSharedPrferEditor.putString("AuthorizeId", userInfo.AuthorizeId);
		mSharedPrferEditor.putString("AvatarUrl", userInfo.AvatarUrl);
		mSharedPrferEditor.putString("UserName", userInfo.UserName);
		mSharedPrferEditor.putString("Gender", userInfo.Gender);
		mSharedPrferEditor.putString("RegisterTime", userInfo.RegisterTime);
		mSharedPrferEditor.putString("Email", userInfo.Email);
		mSharedPrferEditor.putString("Password", userInfo.Password);
		mSharedPrferEditor.putString("PhoneNumber", userInfo.PhoneNumber);
		mSharedPrferEditor.putString("Type", userInfo.UserType);
		mSharedPrferEditor.putInt("State", userInfo.State);
		mSharedPrferEditor.putInt("Age", userInfo.Age);
		mSharedPrferEditor.putString("Location", userInfo.Location);
		mSharedPrferEditor.putString("LoginStyle", loginStyle);
		mSharedPrferEditor.putString("ExamDistrict", userInfo.ExamDistrict);
		mSharedPrferEditor.putString("Sign", userInfo.Sign);
		mSharedPrferEditor.putString("ExamTime", userInfo.ExamTime);
		mSharedPrferEditor.putString("TargetScore", userInfo.TargetScore);

		mSharedPrferEditor.putInt("Integral", userInfo.integral);
		mSharedPrferEditor.putInt("Experience", userInfo.experience);

		mSharedPrferEditor.commit();

		// The reload runs after commit so the fields match what was just written before the alias
		// is set.
		getUserInfo();

		// Runs last because it reads Id through getIns, which needs the committed "Id" key.
		setJpushdeviceTag();
	}

	/**
	 * 清空用户信息
	 * 
	 * @param mContext
	 */
	public void clearUserInfo(Context mContext) {
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		Editor mSharedPrferEditor = mSharedPreferences.edit();

		// Only the listed keys are removed; "Type", "LoginStyle", "ExamDistrict", "Integral",
		// "Experience" and the attendance keys stay in storage and reload on the next getIns.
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

		mSharedPrferEditor.commit();

		// Also resets the in-memory fields; with "Id" removed, later getIns calls read Id as -1.
		clearUserInfo();
	}

	/**
	 * 获得用户信息
	 */
	public void getUserInfo() {
		SharedPreferences mSharedPreferences = MyApplication.mApplicationContext
				.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		Id = mSharedPreferences.getInt("Id", -1);
		UserName = mSharedPreferences.getString("UserName", "");
		// Defaults to "m", while the no-argument clearUserInfo sets "" until the next reload.
		Gender = mSharedPreferences.getString("Gender", "m");
		AvatarUrl = mSharedPreferences.getString("AvatarUrl", "");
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
		
		AttenceNums=mSharedPreferences.getInt("AttenceNums",0);
		AttenceTime=mSharedPreferences.getString("AttenceTime","");

		Integral = mSharedPreferences.getInt("Integral", 0);
		Experience = mSharedPreferences.getInt("Experience", 0);
	}

	/**
	 * 清空用户信息
	 */
	public void clearUserInfo() {
		// Changes memory only, leaving Integral, Experience, AttenceNums and AttenceTime as they
		// are, and the next getIns call overwrites these fields again from storage.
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
	}

	/**
	 * 用户登录JPUSH的标识
	 */
	private void setJpushdeviceTag() {
		Set<String> set = new HashSet<String>();
		// getIns reloads from storage, so this is the Id just committed by saveUserInfo.
		String tag = "" + UserInfo.getIns().Id;
		set.add(tag);

		// The alias joins "userid" with the Id, so Id 42 gives "userid42"; the callback ignores
		// the result.
		JPushInterface.setAlias(MyApplication.mApplicationContext,
				"userid" + UserInfo.getIns().Id, new TagAliasCallback() {

					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
					}

				});
	}
	
	// 签到
		public void setattence() {					
			SharedPreferences mSharedPreferences = MyApplication.mApplicationContext
					.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
			Editor mSharedPrferEditor = mSharedPreferences.edit();			
			// Stores today's date and AttenceNums plus one, counted from the in-memory value; for
			// example, 3 becomes 4.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			mSharedPrferEditor.putString("AttenceTime",df.format(new Date())); 
			AttenceNums++;
			mSharedPrferEditor.putInt("AttenceNums",AttenceNums); 
			AttenceTime = df.format(new Date());
			mSharedPrferEditor.commit();
			
			
		}

		// 学分经验
		public void setIntegral(int integral) {
			SharedPreferences mSharedPreferences = MyApplication.mApplicationContext
					.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
			Editor mSharedPrferEditor = mSharedPreferences.edit();			
			// integral may be negative: Integral adds it signed while Experience adds its absolute
			// value, so -5 takes Integral from 20 to 15 and Experience from 30 to 35.
			Integral = Integral + integral;
			Experience=Experience+Math.abs(integral);
			mSharedPrferEditor.putInt("Integral",Integral); 
			mSharedPrferEditor.putInt("Experience",Experience); 
			mSharedPrferEditor.commit();
			
			
		}
}
