/*
 * Runs the purchase screen for a recorded course, where the user picks which lessons to buy,
 * applies a coupon and pays through Alipay or WeChat Pay. onStart reads the course, its video list
 * and the starting selection from the launching Intent, then adds one catalog row per video. Each
 * selection or coupon change recomputes the total from rows that are checked and not yet bought,
 * and subtracts the coupon discount. The pay click checks the name and phone, builds a Product and
 * passes it to AliPay, whose result comes back through mHandler, or to WeixinPay, whose result
 * comes back as a broadcast relayed to WeixinPayHandler. A success on either path sets RESULT_OK
 * and finishes the activity.
 */
package com.cyvatix.base.ui.course.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.VideosResponse;
import com.cyvatix.base.response.model.VideoCourseModel;
import com.cyvatix.base.response.model.VideoModel;
import com.cyvatix.base.thirdparty.alipay.AliPay;
import com.cyvatix.base.thirdparty.alipay.PayResult;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.thirdparty.weixinpay.WeixinPay;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.user.MyCouponActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.RecordCourseCatalogSelectItem;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordCoursePayActivity extends BaseActivity{
	private MyTopBar mMyTopbar;
	/**选择支付方式**/
	private TextView pay_style;
	private ImageView wexinpaySelect;
	private ImageView alipaySelect;
	/**
	 * onClick sends only 0 to AliPay; any other value goes to WeixinPay. The default of 0 matches
	 * onCreate drawing the Alipay icon as selected.
	 */
	private int payStyle = 0; // 0为alipay 1为wexinpay
	
	/**选择目录区域**/
	private LinearLayout record_course_catalog_pay_area;
	
	/**课程简介部分**/
	private ImageView courseImage;
	private TextView record_course_title;
	private TextView record_course_extra_info;
	
	/**选择优惠券部分*/
	private RelativeLayout coupon_chose; // 选择优惠券的按钮
	private ImageView open_arrow;       // 打开图标
	private TextView coupon_tag;        // 显示优惠券的信息
	/**
	 * Whole-unit discount from the coupon screen, subtracted from the double total. clearCoupon
	 * resets it on every row click, so a coupon picked for an older total is not kept.
	 */
	private int CutPrice = 0;			//优惠金额
	/**
	 * Stays 0 when no coupon is chosen, and is written into the notify body either way.
	 */
	private int couponId = 0;
	
	/** 支付部分*/
	private RelativeLayout alipay_click;
	private RelativeLayout weixinpay_click;
	private TextView pay;
	private TextView record_course_pay_totle_courses;
	private TextView record_course_pay_totle_price;
	/**
	 * These static fields are assigned in onCreate and read by the pay click for validation and
	 * the notify body.
	 */
	private static EditText phone;
	private static EditText username;
	
	private VideosResponse mVideosResponse;
	private VideoCourseModel mVideoCourseModel;
	
	/**
	 * Set first thing in onCreate; the result dialogs shown from the handlers use it as their
	 * context.
	 */
	private static Context mContext;
	
	/**
	 * Comma-terminated ids of the checked, unbought rows, for example "12,15,". Every
	 * getTotalPrice call rebuilds it, and the pay click calls getTotalPrice just before
	 * setNotifyParam reads it.
	 */
	String videosId = "";
	
	/**
	 * Request code matched in onActivityResult to recognise the coupon screen's reply.
	 */
	private final int LookCoupon = 202;
	/**
	 * mHandler tells messages apart by these what codes, and AliPay receives mHandler in the pay
	 * click.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_course_pay);
		mContext = this;
		mMyTopbar = (MyTopBar)findViewById(R.id.record_course_pay_topbar);
		
		/**选择支付方式**/
		pay_style = (TextView)findViewById(R.id.record_course_pay_pay_style);
		
		/**选择目录区域**/
		record_course_catalog_pay_area = (LinearLayout)findViewById(R.id.record_course_catalog_pay_area);
		
		/**课程简介部分**/
		courseImage = (ImageView)findViewById(R.id.record_course_pay_image);
		record_course_title = (TextView)findViewById(R.id.record_course_pay_title);
		record_course_extra_info = (TextView)findViewById(R.id.record_course_pay_extra_info);
		
		/**选择优惠券部分*/
		coupon_chose = (RelativeLayout)findViewById(R.id.record_course_pay_coupon_chose);
		open_arrow = (ImageView)findViewById(R.id.record_course_pay_open_arrow);
		coupon_tag = (TextView)findViewById(R.id.record_course_pay_coupon_tag);
		
		/**支付方式部分*/
		alipay_click = (RelativeLayout)findViewById(R.id.alipay_click);
		weixinpay_click = (RelativeLayout)findViewById(R.id.weixinpay_click);
		wexinpaySelect = (ImageView)findViewById(R.id.weixin_pay_select);
		alipaySelect = (ImageView)findViewById(R.id.ali_pay_select);
		phone = (EditText) findViewById(R.id.record_course_pay_userphone);
		username = (EditText) findViewById(R.id.record_course_pay_username);
		
		/** 支付部分*/
		pay = (TextView)findViewById(R.id.record_course_pay_pay);
		
		// Drawables are looked up by name through CPResourceUtil. The starting icons show Alipay
		// selected, which agrees with payStyle 0.
		findViewById(R.id.weixinpay_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "weixinpay"));
		findViewById(R.id.alipay_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "alipay"));
		wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this, "pay_unselect"));
		alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this, "pay_select"));
		
		record_course_pay_totle_courses = (TextView)findViewById(R.id.record_course_pay_totle_courses);
		record_course_pay_totle_price = (TextView)findViewById(R.id.record_course_pay_totle_courses_price);
		
		// The two method rows only swap the selection icons and set payStyle; they do not change
		// the price.
		alipay_click.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(RecordCoursePayActivity.this, "pay_unselect"));
				alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(RecordCoursePayActivity.this, "pay_select"));
				payStyle = 0;
			}
		});
		
		weixinpay_click.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(RecordCoursePayActivity.this, "pay_unselect"));
				wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(RecordCoursePayActivity.this, "pay_select"));
				payStyle = 1;
			}
		});
		
		pay_style.setBackgroundResource(CPResourceUtil.getDrawableId(getApplicationContext(), "theme_color_bg"));
		setTranslucentStatus();//透明状态栏
		
		// Registered here and unregistered in onDestroy, so the WeChat result receiver lives
		// exactly as long as the activity.
		registerBoradcastReceiverPay();//注册微信支付结果
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// mVideosResponse is null only on the first onStart. The guard stops a return from the
		// coupon screen or a payment app from adding a second set of rows, while setPayButton
		// below still runs every time.
		if (mVideosResponse == null)
		{
			boolean buyall = getIntent().getBooleanExtra("buyall", false);//是否为购买全部
			VideoModel videoModel = (VideoModel)getIntent().getSerializableExtra("video");
			// In buy-all mode the catalog is hidden and every row is checked further down; the
			// label then offers the other mode.
			if (buyall)
			{
				pay_style.setText("购买单课时");
				record_course_catalog_pay_area.setVisibility(View.GONE);
			}
			// Prefilled from Config_User, which every pay attempt updates with the number entered.
			phone.setText(Config_User.getIns().PhoneNumber);//上次输入的电话
			mVideosResponse = (VideosResponse)getIntent().getSerializableExtra("videos");
			mVideoCourseModel = (VideoCourseModel)getIntent().getSerializableExtra("recordCourse");
			record_course_extra_info.setText(mVideoCourseModel.VideoCount+"课时 | "+mVideoCourseModel.VideoSumTime+"分钟");
			
			mMyTopbar.setLeftText("返回");
			mMyTopbar.setCenterTitle("购买");
			setAllListener();
			
			// Rows are added in list order, so child i of the catalog is the row for VideoList
			// index i; getTotalPrice and the pay_style toggle both depend on that match.
			if (mVideosResponse != null && mVideosResponse.VideoList != null && mVideosResponse.VideoList.size() > 0)
			{//课程列表
				for (int i = 0; i < mVideosResponse.VideoList.size(); i++)
				{
					RecordCourseCatalogSelectItem selectItem = new RecordCourseCatalogSelectItem(this);
					selectItem.fillData(mVideosResponse.VideoList.get(i));
					
					// Buy-all checks every row. Otherwise only the row whose Id equals the passed
					// video's Id is marked selected, and the others keep whatever state fillData
					// gives them.
					if (buyall)
					{
						selectItem.SelectThis();
					}else if (mVideosResponse.VideoList.get(i).Id == videoModel.Id){//选中自己
						selectItem.setCatalogState(RecordCourseCatalogSelectItem.HAS_NOT_BUY_SELECT);
					}
					
					// A row click drops any coupon and then refreshes the total and the pay
					// button.
					selectItem.setOnRecordCourseCatalogSelectItemListener(new RecordCourseCatalogSelectItem.OnRecordCourseCatalogSelectItemListener() {
						@Override
						public void OnClickThis(VideoModel mVideoModel) {
							clearCoupon();
							setPayButton();
						}
					});
					record_course_catalog_pay_area.addView(selectItem);
				}
			}
			if(mVideoCourseModel!=null){
				 BitmapApi.getBitmapApi().display(courseImage, mVideoCourseModel.ImageUrl);
				 record_course_title.setText(mVideoCourseModel.Title);
			}
			open_arrow.setBackgroundResource(CPResourceUtil.getDrawableId(this, "open_arrow"));
		}
		
		setPayButton();
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		// Clicks are routed to this activity's onClick(View) override, and the top bar's back
		// action to onLeftClick.
		pay_style.setOnClickListener(this);
		coupon_chose.setOnClickListener(this);
		mMyTopbar.setOnMyTopBarListener(this);
		pay.setOnClickListener(this);
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.record_course_pay_pay_style)
		{//切换购买方式，展开或收起课程目录
			// Hiding the catalog re-fills and checks every row for buy-all mode, then recomputes
			// the total. Showing it only changes the label and visibility, so the rows stay
			// checked until the user unchecks them.
			if (record_course_catalog_pay_area.getVisibility() == View.VISIBLE)
			{
				record_course_catalog_pay_area.setVisibility(View.GONE);
				pay_style.setText("购买单课时");
				if (mVideosResponse != null && mVideosResponse.VideoList != null && mVideosResponse.VideoList.size() > 0)
				{//课程列表，全部勾选
					for (int i = 0; i < mVideosResponse.VideoList.size(); i++)
					{
						RecordCourseCatalogSelectItem selectItem = (RecordCourseCatalogSelectItem)record_course_catalog_pay_area.getChildAt(i);
						selectItem.fillData(mVideosResponse.VideoList.get(i));
						selectItem.SelectThis();
					}
				}
				
				setPayButton();
			}else{
				pay_style.setText("购买全部课时");
				record_course_catalog_pay_area.setVisibility(View.VISIBLE);
			}
		}else if (v.getId() == R.id.record_course_pay_coupon_chose){//选择优惠券
			Intent intent = new Intent(this,MyCouponActivity.class);
			
			//获取支付金额
			intent.putExtra("price", getTotalPrice() + "");
			startActivityForResult(intent, LookCoupon);
		}else if (v.getId() == R.id.record_course_pay_pay){
			// The name is checked first, then the phone pattern. Either failure shows a toast and
			// returns before the analytics event and payment.
			if (username.length()<1) {
				MyToast.showToast("请输入姓名", 1000);
				return;
			}
			if (!isMobileNum(phone.getText().toString()))
			{
				MyToast.showToast("手机号码有误", 1000);
				return;
			}
			
			//友盟打点
			MobclickAgent.onEvent(this, "1dui1kecheng_mougekecheng_kechengbaomingqu_quzhifu");
			
			//初始化
			DecimalFormat df = new DecimalFormat("0.00");
			Product temp = new Product();
			temp.subject = mVideoCourseModel.Title;
			// The net amount is formatted with two decimals; a total of 30.0 with CutPrice 5 gives
			// "25.00". This getTotalPrice call also refreshes videosId for the next line.
			temp.price = df.format(getTotalPrice() - CutPrice);
			setNotifyParam(temp, phone.getText().toString(), couponId,videosId);
			Config_User.getIns().updatePhoneNumber(phone.getText().toString());
			// AliPay takes mHandler, so its result comes back there. WeixinPay needs Init before
			// Pay, and its result comes back as a broadcast.
			if (payStyle == 0)
			{
				AliPay alipay = new AliPay(RecordCoursePayActivity.this,mHandler);
				alipay.pay(temp);
				
			}else{
				WeixinPay weixinpay = new WeixinPay(RecordCoursePayActivity.this);
				weixinpay.Init(temp);
				weixinpay.Pay();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * @方法说明: 这里算总额，不包括优惠券的金额
	 */
	private double getTotalPrice()
	{  //  算价格的部分
		// Adds up the price of rows that are checked and not already bought, and also rebuilds
		// videosId and the count and price summary. For rows priced 10 (bought), 20 (checked) and
		// 15 (unchecked) it returns 20, shows one lesson at "20.00" and leaves one id in videosId.
		// With an empty or missing list it returns 0 and leaves the summary text untouched.
		double totleprice = 0;
		double price = 0;
		videosId = "";
		int courseNums = 0;
		if (mVideosResponse != null && mVideosResponse.VideoList != null && mVideosResponse.VideoList.size() > 0)
		{//课程列表
			for (int i = 0; i < mVideosResponse.VideoList.size(); i++)
			{
				RecordCourseCatalogSelectItem selectItem = (RecordCourseCatalogSelectItem)record_course_catalog_pay_area.getChildAt(i);
				if (!selectItem.hasBuy() && selectItem.isChecked())
				{//算出未买过的价格
					
					price+= selectItem.getPrice();
					videosId += selectItem.getVideoId() +",";
					totleprice += selectItem.getPrice();
					courseNums++;					
				}
			}
			record_course_pay_totle_courses.setText("共"+courseNums+"课时课程");
			record_course_pay_totle_price.setText("￥"+ getPrice(totleprice));
			
			return price;
		}
		
		return price;
	}
	
	protected void setNotifyParam(Product pro,String phone,int couponId,String videosId)
	{
		// The body is key=value pairs joined by '%': a fixed paytype=2, the user id, the
		// comma-terminated video ids, the phone, the coupon id and a literal username.
		String notify = "paytype=2%userid="+Config_User.getIns().Id+"%videoId="+videosId+"%phone="+phone+"%couponId="+couponId+"%username="+"test";
		pro.body = notify;
	}
	
	/**
	 * The whole string must be 11 characters: '1', one character from the bracketed class, then
	 * nine digits. "13912345678" passes; a 10-digit string fails.
	 */
	public static boolean isMobileNum(String num) { 
	           Pattern p = Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
	           Matcher m = p.matcher(num);
	           return m.matches();
	  }  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the coupon request is handled, so a cancelled pick keeps the
		// earlier coupon. Missing extras default to 0. Only the button text is updated here, not
		// its listener or background.
		if (requestCode == LookCoupon && resultCode == RESULT_OK)
		{
			CutPrice = data.getIntExtra("coupon_price", 0);
			couponId = data.getIntExtra("couponId", 0);
			coupon_tag.setText("- "+ CutPrice +" 元");
			DecimalFormat df = new DecimalFormat("0.00");
			pay.setText("确认支付"+ df.format(getTotalPrice() - CutPrice) +"元");
		}
	}
	
	
	/**
	 * 微信支付跳转返回
	 */
    private final String ACTION_NAME_PAY = "支付";
	/**
	 * Maps broadcast codes: 200 means success, 300 means cancelled, and 400 or any other code
	 * means failure.
	 */
	public Handler WeixinPayHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			 switch (msg.what) {
			        case 200:
			        	pay_success();
			            break;
			        case 400:
			        	pay_fail();
			            break;
			        case 300:
			        	pay_cancall();
			        	break;
			        default:
			        	pay_fail();
			        	break;
			        }
		}
	};
	
	/**
	 * For SDK_PAY_FLAG, msg.obj is the raw result string parsed by PayResult, and only "9000" sets
	 * RESULT_OK and finishes. For SDK_CHECK_FLAG, the object is shown in a toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    	
                    	setResult(RESULT_OK,null);//设置结果
                        finish();//返回上级页面
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(RecordCoursePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    	
                    	new MyDialogTips(RecordCoursePayActivity.mContext).showDialogInfo("提示", "支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(RecordCoursePayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    
	/**
	 * Shows the success dialog through the static context, then returns RESULT_OK to the caller
	 * and finishes.
	 */
	public void pay_success()
	{
		new MyDialogTips(RecordCoursePayActivity.mContext).showDialogInfo("提示", "支付成功");
		setResult(RESULT_OK,null);//设置结果
        finish();//返回上级页面
	}
	
	public void pay_cancall()
	{
		new MyDialogTips(RecordCoursePayActivity.mContext).showDialogInfo("提示", "支付取消");
	}
	
	public void pay_fail()
	{
		new MyDialogTips(RecordCoursePayActivity.mContext).showDialogInfo("提示", "支付失败");
	}

	
	/**
	 * Relays the integer pay_code extra to WeixinPayHandler. A broadcast without that extra
	 * defaults to 300, which is handled as a cancel.
	 */
	private BroadcastReceiver mBroadcastReceiverPay = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME_PAY))
			{
				WeixinPayHandler.sendEmptyMessage(intent.getIntExtra("pay_code", 300));
			}
		}
	};
	
	/**
	 * Two fixed decimals, so 20.5 becomes "20.50" and 0 becomes "0.00".
	 */
	private String getPrice(double price)
	{
		DecimalFormat df = new DecimalFormat("0.00"); 
		return df.format(price);
	}
	
	private void setPayButton()
	{
		// Each getTotalPrice call also refreshes the summary and videosId. When the net amount is
		// exactly 0, such as nothing selected and no coupon, the click listener is removed and the
		// button turns grey. Otherwise the listener is attached again, and a total of 20 with no
		// coupon reads as 20.00.
		getTotalPrice();
		if (getTotalPrice() - CutPrice == 0)
		{
			pay.setOnClickListener(null);
			pay.setBackgroundResource(CPResourceUtil.getColorId(getApplicationContext(), "grey"));
		}else
		{
			pay.setOnClickListener(this);
			pay.setBackgroundResource(CPResourceUtil.getColorId(getApplicationContext(), "theme_color"));
		}
		
		pay.setText("确认支付"+ getPrice(getTotalPrice() - CutPrice) +"元");
	}
	
	private void clearCoupon()
	{
		// Resets the discount, the coupon id and its label. Row clicks call it before setPayButton
		// so the new total is not reduced by a coupon chosen for a different selection.
		CutPrice = 0;
		couponId = 0;
		coupon_tag.setText("");
	}
	
	/**
	 * 设置透明状态栏
	 */
	private void setTranslucentStatus() {
		// The translucent status flag is set only on API 19 and above, while the status-bar tint
		// is applied on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(this, "theme_color"));
	} 
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerBoradcastReceiverPay, which is called from onCreate.
		unregisterReceiver(mBroadcastReceiverPay);
	}
	
	/**注册支付结果Receiver*/
	public void registerBoradcastReceiverPay()
	{
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_PAY);
		// Registers through BaseActivity's registerAppReceiver for the single ACTION_NAME_PAY
		// action that the receiver checks.
		registerAppReceiver(mBroadcastReceiverPay, myIntentFilter);
	}
}
