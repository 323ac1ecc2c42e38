/*
 * Runs a screen where the user invites reviewers for one item, whose id comes from the launching
 * intent, by paying per invite, buying a 1, 2 or 3 month package, spending points, or searching
 * users in a slide-up panel. It registers itself as the listener on the shared MyHttpRequestApi,
 * so every ClientApi reply comes back through the sendRequest callbacks, and sendRequestSuccess
 * branches on the reply's runtime type. The invite-info reply fills prices and the product later
 * handed to PayActivity. The search fields pageId, isPullUp and search are shared by the search
 * box, the pull callbacks, searchHander and the failure path. A local broadcast keeps the
 * invited-names label current.
 */
package com.cyvatix.base.ui.practise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.InviteInfoResponse;
import com.cyvatix.base.response.InviteUserResponse;
import com.cyvatix.base.response.PushAnswerToTeacherResponse;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.ui.exam.PayActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.Utils;
import com.cyvatix.base.widget.InviteButton;
import com.cyvatix.base.widget.InviteCommentView;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InviteCommentActivity extends Activity implements HttpRequestListener, XListView.OnXListViewListener, TopbarListener {
	/**
	 * Request code used for every PayActivity launch; onActivityResult only reacts to results
	 * carrying this code.
	 */
	private final int INVITE = 100;
	private List<InviteModel> searchUsers = new ArrayList<InviteModel>();
	/**
	 * One-based page of search results, raised before a pull-up request and lowered again if that
	 * request fails or returns nothing.
	 */
	private int pageId = 1;
	private int searchType = 1;
	private int objectId;
	private MyTopBar topBar;
	private MyProgressDialog mMyProgressDialog;
	/**
	 * When true, the next InviteUserResponse replaces the list instead of appending to it; a new
	 * search and a pull-down set it, and the reply clears it.
	 */
	private boolean search = false;
	private UserAdapter mUserAdapter;
	/**
	 * Marks the request in flight as a pull-up, so the failure and empty paths know to undo the
	 * pageId increment.
	 */
	private boolean isPullUp = false;
	private InviteCommentView mInviteCommentPay;
	/**
	 * Handed to PayActivity by OnInviteByPrice; the info reply builds it and each monthly button
	 * rebuilds it, so it holds whichever was assigned last.
	 */
	private Product product;
	private TextView search_taoyou;
	private XListView search_listview;
	private EditText search_input;
	private LinearLayout searchPage;
	private TextView cancel;
	private TextView has_invited_taoyou, baoyue_time;
	private TextView baoyue1, baoyue2, baoyue3;
	private InviteButton suijiInvite;
	private RelativeLayout invite_baoyue_area;
	private TextView comment_interduce;
	/**
	 * onStart runs again each time the screen returns to the front, for example after PayActivity,
	 * so this flag keeps the setup there to the first pass.
	 */
	boolean first = true;
	private String searchContent;
	/**
	 * Null until the InviteInfoResponse arrives; the monthly buttons and the broadcast receiver
	 * read it.
	 */
	private InviteInfoResponse inviteInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_comment);
		
		
		topBar = (MyTopBar) findViewById(R.id.invite_topbar);
		search_taoyou = (TextView) findViewById(R.id.search_taoyou);
		search_listview = (XListView) findViewById(R.id.search_result_listview);
		search_listview.setOnXListViewListener(this);
		mInviteCommentPay = (InviteCommentView)findViewById(R.id.invite_comment_pay);
		search_input = (EditText) findViewById(R.id.search_input);
		searchPage = (LinearLayout) findViewById(R.id.search_page);
		cancel = (TextView) findViewById(R.id.cancel);
		invite_baoyue_area = (RelativeLayout)findViewById(R.id.invite_baoyue_area);
		
		baoyue1 = (TextView) findViewById(R.id.invite_baoyue1);
		baoyue2 = (TextView) findViewById(R.id.invite_baoyue2);
		baoyue3 = (TextView) findViewById(R.id.invite_baoyue3);
		baoyue_time = (TextView) findViewById(R.id.baoyue_time);
		
		has_invited_taoyou = (TextView) findViewById(R.id.has_invited_taoyou);
		suijiInvite = (InviteButton)findViewById(R.id.suiji_invite);
		comment_interduce = (TextView)findViewById(R.id.comment_interduce);
		
		
		
		topBar.setLeftText("返回");
		topBar.setCenterTitle("邀请点评");
		topBar.setRightImage(CPResourceUtil.getDrawableId(this, "qqkefu"));
		topBar.setOnMyTopBarListener(this);
		
		mMyProgressDialog = MyProgressDialog.createDialog(this);
		// After this, replies to every ClientApi call made here arrive in this activity's
		// sendRequest callbacks.
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
		
		search_taoyou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchPage.setVisibility(View.VISIBLE);
				// Slides the panel up from the bottom: the y offset starts at the display height
				// and reaches 0 over 300 ms.
				TranslateAnimation animation = new TranslateAnimation(  
			              0.0f, 0.0f,
			              getWindowManager().getDefaultDisplay().getHeight(), 0.0f);  
			      animation.setDuration(300);  
			      
			      searchPage.startAnimation(animation); 
			      // mUserAdapter already exists because onStart creates it before the user can
			      // tap; the listener set here does nothing on an action click.
			      mUserAdapter.setOnUserAdapterListener(new UserAdapter.OnUserAdapterListener() {

						@Override
						public void OnActionClick(InviteModel user) {

							
						}

						

					});
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(InviteCommentActivity.this,"exercise_require_search_quit");
				searchPage.setVisibility(View.GONE);
					// Reverse of the opening slide: moves from offset 0 down to the display height
					// over 200 ms.
					TranslateAnimation animation = new TranslateAnimation(  
							0.0f, 0.0f,
				              0.0f, getWindowManager().getDefaultDisplay().getHeight());  
			      animation.setDuration(200);
			      searchPage.startAnimation(animation); 
			}
		});
		
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerBoradcastReceiverAddInvitedUser();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (first) {
			// Defaults to 0 when the extra is missing; the same id goes into every request and
			// every product below.
			objectId = getIntent().getIntExtra("objectId", 0);
			
			mUserAdapter = new UserAdapter(this, searchUsers,objectId);
			search_listview.setXAdapter(mUserAdapter);
			// The list starts empty, so its footer is put into the no-data state until a search
			// returns rows.
			search_listview.loadSuccessHide();
			search_listview.loadNoData();
			
			// Its reply is handled in sendRequestSuccess as an InviteInfoResponse.
			ClientApi.getInviteInfo(searchType,objectId);
			first = false;
			
			mInviteCommentPay.setOnInviteCommentViewListener(new InviteCommentView.OnInviteCommentViewListener() {
				
				@Override
				public void OnInviteByPrice() {

					Intent intent = new Intent (InviteCommentActivity.this, PayActivity.class);
					intent.putExtra("product", product);
					InviteCommentActivity.this.startActivityForResult(intent, INVITE);
				}
				
				@Override
				public void OnInviteByPoint() {

					// Point-based invite; success comes back as a PushAnswerToTeacherResponse.
					ClientApi.pushAnswerToTeacher(objectId);
				}
			});
			
			search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						// Trims the text and removes every space, so " li  ming " becomes
						// "liming"; it is stored so pull-down and pull-up repeat the same query.
						searchContent = search_input.getText().toString().trim().replace(" ", "");
						if (searchContent.length() < 1) {
							MyToast.showToast("请输入内容", 1000);
							// Empty input sends no request and returns false, leaving the key
							// event unconsumed.
							return false;
						}
						pageId = 1;
						isPullUp = false;
						search = true;
						mMyProgressDialog.setMessage("搜索中...");
						mMyProgressDialog.show();
						// Always page 1 here, matching the pageId reset above.
						ClientApi.searchInviteUser(searchType, searchContent, objectId, 1);
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(search_input.getWindowToken(), 0);
					}
					return true;
				}
			});
			baoyue1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					product=new Product();		
					// Reads inviteInfo at tap time, so the price is whatever the last info reply
					// set.
					product.price=String.valueOf(inviteInfo.Months1Price);
					product.subject="名师点评（1个月内无限次获得点评）";
					product.body="限时抢购：一个月内获得无限次，老师专业点评";		
					product.productId=objectId;
					Intent intent=new Intent(InviteCommentActivity.this, PayActivity.class);
					intent.putExtra("product",product);
					// Only the monthly purchases add this extra; the single paid invite launched
					// from OnInviteByPrice omits it.
					intent.putExtra("review_isbaoyue",1);
					InviteCommentActivity.this.startActivityForResult(intent, INVITE);
				}
			});
			
			baoyue2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					product=new Product();		
					product.price=String.valueOf(inviteInfo.Months2Price);
					product.subject="名师点评（2个月内无限次获得点评）";
					product.body="限时抢购：2个月内获得无限次，老师专业点评";		
					product.productId=objectId;
					Intent intent=new Intent(InviteCommentActivity.this, PayActivity.class);
					intent.putExtra("product",product);
					intent.putExtra("review_isbaoyue",1);
					InviteCommentActivity.this.startActivityForResult(intent, INVITE);
				}
			});
			
			baoyue3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					product=new Product();		
					product.price=String.valueOf(inviteInfo.Months3Price);
					product.subject="名师点评（3个月内无限次获得点评）";
					product.body="限时抢购：三个月内获得无限次，老师专业点评";		
					product.productId=objectId;
					Intent intent=new Intent(InviteCommentActivity.this, PayActivity.class);
					intent.putExtra("product",product);
					intent.putExtra("review_isbaoyue",1);
					InviteCommentActivity.this.startActivityForResult(intent, INVITE);
				}
			});
			
		}
		
		
	}
	
	@Override
	public void onBackPressed() {	
		
		
		// Back first closes an open search panel and only finishes the activity when the panel is
		// hidden; this slide uses a fixed 1200 px distance, not the display height.
		if (searchPage.getVisibility() == View.VISIBLE) {
			searchPage.setVisibility(View.GONE);
			TranslateAnimation animation = new TranslateAnimation(
					0.0f, 0.0f,
					0.0f, 1200);
		      animation.setDuration(200);
		      searchPage.startAnimation(animation); 
		}else {
			super.finish();
		}
	}
	
	
	
	@Override
	public void sendRequesting(int urlId) {

		
	}

	@Override
	public void sendRequestSuccess(Object object) {
		
		// Dispatches on the reply's runtime type, since all replies share this one callback.
		if (object instanceof PushAnswerToTeacherResponse) {
			mInviteCommentPay.setHasInvited();
			invite_baoyue_area.setVisibility(View.GONE);
			MyToast.showToast("邀请成功", 2000);
			
		}else if (object instanceof InviteUserResponse) {			
			
			InviteUserResponse temp = (InviteUserResponse) object;
			if (mMyProgressDialog != null) {
				mMyProgressDialog.dismiss();
			}
			// A new search or pull-down clears both the adapter and the backing list before the
			// new rows are added.
			if (search) {
				mUserAdapter.Clear();
				searchUsers.clear();
				searchUsers.removeAll(searchUsers);
				search = false;
			}
			// Non-empty pages are appended and refreshed through message 200; an empty or null
			// list sends 300 so the footer shows no data.
			if (temp.InviteUserList != null && temp.InviteUserList.size() > 0) {
				searchUsers.addAll(temp.InviteUserList);
				searchHander.sendEmptyMessage(200);
			} else {
				searchHander.sendEmptyMessage(300);
				
			}
		}else if (object instanceof InviteInfoResponse) {
			inviteInfo = (InviteInfoResponse) object;
			suijiInvite.fillData(5,objectId, 1, inviteInfo.HasRandomInvite);
			baoyue1.setText("￥"+Utils.formatDouble(inviteInfo.Months1Price)+"元/1月");
			baoyue2.setText("￥"+Utils.formatDouble(inviteInfo.Months2Price)+"元/2月");
			baoyue3.setText("￥"+Utils.formatDouble(inviteInfo.Months3Price)+"元/3月");
			has_invited_taoyou.setText("已邀请  "+inviteInfo.InviteUserName+"  "+inviteInfo.InviteCount+"个人");
			mInviteCommentPay.fillData(CPResourceUtil.getDrawableId(this, "invite_teacher_header"), "名师点评（100%点评）", "￥"+Utils.formatDouble(inviteInfo.CommentPrice)+"/次", "限时抢购：提交邀请，24h内获得专业点评",inviteInfo.Point+"积分/次");
			// Default product for a single paid invite, priced from CommentPrice.
			product = new Product();
			product.price=String.valueOf(inviteInfo.CommentPrice);			
			product.body="名师点评（100%点评）";
			product.subject="限时抢购：提交邀请，24h内获得专业点评";
			product.productId=objectId;
			// When HasPayTeacher is 1, the pay view shows as already invited and both the monthly
			// area and the introduction are hidden.
			if (inviteInfo.HasPayTeacher== 1) {
				mInviteCommentPay.setHasInvited();
				invite_baoyue_area.setVisibility(View.GONE);
				comment_interduce.setVisibility(View.GONE);				
			}
			// A non-blank StartTime hides the monthly area and shows the package's validity range
			// instead.
			if(!inviteInfo.StartTime.trim().isEmpty()){
				if(invite_baoyue_area.getVisibility() == View.VISIBLE){
					invite_baoyue_area.setVisibility(View.GONE);
				}
				baoyue_time.setText("包月有效期:  "+inviteInfo.StartTime+"  至  "+inviteInfo.EndTime);
				baoyue_time.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

		resetSearchRequest();
	}

	/**
	 * Shared by all three failure callbacks: it closes the progress dialog and undoes a pull-up's
	 * page increment, so a failed pull-up from page 2 to 3 leaves pageId at 2.
	 */
	private void resetSearchRequest() {
		if (mMyProgressDialog != null) {
			mMyProgressDialog.dismiss();
		}
		if (isPullUp) {
			pageId--;
			isPullUp = false;
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {

		resetSearchRequest();
		MyToast.showToast("点评失败", 2000);
		
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

		resetSearchRequest();
		if (object.Msg != null && !object.Msg.isEmpty()) {
			MyToast.showToast(object.Msg, 5000);
			// The invite button is re-enabled only when the server supplied a message.
			mInviteCommentPay.setInviteBtn(true);
		}else {
			MyToast.showToast("点评失败", 2000);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK marks the item invited and hides the monthly options, RESULT_CANCELED shows a
		// notice, RESULT_FIRST_USER closes this screen, and any other result is ignored.
		if (requestCode == INVITE && resultCode == Activity.RESULT_OK) {
			mInviteCommentPay.setHasInvited();
			invite_baoyue_area.setVisibility(View.GONE);
			MyDialogTips tip = new MyDialogTips(this);
			tip.showDialogInfo("提示", "支付成功");
		}else if (requestCode == INVITE && resultCode == Activity.RESULT_CANCELED) {
			MyDialogTips tip = new MyDialogTips(this);
			tip.showDialogInfo("提示", "支付取消");
		}else if (requestCode == INVITE && resultCode == Activity.RESULT_FIRST_USER) {
			finish();
		}
		
	}

	@SuppressLint("HandlerLeak")
	private Handler searchHander = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {

			case 200: {

				mUserAdapter.notifyDataSetChanged();
				isPullUp = false;

				// Picks the footer state: a size that is a multiple of 8 and at least 8 (16 rows,
				// for example) calls loadSuccess; any other non-zero size, such as 13, calls
				// loadLessData.
				if (searchUsers.size() == 0) {
					search_listview.loadNoData();
				} else if (searchUsers.size() % 8 == 0
						&& searchUsers.size() >= 8) {

					search_listview.loadSuccess();
				} else {
					search_listview.loadLessData();
				}
				break;
			}

			case 300: {
				// An empty pull-up page undoes the increment: after pulling to page 3 and getting
				// nothing, pageId returns to 2, so the next pull-up asks for page 3 again.
				if (isPullUp) {
					pageId--;
				}
				isPullUp = false;
				search_listview.loadNoData();
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void OnPullDown() {
		
		// Pulling down always reloads page 1 with the last search text and sets the search flag,
		// so the new rows replace the current list.
		pageId = 1;
		isPullUp = false;
		search = true;
		ClientApi.searchInviteUser(searchType, searchContent, objectId, pageId);
	}

	@Override
	public void OnPullUp() {
		
		// The page is raised before the request; resetSearchRequest or message 300 lowers it if
		// the request fails or the page is empty.
		isPullUp = true;
		pageId++;
		ClientApi.searchInviteUser(searchType, searchContent, objectId, pageId);
	}

	@Override
	public void OnReTry() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterReceiver(mBroadcastReceiveradd_invited_user);
	}
	
	private final String ACTION_NAME_ADD_INVITED_USERT = "add_invited_user";
	private BroadcastReceiver mBroadcastReceiveradd_invited_user = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Appends ", name" to the invited names, adds one to the count and redraws the label;
			// it reads inviteInfo, which the info reply sets.
			if (action.equals(ACTION_NAME_ADD_INVITED_USERT)) {		
				inviteInfo.InviteUserName +=","+intent.getStringExtra("inviteduser");
				inviteInfo.InviteCount = inviteInfo.InviteCount+1;
				has_invited_taoyou.setText("已邀请  "+inviteInfo.InviteUserName+"  "+inviteInfo.InviteCount+"个人");
			}
		}
	};
	public void registerBoradcastReceiverAddInvitedUser() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_ADD_INVITED_USERT);
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiveradd_invited_user, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiveradd_invited_user, myIntentFilter);
		}
	}


	@Override
	public void onLeftClick() {
		
		// The left top-bar tap and the back callback below both close the screen through UIHelper.
		UIHelper.finish(this);
	}

	@Override
	public void OnLeftClick_Back() {
		
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {
		// The right image opens the customer-service screen through UIHelper, passing a fixed id
		// string.
		UIHelper.redirectToKefu(this,"123456789");
	}

	@Override
	public void onCenterClick(View v) {
		
	}
}
