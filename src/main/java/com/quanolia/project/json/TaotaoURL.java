/*
 * Holds the server endpoints as string constants, each made by appending a path to BASE_URL, and
 * most are paired with an int INTERFACE_CODE_ constant placed beside them. Every value is a
 * compile-time constant, so Java copies it into each class that reads it, and callers keep the old
 * string until they are recompiled after BASE_URL or a path changes. The class has no methods or
 * state. Each code used here is a distinct int, and each path keeps its own casing, such as Toefl,
 * toefl or USER, exactly as written.
 */
package com.quanolia.project.json;

/**
 * To add an endpoint, append its path to BASE_URL in the same way and, if callers need a code,
 * pick an int not used in this class. Codes run from 1 to 100 with gaps; for example 9, 10, 11,
 * 15, 16, 22, 23, 24, 75, 89, 98 and 99 are free.
 */
public class TaotaoURL {
	//========================
	public static final String BASE_URL = "http://203.0.113.1:8017/";
	// 登录接口
		public static final String USER_LOGIN = BASE_URL
				+ "user/thridlogin";
		/**
		 * Code 1 pairs with USER_LOGIN. BASE_URL already ends in a slash, so appending
		 * user/thridlogin gives one slash between host part and path, and every path below relies
		 * on that. EMAILLOGIN is a separate constant, user/Login, with code 19.
		 */
		public static final int INTERFACE_CODE_USER_LOGIN = 1;
	//========================
	// 获取托福列表
	public static final String TOEFL_LIST = BASE_URL
			+ "Toefl/getToefls";
	/**
	 * Code 2 goes with TOEFL_LIST, whose segment is the capitalised Toefl used by most calls in
	 * the upper part of the class.
	 */
	public static final int INTERFACE_CODE_TOEFL_LIST = 2;

	//========================
	// 首页数据
	public static final String HOMEPAGEDATA = BASE_URL
			+ "Toefl/HomePage";
	/**
	 * Code 3 pairs with HOMEPAGEDATA at Toefl/HomePage. It is not HOMEPAGE, which has code 29 and
	 * points at USER/getUserHomePage.
	 */
	public static final int INTERFACE_CODE_HOMEPAGEDATA = 3;

	//========================
	// 获取我的托福学习List
	public static final String getMyLearnedToefls = BASE_URL+ "Toefl/MyLearnedToeflsByUserId";
	
	/**
	 * Codes do not follow the order of the file: this 65 sits between 3 and 91, so look a code up
	 * by its name, not by its position.
	 */
	public static final int INTERFACE_CODE_getMyLearnedToefls = 65;

	//========================
	// 获取直播课程列表
		public static final String getOnLineCourses = BASE_URL+ "course/getOnLineCourses";
		
		/**
		 * Codes 91 to 93 form one run for the three online-course constants that follow one
		 * another here.
		 */
		public static final int INTERFACE_CODE_getOnLineCourses = 91;
		//获取直播课程详情
		public static final String getOnLineCourseDetail = BASE_URL+ "course/getOnLineCourseDetail";
		
		/**
		 * Code 92 pairs with getOnLineCourseDetail, whose path differs from getOnLineCourses only
		 * in its last segment.
		 */
		public static final int INTERFACE_CODE_getOnLineCourseDetail = 92;
		//========================
		// 报名直播课程
		public static final String AddBookCourse = BASE_URL+ "course/AddBookCourse";
		
		/**
		 * Code 93 pairs with AddBookCourse under course/. bookCourse further down is a different
		 * constant, Course/bookCourse, with code 68.
		 */
		public static final int INTERFACE_CODE_AddBookCourse = 93;
		
		//========================
		// 获取我学习过的托福及分数
		public static final String MyLearnedToeflsWithScoreByUserId = BASE_URL+ "toefl/MyLearnedToeflsWithScoreByUserId";
		
		/**
		 * Code 79 pairs with a path that starts with lower-case toefl, while getMyLearnedToefls
		 * above uses Toefl.
		 */
		public static final int INTERFACE_CODE_MyLearnedToeflsWithScoreByUserId = 79;
		//================================================
		// 获取练习列表
	public static final String PRACTISE_LIST = BASE_URL
			+ "Toefl/getExercisesByToeflId";
	/**
	 * Code 4 pairs with PRACTISE_LIST, the path Toefl/getExercisesByToeflId.
	 */
	public static final int INTERFACE_CODE_PRACTISE_LIST = 4;

	//================================================
	// 获取预测列表
	public static final String FORECASTS_LIST = BASE_URL
			+ "Toefl/getForecasts";
	/**
	 * Code 6 pairs with FORECASTS_LIST. Code 5 belongs to FEEDBACK further down, so the low codes
	 * are spread across the file.
	 */
	public static final int INTERFACE_CODE_FORECASTS_LIST = 6;

	//================================================
	// 获取单个预测的托福列表
		public static final String FORECASTS_TOEFL_LIST = BASE_URL
				+ "Toefl/getForecastDetailsById";
		/**
		 * Code 7 pairs with FORECASTS_TOEFL_LIST, the path Toefl/getForecastDetailsById.
		 */
		public static final int INTERFACE_CODE_FORECASTS_TOEFL_LIST = 7;
		
	//================================================
	// 单词热度操作添加
		public static final String VOCABULARY_ADD = BASE_URL
				+ "Toefl/addToeflClicks";
		/**
		 * Code 8 pairs with VOCABULARY_ADD, whose path is Toefl/addToeflClicks.
		 */
		public static final int INTERFACE_CODE_VOCABULARY_ADD = 8;	
	//=============================================
		//添加当天完成过的学习计划
		public static final String addFinishedPlans = BASE_URL
				+ "toefl/addFinishedPlans";
		//获取当天完成过的学习
		public static final String getFinishedPlans = BASE_URL
				+ "toefl/getTodayFinishedPlans";
		/**
		 * Code 81 pairs only with getFinishedPlans. addFinishedPlans above and addPlayAnswerCount
		 * below are URLs with no code of their own in this class.
		 */
		public static final int INTERFACE_CODE_getFinishedPlans = 81;	
		//增加答题播放次数
		public static final String addPlayAnswerCount = BASE_URL
				+ "toefl/addPlayAnswerCount";
	//============================================
		//提交message到服务器
		public static final String addLetter = BASE_URL
				+ "user/addLetter";
		/**
		 * Code 78 pairs with addLetter. The next two letter constants take 76 and 77, so this
		 * block runs 78, 76, 77.
		 */
		public static final int INTERFACE_CODE_addLetter = 78;	
	//============================================
		//获取用户的留言
		public static final String getLetterList = BASE_URL
				+ "user/getLetterList";
		/**
		 * Code 76 pairs with getLetterList under user/.
		 */
		public static final int INTERFACE_CODE_getLetterList = 76;	
	//=============================================
				//获取用户留言的详细回复信息
				public static final String getLetterDetails = BASE_URL
						+ "user/getLetterDetails";
				/**
				 * Code 77 pairs with getLetterDetails, the last of the three user letter paths.
				 */
				public static final int INTERFACE_CODE_getLetterDetails= 77;	
				
	//=============================================		
			//反馈接口
		public static final String FEEDBACK = BASE_URL + "more/doFeedBack";
		/**
		 * Code 5 pairs with FEEDBACK at more/doFeedBack, which shares the more/ prefix only with
		 * NOTIFY.
		 */
		public static final int INTERFACE_CODE_FEEDBACK = 5;
	//============获取消息通知==================	

		public static final String NOTIFY = BASE_URL + "more/getNotifies";
		/**
		 * Code 13 pairs with NOTIFY, the path more/getNotifies.
		 */
		public static final int INTERFACE_CODE_NOTIFY = 13;
				//============仅保存我的录音==================	
		
					public static final String ONLYSAVEREC = BASE_URL + "user/OnlySaveMyRec";
					/**
					 * Code 14 pairs with ONLYSAVEREC. ReadThis just below has a URL but no code.
					 */
					public static final int INTERFACE_CODE_ONLYSAVEREC = 14;
					
					//标记已读
					public static final String ReadThis = BASE_URL + "user/ReadThis";
					
					//手机注册
					public static final String phoneRegister = BASE_URL + "user/PhoneRegister";
					/**
					 * Code 100 pairs with phoneRegister and is the highest code in the class.
					 * CLINET_VERSION_UPDATE, which follows, has no code and uses the
					 * clientinterface/ prefix that no other constant uses.
					 */
					public static final int INTERFACE_CODE_phoneRegister = 100;
	//=============================================			
			//version Update接口	
				  public static final String CLINET_VERSION_UPDATE=BASE_URL+"clientinterface/version_check";
	//=================================================
		//  获取老师指导列表	
			  public static final int INTERFACE_CODE_TEACHERGUIDANCE=12;	
			  /**
			   * From here on, each block declares its code before its URL, the reverse of the
			   * blocks above. TEACHERGUIDANCE pairs with code 12.
			   */
			  public static final String TEACHERGUIDANCE=BASE_URL+"user/getTeacherReplysByUserId";
	//=================================================
	    //  获取其他用户发表的上传记录Other people upload replies 
			  public static final int INTERFACE_CODE_GETOTHERUPLOADREC=17;	
			  /**
			   * Builds the same string as ToeflDetailUploads (code 55) further down, so codes 17
			   * and 55 both reach ToeflDetailPage/getOtherUploadRecords.
			   */
			  public static final String GETOTHERUPLOADREC=BASE_URL+"ToeflDetailPage/getOtherUploadRecords";
	//=================================================		  
	    //  注册接口  
			  public static final int  INTERFACE_CODE_REGISTER=18;	
			  /**
			   * Code 18 pairs with REGISTER at user/register. This is a different path from
			   * phoneRegister at user/PhoneRegister.
			   */
			  public static final String REGISTER=BASE_URL+"user/register";
	//=================================================
		//  邮箱登录接口  
			  public static final int  INTERFACE_CODE_EMAILLOGIN=19;	
			  /**
			   * Code 19 pairs with EMAILLOGIN. Its path is user/Login with a capital L, not the
			   * thridlogin path of USER_LOGIN.
			   */
			  public static final String EMAILLOGIN=BASE_URL+"user/Login";	
	//=================================================
		//帖子列表接口  
			  public static final int  INTERFACE_CODE_POSTLIST=20;	
			  /**
			   * Code 20 pairs with POSTLIST, the path Forum/getMoments.
			   */
			  public static final String POSTLIST=BASE_URL+"Forum/getMoments";
	//=================================================
		//发帖接口  
			  public static final int  INTERFACE_CODE_SENDPOST=21;	
			  /**
			   * Code 21 pairs with SENDPOST, the path Forum/sendPost.
			   */
			  public static final String SENDPOST=BASE_URL+"Forum/sendPost";	
	//=====================================================
		//添加评论接口  
			  public static final int  INTERFACE_CODE_ADDCOMMENT_=40;	
			  /**
			   * Code 40 pairs with ADDCOMMENT_. The trailing underscore is part of both names and
			   * must be kept when referring to them.
			   */
			  public static final String ADDCOMMENT_=BASE_URL+"Comments/addComment";	
			  
	//=====================================================
			//获取评论接口  
				  public static final int  INTERFACE_CODE_GETCOMMENTS_=41;	
				  /**
				   * Code 41 pairs with GETCOMMENTS_, the path Comments/getCommentsById. These two
				   * are the only constants under Comments/.
				   */
				  public static final String GETCOMMENTS_=BASE_URL+"Comments/getCommentsById";	
								  
	//=====================================================
				//获取用户相关信息
					  public static final int  INTERFACE_CODE_GETUSERRELATED=25;	
					  /**
					   * Code 25 pairs with GETUSERRELATED, the path user/getUserRelatedInfo.
					   */
					  public static final String GETUSERRELATED=BASE_URL+"user/getUserRelatedInfo";	 			  
	//=====================================================
					  //获取帖子
					  public static final int  INTERFACE_CODE_GETUSERPOST=26;	
					  /**
					   * Code 26 pairs with GETUSERPOST, Forum/getposts with a lower-case p. This
					   * is a different path from ALLPOSTLIST's Forum/getAllPosts.
					   */
					  public static final String GETUSERPOST=BASE_URL+"Forum/getposts";	 
	//=====================================================
					  //获取关注者
						  public static final int  INTERFACE_CODE_GETFOLLOWERS=27;	
						  /**
						   * Code 27 pairs with GETFOLLOWERS, the path Forum/getFollowers.
						   */
						  public static final String GETFOLLOWERS=BASE_URL+"Forum/getFollowers";	 
	//===================================================
						  //添加关注
						  public static final int  INTERFACE_CODE_ADDFOLLOW=28;	
						  /**
						   * Code 28 pairs with ADDFOLLOW. ADDPOSTLIKES right after it has a URL
						   * but no code.
						   */
						  public static final String ADDFOLLOW=BASE_URL+"Forum/AddFollow";	
	//===================================================
						  //帖子点赞
						  public static final String ADDPOSTLIKES=BASE_URL+"Forum/AddPostLike";	
	//==========================================================						  
							  //获取用户主页
							  public static final int  INTERFACE_CODE_HOMEPAGE=29;	
							  /**
							   * Code 29 pairs with HOMEPAGE. Its segment is upper-case USER, while
							   * every other user path in the class uses user.
							   */
							  public static final String HOMEPAGE=BASE_URL+"USER/getUserHomePage";	
							  
		//==========================================================						  
								//查看所有的帖子列表
								public static final int  INTERFACE_CODE_ALLPOSTLIST=30;	
								/**
								 * Code 30 pairs with ALLPOSTLIST, the path Forum/getAllPosts.
								 */
								public static final String ALLPOSTLIST=BASE_URL+"Forum/getAllPosts";
		//==========================================================							  
									//点赞帖子列表
									public static final int  INTERFACE_CODE_LIKEPOSTLIST=31;	
									/**
									 * Code 31 pairs with LIKEPOSTLIST, the path
									 * Forum/getLikePosts.
									 */
									public static final String LIKEPOSTLIST=BASE_URL+"Forum/getLikePosts";	
			//==========================================================							  
										//更新用户信息
										public static final int  INTERFACE_CODE_UPDATEUSERINFO=32;	
										/**
										 * Code 32 pairs with UPDATEUSERINFO, whose path ends in
										 * updateUserinfo with a lower-case info.
										 */
										public static final String UPDATEUSERINFO=BASE_URL+"user/updateUserinfo";	
	//==========================================================							  
											//绑定邮箱
											public static final int  INTERFACE_CODE_BINDINGEMAIL=33;	
											/**
											 * Code 33 pairs with BINDINGEMAIL, the path
											 * user/bindEmail.
											 */
											public static final String BINDINGEMAIL=BASE_URL+"user/bindEmail";		
	//==========================================================							  																					
												//绑定第三方账号
												public static final int  INTERFACE_CODE_BINDINGTHRID=34;	
												/**
												 * Code 34 pairs with BINDINGTHRID, the path
												 * user/bindThrid.
												 */
												public static final String BINDINGTHRID=BASE_URL+"user/bindThrid";	
	//==========================================================							  																					
													//获取老师的 用户信息
													public static final int  INTERFACE_CODE_TEACHERINFO=35;	
													/**
													 * Code 35 pairs with TEACHERINFO, the path
													 * user/getTeacherInfo.
													 */
													public static final String TEACHERINFO=BASE_URL+"user/getTeacherInfo";		
	//==========================================================									
														//获取课程列表
														public static final int  INTERFACE_CODE_COURSELIST=36;	
														/**
														 * Code 36 pairs with COURSELIST at
														 * course/getCourses.
														 */
														public static final String COURSELIST=BASE_URL+"course/getCourses";
	//==========================================================									
															//获取视频的问题列表
															public static final int  INTERFACE_CODE_QUESTIONLIST=37;	
															/**
															 * Code 37 pairs with QUESTIONLIST, the path
															 * course/getVideoOfQuestions.
															 */
															public static final String QUESTIONLIST=BASE_URL+"course/getVideoOfQuestions";
	//==========================================================									
																//给学生添加课程
																public static final int  INTERFACE_CODE_ADDCOURSEOFSTUDENT=38;	
																/**
																 * The code is named
																 * INTERFACE_CODE_ADDCOURSEOFSTUDENT, but its URL
																 * constant is ADDVIDEOOFSTUDENT. Search by 38 or by
																 * the path course/addStudentToVideo to find both.
																 */
																public static final String ADDVIDEOOFSTUDENT=BASE_URL+"course/addStudentToVideo";
	//==========================================================									
																	//获取学生上传的视频
																	public static final int  INTERFACE_CODE_GETCOURSEOFSTUDNETS=39;	
																	/**
																	 * In the same way,
																	 * INTERFACE_CODE_GETCOURSEOFSTUDNETS (39) pairs with
																	 * GETVIDEOOFSTUDNETS, so the two names differ in
																	 * their middle word.
																	 */
																	public static final String GETVIDEOOFSTUDNETS=BASE_URL+"course/getVideoOfStudents";
	//==========================================================									
																		//获取课程详情信息
																		public static final int  INTERFACE_CODE_GETCOURSEDETAILSBYID=42;	
																		/**
																		 * Code 42 pairs with GETCOURSEDETAILSBYID. Its
																		 * segment is Course with a capital C, unlike the
																		 * course/ paths above.
																		 */
																		public static final String GETCOURSEDETAILSBYID=BASE_URL+"Course/getCourseDetailsById";
																		
	//==========================================================				
																			//获取往年真题列表
																			public static final int  INTERFACE_CODE_GETOLDTOEFLS=43;	
																			/**
																			 * Code 43 pairs with GETOLDTOEFLS, whose path is
																			 * Toefl/getPastYearsExamPaper.
																			 */
																			public static final String GETOLDTOEFLS=BASE_URL+"Toefl/getPastYearsExamPaper";		
	//==========================================================				
																				//获取TPO列表
																				public static final int  INTERFACE_CODE_GETTPOTOEFLS=44;	
																				/**
																				 * Code 44 pairs with GETTPOTOEFLS, the path
																				 * Toefl/getTpos.
																				 */
																				public static final String GETTPOTOEFLS=BASE_URL+"Toefl/getTpos";
	//==========================================================									
																					//获取精选托福题目
																					public static final int  INTERFACE_CODE_GETGOODTOEFLS=45;	
																					/**
																					 * Code 45 pairs with GETGOODTOEFLS, the path
																					 * Toefl/getGoodToefls.
																					 */
																					public static final String GETGOODTOEFLS=BASE_URL+"Toefl/getGoodToefls";
		//==========================================================									
																						//添加学习时间
																						public static final int  INTERFACE_CODE_ADDSTUDYTIME=46;	
																						/**
																						 * Code 46 opens the Integral/ group, which holds
																						 * codes 46 to 49.
																						 */
																						public static final String ADDSTUDYTIME=BASE_URL+"Integral/addStudyTime";
		//==========================================================									
																							//获取学习时间
																							public static final int  INTERFACE_CODE_GETSTUDYTIME=47;	
																							/**
																							 * Code 47 pairs with GETSTUDYTIME, which shares the
																							 * Integral/ prefix with ADDSTUDYTIME and differs
																							 * only in its last segment.
																							 */
																							public static final String GETSTUDYTIME=BASE_URL+"Integral/getStudyTime";
		//==========================================================									
																								//更新经验值
																								public static final int  INTERFACE_CODE_ADDExperience=48;	
																								/**
																								 * Code 48 pairs with ADDExperience, whose path is
																								 * Integral/updateExperience.
																								 */
																								public static final String ADDExperience=BASE_URL+"Integral/updateExperience";	
		//==========================================================									
																									//同步积分
																									public static final int  INTERFACE_CODE_Synchronous=49;	
																									/**
																									 * Code 49 pairs with Synchronous, the path
																									 * Integral/Synchronous, and closes the Integral/
																									 * group.
																									 */
																									public static final String Synchronous=BASE_URL+"Integral/Synchronous";																		
																									
		//==========================================================									
																										//获取TPO类型
																										public static final int  INTERFACE_CODE_getTPOTypes=50;	
																										/**
																										 * Code 50 pairs with getTPOTypes. From here on, most
																										 * constant names are in camel case and match the
																										 * last segment of their path.
																										 */
																										public static final String getTPOTypes=BASE_URL+"Toefl/getTPOTypes";	
			//==========================================================									
																											//获取托福类型
																											public static final int  INTERFACE_CODE_getToeflTypes=51;	
																											/**
																											 * Code 51 pairs with getToeflTypes, the path
																											 * Toefl/getToeflTypes.
																											 */
																											public static final String getToeflTypes=BASE_URL+"Toefl/getToeflTypes";								
			//==================获取登录用户对应toeflId的练习次数==========================				
																												public static final int  INTERFACE_CODE_getExamedTimes=52;	
																												/**
																												 * Code 52 pairs with getExamedTimes, the path
																												 * Toefl/getExamedTimes.
																												 */
																												public static final String getExamedTimes=BASE_URL+"Toefl/getExamedTimes";			
			//==========================================================									
																													//获取托福答题
																													public static final int  INTERFACE_CODE_HomePageToeflUploads=53;	
																													/**
																													 * Code 53 pairs with HomePageToeflUploads, whose
																													 * path is Toefl/getToeflAnswer, so the name does not
																													 * match the segment.
																													 */
																													public static final String HomePageToeflUploads=BASE_URL+"Toefl/getToeflAnswer";			
			//==========================================================									
																														//获取托福详情
																														public static final int  INTERFACE_CODE_ToeflDetails=54;	
																														/**
																														 * Code 54 pairs with ToeflDetails, the first of the
																														 * ToeflDetailPage/ paths that take codes 54 to 57.
																														 */
																														public static final String ToeflDetails=BASE_URL+"ToeflDetailPage/getToeflDetails";		
			//==========================================================									
																															//获取其他用户的上传记录
																															public static final int  INTERFACE_CODE_ToeflDetailUploads=55;	
																															/**
																															 * Code 55 builds the same path as GETOTHERUPLOADREC
																															 * (17).
																															 */
																															public static final String ToeflDetailUploads=BASE_URL+"ToeflDetailPage/getOtherUploadRecords";		
			//==========================================================									
																																//获取我的托福上传
																																public static final int  INTERFACE_CODE_MyToeflUpload=56;	
																																/**
																																 * Code 56 pairs with MyToeflUpload, the path
																																 * ToeflDetailPage/getMyToeflUpload.
																																 */
																																public static final String MyToeflUpload=BASE_URL+"ToeflDetailPage/getMyToeflUpload";	
			//==========================================================									
																																	//上传老师批改
																																	public static final int  INTERFACE_CODE_PushUploadRecordToTeacher=57;	
																																	/**
																																	 * Code 57 pairs with PushUploadRecordToTeacher and
																																	 * closes the run of ToeflDetailPage/ codes.
																																	 */
																																	public static final String PushUploadRecordToTeacher=BASE_URL+"ToeflDetailPage/pushUploadRecordToTeacher";	
				//==========================================================									
																																		//点赞
																																		public static final int  INTERFACE_CODE_Like=58;	
																																		/**
																																		 * Code 58 pairs with Like, the only constant under
																																		 * the Like/ prefix.
																																		 */
																																		public static final String Like=BASE_URL+"Like/like";		
				//==========================================================									
																																			//获取论坛首页的信息
																																			public static final int  INTERFACE_CODE_ForumHomePage=59;	
																																			/**
																																			 * Code 59 pairs with ForumHomePage, the path
																																			 * Forum/ForumHomePage.
																																			 */
																																			public static final String ForumHomePage=BASE_URL+"Forum/ForumHomePage";		
				//==========================================================									
																																				//通过用户id获取所有该用户发帖的信息
																																				public static final int  INTERFACE_CODE_HomePagePosts=60;	
																																				/**
																																				 * Code 60 pairs with HomePagePosts, the path
																																				 * Forum/getHomePagePosts.
																																				 */
																																				public static final String HomePagePosts=BASE_URL+"Forum/getHomePagePosts";		
				//==========================================================									
																																					//获取某类帖子
																																					public static final int  INTERFACE_CODE_KindPosts=61;	
																																					/**
																																					 * Code 61 pairs with KindPosts, the path
																																					 * Forum/getKindPosts.
																																					 */
																																					public static final String KindPosts=BASE_URL+"Forum/getKindPosts";	
				//==========================================================									
																																						//获取toelf上传的评论列表
																																						public static final int  INTERFACE_CODE_ToeflUploadComments=62;	
																																						/**
																																						 * Code 62 pairs with ToeflUploadComments, which is
																																						 * back under ToeflDetailPage/.
																																						 */
																																						public static final String ToeflUploadComments=BASE_URL+"ToeflDetailPage/getToeflUploadComments";	
				//==========================================================									
																																							//获取用户学习的toefl的ids
																																							public static final int  INTERFACE_CODE_LearnedToeflIds=63;	
																																							/**
																																							 * Code 63 pairs with LearnedToeflIds, the path
																																							 * Toefl/getLearnedToeflIds.
																																							 */
																																							public static final String LearnedToeflIds=BASE_URL+"Toefl/getLearnedToeflIds";		
				//==========================================================									
																																								//获取我的帖子
																																								public static final int  INTERFACE_CODE_getMyPosts=64;	
																																								/**
																																								 * Code 64 pairs with getMyPosts. Code 65 is used
																																								 * much earlier by getMyLearnedToefls, so the next
																																								 * code in this block is 66.
																																								 */
																																								public static final String getMyPosts=BASE_URL+"Forum/getMyPosts";	
				//==========================================================									
																																								//获取帖子详情
																																								public static final int  INTERFACE_CODE_getPostDetails=66;	
																																								/**
																																								 * Code 66 pairs with getPostDetails, the path
																																								 * Forum/getPostDetails.
																																								 */
																																								public static final String getPostDetails=BASE_URL+"Forum/getPostDetails";	
				//==========================================================									
																																									//获取直播课的直播间链接
																																									public static final int  INTERFACE_CODE_getClassLive=67;	
																																									/**
																																									 * Code 67 pairs with getClassLive under Course/.
																																									 */
																																									public static final String getClassLive=BASE_URL+"Course/getClassLive";	
				//==========================================================									
																																										//获取某一类课 已经约了多少人
																																										public static final int  INTERFACE_CODE_getBookers=71;	
																																										/**
																																										 * Code 71 is out of order: the codes in this course
																																										 * block run 67, 71, 69, 68, 70, so check the number,
																																										 * not the position.
																																										 */
																																										public static final String getBookers=BASE_URL+"Course/getbookers";	
				//==========================================================									
																																											//课程点赞
																																											public static final int  INTERFACE_CODE_courseRewards=69;	
																																											/**
																																											 * Code 69 pairs with courseRewards, the path
																																											 * Course/courseRewards.
																																											 */
																																											public static final String courseRewards=BASE_URL+"Course/courseRewards";	
				//==========================================================									
																																												//约课
																																												public static final int  INTERFACE_CODE_bookCourse=68;	
																																												/**
																																												 * Code 68 pairs with bookCourse, the path
																																												 * Course/bookCourse, which is a different path from
																																												 * AddBookCourse (93).
																																												 */
																																												public static final String bookCourse=BASE_URL+"Course/bookCourse";	
				//==========================================================									
																																													//获取课程点赞记录
																																													public static final int  INTERFACE_CODE_getCourseRewards=70;	
																																													/**
																																													 * Code 70 pairs with getCourseRewards, which shares
																																													 * the Course/ prefix with courseRewards.
																																													 */
																																													public static final String getCourseRewards=BASE_URL+"Course/getCourseRewards";	
								//==========================================================									
																																														//获取所有提醒数量
																																														public static final int  INTERFACE_CODE_getAllTipsNums=72;	
																																														/**
																																														 * Code 72 opens the user/ tip constants, which take
																																														 * codes 72 to 74.
																																														 */
																																														public static final String getAllTipsNums=BASE_URL+"user/getAllTipsNums";	
								//==========================================================									
																																															//获取点赞提醒
																																															public static final int  INTERFACE_CODE_getZanTips=73;	
																																															/**
																																															 * Code 73 pairs with getZanTips, the path
																																															 * user/getZanTips.
																																															 */
																																															public static final String getZanTips=BASE_URL+"user/getZanTips";	
								//==========================================================									
																																																//获取评论提醒
																																																public static final int  INTERFACE_CODE_getCommentTips=74;	
																																																/**
																																																 * Code 74 pairs with getCommentTips. Code 75 is not
																																																 * assigned in this class.
																																																 */
																																																public static final String getCommentTips=BASE_URL+"user/getCommentTips";	
								//==========================================================									
																																																	//获取排行列表
																																																	public static final int  INTERFACE_CODE_getRankingListByType=80;	
																																																	/**
																																																	 * Code 80 pairs with getRankingListByType. The
																																																	 * lower-case toefl/ paths resume here and run
																																																	 * through code 90.
																																																	 */
																																																	public static final String getRankingListByType=BASE_URL+"toefl/getRankingListByType";	
								//==================================================									
																																																		//获取热门托福
																																																		public static final int  INTERFACE_CODE_getHotToefls=82;	
																																																		/**
																																																		 * Code 82 pairs with getHotToefls, the path
																																																		 * toefl/getHotToefls.
																																																		 */
																																																		public static final String getHotToefls=BASE_URL+"toefl/getHotToefls";	
								//========================================================== 									
																																																			//通过ToeflId获取所有问题上下文
																																																			public static final int  INTERFACE_CODE_ToeflDetailByToeflId=83;	
																																																			/**
																																																			 * Code 83 pairs with ToeflDetailByToeflId, whose
																																																			 * name matches its path segment.
																																																			 */
																																																			public static final String ToeflDetailByToeflId=BASE_URL+"toefl/ToeflDetailByToeflId";	
								//==========================================================			 								
																																																				//通过ToeflId获取所有人的操作记录列表
																																																				public static final int  INTERFACE_CODE_ToeflAnswersByToeflId=84;	
																																																				/**
																																																				 * Code 84 pairs with ToeflAnswersByToeflId, the path
																																																				 * toefl/ToeflAnswersByToeflId.
																																																				 */
																																																				public static final String ToeflAnswersByToeflId=BASE_URL+"toefl/ToeflAnswersByToeflId";	
								//==========================================================								 								
																																																					//为答题添加评论
																																																					public static final int  INTERFACE_CODE_AddCommentForAnswer=85;	
																																																					/**
																																																					 * Code 85 pairs with AddCommentForAnswer, the path
																																																					 * toefl/AddCommentForAnswer.
																																																					 */
																																																					public static final String AddCommentForAnswer=BASE_URL+"toefl/AddCommentForAnswer";	
								//===================================================									
																																																						//通过UploadId获取答题者详情
																																																						public static final int  INTERFACE_CODE_MyToeflDetailByUploadId=86;	
																																																						/**
																																																						 * Code 86 pairs with MyToeflDetailByUploadId, the
																																																						 * path toefl/MyToeflDetailByUploadId.
																																																						 */
																																																						public static final String MyToeflDetailByUploadId=BASE_URL+"toefl/MyToeflDetailByUploadId";	
								//==================================================								 								
																																																							//通过upload_Id来获取评论汇总
																																																							public static final int  INTERFACE_CODE_ToeflCommentsByUploadId=87;	
																																																							/**
																																																							 * Code 87 pairs with ToeflCommentsByUploadId, the
																																																							 * path toefl/ToeflCommentsByUploadId.
																																																							 */
																																																							public static final String ToeflCommentsByUploadId=BASE_URL+"toefl/ToeflCommentsByUploadId";	
								//=================================================									
																																																								//获取所有答题的列表
																																																								public static final int  INTERFACE_CODE_AllToeflAnswers=88;	
																																																								/**
																																																								 * Code 88 pairs with AllToeflAnswers. Code 89 is not
																																																								 * assigned in this class.
																																																								 */
																																																								public static final String AllToeflAnswers=BASE_URL+"toefl/AllToeflAnswers";	
								//=================================================								 								
																																																									//获取推荐的答题列表
																																																									public static final int  INTERFACE_CODE_RecommendedToeflAnswers=90;	
																																																									/**
																																																									 * Code 90 pairs with RecommendedToeflAnswers and
																																																									 * closes the lower-case toefl/ run.
																																																									 */
																																																									public static final String RecommendedToeflAnswers=BASE_URL+"toefl/RecommendedToeflAnswers";		

								//=================================================								 								
																																																											//获取ExamedCourse列表
																																																										public static final int  INTERFACE_CODE_getExamedCourses=94;	
																																																										/**
																																																										 * Code 94 opens the course/ ExamedCourse group,
																																																										 * codes 94 to 97, which follows the 91 to 93
																																																										 * online-course codes.
																																																										 */
																																																										public static final String getExamedCourses=BASE_URL+"course/getExamedCourses";	
								//=================================================								 								
																																																												//获取ExamedCourse详情
																																																											public static final int  INTERFACE_CODE_getExamedCourseDetail=95;	
																																																											/**
																																																											 * Code 95 pairs with getExamedCourseDetail, the path
																																																											 * course/getExamedCourseDetail.
																																																											 */
																																																											public static final String getExamedCourseDetail=BASE_URL+"course/getExamedCourseDetail";	
								//=================================================								 								
																																																													//购买ExamedCourse
																																																												public static final int  INTERFACE_CODE_buyExamedCourse=96;	
																																																												/**
																																																												 * Code 96 pairs with buyExamedCourse, the path
																																																												 * course/buyExamedCourse.
																																																												 */
																																																												public static final String buyExamedCourse=BASE_URL+"course/buyExamedCourse";	
								//=================================================								 								
																																																													//获取ExamedCourse次数
																																																												public static final int  INTERFACE_CODE_getExamedCourseTimes=97;	
																																																												/**
																																																												 * Code 97 pairs with getExamedCourseTimes and is the
																																																												 * last code. Codes 98 and 99 are free, and 100 is
																																																												 * taken by phoneRegister.
																																																												 */
																																																												public static final String getExamedCourseTimes=BASE_URL+"course/getExamedCourseTimes";	
}
