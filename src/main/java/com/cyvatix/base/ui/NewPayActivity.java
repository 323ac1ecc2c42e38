/*
 * Bare BaseActivity subclass: every override only calls its superclass, adding no views, listeners
 * or request handling of its own.
 */
package com.cyvatix.base.ui;

public class NewPayActivity extends BaseActivity {
	

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		
	}

	
	@Override
	public void setAllListener() {
		super.setAllListener();
		
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		
	}
	

}
