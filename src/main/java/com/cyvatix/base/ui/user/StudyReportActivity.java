/*
 * Shows the signed-in user's speaking study report. onCreate binds the top bar and text views, and
 * onStart requests the report for Config_User's Id. sendRequestSuccess stores the ReportResponse
 * and posts message 200, and the handler then fills the views and adds a radar chart. The stored
 * response is the state they share: it gates the request in onStart and supplies the share text
 * built in onRightClick, so a share pressed before a response arrives has nothing to read.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.ToeflReportData;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ReportResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.DataReportView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class StudyReportActivity extends BaseActivity implements DataReportView.DataReportListener {  

  private MyTopBar mMyTopBar; //顶部条
  // 能力点
  private DataReportView mDataReportView;//雷达图
  private TextView ability_score;  //能力分数
  private TextView haspractisenums, avgScore, rank; //练习数,平均分,排名
  private TextView cihui, fayin, yufa; //提升建议


  /**
   * Stays null until the first successful report request. onStart uses that null to decide whether
   * to ask again, so once it is set, later restarts reuse it without going back to the server.
   */
  private ReportResponse mReportResponse;  //服务器返回数据
  /**
   * Holds the radar chart. Each handled message 200 adds another chart here rather than replacing
   * an existing one.
   */
  private LinearLayout templayout;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.study_report);

	//设置顶部条
	mMyTopBar = (MyTopBar)findViewById(R.id.study_report_topbar);
	mMyTopBar.setCenterTitle("学习数据报告");
	mMyTopBar.setLeftText("返回");
	mMyTopBar.setRightText("分享");
	mMyTopBar.setOnMyTopBarListener(this);

	ability_score=(TextView)findViewById(R.id.ability_score);
	haspractisenums=(TextView)findViewById(R.id.haspractisenums);
	avgScore=(TextView)findViewById(R.id.avgScore);
	rank=(TextView)findViewById(R.id.rank);
	cihui=(TextView)findViewById(R.id.cihui);
	fayin=(TextView)findViewById(R.id.fayin);
	yufa=(TextView)findViewById(R.id.yufa);


    templayout = (LinearLayout) findViewById(R.id.templayout);

    View view = findViewById(R.id.temp);
    // The divider's background is found by drawable name at run time through CPResourceUtil, not
    // through a compiled R id.
    view.setBackgroundResource(CPResourceUtil.getDrawableId(StudyReportActivity.this, "sy_xian"));

  }

  @Override
  protected void onStart () {
    super.onStart();

    // Requests only while no report is held. After a success, returning to the screen does not
    // refetch, and after a failed request the field stays null so the next onStart tries again.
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
		// The top bar's back button goes through onBackPressed, so it closes the screen the same
		// way the hardware back key does.
		this.onBackPressed();
    }
    
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
		// Records an analytics event before the share data is built.
		MobclickAgent.onEvent(StudyReportActivity.this, "shouye_fenshukuang_fenxiang");
		Config_Share shareinfo=new Config_Share();
		// If no report has arrived, or AdviceInfoes holds fewer than three entries, reading them
		// throws. The catch below only logs it, and no share screen opens.
		try {

			// The three scores come from fixed list positions 2, 0 and 1, not from each entry's
			// Type, so the text depends on the order in which the server lists the entries.
			String content="我正在使用悠悠托福口语APP，当前我的托福口语水平为"+mReportResponse.avgScore+"，其中语音语调"+mReportResponse.AdviceInfoes.get(2).Point+"、内容拓展"+mReportResponse.AdviceInfoes.get(0).Point+"、语言运用"+mReportResponse.AdviceInfoes.get(1).Point+"，APP内所处排名"+mReportResponse.myRank+"，快来看看吧！http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.content=content;
			shareinfo.title="悠悠托福口语学习报告";
			shareinfo.linkUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.imageUrl="http://www.app-vendor.example/logo.jpg";
			// A local image path is supplied alongside the remote image URL.
			shareinfo.imagePath=FileUtil.LOCAL_CORE_PATH+ File.separator+"ic_launcher.png";
			UIHelper.redirectToSharePlant(this,shareinfo);
		}catch (Exception e)
		{
			logger.e(e.toString());
		}

    }
    
    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
		// Responses of any other type are ignored. A ReportResponse is stored first and only then
		// signalled with message 200, so the handler always finds it set.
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
     * The handler is created as a field during activity construction, so it is bound to the UI
     * thread, and the view updates in handleMessage run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
			case 200:

				//概述
				ability_score.setText(mReportResponse.avgScore+"");
				// Only the first three advice entries are read, so the list must hold at least
				// three. Each entry's Type picks the text view it fills (1, 2 or 3), and any other
				// Type leaves the views unchanged.
				for(int i=0;i<3;i++)
				{
					switch (mReportResponse.AdviceInfoes.get(i).Type){
						case 1:cihui.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
						case 2:yufa.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
						case 3:fayin.setText(mReportResponse.AdviceInfoes.get(i).Advice); break;
					}
				}

				haspractisenums.setText(mReportResponse.myAnswerCount+"");
				avgScore.setText(mReportResponse.avgScore+"");
				// Ranks above 99 get a plus sign: 150 shows as "150+", while 42 shows as "42".
				if(mReportResponse.myRank>99)
					rank.setText(mReportResponse.myRank+"+");
				else
					rank.setText(mReportResponse.myRank+"");

				// The chart points come from the response's own point fields, not from
				// AdviceInfoes. The int cast drops any fraction of avgScore, so 3.7 would become
				// 3.
				ToeflReportData t= new ToeflReportData();
				t.yuyinyudiaoPoint=mReportResponse.voicePoint;
				t.neirongtuozhanPoint=mReportResponse.wordPoint;
				t.yuyanyunyongPoint=mReportResponse.grammarPoint;
				t.avgScore=(int)mReportResponse.avgScore;
				mDataReportView=new DataReportView(StudyReportActivity.this,t);
				templayout.addView(mDataReportView);

				// A zero average is treated as no score yet, and the server's scoreMsg is shown in
				// a toast instead.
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
		super.onBackPressed();
		// UIHelper.finish runs after the default back handling.
		UIHelper.finish(this);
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
