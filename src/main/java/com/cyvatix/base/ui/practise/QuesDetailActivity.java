/*
 * Shows one question and its answers. OnFillStaticData reads the ids and tag from the intent, and
 * OnFillData then uses them, so it relies on both that step and the views bound in OnBindingView.
 * A SubjectDetailsResponse stores the question and its neighbour ids and posts message 200, which
 * fills the screen, wires the buttons and then asks for page 1 of answers. The AnswerResponse
 * keeps up to three answers and posts 201, which builds their rows and a MORE link. Previous and
 * next clicks request the neighbour question, and the same success path redraws the screen for it.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.SubjectDetailsResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PlayerVoiceView;
import com.cyvatix.base.widget.SubjectAnswer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuesDetailActivity extends BaseActivity
{

	private ImageView leftButton,centerButton,rightButton;
	private TextView subjectTitle,
			look_original_answer;

	private MyRoundHead teacherHeader,tpo_teacher_header;

	private LinearLayout 
						wonderful_answer_area,relate_answer_area,teacher_answer_area
						,tpo_material_area;

	private TextView wonderful_answer_loading;/**精华答案加载*/

	private TextView teacher_name;

	private TextView relate_answer_area_loading;/**相关联的答案加载*/
	/**加载的状态*/
	private MyLoading loading;

	private PlayerVoiceView mPlayerVoiceView,tpo_dialog_play;

	/**
	 * Zero means "absent" for these ids: a neighbour id above 0 shows its button, and extraId 0
	 * selects the tag and forecastId form of every detail request.
	 */
	private int toeflId = 0,/**题目的id*/
				beforeQuesId = 0,/**上一个id*/
				afterQuesId = 0,/**下一个id*/
				forecastId,extraId = 0;/**之前二者的id;如果extraId存在那么就是加载extraId,否则就是根据tag以及forecastId来的*/

	/**
	 * Never null after OnFillStaticData. An empty tag picks the "forecast" analytics events in the
	 * previous and next listeners, and any other tag picks the "paper" events.
	 */
	private String tag;

	private SubjectModel subjectModel;

	/**
	 * Replaced by the related list of each detail response that has a positive Id and a non-null
	 * list; otherwise the previous contents stay.
	 */
	private List<BaseSubjectModel> relateSubjects = new ArrayList<BaseSubjectModel>();

	/**
	 * Holds at most three answers, refilled from scratch on every AnswerResponse.
	 */
	public List<AnswerModel> wonderfulAnswers = new ArrayList<AnswerModel>();

	/**题目详情内容面板*/
	private LinearLayout showContent;

	private TextView tpo_reading_title,tpo_reading_content;
	
	@Override
	protected void OnBindingView()
	{
		super.OnBindingView();
		setContentView(R.layout.ques_details);
		baseTopBar = (MyTopBar)findViewById(R.id.details_topbar);
		leftButton = (ImageView) findViewById(R.id.leftButton);
		centerButton = (ImageView) findViewById(R.id.centerButton);
		rightButton = (ImageView) findViewById(R.id.rightButton);

		subjectTitle = (TextView) findViewById(R.id.subject_details);

		teacherHeader = (MyRoundHead)findViewById(R.id.teacher_header);

		teacher_answer_area = (LinearLayout)findViewById(R.id.teacher_answer_area);

		teacher_name = (TextView)findViewById(R.id.teacher_name);

		mPlayerVoiceView = (PlayerVoiceView)findViewById(R.id.teacher_answer_play);

		wonderful_answer_area = (LinearLayout)findViewById(R.id.wonderful_answer_area);
		
		relate_answer_area = (LinearLayout)findViewById(R.id.relate_answer_area);

		showContent = (LinearLayout)findViewById(R.id.showContent);

		wonderful_answer_loading = (TextView)findViewById(R.id.wonderful_answer_loading);

		relate_answer_area_loading = (TextView)findViewById(R.id.relate_answer_area_loading);
		loading = (MyLoading)findViewById(R.id.loading);

		look_original_answer = (TextView)findViewById(R.id.look_original_answer);

		// Both players get an empty end-of-play listener, so finishing a clip triggers nothing in
		// this screen.
		mPlayerVoiceView.setOnPlayerVoiceViewListener(new PlayerVoiceView.OnPlayerVoiceViewListener()
		{
			
			@Override
			public void OnPlayOver()
			{
			}
		});

		/**********TPO添加的新元素*********/
		tpo_material_area = (LinearLayout)findViewById(R.id.tpo_material_area);

		tpo_reading_title = (TextView)findViewById(R.id.tpo_reading_title);

		tpo_reading_content = (TextView)findViewById(R.id.tpo_reading_content);

		tpo_teacher_header = (MyRoundHead)findViewById(R.id.tpo_teacher_header);

		tpo_dialog_play = (PlayerVoiceView)findViewById(R.id.tpo_dialog_play);

		tpo_dialog_play.setOnPlayerVoiceViewListener(new PlayerVoiceView.OnPlayerVoiceViewListener()
		{

			@Override
			public void OnPlayOver()
			{
			}
		});
	}


	@Override
	protected void OnBindingViewProperty()
	{
		super.OnBindingViewProperty();
	}

	@Override
	protected void OnFillStaticData()
	{
		super.OnFillStaticData();
		/**1.先获取传过来的tag*/
		tag = getIntent().getStringExtra("tag") == null ? "" : getIntent().getStringExtra("tag");

		// Missing int extras default to 0, which the request choice in OnFillData and the button
		// checks treat as absent.
		forecastId = getIntent().getIntExtra("forecastId", 0);

		extraId = getIntent().getIntExtra("extraId", 0);

		toeflId = getIntent().getIntExtra("toeflId", 0);

		baseTopBar.setLeftText("返回");

		baseTopBar.setRightImage(R.drawable.toefl_detail_list);
	}

	@Override
	protected void OnFillData()
	{
		super.OnFillData();
		loading.showLoading();

		// The same extraId test is repeated in the navigation listeners and in onRightClick, so
		// all requests from this screen use the same selection.
		if(extraId == 0)
		{
			ClientApi.getQuesDetailByTag(toeflId, forecastId,tag);
		}
		else
		{
			ClientApi.getQuesDetailByTag(toeflId, extraId);
		}
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);

		if(object instanceof SubjectDetailsResponse)
		{
			SubjectDetailsResponse temp = (SubjectDetailsResponse)object;

			// A response without QuesDetail is ignored and the current question stays in place.
			if(temp.QuesDetail == null)
			{
				return;
			}
			subjectModel = temp.QuesDetail;

			// Both neighbour ids are taken before the Id check, but the buttons are only rewired
			// when message 200 runs.
			beforeQuesId = subjectModel.BeforeQuesId;

			afterQuesId = subjectModel.AfterQuesId;


			// Only a positive Id redraws the screen. Otherwise no 200 is sent, and on the first
			// load the loading view stays up because only case 200 closes it.
			if(temp.QuesDetail.Id > 0)
			{
				if(temp.RelatedToefl != null)
				{
					relateSubjects.clear();

					relateSubjects.addAll(temp.RelatedToefl);
				}


				if(subjectModel != null)
				{
					subjectHandler.sendEmptyMessage(200);
				}
			}
		}
		else if(object instanceof AnswerResponse)
		{
			AnswerResponse temp = (AnswerResponse)object;

			// An empty or null answer list clears the old answers, and message 201 then shows the
			// empty state.
			wonderfulAnswers.clear();
			// The rows of the previous question are removed here before any new ones are built, so
			// navigating does not stack answer lists.
			wonderful_answer_area.removeAllViews();
			// Keeps the first min(size, 3) answers: 5 answers give subList(0, 3), and 2 give
			// subList(0, 2).
			if(temp.Answers != null &&  temp.Answers.size() > 0)
			{
				/**最多只加载3个精彩答案*/
				wonderfulAnswers.addAll(temp.Answers.subList(0, Math.min(temp.Answers.size(), 3)));
			}
			subjectHandler.sendEmptyMessage(201);
		}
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

	/**
	 * The Handler is created with the activity, so handleMessage runs on that thread's looper and
	 * all view changes happen there, whatever thread delivered the response.
	 */
	private Handler subjectHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{

				// The steps run in order: show the content, rewire the buttons, fill the views,
				// and request the answers last so that message 201 follows a drawn question. The
				// title is index/count, so QuesIndex 3 and QuesCount 20 give "3/20".
				case 200://更新UI
					/**首先关闭loading界面，然后再打开题目显示界面*/
					loading.closeLoading();
					showContent.setVisibility(View.VISIBLE);
					changeBottomButton();

					changeCenterButtom();
					
					
					baseTopBar.setCenterTitle(subjectModel.QuesIndex+"/"+subjectModel.QuesCount);

					subjectTitle.setText(subjectModel.QuesContent);
					// Only the value 0 hides the sample answer, and any other value shows it.
					if(subjectModel.HasExampleAnswer == 0)
					{
						teacher_answer_area.setVisibility(View.GONE);
					}
					else
					{
						teacher_answer_area.setVisibility(View.VISIBLE);

						BitmapApi.getBitmapApi().display(teacherHeader, subjectModel.SpeakerAvatar);

						teacher_name.setText(subjectModel.SpeakerName);

						// The local cache path is the teacher-audio folder plus the id plus
						// ".mp3", so Id 57 gives ".../57.mp3". The TPO clip below uses
						// "57_tpo_dialog.mp3", so the two files for one question do not overwrite
						// each other.
						mPlayerVoiceView.fillData(FileUtil.LOCAL_TEACHER_AUDIO + File.separator + subjectModel.Id + ".mp3", subjectModel.SpeakerAudioPath, subjectModel.SpeakerAudioTime, true,false);
						
						mPlayerVoiceView.setVoicePlayerBg(R.drawable.voice_player_bg);
					}
					/**TPO材料加显示*/
					if(subjectModel.SectionId > 2)
					{
						/**	显示tpo数据*/
						tpo_material_area.setVisibility(View.VISIBLE);

						// Reached only when SectionId is above 2. The TPO dialog uses the same
						// speaker avatar but its own listening path and length.
						BitmapApi.getBitmapApi().display(tpo_teacher_header, subjectModel.SpeakerAvatar);

						tpo_dialog_play.fillData(FileUtil.LOCAL_TEACHER_AUDIO + File.separator + subjectModel.Id + "_tpo_dialog.mp3", subjectModel.ListeningPath, subjectModel.ListeningTime, true,false);
						tpo_dialog_play.setVoicePlayerBg(R.drawable.voice_player_bg);
						/**
						 * tpo_reading_title
						 * tpo_reading_content 综合以及阅读具备
						 * */
						if(subjectModel.SectionId == 3 || subjectModel.SectionId == 4)
						{
							// Only sections 3 and 4 carry a reading passage. Higher sections hide
							// the title and content, so the text of a question shown earlier does
							// not remain visible.
							tpo_reading_content.setVisibility(View.VISIBLE);
							tpo_reading_title.setVisibility(View.VISIBLE);
							tpo_reading_title.setText(subjectModel.ArticleTitle);

							// The four leading spaces indent the first line of the passage.
							tpo_reading_content.setText("    "+subjectModel.Article);
						}
						else
						{
							tpo_reading_content.setVisibility(View.GONE);
							tpo_reading_title.setVisibility(View.GONE);
						}
					}
					else
					{
						// Sections up to 2 hide the whole TPO block, again so that material from a
						// question shown earlier does not stay on screen.
						tpo_material_area.setVisibility(View.GONE);
					}
					/**加载该题目下的所有答案*/
					if(subjectModel != null)
					{
						// The reply comes back through sendRequestSuccess as an AnswerResponse and
						// becomes message 201.
						ClientApi.getAnswers(subjectModel.Id,1);
					}
					break;
				case 201:
					/**加载精彩答案*/
					loadWonderfulAnswers();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void setAllListener()
	{
		super.setAllListener();

		// Clicks on this view go to onClick below.
		look_original_answer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if(v.getId() == R.id.look_original_answer)
		{
			if(subjectModel != null)
			{
				// The event is logged only once a question has loaded, while the redirect below
				// runs either way with the current subjectModel.
				MobclickAgent.onEvent(this, "exercise_forecast_sample");
			}

			/**跳转到原题界面*/
			UIHelper.redirectToPractise(this, subjectModel);
		}
	}

	@Override
	public void onRightClick(View v)
	{
		super.onRightClick(v);
		/**跳转到列表模式中*/
		MobclickAgent.onEvent(this, "exercise_forecast_list");

		// The list screen gets the same selection as the detail requests: the tag and forecast id
		// under the keys used here, or extraId alone.
		Intent intent = new Intent(this,SubjectListFragmentActivity.class);

		if(extraId == 0)
		{
			intent.putExtra("tag", tag);

			intent.putExtra("forcastId", forecastId);
		}
		else
		{
			intent.putExtra("extraId", extraId);
		}

		startActivity(intent);
	}


	/******************以下是自定义的一些方法**************************/

	private void changeBottomButton()
	{
		// Runs on every message 200. The listeners read beforeQuesId and afterQuesId when clicked,
		// not when created. A zero id makes the button INVISIBLE, so it keeps its layout space,
		// and removes its listener, so an old neighbour cannot be requested.
		if(beforeQuesId>0)
		{
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if(tag.isEmpty())
					{
						MobclickAgent.onEvent(QuesDetailActivity.this, "exercise_forecast_pre");
					}
					else
					{
						MobclickAgent.onEvent(QuesDetailActivity.this, "exercise_paper_pre");
					}
					/**更新当前的id*/
					if(extraId == 0)
					{
						ClientApi.getQuesDetailByTag(beforeQuesId,forecastId,tag);
					}
					else
					{
						ClientApi.getQuesDetailByTag(beforeQuesId,extraId);
					}

					// The id is updated as soon as the request is sent, before the response
					// arrives, and the intent's toeflId extra is kept equal to the field.
					QuesDetailActivity.this.toeflId = beforeQuesId;

					QuesDetailActivity.this.getIntent().putExtra("toeflId", toeflId);
				}
			});
		}
		else
		{
			leftButton.setVisibility(View.INVISIBLE);
			leftButton.setOnClickListener(null);
		}

		// This mirrors the previous button but uses afterQuesId and the "next" analytics events.
		if(afterQuesId>0)
		{
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if(tag.isEmpty())
					{
						MobclickAgent.onEvent(QuesDetailActivity.this, "exercise_forecast_next");
					}
					else
					{
						MobclickAgent.onEvent(QuesDetailActivity.this, "exercise_paper_next");
					}
					/**更新当前的id*/
					if(extraId == 0)
					{
						ClientApi.getQuesDetailByTag(afterQuesId,forecastId,tag);
					}
					else
					{
						ClientApi.getQuesDetailByTag(afterQuesId,extraId);
					}

					QuesDetailActivity.this.toeflId = afterQuesId;

					QuesDetailActivity.this.getIntent().putExtra("toeflId", toeflId);
				}
			});
		}
		else
		{
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}
	}
	
	/**
	 * 这个中间点如果已经有了答案，点击直接跳转到用户答案详情页面;
	 * 否则，跳转到准备页面
	 * */
	private void changeCenterButtom()
	{
		// The icon is looked up by resource name: HasAnswer 1 uses "myanswer", and any other value
		// uses "goanswer".
		if(subjectModel != null)
		{
			if(subjectModel.HasAnswer == 1)
			{
				centerButton.setImageResource(CPResourceUtil.getDrawableId(this, "myanswer"));
			}
			else
			{
				centerButton.setImageResource(CPResourceUtil.getDrawableId(this, "goanswer"));
			}
			centerButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// HasAnswer is read again at click time from the current subjectModel, so
					// after navigating, the button acts on the question now shown.
					if(subjectModel.HasAnswer == 1)
					{
						Intent intent = new Intent(QuesDetailActivity.this,UserAnswerDetailActivity.class);

						intent.putExtra("answerId", subjectModel.MyAnswerId);
						intent.putExtra("subjectId", subjectModel.Id);
						intent.putExtra("subjectTitle", subjectModel.Describe);
						// The user id comes from the shared Config_User instance, and the whole
						// model is passed under "toefl".
						intent.putExtra("userId", Config_User.getIns().Id);
						intent.putExtra("toefl", subjectModel);

						startActivity(intent);
					}
					else
					{
						UIHelper.redirectToPrepare(QuesDetailActivity.this,subjectModel);
					}
				}
			});
		}
	}

	/**加载精彩答案*/
	private void loadWonderfulAnswers()
	{
		// The area was already emptied in sendRequestSuccess, so this adds one SubjectAnswer row
		// per kept answer and then a MORE link. With no answers, the placeholder text is shown and
		// the area is hidden.
		if(wonderfulAnswers.size() > 0)
		{
			wonderful_answer_loading.setVisibility(View.GONE);
			wonderful_answer_area.setVisibility(View.VISIBLE);
			for (AnswerModel answer : wonderfulAnswers)
			{
				SubjectAnswer temp = new SubjectAnswer(this);

				temp.loadData(answer,false,false);

				wonderful_answer_area.addView(temp);
			}

			/**附加一个MORE*/
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			TextView more = new TextView(this);

			more.setText("MORE");

			more.setTextColor(getResources().getColor(R.color.theme_color));

			more.setLayoutParams(param);

			more.setGravity(Gravity.CENTER);

			// The horizontal padding is a raw 15 px, and the dimension resources are converted to
			// pixels and cut to int by the cast.
			more.setPadding(15, (int)getResources().getDimension(R.dimen.dimens_1), 15, (int)getResources().getDimension(R.dimen.dimens_4));

			wonderful_answer_area.addView(more);

			more.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(QuesDetailActivity.this,WonderfulAnswerActivity.class);

					// subjectModel.Id is read at click time, so it belongs to the question shown
					// when MORE is tapped.
					intent.putExtra("subjectId", subjectModel.Id);

					startActivity(intent);
				}
			});
		}
		else
		{
			wonderful_answer_loading.setVisibility(View.VISIBLE);
			wonderful_answer_area.setVisibility(View.GONE);
			wonderful_answer_loading.setText("暂无精彩答案");
		}
	}

}
