/*
 * Shows the signed-in user's speaking report with four scored areas. onCreate binds the views, and
 * onStart requests the report while none is held. sendRequestSuccess stores the ReportResponse and
 * posts message 200, and the handler fills the advice texts and adds a radar chart built from the
 * advice entries. The stored response is shared by the handler and onRightClick, which builds the
 * share text from it.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.IeltsReportData;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ReportResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.DataReportView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class StudyReport_IeltsActivity extends BaseActivity implements  DataReportView.DataReportListener {


	private MyTopBar mMyTopBar;
	private DataReportView mDataReportView;//雷达图
	// 能力点
	private TextView ability_score;
	private TextView haspractisenums, avgScore, rank; //练习数,平均分,排名

  private TextView liulidu, cihui, fayin, yufa; //提升建议

	/**
	 * Stays null until the first successful request. onStart requests only while it is null, so a
	 * loaded report is reused on later restarts.
	 */
	private ReportResponse mReportResponse;//服务器返回数据
	/**
	 * Receives the radar chart. Each handled message 200 adds one more chart to it.
	 */
	private  LinearLayout temp=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.study_report_ielts);

		//设置顶部条
		mMyTopBar = (MyTopBar)findViewById(R.id.study_report_topbar);
		mMyTopBar.setCenterTitle("数据报告");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("分享");
		mMyTopBar.setOnMyTopBarListener(this);
		//初始化
		ability_score=(TextView)findViewById(R.id.ability_score);
		haspractisenums=(TextView)findViewById(R.id.haspractisenums);
		avgScore=(TextView)findViewById(R.id.avgScore);
		rank=(TextView)findViewById(R.id.rank);
		liulidu=(TextView)findViewById(R.id.liulidu);
		cihui=(TextView)findViewById(R.id.cihui);
		fayin=(TextView)findViewById(R.id.fayin);
		yufa=(TextView)findViewById(R.id.yufa);
		temp=(LinearLayout)findViewById(R.id.templayout);
		View view = findViewById(R.id.temp);
		// The divider's background is looked up by drawable name at run time.
		view.setBackgroundResource(CPResourceUtil.getDrawableId(StudyReport_IeltsActivity.this, "sy_xian"));

	}

	@Override
	protected void onStart () {
		super.onStart();

		// After a failed request the field is still null, so the next onStart sends the request
		// again.
		if(mReportResponse == null) {
			ClientApi.getStudyReport(Config_User.getIns().Id);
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
	public void onLeftClick() {
		super.onLeftClick();
		// Routes the top bar's back button through the same path as the hardware back key.
		this.onBackPressed();
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(StudyReport_IeltsActivity.this, "shouye_fenshukuang_fenxiang");
		Config_Share shareinfo=new Config_Share();
		// Reading the report throws when none has arrived or when AdviceInfoes has fewer than four
		// entries. The catch logs the exception and no share screen is opened.
		try {

			// The scores are read from fixed positions 3, 1, 0 and 2, which are the same positions
			// the chart data uses below.
			String content="我正在使用悠悠雅思口语APP，当前我的雅思口语水平为"+mReportResponse.avgScore+"，其中流利度"+mReportResponse.AdviceInfoes.get(3).Point+"、语法"+mReportResponse.AdviceInfoes.get(1).Point+"、词汇"+mReportResponse.AdviceInfoes.get(0).Point+"、发音"+mReportResponse.AdviceInfoes.get(2).Point+"，APP内所处排名"+mReportResponse.myRank+"，快来看看吧！http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
			shareinfo.content=content;
			shareinfo.title="悠悠雅思口语学习报告";
			shareinfo.linkUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
			// Only the remote image URL is given here; no local imagePath is set.
			shareinfo.imageUrl="http://www.app-vendor.example/yasi.png";

			UIHelper.redirectToSharePlant(this,shareinfo);
		}catch (Exception e)
		{
			logger.e(e.toString());
		}

	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Stores the response before posting message 200, so the handler never reads a null report
		// after a success.
		if(object instanceof ReportResponse) {
			mReportResponse = (ReportResponse) object;
			handler.sendEmptyMessage(200);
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

	/**
	 * Built with the activity, so it runs on the UI thread, and the views can be updated directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:

					//概述
					ability_score.setText(mReportResponse.avgScore+"");
					// Reads exactly four entries, so fewer than four throws. Types 1 to 4 each
					// choose one text view, and any other Type is skipped.
					for(int i=0;i<4;i++)
					{
						switch (mReportResponse.AdviceInfoes.get(i).Type){
							case 1:cihui.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
							case 2:yufa.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
							case 3:fayin.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
							case 4:liulidu.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
						}
					}
					haspractisenums.setText(mReportResponse.myAnswerCount+"");
					avgScore.setText(mReportResponse.avgScore+"");
					// A rank of 120 is shown as "120+", while 7 is shown as "7".
					if(mReportResponse.myRank>99)
						rank.setText(mReportResponse.myRank+"+");
					else
						rank.setText(mReportResponse.myRank+"");
					// The chart takes its points from fixed list positions, while the advice texts
					// above are matched by each entry's Type.
					IeltsReportData Data = new IeltsReportData();
					Data.fluencyPoint=mReportResponse.AdviceInfoes.get(3).Point;
					Data.grammarPoint=mReportResponse.AdviceInfoes.get(1).Point;
					Data.wordPoint=mReportResponse.AdviceInfoes.get(0).Point;
					Data.voicePoint=mReportResponse.AdviceInfoes.get(2).Point;
					// avgScore is passed on without a cast here.
					Data.avgScore=mReportResponse.avgScore;
					// The chart is given the extra true argument, and this activity registers as
					// its listener.
					mDataReportView=new DataReportView(StudyReport_IeltsActivity.this,Data,true);
					mDataReportView.setDataReportListener(StudyReport_IeltsActivity.this);
					temp.addView(mDataReportView);
					// A zero average shows the server's scoreMsg instead of leaving the screen
					// silent.
					if(mReportResponse.avgScore==0)
						MyToast.showToast(mReportResponse.scoreMsg,1000);
					break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();

	}

	//安卓返回键
	@Override
	public void onBackPressed() {
		// Only the default back handling runs here.
		super.onBackPressed();
	}

	@Override
	public void topClick() {

	}

	@Override
	public void centerClick() {

	}

	@Override
	public void leftClick() {

	}

	@Override
	public void rightClick() {

	}

	@Override
	public void buttomClick() {

	}
}
