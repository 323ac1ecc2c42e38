/*
 * Signs a user up by e-mail using two requests on one request API. Clicking register checks both
 * fields, shows a progress dialog and sends the register URL with the encoded address and password
 * as query parameters. This fragment is the API's listener, so the register reply's null success
 * starts an e-mail login with the same saved address and password. The UserInfoResponse that
 * follows saves the user, initializes TaldelorStart and opens the identity screen. Either failure
 * callback closes the dialog and shows a failure toast.
 */
package com.cyvatix.base.ui.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;

/**
 * E-mail sign-up: registers the address and password (user/register), then logs in with them.
 */
public class Register_EmailFragment extends BaseFragment {
	private View view;
	private EditText et_email, et_password;
	private TextView btn_register;
	/**
	 * Kept from the click so that the login after registration uses exactly the values that were
	 * registered.
	 */
	private String email, password;
	private MyProgressDialog mCustomProgressDialog;
	private MyHttpRequestApi mMyHttpRequestApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.email_register, null);
		et_email = (EditText) view.findViewById(R.id.email_input);
		et_password = (EditText) view.findViewById(R.id.et_password);
		btn_register = (TextView) view.findViewById(R.id.register);
		btn_register.setOnClickListener(this);
		mCustomProgressDialog = MyProgressDialog.createDialog(getActivity());
		// One API instance carries both the register and the login request, so both replies come
		// back to this fragment's callbacks.
		mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
		mMyHttpRequestApi.setHttpRequestListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.register) {
			email = et_email.getText().toString().trim();
			// Unlike the address, the password is not trimmed, so leading or trailing spaces in it
			// are sent as typed.
			password = et_password.getText().toString();
			if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
				MyToast.showToast("请输入邮箱和密码", 1000);
			} else {
				mCustomProgressDialog.setMessage("注册中..");
				mCustomProgressDialog.show();
				// Uri.encode escapes characters that would otherwise split or change the query, so
				// a password "a&b" is sent as "a%26b".
				mMyHttpRequestApi.sendNetRequest(TaotaoURL.INTERFACE_CODE_REGISTER, TaotaoURL.REGISTER
						+ "?email=" + Uri.encode(email) + "&password=" + Uri.encode(password), null);
			}
		}
	}

	/**
	 * The register reply has no response class, so its success arrives as null; the login reply
	 * is a UserInfoResponse.
	 */
	@Override
	public void sendRequestSuccess(Object response) {
		if (response == null) {
			// The progress dialog stays open through the login and is closed only when the user
			// info or a failure arrives.
			ClientApi.emailLogin(mMyHttpRequestApi, email, password);
		} else if (response instanceof UserInfoResponse) {
			mCustomProgressDialog.dismiss();
			Config_User.saveUserInfo(((UserInfoResponse) response).userInfo, getActivity(), "Email");
			TaldelorStart.init();
			// a new user has no identity yet, so it is asked for first, as after a phone sign-up
			UIHelper.redirectToIdentity(getActivity(), 0);
		}
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse error) {
		mCustomProgressDialog.dismiss();
		MyToast.showToast("注册失败", 1000);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		mCustomProgressDialog.dismiss();
		MyToast.showToast("注册失败", 1000);
	}
}
