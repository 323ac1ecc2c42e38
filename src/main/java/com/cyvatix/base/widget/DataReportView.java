/*
 * Draws a circular score chart for a speaking report and turns touches on it into listener
 * callbacks. All sizes come from the view width: onDraw computes the centre WIDTH_HALF and the
 * unit CIRCLE_SPACE and stores them with the canvas in fields that every public drawing helper
 * reads, so those helpers only work during onDraw. Config_App.isQuanoLia selects one of two
 * layouts. The three-axis layout draws a triangle from the TOEFL scores and band labels; the
 * four-axis layout draws a quadrilateral from the IELTS scores. One shared Paint is reset or
 * reconfigured by each helper, so the call order in onDraw sets the layering. onTouchEvent repeats
 * the same geometry to hit-test touches.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.IeltsReportData;
import com.cyvatix.base.R;
import com.cyvatix.base.ToeflReportData;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.Locale;

public class DataReportView extends View {
	public boolean show = true;
	private IeltsReportData ieltsData = null;
	private ToeflReportData toeflData = null;
	/**
	 * Unit length for every radius and offset, set in onDraw to WIDTH_HALF / 15 using integer
	 * division before widening to float, so a 620 px wide view gives 310 / 15 = 20 rather than
	 * 20.67.
	 */
	private float CIRCLE_SPACE;
	/**
	 * Half the view width in whole pixels, used as both the x and the y of the chart centre;
	 * height is never read, so vertical positions also scale with width.
	 */
	private int WIDTH_HALF;

	/**
	 * When true, the four-axis layout skips the outer ring, the badges and the count labels, and
	 * draws only titles, polygon and total.
	 */
	private boolean isPart = false;
	/**
	 * Shared by every helper; each one resets it or sets style, colour and alpha before drawing,
	 * so no helper can rely on settings left by another.
	 */
	private Paint mPaint;
	/**
	 * Null until the first onDraw, which assigns it before calling any helper; the helpers draw
	 * only on this field.
	 */
	private Canvas canvas;

	/**
	 * While null, onTouchEvent skips all hit testing and defers straight to View.
	 */
	private DataReportListener mDataReportListener;

	/**
	 * isPart stays false, so the four-axis layout draws the full chart including ring, badges and
	 * count labels.
	 */
	public DataReportView(Context context, IeltsReportData data) {
		super(context);
		this.ieltsData = data;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	public DataReportView(Context context, IeltsReportData data,boolean isPart) {
		super(context);
		this.ieltsData = data;
		this.isPart = isPart;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	/**
	 * Only toeflData is set, so in the four-axis layout the ieltsData check fails and only the
	 * rings and the cross are drawn.
	 */
	public DataReportView(Context context, ToeflReportData data,boolean isPart) {
		super(context);
		this.toeflData = data;
		this.isPart = isPart;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	public DataReportView(Context context, ToeflReportData data) {
		super(context);
		this.toeflData = data;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Layout-inflation constructor: both data fields stay null, so onDraw draws only the
	 * data-independent background of the chosen layout.
	 */
	public DataReportView(Context context, AttributeSet attr) {
		super(context, attr);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void initView() {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		this.canvas = canvas;
		WIDTH_HALF = getWidth() / 2;
		// Example: a 600 px wide view gives WIDTH_HALF 300 and CIRCLE_SPACE 20, so the outer ring
		// at 11 units has a radius of 220 px.
		CIRCLE_SPACE = WIDTH_HALF / 15;

		mPaint.setAlpha(127);

		// Three-axis layout: background, spokes, badges and badge titles are drawn first and do
		// not depend on data; the score shapes and text follow on top.
		if (Config_App.isQuanoLia()) {
			setCircle();
			setBigCircle();
			getThreeLine();
			threeSmallCircle();
			threeSmallCircleText();
			if (toeflData != null) {// toefl报告解析
				// When both data sets are present in part mode, the four-axis IELTS polygon and
				// titles are drawn instead of the TOEFL triangle.
				if (isPart && ieltsData != null){
					setRoundText("流利度", "发音","词汇", "语法");
					lineTo(ieltsData.fluencyPoint, ieltsData.voicePoint,
							ieltsData.wordPoint, ieltsData.grammarPoint);
					setTotalScore(ieltsData.avgScore);
				} else {
					// The three TOEFL scores become the triangle vertices, then each score's band
					// label is drawn under its badge.
					getThreePoint(toeflData.yuyinyudiaoPoint,
                            toeflData.neirongtuozhanPoint, toeflData.yuyanyunyongPoint);
					setthreeSmallCircleScore(toeflData.yuyinyudiaoPoint,
                            toeflData.neirongtuozhanPoint, toeflData.yuyanyunyongPoint);
					setTotalScore(toeflData.avgScore);
				}
			}
		} else {
			// Four-axis layout: the translucent disk and rings first, then the cross, so the data
			// shapes drawn below sit above them.
			setCircle();
			crossLine();
			if (ieltsData != null) {// ielts报告解析
				if (isPart){
					setRoundText("流利度", "发音","词汇", "语法");
					lineTo(ieltsData.fluencyPoint, ieltsData.voicePoint,
							ieltsData.wordPoint, ieltsData.grammarPoint);
					setTotalScore(ieltsData.avgScore);
				} else {
					// Ring and badges come before lineTo so the polygon and the score text paint
					// over them.
					setBigCircle();
					fourSmallCircle();
					lineTo(ieltsData.fluencyPoint, ieltsData.voicePoint,
							ieltsData.wordPoint, ieltsData.grammarPoint);
					setTotalScore(ieltsData.avgScore);
					// Each count label is "mine/total"; single-digit numbers are padded by
					// returnString, so 7 and 12 produce "  7/12".
					setRoundText("流利度", returnString(ieltsData.myFluencyCount) + "/" + returnString(ieltsData.fluencyCount), 
							"发音", returnString(ieltsData.myVoiceCount) + "/" + returnString(ieltsData.voiceCount),
							"词汇", returnString(ieltsData.myWordCount) + "/" + returnString(ieltsData.wordCount),
							"语法", returnString(ieltsData.myGrammarCount) + "/" + returnString(ieltsData.grammarCount));
				}
			}
		}
	}

	/**
	 * Draws the total centred on the chart in bold italic white at twice the unit size; the text
	 * starts one unit left of centre with its baseline half a unit below.
	 */
	public void setTotalScore(int totalScore) {
		mPaint.reset();
		Typeface font = Typeface
				.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
		mPaint.setTypeface(font);
		mPaint.setTextSize(CIRCLE_SPACE * 2);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("" + totalScore, WIDTH_HALF - CIRCLE_SPACE,
				WIDTH_HALF + CIRCLE_SPACE / 2, mPaint);
	}
	/**
	 * Draws a translucent white disk of radius 7 units, then gray outline rings. The three-axis
	 * layout uses radii 2, 4, 6 and 8, matching scores 1 to 4 in getThreePoint; the other layout
	 * uses 3 to 7.
	 */
	public void setCircle() {
		if (Config_App.isQuanoLia()) {
			mPaint.setStyle(Paint.Style.FILL); 
	        mPaint.setColor(Color.WHITE); 
			// Alpha is set after setColor because setColor replaces the alpha channel as well.
			mPaint.setAlpha(20);  
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 7,
					mPaint);
			// Switching to STROKE keeps the rings as outlines over the filled disk.
			mPaint.setStyle(Style.STROKE);
			mPaint.setStrokeWidth(1);
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.GRAY);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 2,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 4,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 6,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 8,
					mPaint);
		} else {
			mPaint.setStyle(Paint.Style.FILL); 
	        mPaint.setColor(Color.WHITE); 
			mPaint.setAlpha(20);  
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 7,
					mPaint);
			mPaint.setStyle(Style.STROKE);
			mPaint.setStrokeWidth(1);
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.GRAY);
			// These radii match getTopSPACE and the other mapping methods, where a score of 4
			// lands on ring 3 and each further point adds one unit.
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 3,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 4,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 5,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 6,
					mPaint);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 7,
					mPaint);
		}

	}

	// top 语音语调相对score
	public void getThreePoint(float top, float right, float left) {
		// Scores below 1 are raised to 1 so every vertex stays at least two units from the centre;
		// there is no upper clamp.
		top = top < 1 ? 1 : top;
		right = right < 1 ? 1 : right;
		left = left < 1 ? 1 : left;
		// After reset the style is FILL, so the triangle path below is filled rather than
		// outlined.
		mPaint.reset();
		mPaint.setStrokeWidth(CIRCLE_SPACE / 4);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
                .getColor(CPResourceUtil.getColorId(CPResourceUtil.getApplication(),
						"theme_color")));
		// Alpha after setColor, since setColor would overwrite it.
		mPaint.setAlpha(140);
		// Each score maps to a distance of 2 × score units from the centre, so a score of 3 with a
		// 20 px unit lies 120 px above centre, on ring 6.
		float[] pts_top = { (WIDTH_HALF), WIDTH_HALF - (top * 2 * CIRCLE_SPACE) };
		// The direction (2/√5, 1/√5) is a unit vector pointing right and down, so the vertex is
		// still 2 × score units away. For score 3 and a unit of 20, the offsets are about 107.3 px
		// in x and 53.7 px in y.
		float[] pts_right = {
				(float) (WIDTH_HALF + 2 * (right) * CIRCLE_SPACE
						* (Math.sqrt(5) / 5) * 2),
				(float) (WIDTH_HALF + 2 * (right) * CIRCLE_SPACE
						* (Math.sqrt(5) / 5)) };
		float[] pts_left = {
				(float) (WIDTH_HALF - 2 * (left) * CIRCLE_SPACE
						* (Math.sqrt(5) / 5) * 2),
				(float) (WIDTH_HALF + 2 * (left) * CIRCLE_SPACE
						* (Math.sqrt(5) / 5)) };

		// The path runs top → right → left and back to the top, then close seals the triangle for
		// filling.
		Path path = new Path();
		path.moveTo(pts_top[0], pts_top[1]);
		path.lineTo(pts_right[0], pts_right[1]);
		path.lineTo(pts_left[0], pts_left[1]);
		path.lineTo(pts_top[0], pts_top[1]);
		path.close(); 
		canvas.drawPath(path, mPaint);
	}

	public void getThreeLine() {
		// Because CIRCLE_SPACE is about WIDTH_HALF / 15, this length is about 8 units, reaching
		// the outer ring of setCircle; for example, 300 − 7 × 20 = 160.
		float line_Width = WIDTH_HALF - 7 * CIRCLE_SPACE;
		mPaint.reset();
		mPaint.setAlpha(10);
		mPaint.setStrokeWidth(CIRCLE_SPACE / 12);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
                .getColor(CPResourceUtil.getColorId(CPResourceUtil.getApplication(),
						"grey_light")));
		// The top spoke runs from y = 7 units down to the centre, the same line_Width long.
		canvas.drawLine(WIDTH_HALF, 7 * CIRCLE_SPACE, WIDTH_HALF, WIDTH_HALF,
				mPaint);
		// The lower spokes use the same (2/√5, 1/√5) directions as the triangle vertices, so each
		// vertex lies on its spoke.
		canvas.drawLine((float) (WIDTH_HALF - ((Math.sqrt(5) / 5) * line_Width)
				* 2), (float) (WIDTH_HALF + (Math.sqrt(5) / 5) * line_Width),
				WIDTH_HALF, WIDTH_HALF, mPaint);

		canvas.drawLine((float) (WIDTH_HALF + ((Math.sqrt(5) / 5)) * line_Width
				* 2), (float) (WIDTH_HALF + (Math.sqrt(5) / 5) * line_Width),
				WIDTH_HALF, WIDTH_HALF, mPaint);
	}

	/**
	 * Draws one badge per axis in three layers: a white disk, a smaller theme-coloured disk of
	 * radius 2 units, and a theme_color_light ring of radius 2.5 units. The badges sit 11 units
	 * from the centre: the top one at y = 4 units and the lower ones along the diagonal
	 * directions.
	 */
	public void threeSmallCircle() {
		mPaint.reset();
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(CIRCLE_SPACE / 4);

		// CIRCLE_SPACE is a float, so CIRCLE_SPACE / 2 * 5 is exactly 2.5 units; the small
		// subtraction keeps the white disk just inside the outer ring.
		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE / 2 * 5)
				- CIRCLE_SPACE / 7, mPaint);
		canvas.drawCircle((float) (WIDTH_HALF - (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5))), (CIRCLE_SPACE / 2 * 5) - CIRCLE_SPACE / 6,
				mPaint);
		canvas.drawCircle((float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5))), (CIRCLE_SPACE / 2 * 5) - CIRCLE_SPACE / 6,
				mPaint);

		// Reset returns the paint to FILL with no stroke, so the inner disks are solid.
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
                .getColor(CPResourceUtil.getColorId(CPResourceUtil.getApplication(),
						"theme_color")));
		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE * 2),
				mPaint);
		canvas.drawCircle((float) (WIDTH_HALF - (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5))), (CIRCLE_SPACE * 2), mPaint);
		canvas.drawCircle((float)(WIDTH_HALF + ( CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5))), (CIRCLE_SPACE * 2), mPaint);

		// The ring is drawn last so its stroke, S/3 wide and centred on 2.5 units, covers the
		// white disk's edge.
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(CIRCLE_SPACE / 3);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
                .getColor(CPResourceUtil.getColorId(CPResourceUtil.getApplication(),
						"theme_color_light")));

		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE / 2 * 5),
				mPaint);
		canvas.drawCircle((float) (WIDTH_HALF - (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2),
				(float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math.sqrt(5) / 5))),
				(CIRCLE_SPACE / 2 * 5), mPaint);
		canvas.drawCircle((float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
				.sqrt(5) / 5)) * 2),
				(float) (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math.sqrt(5) / 5))),
				(CIRCLE_SPACE / 2 * 5), mPaint);

	}

	/**
	 * Writes the two-line title inside each badge using StaticLayout, which draws from its
	 * top-left corner at the canvas origin.
	 */
	public void threeSmallCircleText() {

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(CIRCLE_SPACE);
		textPaint.setAntiAlias(true);

		// The fixed 300 px layout width only limits wrapping; the explicit line break splits each
		// title into two lines.
		StaticLayout layout = new StaticLayout("语音\r\n语调", textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		// Save, translate and restore place each layout at its own origin without shifting
		// anything drawn afterwards.
		canvas.save();// 所在的画布
		canvas.translate(WIDTH_HALF - CIRCLE_SPACE, CIRCLE_SPACE * 3
				- (CIRCLE_SPACE / 3));
		layout.draw(canvas);
		canvas.restore();// 还原画布

		StaticLayout layout2 = new StaticLayout("内容\r\n拓展", textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();// 所在的画布
		canvas.translate((float) (WIDTH_HALF + 10 * CIRCLE_SPACE * (Math
				.sqrt(5) / 5) * 2), (float) (WIDTH_HALF + 8 * CIRCLE_SPACE
				* (Math.sqrt(5) / 5)));
		layout2.draw(canvas);
		canvas.restore();// 还原画布

		StaticLayout layout3 = new StaticLayout("语言\r\n运用", textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();// 所在的画布
		canvas.translate((float) (WIDTH_HALF - 12 * CIRCLE_SPACE * (Math
				.sqrt(5) / 5) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 9 * (Math
				.sqrt(5) / 5))) - (CIRCLE_SPACE / 3));
		layout3.draw(canvas);
		canvas.restore();// 还原画布

	}

	/**
	 * Writes a band label and range under each badge. score1 goes under the top badge, score2 to
	 * the right and score3 to the left, matching getThreePoint's argument order.
	 */
	public void setthreeSmallCircleScore(double score1, double score2,
			double score3) {

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize((CIRCLE_SPACE / 3) * 2);
		textPaint.setAntiAlias(true);

		String showtext = "";
		// Bands are checked in ascending order, so the first matching bound wins; for example, 2.7
		// fails ≤1, <2 and <2.5, then matches <3 and shows "fair (2.5-3)".
		if (score1 <= 1.0) {
			showtext = " weak\r\n(0-1.0)";
		} else if (score1 < 2.0) {
			showtext = " limited\r\n(1-2.0)";
		} else if (score1 < 2.5) {
			showtext = " fair\r\n(2-2.5)";
		} else if (score1 < 3.0) {
			showtext = " fair\r\n(2.5-3)";
		} else if (score1 < 3.5) {
			showtext = " good\r\n(3-3.5)";
		} else if (score1 <= 4.0) {  
			showtext = " good\r\n(3.5-4)";
		} 

		StaticLayout layout = new StaticLayout(showtext, textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();// 所在的画布
		// Places the top label just under the top badge, at about 6.5 units down.
		canvas.translate(WIDTH_HALF - CIRCLE_SPACE + (CIRCLE_SPACE / 5),
				CIRCLE_SPACE * 6 + (CIRCLE_SPACE / 2));
		layout.draw(canvas);
		canvas.restore();// 还原画布

		if (score2 <= 1.0) {
			showtext = " weak\r\n(0-1.0)";
		} else if (score2 < 2.0) {
			showtext = " limited\r\n(1-2.0)";
		} else if (score2 < 2.5) {
			showtext = " fair\r\n(2-2.5)";
		} else if (score2 < 3.0) {
			showtext = " fair\r\n(2.5-3)";
		} else if (score2 < 3.5) {
			showtext = " good\r\n(3-3.5)";
		} else if (score2 <= 4.0) {  
			showtext = " good\r\n(3.5-4)";
		} 
		StaticLayout layout2 = new StaticLayout(showtext, textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();// 所在的画布
		canvas.translate(
				(float) (WIDTH_HALF + 6 * CIRCLE_SPACE * (Math.sqrt(5) / 5) * 2)
						+ (CIRCLE_SPACE / 2),
				(float) (WIDTH_HALF + 5 * CIRCLE_SPACE * (Math.sqrt(5) / 5)));
		layout2.draw(canvas);
		canvas.restore();// 还原画布

		if (score3 <= 1.0) {
			showtext = " weak\r\n(0-1.0)";
		} else if (score3 < 2.0) {
			showtext = " limited\r\n(1-2.0)";
		} else if (score3 < 2.5) {
			showtext = " fair\r\n(2-2.5)";
		} else if (score3 < 3.0) {
			showtext = " fair\r\n(2.5-3)";
		} else if (score3 < 3.5) {
			showtext = " good\r\n(3-3.5)";
		} else if (score3 <= 4.0) {  
			showtext = " good\r\n(3.5-4)";
		} 
		StaticLayout layout3 = new StaticLayout(showtext, textPaint, 300,
				Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();// 所在的画布
		canvas.translate((float) (WIDTH_HALF - 8 * CIRCLE_SPACE * (Math
				.sqrt(5) / 5) * 2), (float) (WIDTH_HALF + (CIRCLE_SPACE * 6 * (Math
				.sqrt(5) / 5))) - (CIRCLE_SPACE / 3));
		layout3.draw(canvas);
		canvas.restore();// 还原画布

	}

	/**
	 * A ring of radius 11 units passing through all badge centres. Only its colour source differs
	 * between layouts: a named theme colour versus report_color2.
	 */
	public void setBigCircle() {
		if (Config_App.isQuanoLia()) {
			mPaint.reset();
			mPaint.setStrokeWidth(CIRCLE_SPACE / 3);
			mPaint.setColor(CPResourceUtil.getApplication().getResources()
                    .getColor(CPResourceUtil.getColorId(CPResourceUtil.getApplication(),
							"theme_color_light")));
			mPaint.setStyle(Style.STROKE);
			mPaint.setAntiAlias(true);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 11,
					mPaint);
		} else {
			mPaint.reset();
			mPaint.setStrokeWidth(CIRCLE_SPACE / 3);
			mPaint.setColor(CPResourceUtil.getApplication().getResources()
					.getColor(R.color.report_color2));
			mPaint.setStyle(Style.STROKE);
			mPaint.setAntiAlias(true);
			canvas.drawCircle(WIDTH_HALF, WIDTH_HALF, CIRCLE_SPACE * 11,
					mPaint);

		}

	}

	/**
	 * Hit tests compare squared distances with squared radii, avoiding a square root. The event
	 * action is not inspected, so any event delivered inside a region fires its callback.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDataReportListener != null) {
			float x = event.getX();
			float y = event.getY();

			if (Config_App.isQuanoLia()) {
				// Centre test: inside a circle of radius 3 units around the chart centre. With a
				// unit of 20, a touch 50 px from centre gives 2500 − 3600 < 0 and counts as a hit.
				if ((x - WIDTH_HALF)
						* (x - WIDTH_HALF)
						+ (y - WIDTH_HALF)
						* (y - WIDTH_HALF)
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					// 点中中心圆
					if (mDataReportListener != null) {
						mDataReportListener.centerClick();
					}
				} else if ((x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						* (x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						+ (y - CIRCLE_SPACE * 3)
						* (y - CIRCLE_SPACE * 3)
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					// Top region: a circle of radius 3 units centred at (WIDTH_HALF − 1.5 units, 3
					// units), tested only after the centre test fails.
					if (mDataReportListener != null) {
						mDataReportListener.topClick();
					}
					return super.onTouchEvent(event);
				} else if ((x - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
						.sqrt(5) / 5) * 2)))
						* (x - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5) * 2)))
						+ (y - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5))))
						* (y - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5))))
						- (CIRCLE_SPACE / 2 * 5 - CIRCLE_SPACE / 6)
						* (CIRCLE_SPACE / 2 * 5 - CIRCLE_SPACE / 6) < 0) {
					// Right region: uses the right badge's centre and the radius of its white disk
					// from threeSmallCircle.
					if (mDataReportListener != null) {
						mDataReportListener.rightClick();
					}
					return super.onTouchEvent(event);
				} else if ((x - (WIDTH_HALF - (CIRCLE_SPACE * 11 * (Math
						.sqrt(5) / 5) * 2)))
						* (x - (WIDTH_HALF - (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5) * 2)))
						+ (y - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5))))
						* (y - (WIDTH_HALF + (CIRCLE_SPACE * 11 * (Math
								.sqrt(5) / 5))))
						- (CIRCLE_SPACE / 2 * 5 - CIRCLE_SPACE / 6)
						* (CIRCLE_SPACE / 2 * 5 - CIRCLE_SPACE / 6) < 0) {
					// Left region: the mirror of the right region across the vertical axis.
					if (mDataReportListener != null) {
						mDataReportListener.leftClick();
					}
					return super.onTouchEvent(event);
				}
			} else {
				// Four-axis regions are tried in the order top, right, bottom, left, centre, each
				// a circle of radius 3 units; the first match wins.
				if ((x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						* (x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						+ (y - CIRCLE_SPACE * 3)
						* (y - CIRCLE_SPACE * 3)
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					if (mDataReportListener != null) {
						mDataReportListener.topClick();
					}
					return super.onTouchEvent(event);

				} else if ((x - (WIDTH_HALF + 11 * CIRCLE_SPACE + CIRCLE_SPACE
						/ 2))
						* (x - (WIDTH_HALF + 11 * CIRCLE_SPACE + CIRCLE_SPACE
								/ 2))
						+ (y - (WIDTH_HALF))
						* (y - (WIDTH_HALF)) - CIRCLE_SPACE * 3
						* (CIRCLE_SPACE * 3) < 0) {
					// Right region centre: 11.5 units right of centre on the horizontal axis.
					if (mDataReportListener != null) {
						mDataReportListener.rightClick();
					}
					return super.onTouchEvent(event);
				} else if ((x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						* (x - (WIDTH_HALF - CIRCLE_SPACE / 2 * 3))
						+ (y - (WIDTH_HALF * 2 - CIRCLE_SPACE * 2))
						* (y - (WIDTH_HALF * 2 - CIRCLE_SPACE * 2))
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					// Bottom region centre: 2 units above the bottom edge implied by the width, at
					// 2 × WIDTH_HALF − 2 units.
					if (mDataReportListener != null) {
						mDataReportListener.buttomClick();
					}
					return super.onTouchEvent(event);
				} else if ((x - (CIRCLE_SPACE * 2 ))
						* (x - (CIRCLE_SPACE * 2 ))
						+ (y - WIDTH_HALF) * (y - WIDTH_HALF)
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					// Left region centre: 2 units in from the left edge, on the horizontal axis.
					if (mDataReportListener != null) {
						mDataReportListener.leftClick();
					}
					return super.onTouchEvent(event);
				} else if ((x - WIDTH_HALF)
						* (x - WIDTH_HALF)
						+ (y - WIDTH_HALF)
						* (y - WIDTH_HALF)
						- CIRCLE_SPACE * 3 * (CIRCLE_SPACE * 3) < 0) {
					// 点中中心圆
					if (mDataReportListener != null) {
						mDataReportListener.centerClick();
					}
				}
			}

			// Whichever region matched, the return value comes from View's own handling.
			return super.onTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Same as the int overload, but the text starts 1.5 units left of centre.
	 */
	public void setTotalScore(double totalScore) {
		mPaint.reset();
		Typeface font = Typeface
				.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
		mPaint.setTypeface(font);
		mPaint.setTextSize(CIRCLE_SPACE * 2);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("" + totalScore, WIDTH_HALF - CIRCLE_SPACE / 2 * 3,
				WIDTH_HALF + CIRCLE_SPACE / 2, mPaint);
	}

	/**
	 * Clamps the score to 4..9 and returns a y above centre of 3 + (score − 4) units. With a 300
	 * px centre and 20 px unit, 6.5 gives 300 − 60 − 50 = 190.
	 */
	public float getTopSPACE(float p) {
		p = p <= 4 ? 4 : p;
		p = p > 9 ? 9 : p;
		return WIDTH_HALF - CIRCLE_SPACE * 3 - CIRCLE_SPACE * (p - 4);
	}

	/**
	 * Adds the offset, so this x lies to the right of centre: a score of 9 gives 8 units right.
	 */
	public float getLeftSPACE(float p) {
		p = p <= 4 ? 4 : p;
		p = p > 9 ? 9 : p;
		return WIDTH_HALF + CIRCLE_SPACE * 3 + CIRCLE_SPACE * (p - 4);
	}

	/**
	 * Subtracts the offset, so this x lies to the left of centre.
	 */
	public float getRightSPACE(float p) {
		p = p <= 4 ? 4 : p;
		p = p > 9 ? 9 : p;
		return WIDTH_HALF - CIRCLE_SPACE * 3 - CIRCLE_SPACE * (p - 4);
	}

	/**
	 * Adds the offset, so this y lies below centre.
	 */
	public float getButtomSPACE(float p) {
		p = p <= 4 ? 4 : p;
		p = p > 9 ? 9 : p;
		return WIDTH_HALF + CIRCLE_SPACE * 3 + CIRCLE_SPACE * (p - 4);

	}

	public void returnScore(float score) {

	};

	/**
	 * Argument order goes clockwise from the top: leftScore, via getLeftSPACE, lands right of
	 * centre and rightScore lands left, matching the top, right, bottom, left order of
	 * setRoundText.
	 */
	public void lineTo(float topScore, float leftScore, float buttomScore,
			float rightScore) {
		mPaint.reset();
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
				.getColor(R.color.report_color1));
		// Fill alpha is set after setColor, since setColor would replace it.
		mPaint.setAlpha(100);

		Path path = new Path();
		path.moveTo(WIDTH_HALF, getTopSPACE(topScore)); 
		path.lineTo(getLeftSPACE(leftScore), WIDTH_HALF);
		path.lineTo(WIDTH_HALF, getButtomSPACE(buttomScore));
		path.lineTo(getRightSPACE(rightScore), WIDTH_HALF);
		path.close(); 
		canvas.drawPath(path, mPaint);

		// Outlines the same four vertices with 4 px lines at a higher alpha, drawn over the fill.
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
				.getColor(R.color.report_color1));
		mPaint.setAlpha(140);
		mPaint.setStrokeWidth(4);
		mPaint.setAntiAlias(true);
		canvas.drawLine(WIDTH_HALF, getTopSPACE(topScore),
				getLeftSPACE(leftScore), WIDTH_HALF, mPaint);
		canvas.drawLine(getLeftSPACE(leftScore), WIDTH_HALF, WIDTH_HALF,
				getButtomSPACE(buttomScore), mPaint);
		canvas.drawLine(WIDTH_HALF, getButtomSPACE(buttomScore),
				getRightSPACE(rightScore), WIDTH_HALF, mPaint);
		canvas.drawLine(getRightSPACE(rightScore), WIDTH_HALF, WIDTH_HALF,
				getTopSPACE(topScore), mPaint);

		// The scores are written at fixed spots near each axis, not at the vertices. Float
		// concatenation always shows a decimal, such as "6.5" or "7.0".
		mPaint.setTextSize(CIRCLE_SPACE);
		mPaint.setStrokeWidth(2.5f);
		Typeface font = Typeface
				.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
		mPaint.setTypeface(font);
		canvas.drawText("" + topScore, WIDTH_HALF - CIRCLE_SPACE / 3 * 2,
				WIDTH_HALF - CIRCLE_SPACE * 7, mPaint);
		canvas.drawText("" + leftScore, WIDTH_HALF * 2 - CIRCLE_SPACE * 8,
				WIDTH_HALF + CIRCLE_SPACE / 4, mPaint);
		canvas.drawText("" + buttomScore, WIDTH_HALF - CIRCLE_SPACE / 3 * 2,
				WIDTH_HALF * 2 - CIRCLE_SPACE * 7, mPaint);
		canvas.drawText("" + rightScore, WIDTH_HALF - CIRCLE_SPACE * 8
				- CIRCLE_SPACE / 2, WIDTH_HALF + CIRCLE_SPACE / 4, mPaint);
	}

	/**
	 * Draws a vertical and a horizontal line through the centre, each reaching 8 units either way.
	 */
	public void crossLine() {
		mPaint.reset();
		mPaint.setColor(Color.GRAY);
		mPaint.setAlpha(70);
		mPaint.setStrokeWidth(2);
		// drawLines reads four floats per segment, so each array is exactly one line.
		float[] pts = { WIDTH_HALF, WIDTH_HALF - CIRCLE_SPACE * 8,
				WIDTH_HALF, WIDTH_HALF + CIRCLE_SPACE * 8 };
		canvas.drawLines(pts, mPaint);
		float[] pts1 = { WIDTH_HALF - CIRCLE_SPACE * 8, WIDTH_HALF,
				WIDTH_HALF + CIRCLE_SPACE * 8, WIDTH_HALF };
		canvas.drawLines(pts1, mPaint);
	}

	/**
	 * Writes a title and an info line beside each of the four badges in white at one unit size;
	 * the info line sits just below its title.
	 */
	public void setRoundText(String top, String topInfo, String right,
			String rightinfo, String buttom, String buttomInfo, String left,
			String leftInfo) {
		TextView textView = new TextView(CPResourceUtil.getApplication());
		textView.setText(top);

		// Reset also clears any typeface left by earlier helpers, so these titles use the default
		// face.
		mPaint.reset();
		mPaint.setTextSize(CIRCLE_SPACE);
		mPaint.setColor(Color.WHITE);
		canvas.drawText(top, WIDTH_HALF - CIRCLE_SPACE / 2 * 3, CIRCLE_SPACE
				/ 3 * 11, mPaint);
		canvas.drawText(topInfo, WIDTH_HALF - CIRCLE_SPACE / 2 * 3,
				CIRCLE_SPACE * 5, mPaint);

		// 画右边
		canvas.drawText(right, WIDTH_HALF + CIRCLE_SPACE * 10
						+ CIRCLE_SPACE / 5, WIDTH_HALF - (CIRCLE_SPACE / 5),
				mPaint);
		canvas.drawText(rightinfo, WIDTH_HALF + CIRCLE_SPACE * 9
							+ CIRCLE_SPACE / 4 * 3, WIDTH_HALF + CIRCLE_SPACE,
				mPaint);

		// 画下边
		canvas.drawText(buttom, WIDTH_HALF - CIRCLE_SPACE, WIDTH_HALF * 2
				- CIRCLE_SPACE * 4 - CIRCLE_SPACE / 5, mPaint);
		canvas.drawText(buttomInfo, WIDTH_HALF - CIRCLE_SPACE / 2 * 3,
				WIDTH_HALF * 2 - CIRCLE_SPACE * 3, mPaint);

		// 画左边
		canvas.drawText(left, CIRCLE_SPACE * 3, WIDTH_HALF - (CIRCLE_SPACE / 5),
				mPaint);
		canvas.drawText(leftInfo, CIRCLE_SPACE * 2 + CIRCLE_SPACE / 2,
				WIDTH_HALF + CIRCLE_SPACE, mPaint);
	}

	/**
	 * Draws the four-axis badges, each 4 units in from an edge on an axis, in three layers: a
	 * white disk, a report_color1 disk of 2 units, and a report_color2 ring of 2.5 units.
	 */
	public void fourSmallCircle() {
		mPaint.reset();
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE / 2 * 5)
				- CIRCLE_SPACE / 9, mPaint);
		canvas.drawCircle(WIDTH_HALF * 2 - CIRCLE_SPACE * 4, WIDTH_HALF,
				(CIRCLE_SPACE / 2 * 5) - CIRCLE_SPACE / 9, mPaint);
		canvas.drawCircle(WIDTH_HALF, WIDTH_HALF * 2 - CIRCLE_SPACE * 4,
				(CIRCLE_SPACE / 2 * 5) - CIRCLE_SPACE / 9, mPaint);
		canvas.drawCircle(CIRCLE_SPACE * 4, WIDTH_HALF, (CIRCLE_SPACE / 2 * 5)
				- CIRCLE_SPACE / 9, mPaint);

		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
				.getColor(R.color.report_color1));
		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE * 2),
				mPaint);
		canvas.drawCircle(WIDTH_HALF * 2 - CIRCLE_SPACE * 4, WIDTH_HALF,
				(CIRCLE_SPACE * 2), mPaint);
		canvas.drawCircle(WIDTH_HALF, WIDTH_HALF * 2 - CIRCLE_SPACE * 4,
				(CIRCLE_SPACE * 2), mPaint);
		canvas.drawCircle(CIRCLE_SPACE * 4, WIDTH_HALF, (CIRCLE_SPACE * 2),
				mPaint);

		// The ring stroke is S/4 wide, centred on 2.5 units, so it covers the white disk's edge.
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(CIRCLE_SPACE / 4);
		mPaint.setColor(CPResourceUtil.getApplication().getResources()
				.getColor(R.color.report_color2));
		canvas.drawCircle(WIDTH_HALF, CIRCLE_SPACE * 4, (CIRCLE_SPACE / 2 * 5),
				mPaint);
		canvas.drawCircle(WIDTH_HALF * 2 - CIRCLE_SPACE * 4, WIDTH_HALF,
				(CIRCLE_SPACE / 2 * 5), mPaint);
		canvas.drawCircle(WIDTH_HALF, WIDTH_HALF * 2 - CIRCLE_SPACE * 4,
				(CIRCLE_SPACE / 2 * 5), mPaint);
		canvas.drawCircle(CIRCLE_SPACE * 4, WIDTH_HALF, (CIRCLE_SPACE / 2 * 5),
				mPaint);

	}

	/**
	 * The part-mode version: gray bold titles only, placed nearer the centre than the
	 * eight-argument version.
	 */
	public void setRoundText(String top, String right, String buttom,
			String left) {
		TextView textView = new TextView(CPResourceUtil.getApplication());
		textView.setText(top);

		mPaint.reset();
		mPaint.setTextSize(CIRCLE_SPACE);
		mPaint.setColor(Color.GRAY);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		canvas.drawText(top, WIDTH_HALF - CIRCLE_SPACE / 2 * 3, CIRCLE_SPACE
				/ 2 * 13, mPaint);
		canvas.drawText(right, WIDTH_HALF + CIRCLE_SPACE * 9 + CIRCLE_SPACE / 5,
				WIDTH_HALF + CIRCLE_SPACE / 5, mPaint);
		canvas.drawText(buttom, WIDTH_HALF - CIRCLE_SPACE, WIDTH_HALF * 2
				- CIRCLE_SPACE * 5 - CIRCLE_SPACE / 2, mPaint);
		canvas.drawText(left, CIRCLE_SPACE * 4, WIDTH_HALF + (CIRCLE_SPACE / 5),
				mPaint);
	}

	/**
	 * The listener is read on each touch, so replacing it takes effect on the next event.
	 */
	public void setDataReportListener(DataReportListener listener) {
		this.mDataReportListener = listener;
	}

	/**
	 * 点击事件的回调接口
	 */

	public interface DataReportListener {
		/**
		 * Called from onTouchEvent when a touch lands in the matching region; buttomClick is only
		 * reachable in the four-axis layout.
		 */
		public void topClick();

		public void rightClick();

		public void buttomClick();

		public void leftClick();

		public void centerClick();
	}
	/**
	 * Pads values below 10 to three characters with "% 3d" (7 becomes "  7"); larger values are
	 * printed as they are. The default locale decides which digit characters String.format uses.
	 */
	private String returnString(int i) {
		if (i< 10) {
			return String.format(Locale.getDefault(), "% 3d", i);
        } else return i +"";
	}
}
