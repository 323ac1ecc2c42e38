/*
 * Shows one advert title in a clickable TextView; on click it remembers the advert as seen and
 * opens a target chosen by its ObjectType. The id of the last clicked advert is stored under the
 * key "AdvertView" in MySharedPreferences, and InitData compares against it so an advert already
 * clicked stays hidden. InitData must be called before any click, because onClick reads
 * advertModel. Most targets are activities started from the application context, with Url carrying
 * either an integer id or a web address.
 */
package com.cyvatix.base.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.ui.Forecast_SubjectsActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.utils.CPResourceUtil;

public class AdvertView extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private TextView advertText;
	private LayoutInflater mInflater;
	private View v;
	private AdvertModel advertModel;
	public AdvertView(Context context) {
		super(context);
		mContext = context;
		
		init();
	}

	public AdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// Inflating with this as root attaches the layout as a child and returns the root, so v is
		// this view itself and hiding v hides the whole widget.
		v = mInflater.inflate(R.layout.widget_advert, this);
		
		advertText = (TextView)v.findViewById(R.id.advert_text);
		advertText.setOnClickListener(this);
		// A marquee-ellipsized TextView only scrolls while it is in the selected state.
		advertText.setSelected(true);
	}
	
	/**
	 * Removes the click handler, so the text can be shown without navigation and without the seen
	 * id being stored.
	 */
	public void setUnClick(){
		advertText.setOnClickListener(null);
	}
	
	public void InitData(AdvertModel advertModel){
		this.advertModel = advertModel;
		//已点击过的广告直接隐藏
		if (MySharedPreferences.getInt("AdvertView") == advertModel.Id){
			v.setVisibility(View.INVISIBLE);
		}else{
			advertText.setText(advertModel.Title.toString().trim());
		}		
	}
	
	public void setText(String string){
		advertText.setText(string);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Uri content_url = null;
		// The id is saved and the widget hidden before the target is resolved, so types 7 and 9,
		// which return early, still count as clicked.
		MySharedPreferences.putInt("AdvertView", advertModel.Id);
		this.v.setVisibility(View.INVISIBLE);
		// Here v is the clicked view, while this.v above is the inflated root.
		if(v.getId() == R.id.advert_text) {
			//各种跳转到各种页面
			switch (advertModel.ObjectType) {
			case 1:    
				intent = new Intent(CPResourceUtil.getApplication(), Forecast_SubjectsActivity.class);
				// For types 1, 2, 3, 5 and 6, Url must hold a decimal integer, which is passed on
				// as an int extra.
				intent.putExtra("forecastId", Integer.parseInt(advertModel.Url));
				intent.putExtra("typeName", advertModel.Title);
			   break;
			case 2:
				intent = new Intent(CPResourceUtil.getApplication(),CourseDetailActivity.class);
				intent.putExtra("courseId",Integer.parseInt(advertModel.Url));
				intent.putExtra("type", 1);
				intent.putExtra("courseType", 7);
				break;
			case 3:
				intent = new Intent(CPResourceUtil.getApplication(),CourseDetailActivity.class);
				intent.putExtra("courseId",Integer.parseInt(advertModel.Url));
				intent.putExtra("type", 2);
				intent.putExtra("courseType", 6);
				break;
			case 4:
				intent = new Intent();
				// Type 4 treats Url as a URI and lets the system pick an app to view it.
				intent.setAction("android.intent.action.VIEW");
				content_url = Uri.parse(advertModel.Url);
				intent.setData(content_url);
				break;
			case 5:
				intent = new Intent(CPResourceUtil.getApplication(),PostDetailsActivity.class);
				intent.putExtra("postId", Integer.parseInt(advertModel.Url));
				break;
			case 6:
				intent = new Intent(CPResourceUtil.getApplication(),QuesDetailActivity.class);
			    intent.putExtra("toeflId", Integer.parseInt(advertModel.Url));
			    break;
			case 7: 
				return;
			case 8: 
				String qqNum=advertModel.QQKey;
				try{

					intent = new Intent();
					// QQKey is appended as the last query value of the data URI.
					intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+qqNum));
				}catch(Exception e){
					return;
				}
				break;
			case 9: 
				ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);   
				// Type 9 copies Url to the clipboard and shows a toast instead of opening
				// anything.
				clip.setText(advertModel.Url+"");
				MyToast.showToast("已成功复制公众号,请到微信搜索.", 1000);
				 return;
			}
			try{
				// FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
				// application context rather than an Activity. For an ObjectType not listed,
				// intent is still null here, and the resulting exception is swallowed, as is a
				// missing target app.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				CPResourceUtil.getApplication().startActivity(intent);
			}catch (Exception e) {
		
			}
		}
	}

}
