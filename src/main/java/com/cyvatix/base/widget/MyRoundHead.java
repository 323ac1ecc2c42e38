/*
 * Draws its image clipped to a circle and, once given a user id, opens MeActivity with that id
 * when tapped.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.ui.user.MeActivity;

/**
 * 圆形的用户头像。设置了用户id后，点击头像打开该用户的主页。
 */
public class MyRoundHead extends ImageView {

	private int userId;
	private final Path clipPath = new Path();

	public MyRoundHead(Context context) {
		super(context);
	}

	public MyRoundHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		// The listener reads the field at click time, so a later setUserId changes the id sent;
		// before the first call no click listener is set.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MeActivity.class);
				intent.putExtra("userId", MyRoundHead.this.userId);
				// NEW_TASK lets the start succeed when getContext() is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle uses the shorter side: a 120 x 80 view clips to radius 40 around (60, 40).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn after the image.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
