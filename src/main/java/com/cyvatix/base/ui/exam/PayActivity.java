/*
 * Pays for a product, such as a paid review, through Alipay or WeChat Pay. onStart reads the
 * Product from the intent and fills in the title, price, phone and user name. The user picks a
 * method, then submits with a non-empty phone number, which writes the notify parameters into
 * product.body and starts the chosen payment. An Alipay result returns through mHandler as a
 * result string. A WeChat result arrives as the "支付" broadcast, whose pay_code is relayed to
 * WeixinPayHandler. The outcome reaches the caller through setResult, and most paths also finish
 * the screen.
 */
package com.cyvatix.base.ui.exam;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.response.One2OneBuySuccessResponse;
import com.cyvatix.base.thirdparty.alipay.AliPay;
import com.cyvatix.base.thirdparty.alipay.PayResult;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.thirdparty.weixinpay.WeixinPay;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

/**
 * 支付
 */
public class PayActivity extends BaseActivity {
	private TextView tv_title;
	private TextView tv_price;

	/**
	 * Static, as are product, courseId and mContext, so the values are shared by every instance
	 * and overwritten by each onCreate/onStart.
	 */
	private static EditText et_phone;
	private TextView b_pay;
	private MyTopBar mMyTopBar;
	private WeixinPay weixinpay;
	private RelativeLayout alipay_click;
	private RelativeLayout weixinpay_click;
	private ImageView wexinpaySelect;
	private ImageView alipaySelect;
	private String outtradeId = "";
	private MyRoundHead teacherHeader;
	/**
	 * 0 means Alipay and 1 means WeChat Pay; it starts at 0 to match the Alipay icon shown
	 * selected in onCreate.
	 */
	private int payStyle = 0;
	private EditText pay_username;
	private static Product product = null;
	private static int courseId = -1;// 产品ID
	/**
	 * Filled from the product only while empty, so after the first onStart later calls keep the
	 * same price.
	 */
	private String Price;// 产品价格
	private static Context mContext;
	private TextView extra_info;
	private final int LookCoupon = 202;
	
	/**
	 * Written into product.body by setNotifyParam; onStart only ever raises it to 4, never back to
	 * 3.
	 */
	private int payType=3;//支付方式 4为月报，3为正常。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_pay);

		tv_title = (TextView) findViewById(R.id.pay_title);
		tv_price = (TextView) findViewById(R.id.pay_price);
		pay_username = (EditText) findViewById(R.id.pay_username);
		et_phone = (EditText) findViewById(R.id.pay_userphone);
		b_pay = (TextView) findViewById(R.id.pay_submit);
		extra_info = (TextView) findViewById(R.id.extra_info);
		b_pay.setOnClickListener(this);
		b_pay.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"theme_color_bg"));
		mMyTopBar = (MyTopBar) findViewById(R.id.pay_topbar);
		mMyTopBar.setCenterTitle("付费点评");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		weixinpay = new WeixinPay(this);
		wexinpaySelect = (ImageView) findViewById(R.id.weixin_pay_select);
		alipaySelect = (ImageView) findViewById(R.id.ali_pay_select);
		findViewById(R.id.weixinpay_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(this, "weixinpay"));
		findViewById(R.id.alipay_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(this, "alipay"));
		alipay_click = (RelativeLayout) findViewById(R.id.alipay_click);
		weixinpay_click = (RelativeLayout) findViewById(R.id.weixinpay_click);
		wexinpaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"pay_unselect"));
		alipaySelect.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"pay_select"));
		alipay_click.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				wexinpaySelect.setBackgroundResource(CPResourceUtil
						.getDrawableId(PayActivity.this, "pay_unselect"));
				alipaySelect.setBackgroundResource(CPResourceUtil
						.getDrawableId(PayActivity.this, "pay_select"));
				payStyle = 0;
			}
		});

		weixinpay_click.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				alipaySelect.setBackgroundResource(CPResourceUtil
						.getDrawableId(PayActivity.this, "pay_unselect"));
				wexinpaySelect.setBackgroundResource(CPResourceUtil
						.getDrawableId(PayActivity.this, "pay_select"));
				payStyle = 1;
			}
		});

		teacherHeader = (MyRoundHead) findViewById(R.id.pay_image);
		registerBoradcastReceiverPay();
	}

	@Override
	protected void onStart() {
		super.onStart();
		et_phone.setText(Config_User.getIns().PhoneNumber);
		pay_username.setText(Config_User.getIns().UserName);
		// The intent must carry a "product" extra, because the following lines read its fields
		// without a check.
		product = (Product) getIntent().getSerializableExtra("product");
		if (Price == null || Price.equals("")) {
			Price = product.price;
		}
		courseId = product.productId;// 设置课程ID
		tv_title.setText(product.subject);
		tv_price.setText("￥" + Price);
		teacherHeader.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"invite_teacher_header"));
		if(getIntent().getIntExtra("review_isbaoyue", 0)==1){
			payType=4;//月报支付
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

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof One2OneBuySuccessResponse) {
			// A purchase confirmed through the app's own request path ends the screen with
			// RESULT_OK, just like Alipay status 9000.
			setResult(RESULT_OK, null);
			finish();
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

	public static final String TAG = "alipay-sdk";
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj must be the raw result String; PayResult extracts the status that the
				// branches below compare.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					setResult(RESULT_OK, null);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// Status 8000 only shows a toast and leaves the screen open, so no result is
					// returned yet.
					Toast.makeText(PayActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// Status 6001 and every unrecognised status both finish with RESULT_CANCELED;
					// only the unrecognised ones are logged first.
					setResult(RESULT_CANCELED, null);
					finish();
				} else {
					logger.e("======================" + payResult.toString());

					setResult(RESULT_CANCELED, null);
					finish();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.pay_submit) {
			// The phone number is checked only for being non-empty; it then goes into the notify
			// body and is saved as the user's number.
			if (!et_phone.getText().toString().isEmpty()) {
				// couponId is always 0 on this path. The body must be set before either SDK
				// receives the product.
				setNotifyParam(product, et_phone.getText().toString(), 0);
				Config_User.getIns().updatePhoneNumber(
						et_phone.getText().toString());
				if (payStyle == 0) {
					// A new AliPay is made per click and given mHandler, whose SDK_PAY_FLAG case
					// expects the result string in msg.obj.
					AliPay alipay = new AliPay(PayActivity.this, mHandler);
					alipay.pay(product);
				} else {
					weixinpay.Init(product);
					weixinpay.Pay();
				}

			} else {
				MyToast.showToast("手机号码有误", 1000);
			}
		}
	}

	protected void setNotifyParam(Product pro, String phone, int couponId) {
		// Builds '%'-separated key=value pairs on the shared Product. For example, payType 3, user
		// 7, course 5, phone 555 and no coupon give
		// "paytype=3%userid=7%courseid=5%phone=555%couponId=0".
		pro.body = "paytype=" + payType + "%userid="
				+ Config_User.getIns().Id + "%courseid=" + courseId
				+ "%phone=" + phone + "%couponId=" + couponId;
	}

	/**
	 * Maps pay_code 200, 300 and 400 to success, cancel and failure; any other code is ignored.
	 */
	public Handler WeixinPayHandler = new Handler() {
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

	public void pay_success() {
		new MyDialogTips(mContext).showDialogInfo("提示", "支付成功");
		// Unlike the Alipay path, a WeChat success does not finish the screen; it shows a dialog
		// and leaves the result set.
		setResult(RESULT_FIRST_USER, null);
	}

	public void pay_cancall() {
		new MyDialogTips(mContext).showDialogInfo("提示", "支付取消");
		// When setResult is called twice, the later call wins, so all three WeChat outcomes report
		// RESULT_FIRST_USER to the caller.
		setResult(RESULT_OK, null);
		setResult(RESULT_FIRST_USER, null);
	}

	public void pay_fail() {
		new MyDialogTips(mContext).showDialogInfo("提示", "支付失败");
		setResult(RESULT_OK, null);
		setResult(RESULT_FIRST_USER, null);
	}

	// 支付结果广播
	private final String ACTION_NAME_PAY = "支付";

	public void registerBoradcastReceiverPay() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_PAY);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiverPay, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiverPay, myIntentFilter);
		}
	}

	private BroadcastReceiver mBroadcastReceiverPay = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME_PAY)) {
				// A broadcast without pay_code falls back to 300 and is therefore treated as a
				// cancellation.
				WeixinPayHandler.sendEmptyMessage(intent.getIntExtra("pay_code",
						300));
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the single registration in onCreate; the receiver is not removed any earlier, so
		// a broadcast arriving after onStop is still handled.
		unregisterReceiver(mBroadcastReceiverPay);
	}
}
