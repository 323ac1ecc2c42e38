/*
 * Collects an email address and feedback text, then sends them to the server when the top bar's
 * right-hand text is tapped. onRightClick checks the input, shows a progress dialog and passes a
 * FeedBackRequest to ClientApi. The outcome comes back through the BaseActivity callbacks: a
 * success or failure toast, and on success the screen closes. The dialog field is the state shared
 * between the send and these callbacks. Leaving the screen plays a slide animation, and the Umeng
 * analytics session is paused and resumed with the activity.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanolia.project.R;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.request.FeedBackRequest;
import com.quanolia.project.response.SuccessResponse;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyProgressDialog;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity{


           private EditText userEmail;
           private EditText content;
          //标题栏
          private MyTopBar mMyTopBar;
          /**
           * Stays null until the first valid send, so every callback checks for null before
           * dismissing. Each send replaces it with a new dialog.
           */
          private MyProgressDialog mCustomProgressDialog1;
          @Override
          protected void onCreate(Bundle savedInstanceState) {
                       super.onCreate(savedInstanceState);
                       setContentView(R.layout.feedback);
                       mMyTopBar=(MyTopBar)findViewById(R.id.feedback_topbar);
                       // Routes the top bar's left and right taps to onLeftClick and onRightClick
                       // below.
                       mMyTopBar.setOnMyTopBarListener(this);
                       mMyTopBar.setCenterTitle("意见反馈");
                       // This right-hand text is the send button; tapping it runs onRightClick.
                       mMyTopBar.setRightText("发送");
                       
                       userEmail=(EditText)findViewById(R.id.user_email);
                       content=(EditText)findViewById(R.id.feedback_content);
           }
           
           @Override
           public void setAllListener() {
                       super.setAllListener();
           }
        
         
           
           @Override
           public void sendRequestSuccess(Object object) {
                       super.sendRequestSuccess(object);
                       // Only a SuccessResponse counts as a sent feedback. Any other object just
                       // dismisses the dialog and keeps the screen open.
                       if (object instanceof SuccessResponse) {
                                 MyToast.showToast("反馈成功.",1000);
                                 // Closes the screen through the same path as the back key, with
                                 // its slide animation.
                                 onBackPressed();
                     }
                       if(mCustomProgressDialog1!=null){
                                 mCustomProgressDialog1.dismiss();
                     }
          }
           
           @Override
           public void sendRequestFail_NoNET(int urlId) {
                       super.sendRequestFail_NoNET(urlId);
                       // Every failure callback shows its own toast and then dismisses the dialog.
                       // The screen stays open, so the typed text can be sent again.
                       MyToast.showToast("没有网络，反馈失败.",1000);
                       if(mCustomProgressDialog1!=null){
                                 mCustomProgressDialog1.dismiss();
                     }
          }

           /**
            * Server errors and timeouts dismiss the progress dialog and show a message
            * here.
            */
           @Override
           public void sendRequestFail_SERVER(int urlId) {
                       super.sendRequestFail_SERVER(urlId);
                       MyToast.showToast("服务器错误，反馈失败.",1000);
                       if(mCustomProgressDialog1!=null){
                                 mCustomProgressDialog1.dismiss();
                     }
          }
           
           @Override
           public void sendRequestFail_OverTime(int urlId) {
                       super.sendRequestFail_OverTime(urlId);
                       MyToast.showToast("请求超时，反馈失败.",1000);
                       if(mCustomProgressDialog1!=null){
                                 mCustomProgressDialog1.dismiss();
                     }
          }

          //返回键事件处理
          @Override
           public void onBackPressed() {
                    super.onBackPressed();
                    // After finishing, the slide-in-left/slide-out-right pair replaces the default
                    // exit transition.
                    FeedBackActivity.this.finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
          
         }

          @Override
           public void onLeftClick() {
                       // Left button: leaves without sending anything.
                       FeedBackActivity.this.finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
           }
           
           @Override
           public void onRightClick(View v) {
                       String emailString= userEmail.getText().toString();
                       String contentString=content.getText().toString();
                       // The email check only needs a non-empty value that contains "@". For
                       // example, "a@b" passes and "ab.com" fails. When both fields are empty,
                       // only the email toast appears, because content is checked second.
                       if(!emailString.equals("")&&emailString.contains("@")){
                                 if(!contentString.equals("")){
                                            //展示等待对话框.
                                            mCustomProgressDialog1 = MyProgressDialog.createDialog(FeedBackActivity.this);
                                            // The dialog is shown before the request goes out, and
                                            // it is dismissed only by one of the result callbacks.
                                            mCustomProgressDialog1.show();
                                            FeedBackRequest fbr = new FeedBackRequest();
                                            fbr.content=contentString;
                                            fbr.email=emailString;
                                            // The call does not return the result; it arrives
                                            // later in sendRequestSuccess or one of the
                                            // sendRequestFail_ methods.
                                            ClientApi.feedback(fbr);
                        } else {
                                 MyToast.showToast("请输入反馈内容.",1000);
                        }
             } else {
                       MyToast.showToast("请检查邮箱.",1000);
         }
    }
           @Override
           protected void onPause() {
                       super.onPause();
                       // Pairs with MobclickAgent.onResume so Umeng can time the visit to this
                       // screen.
                       MobclickAgent.onPause(this);
             }

           @Override
           protected void onResume() {
                       super.onResume();
                       MobclickAgent.onResume(this);
             }
       }
