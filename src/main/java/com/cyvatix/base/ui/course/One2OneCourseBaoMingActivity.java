/*
 * Runs the sign-up and payment screen for a one-to-one course. onStart reads the Product, course
 * id, image and type text from the launching Intent, fills the form from Config_User and asks
 * ClientApi for the largest usable coupon. The coupon reply arrives in sendRequestSuccess and sets
 * CutPrice and couponId, which MyCouponActivity can later replace through onActivityResult.
 * Tapping pay writes the discounted price and order parameters into the product and hands it to
 * AliPay, whose results come back on mHandler, or to WeixinPay, whose results come back on
 * WeixinPayHandler. A successful Alipay result calls buyExamedCourse, and its
 * One2OneBuySuccessResponse closes the screen with result -1.
 */
package com.cyvatix.base.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.MaxCouponResponse;
import com.cyvatix.base.response.One2OneBuySuccessResponse;
import com.cyvatix.base.thirdparty.alipay.AliPay;
import com.cyvatix.base.thirdparty.alipay.PayResult;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.thirdparty.weixinpay.WeixinPay;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.user.MyCouponActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.BuyContractDialog;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class One2OneCourseBaoMingActivity extends BaseActivity {
	
	public static final String TAG = "alipay-sdk";
	private ImageView open_arrow, alipaySelect, wexinpaySelect;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private TextView tv_title, tv_price, coupon_tag, extra_info;
	/**
	 * These are static, so they are shared by every instance and are rebound to the current layout
	 * each time onCreate runs.
	 */
	private static EditText et_phone, pay_username;
	private ImageView pay_image;
	private MyTopBar mMyTopBar;
	private Button b_pay;
	private String Price;
	private RelativeLayout buy_contract_area;
	/**
	 * Set from the intent in onStart, then changed in place by onClick, which writes the
	 * discounted price and the body string into it.
	 */
	private static Product product = null;
    /**
     * Set in onCreate so the static pay_success, pay_cancall and pay_fail methods have a Context
     * for their dialogs; it always points to the most recently created instance.
     */
    private static Context mContext;
	private String outtradeId = "";
	/**
	 * Stays -1 until onStart reads the "courseId" extra, which also defaults to -1.
	 */
	private static int courseId = -1;
	private int payStyle = 0;  //0是支付宝，1是微信
	private RelativeLayout alipay_click, coupon_chose, weixinpay_click;
	/**
	 * Request code for the coupon list; onActivityResult matches on it.
	 */
	private final int LookCoupon = 202;
	/**
	 * CutPrice is a whole-number discount subtracted from Price, with 0 meaning no coupon.
	 * couponId stays 0 when none is chosen and is still sent in the order body.
	 */
	private int CutPrice = 0, couponId = 0;
	private BuyContractDialog contractDialog;
	
	/**
	 * Public and static, so it can be reached without an activity instance. It maps what values
	 * 200, 300 and 400 to the success, cancel and failure dialogs and ignores any other value.
	 */
	public static Handler WeixinPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				pay_success();
				break;
			case 300:
				pay_cancall();
				break;
			case 400:
				pay_fail();
				break;
			}
		}
	};

	private WeixinPay weixinpay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.one2one_course_pay);
		tv_title = (TextView) findViewById(R.id.pay_title);
		open_arrow = (ImageView) findViewById(R.id.open_arrow);
		open_arrow.setBackgroundResource(CPResourceUtil.getDrawableId(this, "open_arrow"));
		tv_price = (TextView) findViewById(R.id.pay_price);
		et_phone = (EditText) findViewById(R.id.pay_userphone);
		pay_username = (EditText) findViewById(R.id.pay_username);
		pay_image = (ImageView) findViewById(R.id.pay_image);
		b_pay = (Button) findViewById(R.id.pay);
		b_pay.setOnClickListener(this);
		b_pay.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		mMyTopBar = (MyTopBar) findViewById(R.id.baoming_topbar);
		
		extra_info = (TextView) findViewById(R.id.extra_info);
		mMyTopBar.setCenterTitle("课程报名");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		weixinpay = new WeixinPay(this);
		contractDialog = new BuyContractDialog(this);
		wexinpaySelect = (ImageView)findViewById(R.id.weixin_pay_select);
		alipaySelect = (ImageView)findViewById(R.id.ali_pay_select);
		findViewById(R.id.weixinpay_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "weixinpay"));
		findViewById(R.id.alipay_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "alipay"));
		
		coupon_tag = (TextView)findViewById(R.id.coupon_tag);
		alipay_click = (RelativeLayout)findViewById(R.id.alipay_click);
		coupon_chose = (RelativeLayout)findViewById(R.id.coupon_chose);
		weixinpay_click = (RelativeLayout)findViewById(R.id.weixinpay_click);
		buy_contract_area = (RelativeLayout)findViewById(R.id.buy_contract_area);
		
		// Alipay starts out shown as selected, which matches payStyle's default of 0.
		wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this, "pay_unselect"));
		alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this, "pay_select"));
		
		buy_contract_area.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contractDialog.show();
			}
		});
		
		alipay_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(One2OneCourseBaoMingActivity.this, "pay_unselect"));
				alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(One2OneCourseBaoMingActivity.this, "pay_select"));
				payStyle = 0;
			}
		});
		
		weixinpay_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(One2OneCourseBaoMingActivity.this, "pay_unselect"));
				wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(One2OneCourseBaoMingActivity.this, "pay_select"));
				payStyle = 1;
			}
		});
		
		coupon_chose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The coupon list opens only while a discount is in place, and the current
				// couponId is passed so the list can mark it.
				if (CutPrice != 0) {
					Intent LookCouponInte = new Intent(One2OneCourseBaoMingActivity.this, MyCouponActivity.class);
					LookCouponInte.putExtra("courseId", courseId);
					LookCouponInte.putExtra("select_couponId", couponId);
					startActivityForResult(LookCouponInte, LookCoupon);
				}
				else {
					MyToast.showToast("您还没可消费的Tao券哦", 1000);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		et_phone.setText(Config_User.getIns().PhoneNumber);
		pay_username.setText(Config_User.getIns().UserName);
		product = (Product) getIntent().getSerializableExtra("product");
		// Price is filled only once, so later onStart calls, such as after returning from the
		// coupon list, keep the first base price.
		if (Price == null || Price.equals("")) {
			Price = product.price;
		}
		courseId = getIntent().getIntExtra("courseId", -1);
		tv_title.setText(product.subject);
		tv_price.setText("￥" + Price);
		extra_info.setText(getIntent().getStringExtra("typeString"));
		BitmapApi.getBitmapApi().display(pay_image, getIntent().getStringExtra("image"));
		// The coupon lookup runs only while the tag is still empty; once a reply sets its text,
		// later onStart calls skip the request.
		if (coupon_tag.getText().toString().equals("")) {
			ClientApi.getMaxCourseCoupon(courseId);
		}
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
	}
	
	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}
	
	public void onLeftClick() {
		super.onLeftClick();
		// Result code 900 is also used by onBackPressed when the user leaves without paying.
		setResult(900);
		UIHelper.finish(this);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof One2OneBuySuccessResponse) {
			// -1 is the value of RESULT_OK.
			setResult(-1, null);
			finish();
		}
		else if (object instanceof MaxCouponResponse) {
			MaxCouponResponse temp = (MaxCouponResponse)object;
			// Example: with Price "199.00" and MaxCoupon 20, the button reads "去支付(179.00元)".
			if (temp.MaxCoupon == 0) {
				CutPrice = 0;
				coupon_tag.setText("您还没可消费的Tao券哦");
			}
			else {
				couponId = temp.CouponId;
				coupon_tag.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "green")));
				coupon_tag.setText("已帮您选择一张  ￥" + temp.MaxCoupon + " 的Tao券");
				CutPrice = temp.MaxCoupon;
				DecimalFormat df = new DecimalFormat("0.00"); 
				b_pay.setText("去支付(" + df.format(Double.parseDouble(Price) - CutPrice) + "元)");
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		MyToast.showToast("购买失败,联系客服", 1000);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("购买失败,联系客服", 1000);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.pay) {
			// Only the length is validated, through isMobileNum.
			if (isMobileNum(et_phone.getText().toString())) {
				DecimalFormat df = new DecimalFormat("0.00"); 
				Product temp = product;
				// temp refers to the same object as product, so the stored product carries the
				// discounted price too. Example: Price "99.5" with CutPrice 10 gives "89.50".
				temp.price = df.format(Double.parseDouble(Price) - CutPrice);
				int courseType = getIntent().getIntExtra("courseType", 1);
				// A missing "courseType" extra defaults to 1.
				setNotifyParam(courseType, temp, et_phone.getText().toString(), couponId);
				// The entered phone number is saved to Config_User before either payment flow
				// starts.
				Config_User.getIns().updatePhoneNumber(et_phone.getText().toString());
				if (payStyle == 0) {
					AliPay alipay = new AliPay(this, mHandler);
					alipay.pay(temp);
				}
				else {
					weixinpay.Init(temp);
					weixinpay.Pay();
				}
			}
			else {
				MyToast.showToast("手机号码有误", 1000);
			}
		}
	}
	
	protected void setNotifyParam(int type, Product pro, String phone, int couponId) {
		// Fields are joined with '%'. For example, type 1, user 5, course 12 and coupon 0 give
		// "paytype=1%userid=5%courseid=12%phone=<number>%couponId=0".
		pro.body = "paytype=" + type + "%userid=" + Config_User.getIns().Id + "%courseid=" + courseId + "%phone=" + phone + "%couponId=" + couponId;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This returns 900, the same code as onLeftClick, and slides the screen out to the right.
		setResult(900);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public static boolean isMobileNum(String num) {
        // Any 11 characters pass once trimmed, so " 12345678901 " is accepted, because digits are
        // not checked.
        num = num.trim();
        return (num.length() == 11);
	}

	public static void pay_success() {
		// The dialog is built on mContext, the last instance created, not on a particular
		// activity.
		MyDialogTips temp = new MyDialogTips(mContext);
		temp.showDialogInfo("提示", "支付成功");
	}

	public static void pay_cancall() {
		MyDialogTips temp = new MyDialogTips(mContext);
		temp.showDialogInfo("提示", "支付取消");
	}

	public static void pay_fail() {
		MyDialogTips temp = new MyDialogTips(mContext);
		temp.showDialogInfo("提示", "支付失败");
	}
	
    /**
     * Receives Alipay results, because this handler is passed to AliPay in onClick.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
					// msg.obj holds the raw result string, which PayResult parses into a status.
					PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) { //支付成功
						MobclickAgent.onEvent(One2OneCourseBaoMingActivity.this, "1dui1kecheng_mougekecheng_kechengbaomingqu_zhifuchenggong");
                        // Records the purchase with the server using the phone, course, outtradeId
                        // field and product subject. The reply is handled in sendRequestSuccess,
                        // which closes the screen.
                        ClientApi.buyExamedCourse(et_phone.getText().toString(), courseId, outtradeId, product.subject, 1);
                    } else  {
                        // Status "8000" only shows a toast; no purchase call is made and the
                        // screen stays open.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(One2OneCourseBaoMingActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                        	MyDialogTips temp = new MyDialogTips(mContext);
                    		temp.showDialogInfo("提示", "支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // The check result is shown as-is from msg.obj.
                    Toast.makeText(One2OneCourseBaoMingActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an OK result from the coupon list is applied, and missing extras fall back to 0 for
    	// both price and id.
    	if (requestCode == LookCoupon && resultCode == RESULT_OK) {
    		coupon_tag.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "green")));
		    CutPrice = data.getIntExtra("coupon_price", 0);
			couponId = data.getIntExtra("couponId", 0);
    		coupon_tag.setText("已帮您选择一张 ￥" + CutPrice + " 的Tao券");
    		// Example: Price "99.00" with a coupon of 10 gives "去支付(89.00元)".
    		DecimalFormat df = new DecimalFormat(".00"); 
			b_pay.setText("去支付(" + df.format(Double.parseDouble(Price) - CutPrice) + "元)");
    	}
    }
    
	
}
