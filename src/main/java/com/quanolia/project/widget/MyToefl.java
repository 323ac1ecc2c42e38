/*
 * Card for one ToeflModel. loadData fills in the image, a shortened title, an S-prefixed type
 * label, the description, and a badge that shows either a view count or a practiced mark. The
 * practiced state comes from an id list string stored in MySharedPreferences under ToeflIds.
 * Tapping the image reports a click to the server, logs an analytics event and opens
 * ToeflDetailActivity with the model's fields. loadData must run before any tap, because onClick
 * reads the stored model.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.MySharedPreferences;
import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.ui.practise.ToeflDetailActivity;
import com.quanolia.project.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Toefl
 */
public class MyToefl extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;

	private NetWrokSendApi mNetWrokSendApi;

	// 控件
	private RelativeLayout toeflUser;
	private ImageView toeflImage;
	private TextView toeflTitle;
	private TextView toeflType;
	private TextView toeflViewNums;
	private TextView toeflDescribe;

	private ToeflModel toeflModel;

	private View v;

	public MyToefl(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyToefl(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mNetWrokSendApi = NetWrokSendApi.createNetWrokSend(mContext);

		v = mInflater.inflate(R.layout.customview_toefl, this);

		toeflImage = (ImageView) v.findViewById(R.id.toefl_image);
		toeflTitle = (TextView) v.findViewById(R.id.toefl_title);
		toeflType = (TextView) v.findViewById(R.id.toefl_type);
		toeflViewNums = (TextView) v.findViewById(R.id.toefl_viewNums);
		toeflDescribe = (TextView) v.findViewById(R.id.describe);
		toeflUser = (RelativeLayout) v.findViewById(R.id.toefl_user);

		// Only the image is wired for taps; the rest of the card has no click handling here.
		toeflImage.setOnClickListener(this);
	}

	public void loadData(ToeflModel toeflModelL) {

		toeflModel = toeflModelL;
		BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(toeflImage, toeflModelL.ImageUrl);
		// The title is cut before its first hyphen, so Task 3-Campus shows as Task 3; a title with
		// no hyphen is shown whole, and Title must be non-null.
		if (toeflModelL.Title.contains("-")) {
			toeflTitle.setText(toeflModelL.Title.substring(0, toeflModelL.Title.indexOf("-")));
		} else {
			toeflTitle.setText(toeflModelL.Title);
		}
		// TypeId 2, for example, shows as S2.
		toeflType.setText("S"+toeflModelL.TypeId);
		toeflDescribe.setText(toeflModelL.Describe);

		String toeflIdsLink = MySharedPreferences.mMySharedPreferences.getString("ToeflIds");
		// With no stored id list, the count is shown and the badge background is left as the
		// layout sets it.
		if (toeflIdsLink == null) {
			toeflViewNums.setText(toeflModelL.ViewNums + "练");
		} else if (containsId(toeflIdsLink, toeflModelL.Id + "")) {
			toeflViewNums.setText("已练");
			toeflViewNums.setBackgroundResource(R.drawable.pratise_nums_learned_bg);
		} else {
			toeflViewNums.setText(toeflModelL.ViewNums + "练");
			toeflViewNums.setBackgroundResource(R.drawable.practise_nums_bg);
		}

	}

	/**
	 * True when id occurs in idsLink as a whole number, not as part of a longer one.
	 */
	private static boolean containsId(String idsLink, String id) {
		// Example: in 3,12,45 the id 2 is first found inside 12, where the preceding 1 is a digit,
		// so that match is rejected and the search finds nothing more; the id 12 has a comma on
		// both sides and matches. Any non-digit character works as a separator.
		int from = idsLink.indexOf(id);
		while (from >= 0) {
			int end = from + id.length();
			boolean startOk = from == 0 || !Character.isDigit(idsLink.charAt(from - 1));
			boolean endOk = end == idsLink.length() || !Character.isDigit(idsLink.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			// Searching again from one past the last hit also finds matches that overlap a
			// rejected one.
			from = idsLink.indexOf(id, from + 1);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The click count is sent with the model id as the vocabularyId query parameter before the
		// screen opens; this code does not use the reply.
		case R.id.toefl_image:
			// 发送练习数量
			mNetWrokSendApi.send("http://203.0.113.10:8017/Toefl/addToeflClicks?vocabularyId=" + toeflModel.Id);

			Intent intent = new Intent(MyApplication.mApplicationContext, ToeflDetailActivity.class);
			/* 发送数据 */
			Bundle bundle = new Bundle();
			// The image path is built from the local vocabulary directory, the id and the full,
			// unshortened title, giving a path ending in the id, then a separator, then the title
			// with .png added.
			bundle.putInt("toeflId", toeflModel.Id);
			// 图片路径 -- ID/标题.png
			bundle.putString("vocabulayImage", FileUtil.LOCAL_VOCABULARY_PATH + File.separator + toeflModel.Id
					+ File.separator + toeflModel.Title + ".png");
			bundle.putString("title", toeflModel.Title);
			bundle.putInt("typeId", toeflModel.TypeId);
			bundle.putString("article", toeflModel.Article);
			bundle.putString("testAudio", toeflModel.TestAudio);

			intent.putExtras(bundle);

			// The event name is the same for every card, whatever its TypeId.
			MobclickAgent.onEvent(MyApplication.mApplicationContext, "home_S2_click");//统计点击

			// 从应用上下文启动界面需要新任务标志
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			MyApplication.mApplicationContext.startActivity(intent);
			break;

		default:
			break;
		}

	}

}
