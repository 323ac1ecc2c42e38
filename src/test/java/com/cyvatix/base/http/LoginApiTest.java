/*
 * Sends email logins through ClientApi on a fresh MyHttpRequestApi and waits for the listener to
 * report either a parsed UserInfoResponse or the server's ErrorResponse.
 */
package com.cyvatix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer: a login request goes out through MyHttpRequestApi and comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
	/**
	 * Written by the listener; the tests wait on them because the answer arrives later.
	 */
	private Object answer;
	private ErrorResponse error;
	private final MyHttpRequestApi api = MyHttpRequestApi.getNewMyHttpRequestApi();

	@Before
	public void setUp() {
		// Each test starts from the server's seed data.
		AppDriver.server().reset();
		api.setHttpRequestListener(new HttpRequestListener() {
			public void sendRequesting(int id) {}
			public void sendRequestSuccess(Object object) { answer = object; }
			public void sendRequestFail_SERVER(int id) {}
			public void sendRequestFail_SERVER(ErrorResponse e) { error = e; }
			public void sendRequestFail_NET(int id) {}
		});
	}

	@Test
	public void loginGivesTheParsedUser() {
		ClientApi.emailLogin(api, "demo@example.com", "123456");
		// Waits for whichever callback comes first; a null error then rules out a failure.
		AppDriver.waitFor(() -> answer != null || error != null);
		assertNull(error);
		assertEquals(1, ((UserInfoResponse) answer).userInfo.Id);
	}

	@Test
	public void wrongPasswordAndUnknownUserGiveTheServersReason() {
		ClientApi.emailLogin(api, "demo@example.com", "wrong");
		AppDriver.waitFor(() -> error != null);
		// The server's reason arrives in Msg.
		assertEquals("passworderror", error.Msg);
		// Clearing the first error is needed: otherwise the next wait would return at once on the
		// old one.
		error = null;
		ClientApi.emailLogin(api, "nobody@example.com", "123456");
		AppDriver.waitFor(() -> error != null);
		assertEquals("nouser", error.Msg);
	}
}
