/*
 * Lists the user's coupons page by page in an XListView and acts on a tapped coupon according to
 * the from extra. With from equal to 0, the tap returns the coupon's tips, id and price to the
 * calling activity as a result and closes this screen. Any other value logs an analytics event and
 * opens CouponCourseActivity for that coupon. Pages are requested with ClientApi.getMyCoupons
 * using pageId, courseId and Price. The responses arrive in sendRequestSuccess, which appends to
 * coupons and posts a code to couponShowHandler to refresh the adapter and the list footer.
 */
package com.cyvatix.base.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.CouponAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.MyCouponResponse;
import com.cyvatix.base.response.model.CouponModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.course.One2OneCourseBaoMingActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*优惠券列表有2个入口
 * 1.选择优惠券列表
 * 2.课程入口，显示课程列表
 * */
public class MyCouponActivity extends BaseActivity {

    private XListView coupon_listview; /*list view*/
    private MyTopBar mTopbar;
    private List<CouponModel> coupons = new ArrayList<CouponModel>();
    private CouponAdapter mCouponAdapter;
    private int pageId = 1;
    /**
     * Read from the from extra; 0, which is also the default, selects the pick-and-return mode.
     */
    private int fromHeader;
    private int courseId = 0;
    private String Price = "";
    private int select_couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.couponlist);
        mTopbar = (MyTopBar) findViewById(R.id.coupon_topbar);
        mTopbar.setCenterTitle("优惠券");
        mTopbar.setLeftText("返回");
        mTopbar.setOnMyTopBarListener(this);

        coupon_listview = (XListView) findViewById(R.id.coupon_listview);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list callbacks are attached on every onStart, before the first request is sent.
        setAllListener();
        // Extras are read and the first page is requested only while the list is empty, so
        // returning to this screen does not reload it.
        if (coupons.size() == 0) {
            Price = getIntent().getStringExtra("price");
            if (Price == null) {
                Price = "";
            }
            select_couponId = getIntent().getIntExtra("select_couponId", 0);
            fromHeader = getIntent().getIntExtra("from", 0);
            //展示和选择优惠券公用一个activity
            mCouponAdapter = new CouponAdapter(coupons, this, select_couponId);
            coupon_listview.setXAdapter(mCouponAdapter);
            // Defaults to -1 when the caller passes no course.
            courseId = getIntent().getIntExtra("courseId", -1);
            //设置价格和一对一课程  才会有效果。否则参数传递“”
            ClientApi.getMyCoupons(pageId, courseId, Price);
        }

        coupon_listview.setOnXItemClickListener(new XListView.OnXItemClickListener() {

            @Override
            public void OnXItemClick(int id) {
                if (fromHeader == 0) {
                    Intent intent = new Intent(MyCouponActivity.this, One2OneCourseBaoMingActivity.class);
                    intent.putExtra("coupon_tag", coupons.get(id).Tips);
                    intent.putExtra("couponId", coupons.get(id).Id);
                    // Price must hold a whole number such as 50; text like 50.5 makes parseInt
                    // throw NumberFormatException.
                    intent.putExtra("coupon_price", Integer.parseInt(coupons.get(id).Price));
                    // The result is set before finish so the caller receives it in
                    // onActivityResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    MobclickAgent.onEvent(MyCouponActivity.this, "profile_coupon_use");
                    //前往优惠券课程列表
                    Intent intent = new Intent(MyCouponActivity.this, CouponCourseActivity.class);
                    intent.putExtra("couponId", coupons.get(id).Id);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void setAllListener() {
        super.setAllListener();
        coupon_listview.setOnXListViewListener(new XListView.OnXListViewListener() {
            @Override
            public void OnReTry() {
                // A retry restarts from page 1 with the same course and price.
                pageId = 1;
                ClientApi.getMyCoupons(pageId, courseId, Price);
            }

            @Override
            public void OnPullUp() {
                // Each pull-up asks for the next page, and sendRequestSuccess appends the results.
                pageId++;
                ClientApi.getMyCoupons(pageId, courseId, Price);
            }

            @Override
            public void OnPullDown() {
                pageId = 1;
                // Pull-down empties the list before asking for page 1, so the response replaces
                // the list rather than extending it.
                if (coupons.size() > 0) {
                    coupons.removeAll(coupons);

                }
                ClientApi.getMyCoupons(pageId, courseId, Price);
            }
        });
    }

    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
        if (object instanceof MyCouponResponse) {
            MyCouponResponse temp = (MyCouponResponse) object;
            if (temp != null && temp.CouponList != null && temp.CouponList.size() > 0) {
                coupons.addAll(temp.CouponList);
                couponShowHandler.sendEmptyMessage(200);
            } else {
                // A null, missing or empty coupon list shows the no-data footer and keeps existing
                // items.
                couponShowHandler.sendEmptyMessage(300);
            }
        }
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
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // The left top bar button closes the screen through UIHelper.finish after the base
        // handling.
        UIHelper.finish(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        UIHelper.finish(this);
    }

    private Handler couponShowHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    mCouponAdapter.notifyDataSetChanged();
                    // The footer treats 8 as the page size: 8 or 16 coupons shows success, so more
                    // can be pulled, while 5 or 13 shows less data.
                    if (coupons.size() % 8 != 0) {
                        coupon_listview.loadLessData();
                    } else {
                        coupon_listview.loadSuccess();
                    }
                    break;
                case 300:
                    coupon_listview.loadNoData();
                    break;
                case 400:
                    coupon_listview.loadNetError();
                    break;

            }
        }
    };

}
