/*
 * Shows the details of one practice question. OnFillData asks the server for the question, and
 * sendRequestSuccess stores the returned model, gathers related questions and posts message 200 to
 * subjectHandler. The handler fills in the title, the sample-answer player and the
 * listening/reading material. It then broadcasts the model and paging data to the host activity
 * and requests answers. Answers come back through the same success callback; at most three are
 * shown, followed by a MORE link. The inflated view is kept in a field and reused each time the
 * view is recreated.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.SubjectDetailsResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MySubject;
import com.cyvatix.base.widget.PlayerVoiceView;
import com.cyvatix.base.widget.SubjectAnswer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubjectDetailsFragment extends BaseFragment {
	private int  subjectId;
	/**首页跳转过来携带的TAG参数**/
	private String tag;
	/**我的预测跳转携带的值**/
	private int forecastId;
	private MyHttpRequestApi mMyHttpRequestApi;
	private SubjectModel subjectModel;
	private TextView subjectTitle;
	private MyRoundHead teacherHeader;
	private LinearLayout teacher_answer_area,relate_answer_area,showContent,wonderful_answer_area;
	private TextView teacher_name,look_original_answer,wonderful_answer_loading,relate_answer_area_loading;
	private PlayerVoiceView mPlayerVoiceView,tpo_dialog_play;
	private MyLoading loading;
	private View view;
	/**
	 * Related questions are appended on every successful detail response and never cleared here,
	 * so each response adds rows to the list.
	 */
	private List<BaseSubjectModel> relateSubjects=new ArrayList<BaseSubjectModel>();
	/**
	 * Answers accumulate the same way: each answer response appends up to three entries.
	 */
	public List<AnswerModel> wonderfulAnswers=new ArrayList<AnswerModel>();
	//tpo材料阅读
	private LinearLayout tpo_material_area;
	private MyRoundHead tpo_teacher_header;
	private TextView tpo_reading_title,tpo_reading_content;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
	 * view updates posted here from sendRequestSuccess run on that thread.
	 */
	private Handler subjectHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 200 is the only code handled, and it is sent only after a detail with a positive Id
			// has been stored in subjectModel.
			case 200:
				loading.closeLoading();
				showContent.setVisibility(View.VISIBLE);
				subjectTitle.setText(subjectModel.QuesContent);
				// A HasExampleAnswer of 0 hides the sample answer. Otherwise the player gets a
				// local cache path built from the question Id, plus the remote audio path and its
				// duration.
				if(subjectModel.HasExampleAnswer==0){
					teacher_answer_area.setVisibility(View.GONE);
				}else{
					BitmapApi.getBitmapApi().display(teacherHeader, subjectModel.SpeakerAvatar);
					teacher_name.setText(subjectModel.SpeakerName);
					mPlayerVoiceView.fillData(FileUtil.LOCAL_TEACHER_AUDIO+File.separator+subjectModel.Id+".mp3", subjectModel.SpeakerAudioPath, subjectModel.SpeakerAudioTime,true, false);
					mPlayerVoiceView.setVoicePlayerBg(R.drawable.voice_player_bg);
				}
				// Any SectionId above 2 shows the material area and the dialog player. Only
				// sections 3 and 4 also show the article, so section 5 gets audio without text.
				if(subjectModel.SectionId>2){
					tpo_material_area.setVisibility(View.VISIBLE);
					BitmapApi.getBitmapApi().display(tpo_teacher_header, subjectModel.SpeakerAvatar);
					tpo_dialog_play.fillData(FileUtil.LOCAL_TEACHER_AUDIO+File.separator+subjectModel.Id+"_tpo_dialog.mp3", subjectModel.ListeningPath, subjectModel.ListeningTime,true, false);
					tpo_dialog_play.setVoicePlayerBg(R.drawable.voice_player_bg);
					if(subjectModel.SectionId==3||subjectModel.SectionId==4){
						tpo_reading_content.setVisibility(View.VISIBLE);
						tpo_reading_title.setVisibility(View.VISIBLE);
						tpo_reading_title.setText(subjectModel.ArticleTitle);
						// The four leading spaces indent the first line of the article.
						tpo_reading_content.setText("    "+subjectModel.Article);
					}
				}
				// The order is: page-data broadcast, answer request, related-question rows, then
				// the add-fragment broadcast that carries the paging extras.
				if(subjectModel!=null){
					NotifyAddPageData(subjectModel);//通知总活动界面(FragmentActivity)填充数据
					ClientApi.getAnswers(mMyHttpRequestApi, subjectModel.Id,1);//获取精彩答案
					loadRelateSubjects();
					NotifyAddFragment(subjectModel.ToeflIdList, subjectModel.QuesIndex);//通知父类活动初始化页面
				}
				break;
			}
		}
	};
	//附加功能start
	private final String ACTION_NAME_ADD_FRAGMENT="addFragment";
	private final String ACTION_NAME_ADDPAGE_DATA="add_page_data";
	//附加功能end



	public SubjectDetailsFragment(int subjectId, String tag, int forecastId) {
		this.subjectId=subjectId;
		// A null tag is turned into an empty string, so the tag-based request in OnFillData always
		// gets a non-null tag.
		this.tag=tag==null?"":tag;
		this.forecastId=forecastId;
	}

	/**
	 * With this constructor, subjectId and forecastId stay 0 and tag stays null.
	 */
	public SubjectDetailsFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates the layout and wires the views. Later calls return the same
		// view, which onDestroyView has detached from its old parent so it can be attached again.
		if(view==null){
			view=inflater.inflate(R.layout.frag_subject_details, null);
			subjectTitle=(TextView) view.findViewById(R.id.subject_details);
			teacherHeader=(MyRoundHead) view.findViewById(R.id.teacher_header);
			teacher_answer_area=(LinearLayout) view.findViewById(R.id.teacher_answer_area);
			teacher_name=(TextView) view.findViewById(R.id.teacher_name);
			mPlayerVoiceView=(PlayerVoiceView) view.findViewById(R.id.teacher_answer_play);
			wonderful_answer_area=(LinearLayout) view.findViewById(R.id.wonderful_answer_area);
			relate_answer_area=(LinearLayout) view.findViewById(R.id.relate_answer_area);
			showContent=(LinearLayout) view.findViewById(R.id.showContent);
			wonderful_answer_loading=(TextView) view.findViewById(R.id.wonderful_answer_loading);
			relate_answer_area_loading=(TextView) view.findViewById(R.id.relate_answer_area_loading);
			loading=(MyLoading) view.findViewById(R.id.loading);
			look_original_answer=(TextView) view.findViewById(R.id.look_original_answer);
			look_original_answer.setOnClickListener(this);
			mPlayerVoiceView.setOnPlayerVoiceViewListener(new PlayerVoiceView.OnPlayerVoiceViewListener() {
				@Override
				public void OnPlayOver() {

				}
			});
			tpo_material_area=(LinearLayout) view.findViewById(R.id.tpo_material_area);
			tpo_reading_title=(TextView) view.findViewById(R.id.tpo_reading_title);
			tpo_reading_content=(TextView) view.findViewById(R.id.tpo_reading_content);
			tpo_teacher_header=(MyRoundHead) view.findViewById(R.id.tpo_teacher_header);
			tpo_dialog_play=(PlayerVoiceView) view.findViewById(R.id.tpo_dialog_play);
			tpo_dialog_play.setOnPlayerVoiceViewListener(new PlayerVoiceView.OnPlayerVoiceViewListener() {
				@Override
				public void OnPlayOver() {}
			});
			// Each fragment gets its own request object, and its listener is this fragment, so
			// every response arrives in sendRequestSuccess or the failure callbacks.
			mMyHttpRequestApi=MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return view;
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// A request is sent only while no model is stored, so fills after a successful load do not
		// fetch again.
		if(subjectModel==null){
			loading.showLoading();
			int extraId=getActivity().getIntent().getIntExtra("extraId", 0);
			// An extraId of 0 (the default when the intent has none) selects the overload that
			// takes the forecast id and tag. Any other value selects the overload that takes
			// extraId.
			if(extraId==0){
				ClientApi.getQuesDetailByTag(mMyHttpRequestApi, this.subjectId, forecastId, tag);
			}else{
				ClientApi.getQuesDetailByTag(mMyHttpRequestApi, this.subjectId, extraId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The analytics event is logged only once a model is loaded, but the redirect runs either
		// way and may get a null model.
		if(v.getId()==R.id.look_original_answer){
			if(subjectModel!=null){
				MobclickAgent.onEvent(getActivity(), "exercise_forecast_sample");
			}
			UIHelper.redirectToPractise(getActivity(),subjectModel);
		}
	}

	@Override
	public void onDestroyView() {
		// Removing the cached view from its parent lets the next onCreateView return it without it
		// still being attached to the old container.
		super.onDestroyView();
		((ViewGroup)view.getParent()).removeView(view);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof SubjectDetailsResponse){
			SubjectDetailsResponse data=(SubjectDetailsResponse) object;
			// The model is assigned before the validity check, so a response with a null detail or
			// an Id of 0 or less still overwrites the field but posts nothing.
			subjectModel=data.QuesDetail;
			if(data.QuesDetail!=null&&data.QuesDetail.Id>0){
				if(data.RelatedToefl!=null){
					relateSubjects.addAll(data.RelatedToefl);//数据填充
				}
				if(subjectModel!=null){
					subjectHandler.sendEmptyMessage(200);
				}
			}
		}else if(object instanceof AnswerResponse){
			AnswerResponse data=(AnswerResponse) object;
			// The answer list is cut to its first three items. For example, 5 answers give
			// subList(0, 3) and 2 answers give subList(0, 2). An empty list adds nothing, and the
			// empty-state text is shown.
			if(data.Answers!=null){
				//最多显示3个答案
				wonderfulAnswers.addAll(data.Answers.subList(0, Math.min(3, data.Answers.size())));
				loadWonderfulAnswers();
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
	protected void setAllListener() {
		super.setAllListener();
		look_original_answer.setOnClickListener(this);
	}

	/**
	 * Every extra is read from subjectModel, so this must run only after a model has been stored.
	 */
	public void NotifyAddFragment(ArrayList<Integer> subjectIds,int currentPage){
		Intent mIntent=new Intent(ACTION_NAME_ADD_FRAGMENT);
		mIntent.putIntegerArrayListExtra("subjectIds", subjectIds);
		mIntent.putExtra("currentPage",subjectModel.QuesIndex);
		mIntent.putExtra("totalPage", subjectModel.QuesCount);
		mIntent.putExtra("nextSubjectId",subjectModel.AfterQuesId);
		mIntent.putExtra("HasAnswer", subjectModel.HasAnswer);
		mIntent.putExtra("Id", subjectModel.Id);
		mIntent.putExtra("PartId", subjectModel.PartId);
		mIntent.putExtra("Describe", subjectModel.QuesContent);
		mIntent.putExtra("answerId", subjectModel.MyAnswerId);
		mIntent.putExtra("answerUserId", subjectModel.SpeakerId);
		getActivity().sendBroadcast(mIntent);
	}
	public void NotifyAddPageData(SubjectModel subject){
		Intent mIntent=new Intent(ACTION_NAME_ADDPAGE_DATA);
		// Putting the model in an Intent extra requires SubjectModel to be Serializable or
		// Parcelable.
		mIntent.putExtra("subject", subject);
		getActivity().sendBroadcast(mIntent);
	}
	//加载相关题目
	private void loadRelateSubjects(){
		// Each related question becomes a MySubject row holding its position in the list. Clicking
		// a row opens a new details activity with that question's Id, Tag and TagIndex as
		// currentPage.
		if(relateSubjects.size()>0){
			relate_answer_area_loading.setVisibility(View.GONE);
			relate_answer_area.setVisibility(View.VISIBLE);
			int i=0;
			for(final BaseSubjectModel subject:relateSubjects){
				MySubject temp=new MySubject(getActivity());
				temp.loadData(subject,i);
				temp.setOnMySubjectItemClickListener(new MySubject.OnMySubjectItemClickListener() {
					@Override
					public void OnSubjectClick(BaseSubjectModel toeflModel) {
						Intent intent=new Intent(CPResourceUtil.getApplication(),SubjectDetailsFragmentActivity.class);
						Bundle bundle=new Bundle();
						bundle.putInt("subjectId", toeflModel.Id);
						bundle.putString("tag", toeflModel.Tag);
						bundle.putInt("currentPage", toeflModel.TagIndex);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				i++;
				relate_answer_area.addView(temp);
			}
		}else{
			relate_answer_area_loading.setVisibility(View.VISIBLE);
			relate_answer_area.setVisibility(View.GONE);
			relate_answer_area_loading.setText("暂无相关题目");
		}
	}

	//加载精彩答案
	private void loadWonderfulAnswers(){
		// Answer rows are appended without clearing earlier ones, and a centered MORE label is
		// added last. Clicking MORE opens the full answer list for the current question Id.
		if(wonderfulAnswers.size()>0){
			wonderful_answer_loading.setVisibility(View.GONE);
			wonderful_answer_area.setVisibility(View.VISIBLE);
			for(AnswerModel answer:wonderfulAnswers){
				SubjectAnswer temp=new SubjectAnswer(getActivity());
				temp.loadData(answer,false,false);
				wonderful_answer_area.addView(temp);
			}
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			TextView more=new TextView(getActivity());
			more.setText("MORE");
			more.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
			more.setLayoutParams(param);
			more.setGravity(Gravity.CENTER);
			// The side padding is 15 pixels, and the top and bottom padding come from dimension
			// resources converted to whole pixels.
			more.setPadding(15, (int)getActivity().getResources().getDimension(R.dimen.dimens_1), 15, (int)getActivity().getResources().getDimension(R.dimen.dimens_4));
			wonderful_answer_area.addView(more);
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),WonderfulAnswerActivity.class);
					intent.putExtra("subjectId", subjectModel.Id);
					startActivity(intent);
				}
			});
		}else{
			wonderful_answer_loading.setVisibility(View.VISIBLE);
			wonderful_answer_area.setVisibility(View.GONE);
			wonderful_answer_loading.setText("暂无精彩答案");
		}
	}
}
