/*
 * Collects a new user's nickname, gender, identity, planned year abroad, destination country and
 * exam timeframe, then submits them all in one request. OnBindingView must run before the other
 * hooks, because it looks up every view they use. OnFillData builds the tappable chips once, and
 * each chip's listener writes its value into the shared collectUserInfo request. The submit
 * listener checks the request and the nickname, shows the progress dialog and calls
 * ClientApi.addCollectUserInfo. The outcome is handled in sendRequestSuccess or one of the two
 * failure callbacks, each of which dismisses the dialog, and on success the user moves to
 * BeforeMainActivity and this screen finishes.
 */
package com.cyvatix.base.ui.collect;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.request.CollectUserInfoRequest;
import com.cyvatix.base.response.AddCollectUserSuccessResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.BeforeMainActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyTextView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.RoundTest;
import com.cyvatix.base.widget.WordWrapView;

public class CollectUserInfoActivity extends BaseActivity{
	private EditText nikeName;
	/**
	 * These are the selected text chips for gender, year abroad and exam time, and each is null
	 * until its first tap. They are kept so the earlier chip can be restored when another chip in
	 * the same group is chosen.
	 */
	private MyTextView genderText;
	private MyTextView abroadTime;
	private MyTextView examTime;
	// View
	private WordWrapView genderArea;
	private WordWrapView wordWrapViewIdentity;
	private WordWrapView abroadArea;
	private WordWrapView countryArea;
	private WordWrapView examTimeArea;
	private TextView submit_collect;
	private MyRoundHead xiaoT;
	/**
	 * These are the selected identity and country chips, and they are null until tapped. The
	 * previous chip is restored before a new one is highlighted.
	 */
	private RoundTest oldLifeTime;
	private RoundTest aboradCountry;
	private ImageView home_bg;
	/**
	 * All chip listeners and the submit button share this one request object. A later tap in the
	 * same group overwrites the value stored earlier.
	 */
	private CollectUserInfoRequest collectUserInfo = new CollectUserInfoRequest();
	private MyProgressDialog mCustomProgressDialog;
	
	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		InitStatusBar = false;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.collect_user_info);
		genderArea = (WordWrapView)findViewById(R.id.genderArea);
		wordWrapViewIdentity = (WordWrapView)findViewById(R.id.identityArea);
		abroadArea = (WordWrapView)findViewById(R.id.abroadTimeArea);
		nikeName = (EditText)findViewById(R.id.username);
		countryArea = (WordWrapView)findViewById(R.id.countryArea);
		examTimeArea = (WordWrapView)findViewById(R.id.examTimeArea);
		submit_collect = (TextView)findViewById(R.id.submit_collect);
		xiaoT = (MyRoundHead)findViewById(R.id.xiaoT);
		home_bg = (ImageView)findViewById(R.id.home_bg);
		mCustomProgressDialog = MyProgressDialog.createDialog(this);
		//设置注册积分
		new IntegralTask().AddIntegral("register");

	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
	}

	/**
	 * Limits chip building in OnFillData to the first call. loadGender, loadAbroadTime,
	 * loadAboradCountry and loadExamTime add views without clearing their containers, so a second
	 * run would add every chip again.
	 */
	private boolean first = true;
	@Override
	protected void OnFillData() {
		super.OnFillData();
		// The id is refreshed on every call, outside the first-call guard, so the request carries
		// the current Config_User id.
		collectUserInfo.userid = Config_User.getIns().Id;
		if(first){
			first = false;
			loadGender();
			loadIdentity();
			loadAbroadTime();
			loadAboradCountry();
			loadExamTime();
			xiaoT.setBackgroundResource(CPResourceUtil.getDrawableId(CollectUserInfoActivity.this, "xiaot"));
			home_bg.setBackgroundResource(CPResourceUtil.getDrawableId(CollectUserInfoActivity.this, "collect_honem_bg"));
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		submit_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The nickname is trimmed before both checks, so " Tom " is checked and sent as
				// "Tom".
				collectUserInfo.name = nikeName.getText().toString().trim();
				if(collectUserInfo.isValid()){
					// strIsEnglish shows its own length toast when the name is not 2 to 12
					// characters long, so a one-letter name gets that toast rather than the
					// English-name toast in the else branch.
					if(strIsEnglish(collectUserInfo.name)){
						mCustomProgressDialog.show();
						ClientApi.addCollectUserInfo(collectUserInfo);
					}else{
						MyToast.showToast("名称要英文哦", 1000);
					}
				}else{
					if(mCustomProgressDialog!=null){
						mCustomProgressDialog.dismiss();
					}
					MyToast.showToast("信息不完整", 1000);
				}
			}
		});
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Any response object other than AddCollectUserSuccessResponse is treated as a failure
		// here.
		if(object instanceof AddCollectUserSuccessResponse){
			MyToast.showToast("信息填写成功", 1000);
			Config_User.addCollection();
			// This stores the raw EditText text, while the request carried the trimmed name.
			Config_User.getIns().updateUserName(nikeName.getText().toString());
			startActivity(new Intent(this,BeforeMainActivity.class));
			// Finishing removes this form, so the back button from BeforeMainActivity does not
			// return to it.
			finish();
		}else{
			MyToast.showToast("信息填写失败", 1000);
		}
		if(mCustomProgressDialog!=null){
			mCustomProgressDialog.dismiss();
		}		
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);	
		MyToast.showToast("信息填写失败", 1000);
		if(mCustomProgressDialog!=null){
			mCustomProgressDialog.dismiss();
		}	
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("信息填写失败", 1000);
		if(mCustomProgressDialog!=null){
			mCustomProgressDialog.dismiss();
		}
	}
	/**
	 * 身份信息填写
	 */
	private void loadIdentity() {	
		final String[] identity = new String[]{"中小学生","高中生","大一大二","大三大四","在职","其他"};
		wordWrapViewIdentity.removeAllViews();
		// The loop bound 6 matches the length of identity. Chip i uses drawable lifetime(i+1), so
		// the first entry uses lifetime1 and the last uses lifetime6.
		for(int i=0;i<6;i++){
			final int count = i;
			final int index = i+1;
			final RoundTest lifeTime = new RoundTest(this);
			lifeTime.setSize(R.dimen.dimens_15);
			lifeTime.setText(identity[i]);
			lifeTime.setFuckMarginHeight(R.dimen.dimens_5);
			lifeTime.setMargin(R.dimen.dimens_20, 0);
			lifeTime.setBg(CPResourceUtil.getDrawableId(CollectUserInfoActivity.this, "lifetime"+index));
			lifeTime.setOnRoundImageListener(new RoundTest.OnRoundImageListener() {
				@Override
				public void OnClick() {
					// The previous chip is faded back, this chip gets full alpha and its label is
					// recorded. Tapping the already selected chip restores it and then highlights
					// it again.
					if(oldLifeTime!=null)	oldLifeTime.restore();
					oldLifeTime = lifeTime;
					lifeTime.setAlp(1f);
					collectUserInfo.lifetime = identity[count];
				}
			});
			wordWrapViewIdentity.addView(lifeTime);
		}
	}
	/**
	 * 出国时间
	 */
	private void loadAbroadTime() {
		final String[] abroadTimes = new String[]{"2016","2017","2018","2019","2020","其他"};
		for(int i=0;i<6;i++){
			final int count = i;
			final MyTextView textview = new MyTextView(this);
			textview.setText(abroadTimes[i]);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					// Unlike the RoundTest groups, a repeat tap on the selected chip changes
					// nothing here.
					if(abroadTime!=textview){
						if(abroadTime!=null) abroadTime.restore();
						abroadTime = textview;
						collectUserInfo.abroadTime = abroadTimes[count];
					}
				}
			});
			abroadArea.addView(textview);
		}
	}
	/**
	 * 出国国家
	 */
	private void loadAboradCountry() {
		String[] ieltsaboradCountrys = new String[]{"英国","美国","澳大利亚","加拿大","新西兰","香港","新加坡 ","其它"};
		String[] toeflaboradCountrys = new String[]{"美国","加拿大","英国","法国","新西兰","香港","新加坡 ","其它"};
		String[] aboradCountrys ;
		// isQuanoLia picks the second country list; both lists have 8 entries, which the loop
		// bound of 8 relies on.
		if(Config_App.isQuanoLia()){
			aboradCountrys = toeflaboradCountrys;
		}else{
			aboradCountrys = ieltsaboradCountrys;
		}
		for(int i=0;i<8;i++){
			final int count = i;
			final RoundTest mRoundTest = new RoundTest(this);
			mRoundTest.setMargin(R.dimen.dimens_15, 0);
			mRoundTest.setSize(R.dimen.dimens_12);
			// The listener needs an effectively final reference, and aboradCountrys is assigned in
			// two branches, so ss captures the chosen array.
			final String[] ss = aboradCountrys;
			mRoundTest.setText(aboradCountrys[i]);
			mRoundTest.setFuckMarginHeight(R.dimen.dimens_2_5);
			// Drawables guojia1 to guojia8 follow slot position, not country, so both lists use
			// the same image in each slot.
			mRoundTest.setBg(CPResourceUtil.getDrawableId(CollectUserInfoActivity.this, "guojia"+(i+1)));
			mRoundTest.setOnRoundImageListener(new RoundTest.OnRoundImageListener() {
				@Override
				public void OnClick() {
					if(aboradCountry!=null)	aboradCountry.restore();
					aboradCountry = mRoundTest;
					mRoundTest.setAlp(1f);
					collectUserInfo.country = ss[count];
				}
			});
			countryArea.addView(mRoundTest);
		}
	}
	/**
	 * 考试时间
	 */
	private void loadExamTime() {
		final String[] examTimes = new String[]{"1个月内","3个月内","6个月内","1年内","1年后"};
		// The bound 5 matches the length of examTimes.
		for(int i=0;i<5;i++){
			final int count = i;
			final MyTextView textview = new MyTextView(this);
			textview.setText(examTimes[i]);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					if(examTime!=textview){
						if(examTime!=null) examTime.restore();
						examTime = textview;
						collectUserInfo.examTime = examTimes[count];
					}
				}
			});
			examTimeArea.addView(textview);
		}
	}
	/**
	 * 性别选择
	 */
	private void loadGender() {
		String[] genders = new String[]{"汉子","妹纸","女汉纸"};
		// Labels map to gender codes by position. The first chip stores "m", and the second and
		// third chips both store "f".
		final String[] genderValue = new String[]{"m","f","f"};
		for(int i=0;i<3;i++){
			final int count = i;
			final MyTextView textview = new MyTextView(this);
			textview.setText(genders[i]);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					if(genderText!=textview){
						if(genderText!=null) genderText.restore();
						genderText = textview;
						collectUserInfo.gender = genderValue[count];
					}
				}
			});
			genderArea.addView(textview);
		}
	}
	/**
	 * Returns true only for names of 2 to 12 characters made solely of ASCII letters A-Z or a-z.
	 * For example, "Tom" passes, "Tom1" fails on '1', and "T" fails the length test and shows a
	 * toast as a side effect. Spaces, digits and accented letters all fail.
	 */
	private boolean strIsEnglish(String word){
		if(word.length()>1&&word.length()<13){
			for(int i=0;i<word.length();i++){
				if((word.charAt(i)<'A'||word.charAt(i)>'Z')&&(word.charAt(i)<'a'||word.charAt(i)>'z')){
					return false;
				}
			}
			return true;
		}else{
			MyToast.showToast("昵称字符长度为2-12之间", 1000);
			return false;
		}
	}
}
