/*
 * Asks the user whether they have already registered for an exam, using two identically styled
 * yes/no text options. Choosing yes opens the exam-area selection screen through UIHelper with
 * argument 0. Choosing no pops the activities tracked by ActivityManager and starts MainActivity.
 * Clicks reach onClick because setAllListener, called from onStart, makes this activity the
 * listener for both options.
 */
package com.cyvatix.base.ui.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;

public class HasExaminationActivity extends BaseActivity{
    /** 自定义标题栏 **/
    private MyTopBar mMyTopBar;
    /** 是/否 选项 **/
    private TextView yes,no;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_examination);
        mMyTopBar = (MyTopBar) findViewById(R.id.has_exam_topbar);
        yes = (TextView)findViewById(R.id.has_exam_yes);
        no = (TextView)findViewById(R.id.has_exam_no);
        // Both options get the same background, looked up by name through CPResourceUtil, plus
        // grey text and the same padding, so neither looks chosen when the screen opens.
        yes.setBackgroundResource(CPResourceUtil.getDrawableId(this, "widget_mytextview_bg"));
        no.setBackgroundResource(CPResourceUtil.getDrawableId(this, "widget_mytextview_bg"));
        yes.setTextColor(getResources().getColor(R.color.grey));
        no.setTextColor(getResources().getColor(R.color.grey));
        // getDimension returns pixels as a float and the cast truncates it. setPadding takes left,
        // top, right, bottom, so this gives dimens_5 horizontally and dimens_3 vertically.
        yes.setPadding((int) getResources().getDimension(R.dimen.dimens_5), (int) getResources().getDimension(R.dimen.dimens_3), (int) getResources().getDimension(R.dimen.dimens_5),
                (int) getResources().getDimension(R.dimen.dimens_3));
        no.setPadding((int) getResources().getDimension(R.dimen.dimens_5), (int) getResources().getDimension(R.dimen.dimens_3), (int) getResources().getDimension(R.dimen.dimens_5),
                (int) getResources().getDimension(R.dimen.dimens_3));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registers this screen on the shared ActivityManager stack each time it starts; that
        // stack is what popAllActivityExceptOne works on below.
        ActivityManager.getScreenManager().pushActivity(this);
        setAllListener();
        mMyTopBar.setCenterTitle("是否已经报名考试");
    }

    @Override
    public void setAllListener()
    {
        super.setAllListener();
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }
    /**
     * These request callbacks only defer to BaseActivity; this screen sends no request of its own.
     */
    @Override
    public void sendRequestSuccess(Object object)
    {
        super.sendRequestSuccess(object);

    }

    @Override
    public void sendRequestFail_NET(int urlId)
    {
        super.sendRequestFail_NET(urlId);

    }

    @Override
    public void sendRequestFail_SERVER(int urlId)
    {
        super.sendRequestFail_SERVER(urlId);
    }
    @Override
    public void onClick(View v){
    	super.onClick(v);
    	if(v.getId()==R.id.has_exam_yes){
    		UIHelper.redirectToExamAreaSelectActivity(this, 0);
    	}else if(v.getId()==R.id.has_exam_no){
    		// Clears the activities tracked by ActivityManager, passing null as the one to keep,
    		// before MainActivity is started.
    		ActivityManager.getScreenManager().popAllActivityExceptOne(null);
    		startActivity(new Intent(HasExaminationActivity.this,MainActivity.class));
    	}
    }

}
