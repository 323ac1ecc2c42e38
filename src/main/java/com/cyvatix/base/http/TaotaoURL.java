/*
 * Builds the fixed table of server addresses the app calls: each one appends a relative path to
 * the base address read from Config_App. Most addresses also have an integer request code beside
 * them. The class has no methods and no mutable state. Every member is a public static final value
 * set once, so callers read the fields directly through the class name. A code and an address are
 * paired only by name and by sitting near each other, and nothing here links one to the other. Any
 * code that reads them must match them up itself.
 */
package com.cyvatix.base.http;

import com.cyvatix.base.config.Config_App;

/**
 * If Config_App.BASE_URL is a compile-time constant, then every concatenated string below is one
 * too, and Java copies its value into each class that reads it. Changing the base address then
 * means rebuilding those readers as well, not only this class and Config_App.
 */
public class TaotaoURL {
    /**
     * This field must stay above every field that uses it. A static field initializer that names a
     * later field by its simple name is rejected by the compiler as an illegal forward reference.
     * Each relative path below starts without a slash, so a joined address is only well formed
     * when this value ends with one. Without it, the last segment of the base and the first path
     * word, such as user in user/Thirdlogin, run together as one segment.
     */
    public static final String BASE_URL = Config_App.BASE_URL;
    // 版本更新接口
    public static final String CLINET_VERSION_UPDATE = BASE_URL + "clientinterface/version_check";
    // 登录接口
    public static final String USER_LOGIN = BASE_URL + "user/Thirdlogin";
    // TOEFL列表接口
    public static final String TOEFL_LIST = BASE_URL + "Toefl/getToefls";
    // 主页数据
    public static final String HOMEPAGEDATA = BASE_URL + "home/HomePage";
    // 练习列表接口
    public static final String PRACTISE_LIST = BASE_URL + "Toefl/getExercisesByToeflId";
    // 帮助与反馈
    public final static String FEEDBACK = BASE_URL + "more/doFeedBack";
    // 预测列表接口
    public static final String FORECASTS_LIST = BASE_URL + "Toefl/getForecasts";
    // 预测详情接口
    public static final String FORECASTS_TOEFL_LIST = BASE_URL + "Toefl/getForecastDetailsById";
    // 添加TOEFL点击数接口
    public static final String VOCABULARY_ADD = BASE_URL + "Toefl/addToeflClicks";
    /**
     * Codes 1 to 8 are declared together here, apart from the addresses above that share their
     * names. CLINET_VERSION_UPDATE has no matching code. The values are not in order, since 3
     * comes after 8. To find the largest value in use, scan the whole class rather than its last
     * lines.
     */
    public static final int INTERFACE_CODE_USER_LOGIN = 1;
    public static final int INTERFACE_CODE_TOEFL_LIST = 2;
    public static final int INTERFACE_CODE_PRACTISE_LIST = 4;
    public static final int INTERFACE_CODE_FEEDBACK = 5;
    public static final int INTERFACE_CODE_FORECASTS_LIST = 6;
    public static final int INTERFACE_CODE_FORECASTS_TOEFL_LIST = 7;
    public static final int INTERFACE_CODE_VOCABULARY_ADD = 8;
    public static final int INTERFACE_CODE_HOMEPAGEDATA = 3;
    /**
     * From here on, most codes are declared directly before their address. Within 1 to 161, the
     * values 9 to 11, 15, 16, 22 to 24, 75 and 89 are not assigned in this class. Every value that
     * is assigned appears once, so a new code must avoid all of them, including 980.
     */
    public static final int INTERFACE_CODE_TEACHERGUIDANCE = 12;
    public static final String TEACHERGUIDANCE = BASE_URL + "user/getTeacherReplysByUserId";
    public static final int INTERFACE_CODE_NOTIFY = 13;
    public static final String NOTIFY = BASE_URL + "more/getNotifies";
    public static final int INTERFACE_CODE_ONLYSAVEREC = 14;
    public static final String ONLYSAVEREC = BASE_URL + "user/OnlySaveMyRec";
    public static final int INTERFACE_CODE_GETOTHERUPLOADREC = 17;
    /**
     * This holds the same path string as ToeflDetailUploads, so codes 17 and 55 lead to one
     * address. Editing the path in one field leaves the other unchanged, so update both if the
     * server path moves.
     */
    public static final String GETOTHERUPLOADREC = BASE_URL + "ToeflDetailPage/getOtherUploadRecords";
    public static final int INTERFACE_CODE_REGISTER = 18;
    public static final String REGISTER = BASE_URL + "user/register";
    public static final int INTERFACE_CODE_EMAILLOGIN = 19;
    public static final String EMAILLOGIN = BASE_URL + "user/Login";
    public static final int INTERFACE_CODE_POSTLIST = 20;
    public static final String POSTLIST = BASE_URL + "Forum/getMoments";
    public static final int INTERFACE_CODE_SENDPOST = 21;
    public static final String SENDPOST = BASE_URL + "Forum/sendPost";
    /**
     * This address has no code of its own and sits between the pairs for codes 21 and 25.
     */
    public static final String ADDPOSTLIKES = BASE_URL + "Forum/AddPostLike";
    public static final int INTERFACE_CODE_GETUSERRELATED = 25;
    public static final String GETUSERRELATED = BASE_URL + "user/getUserRelatedInfo";
    /**
     * This holds the same path as getSubjectType, whose code is 98. The code that shares this
     * field's name is 980, declared much further down and far outside the range of every other
     * code.
     */
    public static final String getToeflhuati = BASE_URL + "toefl/getTagName";
    public static final int INTERFACE_CODE_GETUSERPOST = 26;
    public static final String GETUSERPOST = BASE_URL + "Forum/getposts";
    public static final int INTERFACE_CODE_GETFOLLOWERS = 27;
    public static final String GETFOLLOWERS = BASE_URL + "Forum/getFollowers";
    public static final int INTERFACE_CODE_ADDFOLLOW = 28;
    public static final String ADDFOLLOW = BASE_URL + "Forum/AddFollow";
    public static final int INTERFACE_CODE_HOMEPAGE = 29;
    /**
     * The first path segment varies in letter case across this class: USER here, user elsewhere,
     * Toefl next to toefl, Course next to course. Java compares these as different strings, and
     * whether the server treats them alike is decided outside this class. Copy an existing path
     * exactly as written when adding a sibling.
     */
    public static final String HOMEPAGE = BASE_URL + "USER/getUserHomePage";
    public static final int INTERFACE_CODE_ALLPOSTLIST = 30;
    public static final String ALLPOSTLIST = BASE_URL + "Forum/getAllPosts";
    public static final int INTERFACE_CODE_LIKEPOSTLIST = 31;
    public static final String LIKEPOSTLIST = BASE_URL + "Forum/getLikePosts";
    public static final int INTERFACE_CODE_UPDATEUSERINFO = 32;
    public static final String UPDATEUSERINFO = BASE_URL + "user/updateUserinfo";
    public static final int INTERFACE_CODE_BINDINGEMAIL = 33;
    public static final String BINDINGEMAIL = BASE_URL + "user/bindEmail";
    public static final int INTERFACE_CODE_BINDINGTHRID = 34;
    public static final String BINDINGTHRID = BASE_URL + "user/bindThrid";
    public static final int INTERFACE_CODE_TEACHERINFO = 35;
    public static final String TEACHERINFO = BASE_URL + "user/getTeacherInfo";
    public static final int INTERFACE_CODE_COURSELIST = 36;
    public static final String COURSELIST = BASE_URL + "course/getCourses";
    public static final int INTERFACE_CODE_QUESTIONLIST = 37;
    public static final String QUESTIONLIST = BASE_URL + "course/getVideoOfQuestions";
    /**
     * The code's name says COURSE while the address beside it says VIDEO. The two are joined only
     * by position, and the same holds for the next pair with code 39.
     */
    public static final int INTERFACE_CODE_ADDCOURSEOFSTUDENT = 38;
    public static final String ADDVIDEOOFSTUDENT = BASE_URL + "course/addStudentToVideo";
    public static final int INTERFACE_CODE_GETCOURSEOFSTUDNETS = 39;
    public static final String GETVIDEOOFSTUDNETS = BASE_URL + "course/getVideoOfStudents";
    public static final int INTERFACE_CODE_ADDCOMMENT_ = 40;
    public static final String ADDCOMMENT_ = BASE_URL + "Comments/addComment";
    public static final int INTERFACE_CODE_GETCOMMENTS_ = 41;
    /**
     * This path and getCommentsById, paired with code 111, differ only in the case of the first
     * segment, Comments against comments.
     */
    public static final String GETCOMMENTS_ = BASE_URL + "Comments/getCommentsById";
    public static final int INTERFACE_CODE_GETCOURSEDETAILSBYID = 42;
    public static final String GETCOURSEDETAILSBYID = BASE_URL + "Course/getCourseDetailsById";
    public static final int INTERFACE_CODE_GETOLDTOEFLS = 43;
    public static final String GETOLDTOEFLS = BASE_URL + "Toefl/getPastYearsExamPaper";
    public static final int INTERFACE_CODE_GETTPOTOEFLS = 44;
    public static final String GETTPOTOEFLS = BASE_URL + "Toefl/getTpos";
    public static final int INTERFACE_CODE_GETGOODTOEFLS = 45;
    public static final String GETGOODTOEFLS = BASE_URL + "Toefl/getGoodToefls";
    public static final int INTERFACE_CODE_ADDSTUDYTIME = 46;
    public static final String ADDSTUDYTIME = BASE_URL + "Integral/addStudyTime";
    public static final int INTERFACE_CODE_GETSTUDYTIME = 47;
    public static final String GETSTUDYTIME = BASE_URL + "Integral/getStudyTime";
    public static final int INTERFACE_CODE_ADDExperience = 48;
    public static final String ADDExperience = BASE_URL + "Integral/updateExperience";
    public static final int INTERFACE_CODE_Synchronous = 49;
    /**
     * This closes a run in which codes 25 to 49 rise by one in declaration order, each declared
     * just before its address.
     */
    public static final String Synchronous = BASE_URL + "Integral/Synchronous";

    public static final int INTERFACE_CODE_getTPOTypes = 50;
    public static final String getTPOTypes = BASE_URL + "Toefl/getTPOTypes";

    public static final int INTERFACE_CODE_getToeflTypes = 51;
    public static final String getToeflTypes = BASE_URL + "Toefl/getToeflTypes";
    public static final int INTERFACE_CODE_getExamedTimes = 52;
    public static final String getExamedTimes = BASE_URL + "Toefl/getExamedTimes";

    public static final int INTERFACE_CODE_HomePageToeflUploads = 53;
    public static final String HomePageToeflUploads = BASE_URL + "Toefl/getToeflAnswer";

    public static final int INTERFACE_CODE_ToeflDetails = 54;
    public static final String ToeflDetails = BASE_URL + "ToeflDetailPage/getToeflDetails";
    public static final int INTERFACE_CODE_ToeflDetailUploads = 55;
    /**
     * This is the same path as GETOTHERUPLOADREC with code 17. The two fields are separate strings
     * that happen to hold equal text.
     */
    public static final String ToeflDetailUploads = BASE_URL + "ToeflDetailPage/getOtherUploadRecords";

    public static final int INTERFACE_CODE_MyToeflUpload = 56;
    public static final String MyToeflUpload = BASE_URL + "ToeflDetailPage/getMyToeflUpload";

    public static final int INTERFACE_CODE_PushUploadRecordToTeacher = 57;
    public static final String PushUploadRecordToTeacher = BASE_URL + "ToeflDetailPage/pushUploadRecordToTeacher";

    public static final int INTERFACE_CODE_Like = 58;
    public static final String Like = BASE_URL + "Like/like";
    public static final int INTERFACE_CODE_ForumHomePage = 59;
    public static final String ForumHomePage = BASE_URL + "Forum/ForumHomePage";
    public static final int INTERFACE_CODE_HomePagePosts = 60;
    public static final String HomePagePosts = BASE_URL + "Forum/getHomePagePosts";
    public static final int INTERFACE_CODE_KindPosts = 61;
    public static final String KindPosts = BASE_URL + "Forum/getKindPosts";
    public static final int INTERFACE_CODE_ToeflUploadComments = 62;
    public static final String ToeflUploadComments = BASE_URL + "ToeflDetailPage/getToeflUploadComments";
    public static final int INTERFACE_CODE_LearnedToeflIds = 63;
    public static final String LearnedToeflIds = BASE_URL + "Toefl/getLearnedToeflIds";

    public static final int INTERFACE_CODE_getMyPosts = 64;
    public static final String getMyPosts = BASE_URL + "Forum/getMyPosts";
    public static final int INTERFACE_CODE_getMyLearnedToefls = 65;
    public static final String getMyLearnedToefls = BASE_URL + "Toefl/MyLearnedToeflsByUserId";
    public static final int INTERFACE_CODE_getPostDetails = 66;
    public static final String getPostDetails = BASE_URL + "Forum/getPostDetails";
    public static final int INTERFACE_CODE_getClassLive = 67;
    public static final String getClassLive = BASE_URL + "Course/getClassLive";
    public static final int INTERFACE_CODE_bookCourse = 68;
    public static final String bookCourse = BASE_URL + "Course/bookCourse";
    public static final int INTERFACE_CODE_courseRewards = 69;
    public static final String courseRewards = BASE_URL + "Course/courseRewards";
    public static final int INTERFACE_CODE_getCourseRewards = 70;
    public static final String getCourseRewards = BASE_URL + "Course/getCourseRewards";

    public static final int INTERFACE_CODE_getBookers = 71;
    public static final String getBookers = BASE_URL + "Course/getbookers";

    public static final int INTERFACE_CODE_getAllTipsNums = 72;
    public static final String getAllTipsNums = BASE_URL + "user/getAllTipsNums";
    public static final int INTERFACE_CODE_getZanTips = 73;
    public static final String getZanTips = BASE_URL + "user/getZanTips";
    public static final int INTERFACE_CODE_getCommentTips = 74;
    public static final String getCommentTips = BASE_URL + "user/getCommentTips";
    /**
     * ReadThis has no code. Value 75, which would fall between 74 above and 76 below, is not
     * assigned anywhere in this class.
     */
    public static final String ReadThis = BASE_URL + "user/ReadThis";
    public static final int INTERFACE_CODE_getLetterList = 76;
    public static final String getLetterList = BASE_URL + "user/getLetterList";
    public static final int INTERFACE_CODE_getLetterDetails = 77;
    public static final String getLetterDetails = BASE_URL + "user/getLetterDetails";
    public static final int INTERFACE_CODE_addLetter = 78;
    public static final String addLetter = BASE_URL + "user/addLetter";
    public static final int INTERFACE_CODE_MyLearnedToeflsWithScoreByUserId = 79;
    public static final String MyLearnedToeflsWithScoreByUserId = BASE_URL + "toefl/MyLearnedToeflsWithScoreByUserId";
    public static final int INTERFACE_CODE_getRankingListByType = 80;
    public static final String getRankingListByType = BASE_URL + "toefl/getRankList";
    public static final int INTERFACE_CODE_getFinishedPlans = 81;
    public static final String getFinishedPlans = BASE_URL + "toefl/getTodayFinishedPlans";
    public static final int INTERFACE_CODE_getHotToefls = 82;
    public static final String getHotToefls = BASE_URL + "toefl/getHotToefls";

    public static final int INTERFACE_CODE_ToeflDetailByToeflId = 83;
    public static final String ToeflDetailByToeflId = BASE_URL + "toefl/ToeflDetailByToeflId";
    public static final int INTERFACE_CODE_ToeflAnswersByToeflId = 84;
    public static final String ToeflAnswersByToeflId = BASE_URL + "toefl/ToeflAnswersByToeflId";
    public static final int INTERFACE_CODE_AddCommentForAnswer = 85;
    public static final String AddCommentForAnswer = BASE_URL + "toefl/AddCommentForAnswer";
    public static final int INTERFACE_CODE_MyToeflDetailByUploadId = 86;
    public static final String MyToeflDetailByUploadId = BASE_URL + "toefl/MyToeflDetailByUploadId";
    public static final int INTERFACE_CODE_ToeflCommentsByUploadId = 87;
    public static final String ToeflCommentsByUploadId = BASE_URL + "toefl/ToeflCommentsByUploadId";

    public static final int INTERFACE_CODE_AllToeflAnswers = 88;
    public static final String AllToeflAnswers = BASE_URL + "toefl/AllToeflAnswers";
    /**
     * These two addresses have no codes, and value 89 is skipped between 88 above and 90 below.
     */
    public static final String addPlayAnswerCount = BASE_URL + "toefl/addPlayAnswerCount";
    public static final String addFinishedPlans = BASE_URL + "toefl/addFinishedPlans";
    public static final int INTERFACE_CODE_RecommendedToeflAnswers = 90;
    public static final String RecommendedToeflAnswers = BASE_URL + "toefl/RecommendedToeflAnswers";
    public static final int INTERFACE_CODE_getOnLineCourses = 91;
    public static final String getOnLineCourses = BASE_URL + "course/getOnLineCourses";
    public static final int INTERFACE_CODE_getOnLineCourseDetail = 92;
    public static final String getOnLineCourseDetail = BASE_URL + "course/getOnLineCourseDetail";
    public static final int INTERFACE_CODE_AddBookCourse = 93;
    public static final String AddBookCourse = BASE_URL + "course/AddBookCourse";
    public static final int INTERFACE_CODE_getExamedCourses = 94;
    public static final String getExamedCourses = BASE_URL + "course/getExamedCourses";
    public static final int INTERFACE_CODE_getExamedCourseDetail = 95;
    public static final String getExamedCourseDetail = BASE_URL + "course/getExamedCourseDetail";
    public static final int INTERFACE_CODE_buyExamedCourse = 96;
    public static final String buyExamedCourse = BASE_URL + "course/buyExamedCourse";
    public static final int INTERFACE_CODE_getExamedCourseTimes = 97;
    public static final String getExamedCourseTimes = BASE_URL + "course/getExamedCourseTimes";
    public static final int INTERFACE_CODE_getSubjectType = 98;
    /**
     * This shares its path with getToeflhuati, so codes 98 and 980 both lead to one address.
     */
    public static final String getSubjectType = BASE_URL + "toefl/getTagName";

    public static final int INTERFACE_CODE_getIeltsList = 99;
    public static final String getIeltsList = BASE_URL + "toefl/getIeltsList";
    public static final int INTERFACE_CODE_phoneRegister = 100;
    public static final String phoneRegister = BASE_URL + "user/PhoneRegister";
    public static final int INTERFACE_CODE_getSubjects = 101;
    public static final String getSubjects = BASE_URL + "Toefl/getQuesList";
    public static final int INTERFACE_CODE_getReport = 102;
    public static final String getReport = BASE_URL + "Report/getReport";
    /**
     * addrepeatscore, enterCourse and setOnLineCourseAdvert have no codes. The constant names
     * setOnLineCourseAdvert and setCourseAdvert do not match their path text, so a search by path
     * will not find the field by its name.
     */
    public static final String addrepeatscore = BASE_URL + "toefl/addrepeatscore";
    public static final String enterCourse = BASE_URL + "course/enterCourse";
    public static final String setOnLineCourseAdvert = BASE_URL + "course/setCourseAdvert";
    /**
     * Code 103 is named onlineCoursePPTs but sits beside setOnlinePPTNo. Nothing else carries that
     * code's name, so the pairing rests only on position.
     */
    public static final int INTERFACE_CODE_onlineCoursePPTs = 103;
    public static final String setOnlinePPTNo = BASE_URL + "course/setOnlinePPTNo";
    public static final int INTERFACE_CODE_getPractiseScore = 104;
    /**
     * The segment toefldetailpage is all lower case here, while other fields spell it
     * ToeflDetailPage or toeflDetailpage. Java treats each spelling as a different string.
     */
    public static final String getPractiseScore = BASE_URL + "toefldetailpage/getRepeatScore";
    public static final int INTERFACE_CODE_getTeacherCourse = 105;
    public static final String getTeacherCourse = BASE_URL + "teacher/getTeacherCourse";
    public static final int INTERFACE_CODE_getTeacherHomePage = 106;
    public static final String getTeacherHomePage = BASE_URL + "teacher/getTeacherHomePage";
    public static final int INTERFACE_CODE_getCommentAnswer = 107;
    public static final String getCommentAnswer = BASE_URL + "teacher/getCommentAnswer";
    /**
     * setPhoneModel has no code. Codes resume at 108 with the next pair.
     */
    public static final String setPhoneModel = BASE_URL + "user/setPhoneModel";

    public static final int INTERFACE_CODE_getMyOnLineCourses = 108;
    public static final String getMyOnLineCourses = BASE_URL + "course/getMyOnLineCourses";

    public static final int INTERFACE_CODE_getMyExamedCourses = 109;
    public static final String getMyExamedCourses = BASE_URL + "course/getMyExamedCourses";

    public static final int INTERFACE_CODE_getRecommendedCourse = 110;
    public static final String getRecommendedCourse = BASE_URL + "course/getRecommendedCourse";

    public static final int INTERFACE_CODE_getCommentsById = 111;
    public static final String getCommentsById = BASE_URL + "comments/getCommentsById";
    public static final int INTERFACE_CODE_getCourseList = 112;
    public static final String getCourseList = BASE_URL + "course/getCourseList";
    public static final int INTERFACE_CODE_MyAnswerAction = 113;
    /**
     * MyAnswerAction, with code 113, and uploadMyRecord, with code 143, end in the same
     * uploadMyRecord path. Their segments differ only in case: ToeflDetailPage here and
     * toeflDetailpage there.
     */
    public static final String MyAnswerAction = BASE_URL + "ToeflDetailPage/uploadMyRecord";

    /**
     * addExamedCourseLike has no code. The following getExamedTimesString pair uses the like
     * segment, unlike getExamedTimes with code 52, which uses Toefl.
     */
    public static final String addExamedCourseLike = BASE_URL + "like/addExamedCourseLike";
    public static final int INTERFACE_CODE_getExamedTimesString = 114;
    public static final String getExamedTimesString = BASE_URL + "like/getExamedTimeString";
    /**
     * Codes 115 to 121 rise by one across the course mic addresses, and 122 and 123 continue the
     * run after the blank line.
     */
    public static final int INTERFACE_CODE_getMicUserList = 115;
    public static final String getMicUserList = BASE_URL + "course/getMicUserList";
    public static final int INTERFACE_CODE_applyMic = 116;
    public static final String applyMic = BASE_URL + "course/applyMic";
    public static final int INTERFACE_CODE_getMicButtonInfo = 117;
    public static final String getMicButtonInfo = BASE_URL + "course/getMicButtonInfo";
    public static final int INTERFACE_CODE_cancelMic = 118;
    public static final String cancelMic = BASE_URL + "course/cancelMic";
    public static final int INTERFACE_CODE_setMicInfo = 119;
    public static final String setMicInfo = BASE_URL + "course/setMicInfo";
    public static final int INTERFACE_CODE_forbiddenMic = 120;
    public static final String forbiddenMic = BASE_URL + "course/forbiddenMic";
    public static final int INTERFACE_CODE_EndAllMic = 121;
    public static final String EndAllMic = BASE_URL + "course/EndAllMic";

    public static final int INTERFACE_CODE_openmic = 122;
    public static final String openmic = BASE_URL + "course/openmic";

    public static final int INTERFACE_CODE_SetTeacherSpeak = 123;
    public static final String SetTeacherSpeak = BASE_URL + "course/SetTeacherSpeak";
    public static final int INTERFACE_CODE_GetAllCouponList = 124;
    public static final String GetAllCouponList = BASE_URL + "pay/GetAllCouponList";
    /**
     * Code 125 stands alone here. The address sharing its name, AddCourseCoupon, is declared
     * further down with the path course/GetCourseCoupon, so the pair is found by name, not by
     * position.
     */
    public static final int INTERFACE_CODE_AddCourseCoupon = 125;

    public static final int INTERFACE_CODE_GetMaxCourseCoupon = 126;
    public static final String GetMaxCourseCoupon = BASE_URL + "pay/getMaxCoupon";
    public static final int INTERFACE_CODE_GetUseCouponCourse = 127;
    public static final String GetUseCouponCourse = BASE_URL + "course/GetUseCouponCourse";
    public static final int INTERFACE_CODE_setPhoneNumber = 128;
    public static final String setPhoneNumber = BASE_URL + "user/setPhoneNumber";
    public static final int INTERFACE_CODE_getStartAdvert = 129;
    public static final String getStartAdvert = BASE_URL + "home/getStartAdvert";
    public static final int INTERFACE_CODE_HasRegister = 130;
    public static final String HasRegister = BASE_URL + "user/hasphoneregister";
    /**
     * Apart from AddCourseCoupon, which shares code 125's name, these coupon addresses and addchat
     * have no code of their own.
     */
    public static final String AddCourseCoupon = BASE_URL + "course/GetCourseCoupon";
    public static final String AddVideoCoupon = BASE_URL + "course/GetVideoCoupon";
    public static final String AddAnswerCoupon = BASE_URL + "course/GetAnswerCoupon";
    public static final String addchat = BASE_URL + "user/addchat";
    public static final int INTERFACE_CODE_getVideoById = 131;
    public static final String getVideoById = BASE_URL + "course/getVideoById";
    public static final int INTERFACE_CODE_getChatUserList = 132;
    public static final String getChatUserList = BASE_URL + "user/getChatUserList";
    public static final int INTERFACE_CODE_getVideoList = 133;
    public static final String getVideoList = BASE_URL + "course/getVideoList";
    public static final int INTERFACE_CODE_addMyInfo = 134;
    public static final String addMyInfo = BASE_URL + "user/addMyInfo";
    public static final int INTERFACE_CODE_getMyCourses = 135;
    public static final String getMyCourses = BASE_URL + "course/getMyCourses";
    public static final int INTERFACE_CODE_getUserLearnedAnswers = 136;
    public static final String getUserLearnedAnswers = BASE_URL + "toefl/getUserLearnedAnswers";
    /**
     * setUserSign has no code. The next pair takes 137, the last value in the run that rises by
     * one from 131.
     */
    public static final String setUserSign = BASE_URL + "user/setUserSign";
    public static final int INTERFACE_CODE_getexercisehome = 137;
    public static final String getexercisehome = BASE_URL + "toefl/getexercisehome";
    /**
     * Code 156 is declared between 137 and 138. From 138 to 161, codes are not assigned in
     * declaration order, so check the whole range before picking a new value.
     */
    public static final int INTERFACE_CODE_getToeflAnswerList = 156;
    public static final String getToeflAnswerList = BASE_URL + "toefl/getToeflAnswerList";
    public static final int INTERFACE_CODE_getExamList = 138;
    public static final String getExamList = BASE_URL + "exam/getExamList";
    public static final int INTERFACE_CODE_getMessageList = 139;
    public static final String getMessageList = BASE_URL + "more/getMessageList";


    /**
     * These three addresses carry no codes. They all sit under the more and toefl segments used by
     * the neighbouring message and answer fields.
     */
    public static final String clearNewMsg = BASE_URL + "more/clearNewMsg";
    public static final String deleteMsg = BASE_URL + "more/deleteMsg";
    public static final String deleteAnswer = BASE_URL + "toefl/deleteAnswer";
    public static final int INTERFACE_CODE_getExamDetailOne = 140;
    public static final String getExamDetailOne = BASE_URL + "exam/getExamDetailOne";
    public static final int INTERFACE_CODE_getExamDetailTow = 141;
    public static final String getExamDetailTow = BASE_URL + "exam/getExamDetailTwo";
    public static final int INTERFACE_CODE_finishExam = 142;
    public static final String finishExam = BASE_URL + "exam/finishExam";
    /**
     * Codes 155 and 154 come next, then 144 before 143, so the order of declaration says nothing
     * about which values are free.
     */
    public static final int INTERFACE_CODE_uploadExamRecord = 155;
    public static final String uploadExamRecord = BASE_URL + "exam/uploadExamRecord";

    public static final int INTERFACE_CODE_getToeflExamDetail = 154;
    public static final String getToeflExamDetail = BASE_URL + "exam/getToeflExamDetail";
    public static final int INTERFACE_CODE_searchInviteUser = 144;
    public static final String searchInviteUser = BASE_URL + "user/searchInviteUser";
    public static final int INTERFACE_CODE_uploadMyRecord = 143;
    public static final String uploadMyRecord = BASE_URL + "toeflDetailpage/uploadMyRecord";
    /**
     * Code 158 is declared here, but its address comes after the 159 pair. The order makes no
     * difference, because each field gets its value from its own initializer alone.
     */
    public static final int INTERFACE_CODE_getStudyBaseList = 158;
    public static final int INTERFACE_CODE_getStudyTargetList = 159;
    public static final String getStudyTargetList = BASE_URL + "plan/getStudyTargetList";
    public static final String getStudyBaseList = BASE_URL + "plan/getStudyBaseList";
    public static final int INTERFACE_CODE_getInviteInfo = 145;
    public static final String getInviteInfo = BASE_URL + "user/getInviteInfo";
    public static final int INTERFACE_CODE_inviteUser = 146;
    public static final String inviteUser = BASE_URL + "user/inviteUser";
    public static final int INTERFACE_CODE_randomInviteUser = 147;
    public static final String randomInviteUser = BASE_URL + "user/randomInviteUser";
    /**
     * The resetExam address precedes its code 148, the reverse of the usual layout. Either order
     * yields the same values.
     */
    public static final String resetExam = BASE_URL + "exam/resetExam";
    public static final int INTERFACE_CODE_resetExam = 148;
    public static final int INTERFACE_CODE_getQuesDetailByTag = 149;
    public static final String getQuesDetailByTag = BASE_URL + "toefl/getQuesDetailByTag";
    /**
     * Value 980 pairs by name with getToeflhuati near the top of the class. It is the only code
     * above 161.
     */
    public static final int INTERFACE_CODE_getToeflhuati = 980;
    public static final int INTERFACE_CODE_getmynewestuploadId = 150;
    public static final String getmynewestuploadId = BASE_URL + "ToeflDetailPage/getmynewestuploadId";
    /**
     * The address comes before its code 151 here. The next pair, with code 152, returns to the
     * usual code-then-address order.
     */
    public static final String getMyQuesByTag = BASE_URL + "toefl/getMyQuesByTag";
    public static final int INTERFACE_CODE_getMyQuesByTag = 151;
    public static final int INTERFACE_CODE_getQuesListByTag = 152;
    public static final String getQuesListByTag = BASE_URL + "toefl/getQuesListByTag";
    public static final int INTERFACE_CODE_getCourseChapter = 153;
    public static final String getCourseChapter = BASE_URL + "course/getCourseChapter";
    /**
     * startOnlineCourse has no code. It shares the course segment with the getCourseChapter pair
     * just above.
     */
    public static final String startOnlineCourse = BASE_URL + "course/startOnline";
    /**
     * Codes 161, 160 and 157 are declared in falling order. Apart from 980, 161 is the highest
     * value in this class.
     */
    public static final int INTERFACE_CODE_setStudyPlan = 161;
    public static final String setStudyPlan = BASE_URL + "plan/setStudyPlan";
    public static final int INTERFACE_CODE_getStudyPlanList = 160;
    public static final String getStudyPlanList = BASE_URL + "plan/getStudyPlanList";
    public static final int INTERFACE_CODE_getChatList = 157;
    /**
     * getChatList pairs with code 157 above it and is the last field the class declares.
     */
    public static final String getChatList =  BASE_URL + "user/getChatList";

}
