/*
 * Composite input bar that inflates the post_input layout and gives three panels sharing one
 * attachment area: a press-and-hold voice recorder, an image picker and a post-type chooser.
 * Holding the record button starts an AudioRecord capture at 8000 Hz, 16-bit PCM, and a background
 * thread writes the samples to a .raw file. Meanwhile a timer thread posts one tick a second to a
 * main-thread Handler. Releasing stops both, converts the raw file to MP3 through a temp file and
 * hands the path and seconds to the PostInputListener. Image picking and post-type choice are also
 * reported through that listener, and recording file names come from the object type and id that
 * Init stores.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PostInput extends LinearLayout implements View.OnClickListener,
		MyDialog.OnMyDialog {

	private Context mContext;

	private View v;

	/**
	 * Whole seconds counted for the current recording. CountedTimeThread increments it, and
	 * startRecord and message 500 reset it to 0. recordOver keeps a recording only when this
	 * exceeds 1.
	 */
	private int CountTime = 0;

	/**
	 * Loop guard for CountedTimeThread; it is false only between startRecord and recordOver.
	 */
	private boolean StopCountTime = true;

	/**
	 * Open flags for the three panels, 0 closed and 1 open. Opening one panel resets the other two
	 * to 0, so a second tap on the same icon closes the shared area.
	 */
	private int OpenRecordInput = 0;

	private int OpenImageInput = 0;

	private int OpenPostType = 0;

	/**
	 * Only objectType and objectId are used here, set by Init and read to name the recording
	 * files.
	 */
	private AddCommentRequest mAddCommentRequest = new AddCommentRequest();

	private LinearLayout recordArea;

	private LinearLayout imageArea;

	private RelativeLayout postTypeArea;

	private Button inputRecord;

	private LinearLayout recordShowArea;

	private ImageView addImage;

	private RelativeLayout imageShowArea;

	private LinearLayout openPostType;
	
	private TextView selectedPostTypeName;

	private ImageView hasImageTips;

	private ImageView postType1;
	private ImageView postType2;
	private ImageView postType3;
	private ImageView postType4;
	private ImageView postType5;
	private ImageView postType6;
	private ImageView postType7;
	private ImageView postType8;

	private MyDialog mMyDialog;

	private FrameLayout recordTips;

	private TextView recordDuration;

	private ImageView openRecord;

	private ImageView openImage;

	private ImageView hasRecordTips;

	private LayoutInflater mInflater;

	private CountedTimeThread mCountedTimeThread;

	/**
	 * Set when recordOver keeps a recording and cleared by deleteRecord. It decides whether
	 * opening the record panel shows playback or the hold-to-talk button.
	 */
	private boolean HasRecordFile = false;

	/**
	 * Set only by ImageShowHandler on message 200 and cleared by deleteImage. It decides whether
	 * tapping addImage picks an image or offers to delete it.
	 */
	private boolean HasImageFile = false;

	private LinearLayout attachedFileArea;

	/**
	 * Fixed location handed to the listener for the picked image; deleteImage removes the file at
	 * this path.
	 */
	private String imagePath = FileUtil.TEMP_PATH + File.separator
			+ "tempaddimage.png";

	private MyRecordVoicePlay mMyRecordPlay;
	private TextView reRecord;
	
	private PostInputListener mPostInputListener;

	/**
	 * Both constructors keep the context for inflation and system services, then run init.
	 */
	public PostInput(Context context) {
		super(context);
		this.mContext = context;
		init();

	}

	public PostInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * Inflates post_input into this view, looks up the children and wires clicks plus the record
	 * button's touch listener. It also sets backgrounds by drawable name through CPResourceUtil.
	 * openPostType starts INVISIBLE, so the post-type chooser is unreachable until something makes
	 * it visible.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.post_input, this);

		recordArea = (LinearLayout) v.findViewById(R.id.recordArea);

		imageArea = (LinearLayout) v.findViewById(R.id.imageArea);

		postTypeArea = (RelativeLayout) v.findViewById(R.id.postTypeArea);

		inputRecord = (Button) v.findViewById(R.id.inputRecord);

		recordShowArea = (LinearLayout) v.findViewById(R.id.recordShow);

		addImage = (ImageView) v.findViewById(R.id.addImage);

		imageShowArea = (RelativeLayout) v.findViewById(R.id.imageShowArea);

		openPostType = (LinearLayout) v.findViewById(R.id.openPostType);
		
		selectedPostTypeName = (TextView) v.findViewById(R.id.selectedPostTypeName);

		hasImageTips = (ImageView) v.findViewById(R.id.hasImage);

		postType1 = (ImageView) v.findViewById(R.id.posttype1);

		postType2 = (ImageView) v.findViewById(R.id.posttype2);

		postType3 = (ImageView) v.findViewById(R.id.posttype3);

		postType4 = (ImageView) v.findViewById(R.id.posttype4);

		postType5 = (ImageView) v.findViewById(R.id.posttype5);

		postType6 = (ImageView) v.findViewById(R.id.posttype6);

		postType7 = (ImageView) v.findViewById(R.id.posttype7);

		postType8 = (ImageView) v.findViewById(R.id.posttype8);

		mMyDialog = new MyDialog(mContext);

		mMyDialog.setOnMyDialog(this);

		recordTips = (FrameLayout) v.findViewById(R.id.recordTips);

		recordDuration = (TextView) v
				.findViewById(R.id.comment_input_recorddurtaion);

		openRecord = (ImageView) v.findViewById(R.id.openRecord);

		openImage = (ImageView) v.findViewById(R.id.openImage);

		hasRecordTips = (ImageView) v.findViewById(R.id.hasRecord);

		attachedFileArea = (LinearLayout) v.findViewById(R.id.attachedFile);

		mMyRecordPlay = (MyRecordVoicePlay) v.findViewById(R.id.playRecord);

		reRecord = (TextView) v.findViewById(R.id.reRecord);

		openRecord.setOnClickListener(this);

		openImage.setOnClickListener(this);

		reRecord.setOnClickListener(this);

		openPostType.setOnClickListener(this);
		openPostType.setVisibility(View.INVISIBLE);

		addImage.setOnClickListener(this);

		postType1.setOnClickListener(this);
		postType2.setOnClickListener(this);
		postType3.setOnClickListener(this);
		postType4.setOnClickListener(this);
		postType5.setOnClickListener(this);
		postType6.setOnClickListener(this);
		postType7.setOnClickListener(this);
		postType8.setOnClickListener(this);

		// ACTION_DOWN starts recording, and both ACTION_UP and ACTION_CANCEL end it, so a
		// cancelled gesture still stops the recorder and the timer.
		inputRecord.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecord();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					recordOver();
					break;
				}
				// Returning false leaves the event unconsumed, so the Button's own press handling
				// still runs.
				return false;
			}
		});

		recordTips.setBackgroundResource(CPResourceUtil.getDrawableId(
				mContext, "groy_round_bg"));

		v.findViewById(R.id.record).setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext, "bg_record"));
		v.findViewById(R.id.ttemp).setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));

		openRecord.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"bg_record"));

		hasRecordTips.setBackgroundResource(CPResourceUtil.getDrawableId(
				mContext, "red_point"));

		openImage.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"bg_picture"));

		hasImageTips.setBackgroundResource(CPResourceUtil.getDrawableId(
				mContext, "red_point"));

		v.findViewById(R.id.temp2).setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext, "down_arrow"));

		inputRecord.setBackgroundResource(CPResourceUtil.getDrawableId(
				mContext, "theme_color_bg"));

		reRecord.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"theme_color_bg"));

		v.findViewById(R.id.question_error)
				.setBackgroundResource(
						CPResourceUtil.getDrawableId(mContext, "question_error"));

		postType3.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype3"));
		postType1.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype1"));
		postType2.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype2"));
		postType4.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype4"));
		postType5.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype5"));
		postType8.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype8"));
		postType7.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype7"));
		postType6.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"posttype6"));

		addImage.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"addimage_bg"));

	}

	/**
	 * Stores the target object in the request. startMyRec builds file names from these values; for
	 * example, type 2 and id 15 give the base name 2-15.
	 */
	public void Init(int objectType, int objectId) {
		mAddCommentRequest.objectId = (objectId);
		mAddCommentRequest.objectType = (objectType);
	}

	/**
	 * Dispatches by view id. Each panel icon toggles the shared attachedFileArea. When its panel
	 * is closed, it clears the other two flags, shows the area with the right sub-view and marks
	 * itself open; when it is open, it hides the area. Each post-type icon reports its number, 1
	 * to 8, to the listener, shows its label, closes the area and hides the keyboard.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.openRecord) {

			keybored();

			if (OpenRecordInput == 0) {

				OpenImageInput = 0;
				OpenPostType = 0;

				attachedFileArea.setVisibility(View.VISIBLE);

				if (HasRecordFile) {
					showRecordResult();
				} else {
					showRecordButton();
				}
				OpenRecordInput = 1;
			} else {

				OpenRecordInput = 0;

				attachedFileArea.setVisibility(View.GONE);

			}

		} else if (v.getId() == R.id.openImage) {

			keybored();

			if (OpenImageInput == 0) {

				OpenRecordInput = 0;
				OpenPostType = 0;

				attachedFileArea.setVisibility(View.VISIBLE);
				if (HasImageFile) {
					showImageResult();
				} else {
					showImageButton();
				}
				OpenImageInput = 1;
			} else {

				OpenImageInput = 0;

				attachedFileArea.setVisibility(View.GONE);

			}

		} else if (v.getId() == R.id.reRecord) {

			// Nothing is deleted here; deleteRecord runs only from confirm, which this class
			// receives as the shared dialog's OnMyDialog.
			mMyDialog.show("提示", "删除现有的录音。");

		} else if (v.getId() == R.id.openPostType) {

			keybored();

			if (OpenPostType == 0) {

				OpenImageInput = 0;

				OpenRecordInput = 0;

				OpenPostType = 1;

				attachedFileArea.setVisibility(View.VISIBLE);

				showPostType();

			} else {
				OpenPostType = 0;

				attachedFileArea.setVisibility(View.GONE);

			}

		} else if (v.getId() == R.id.addImage) {

			// With no image yet, the listener fills imagePath and reports success by sending 200
			// to ImageShowHandler. Otherwise a separate dialog with its own callback asks before
			// deleteImage, so the shared dialog's confirm, which deletes the recording, is not
			// triggered.
			if (!HasImageFile) {
				mPostInputListener.sendImage(imagePath, addImage, ImageShowHandler);
			} else {
				MyDialog mMyDialog = new MyDialog(mContext);
				mMyDialog.show("提示", "删除现有的图片？");
				mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					
					@Override
					public void confirm() {
						deleteImage();
					}
					
					@Override
					public void cancel() {
						
					}
				});

			}
		} else if (v.getId() == R.id.posttype1) {
			mPostInputListener.sendPostType(1);
			selectedPostTypeName.setText("机经专区");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype2) {
			mPostInputListener.sendPostType(2);
			selectedPostTypeName.setText("干货集锦");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype3) {
			mPostInputListener.sendPostType(3);
			selectedPostTypeName.setText("活动角");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype4) {
			mPostInputListener.sendPostType(4);
			selectedPostTypeName.setText("你问我答");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype5) {
			mPostInputListener.sendPostType(5);
			selectedPostTypeName.setText("偶要出国");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype6) {
			mPostInputListener.sendPostType(6);
			selectedPostTypeName.setText("名师指路");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype7) {
			mPostInputListener.sendPostType(7);
			selectedPostTypeName.setText("找考友");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		} else if (v.getId() == R.id.posttype8) {
			mPostInputListener.sendPostType(8);
			selectedPostTypeName.setText("用户反馈");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType = 0;

			keybored1();

		}
	}

	/**
	 * Conversion target, renamed to mp3FilePath by saveRec after raw2mp3 returns.
	 */
	public String mp3FilePath_temp;

	/**
	 * Sized in shorts from getMinBufferSize's byte count, so it holds twice the minimum number of
	 * bytes. Shared between initRecorder and the writer thread.
	 */
	private short[] mBuffer;

	// 录音组件实例
	AudioRecord mRecorder;

	/**
	 * Set and cleared on the UI thread and polled by the writer thread's loop. recordOver clears
	 * it, then joins the writer.
	 */
	private boolean isRecording = false;

	private Thread mWriteThread;

	public String rawFilePath = "";
	public String mp3FilePath = "";

	/**
	 * Builds paths as LOCAL_COMMENT_RECORD/type-id: for example, type 2 and id 15 give 2-15.raw,
	 * 2-15.mp3 and 2-15temp.mp3. Each recording for the same object reuses these files. If already
	 * recording, it only stops the recorder. Otherwise it creates a fresh AudioRecord and starts
	 * capture and the writer thread only when the recorder initialized.
	 */
	private void startMyRec() {

		StringBuffer sb = new StringBuffer("");

		sb.append(FileUtil.LOCAL_COMMENT_RECORD);
		sb.append(File.separator);
		sb.append(mAddCommentRequest.objectType);
		sb.append("-");
		sb.append(mAddCommentRequest.objectId);

		String basePath = sb.toString();
		rawFilePath = basePath.concat(".raw");
		mp3FilePath = basePath.concat(".mp3");
		sb.append("temp");
		mp3FilePath_temp = sb.toString().concat(".mp3");

		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		} else {
			initRecorder();
			// If initialization fails, isRecording stays false, so recordOver treats the press as
			// too short and skips conversion.
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
			}
		}

	}

	/**
	 * 转换为MP3格式
	 */
	private void transformMP3test() {
		// Encodes the raw capture with FLameUtils set to 1 channel, 8000 Hz and 16 bits, matching
		// the recorder's rate and encoding, then moves the temp MP3 into place. It does nothing
		// while recording is active or when no raw file exists.
		if (!isRecording) {
			File file = new File(rawFilePath);
			if (file.exists()) {
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				saveRec();
			}
		}

	}

	/**
	 * 保存录音文件
	 */
	private void saveRec() {
		// Moves the temp MP3 onto the final path that showRecordResult and the listener receive.
		File rec_temp = new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));

	}

	/**
	 * Releases any previous AudioRecord before replacing it, so repeated presses keep only one
	 * recorder instance. The new recorder uses the microphone at 8000 Hz, the default input
	 * channel and 16-bit PCM.
	 */
	public void initRecorder() {
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[bufferSize];
		if (mRecorder != null) {
			mRecorder.release();
		}
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
	}

	/**
	 * The writer loops while isRecording, reading up to mBuffer.length samples and writing each
	 * with writeShort, which emits the high byte first; for example, sample 0x0102 becomes bytes
	 * 01 then 02. A negative read count writes nothing. IO errors end the loop silently, and the
	 * finally block flushes and closes the stream, so the raw file is complete once recordOver's
	 * join returns.
	 */
	private void startBufferedWrite(final File file) {
		mWriteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream(file)));
					while (isRecording) {
						int readSize = mRecorder.read(mBuffer, 0,
								mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
				} finally {
					if (output != null) {
						try {
							output.flush();
						} catch (IOException e) {
						} finally {
							try {
								output.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		});
		mWriteThread.start();
	}

	/**
	 * Each panel switcher shows one of recordArea, imageArea and postTypeArea and hides the other
	 * two. The Result and Button variants choose between the captured content and the control that
	 * creates it.
	 */
	public void showPostType() {
		recordArea.setVisibility(View.GONE);

		imageArea.setVisibility(View.GONE);

		postTypeArea.setVisibility(View.VISIBLE);
	}

	public void showImageResult() {
		recordArea.setVisibility(View.GONE);

		postTypeArea.setVisibility(View.GONE);

		imageArea.setVisibility(View.VISIBLE);
		imageShowArea.setVisibility(View.VISIBLE);
		addImage.setVisibility(View.GONE);
	}

	public void showImageButton() {

		recordArea.setVisibility(View.GONE);

		postTypeArea.setVisibility(View.GONE);

		imageArea.setVisibility(View.VISIBLE);
		imageShowArea.setVisibility(View.GONE);
		addImage.setVisibility(View.VISIBLE);
	}

	public void showRecordResult() {
		recordArea.setVisibility(View.VISIBLE);

		postTypeArea.setVisibility(View.GONE);

		imageArea.setVisibility(View.GONE);

		inputRecord.setVisibility(View.GONE);
		recordShowArea.setVisibility(View.VISIBLE);

		// Passes the current CountTime as the duration. Inside recordOver this runs before the
		// queued 500 message zeroes the count.
		mMyRecordPlay.initAudioInfo(mp3FilePath, mp3FilePath, CountTime, 0);
	}

	public void showRecordButton() {
		recordArea.setVisibility(View.VISIBLE);

		postTypeArea.setVisibility(View.GONE);

		imageArea.setVisibility(View.GONE);

		inputRecord.setVisibility(View.VISIBLE);
		recordShowArea.setVisibility(View.GONE);
	}

	/**
	 * Clears the flag and the marker, returns the panel to the hold-to-talk button and removes the
	 * MP3 if it is a regular file.
	 */
	public void deleteRecord() {

		HasRecordFile = false;
		hasRecordTips.setVisibility(View.INVISIBLE);
		showRecordButton();

		File file = new File(mp3FilePath);
		if (file.isFile()) {
			FileUtil.deleteFile(mp3FilePath);
		}

	}

	/**
	 * Restores the placeholder image and deletes the picked file. Because HasImageFile is now
	 * false, the next addImage tap offers the picker again.
	 */
	public void deleteImage() {

		HasImageFile = false;
		hasImageTips.setVisibility(View.INVISIBLE);

		addImage.setImageResource(CPResourceUtil.getDrawableId(mContext,
				"addimage_bg"));

		File file = new File(imagePath);
		if (file.isFile()) {
			FileUtil.deleteFile(imagePath);
		}

	}

	/**
	 * 录音计时线程
	 */
	private class CountedTimeThread extends Thread {
		@Override
		public void run() {
			// Ticks once a second. Checking that mCountedTimeThread is still this thread before
			// and after the sleep lets a newer thread from startRecord take over: an older timer
			// then exits without incrementing.
			while (!StopCountTime && mCountedTimeThread == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mCountedTimeThread != this) {
					break;
				}
				CountTime++;
				// CountTime changes on this thread, but the text is updated through the handler
				// because views must be touched on the main thread.
				handler.sendEmptyMessage(200);
			}
		}
	}

	/**
	 * Message 200 shows the current seconds followed by a seconds mark; message 500 resets the
	 * count and the display after recordOver.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				recordDuration.setText(CountTime + "″");
				break;
			case 500:
				CountTime = 0;
				recordDuration.setText("0″");
			}
		}

	};

	/**
	 * Passed to the listener in sendImage. Message 200 marks an image as present and shows the
	 * marker; other codes are ignored.
	 */
	Handler ImageShowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				HasImageFile = true;
				hasImageTips.setVisibility(View.VISIBLE);

				break;

			}
		}

	};

	/**
	 * Resets the count, shows the recording overlay and swaps the button text. It then starts a
	 * new timer thread before starting the recorder.
	 */
	public void startRecord() {
		CountTime = 0;
		recordTips.setVisibility(View.VISIBLE);
		inputRecord.setText("松开即可发送语音");

		StopCountTime = false;

		mCountedTimeThread = new CountedTimeThread();

		mCountedTimeThread.start();

		startMyRec();

	}

	/**
	 * Stops capture and waits for the writer so the raw file is flushed before conversion. A
	 * recording is kept only if capture had started and more than 1 second was counted: CountTime
	 * 1 is rejected, 2 is accepted. Kept recordings are converted, shown and sent to the listener;
	 * others only produce a short toast.
	 */
	public void recordOver() {

		// Captured before the flag is cleared, so the later check knows whether capture actually
		// started.
		boolean recorded = isRecording;
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
			try {
				mWriteThread.join();
			} catch (InterruptedException e) {
			}
		}

		inputRecord.setText("按住说话");
		recordTips.setVisibility(View.INVISIBLE);
		StopCountTime = true;
		if (CountTime > 1 && recorded) {
			hasRecordTips.setVisibility(View.VISIBLE);
			HasRecordFile = true;
			// Conversion must run after isRecording is cleared above, since transformMP3test does
			// nothing while isRecording is true; the writer thread has finished the raw file by
			// the time this runs.
			transformMP3test();
			showRecordResult();

			mPostInputListener.sendRecord(mp3FilePath, CountTime);

		} else {
			MyToast.showToast("说话时间太短了。", 1000);
		}

		// Posted rather than applied directly, so the count is zeroed only after this method and
		// showRecordResult have used it.
		handler.sendEmptyMessage(500);

	}

	/**
	 * Resets only the marker and the panel; HasRecordFile and the MP3 file stay as they are.
	 */
	public void clear() {
		hasRecordTips.setVisibility(View.INVISIBLE);
		showRecordButton();
	}

	/**
	 * Callback from the shared mMyDialog, which is shown only by the re-record button.
	 */
	@Override
	public void confirm() {
		deleteRecord();
	}

	@Override
	public void cancel() {
	}



	/**
	 * Needed before addImage, post-type taps or a kept recording, since each of these calls the
	 * listener directly.
	 */
	public void setPostInputListener(PostInputListener mPostInputListener) {
		this.mPostInputListener = mPostInputListener;
	}



	/**
	 * 收起软键盘
	 */
	public void keybored() {
		// Hides the soft keyboard for the window holding openRecord; keybored1 does the same
		// through postType1's window token.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(openRecord.getApplicationWindowToken(), 0);
	}
	/**
	 * 收起软键盘
	 */
	public void keybored1() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(postType1.getApplicationWindowToken(), 0);
	}

	
	/**
	 * Callbacks to the host. sendImage gets the target path, the preview view and
	 * ImageShowHandler, to which it should send 200 once an image is saved. sendRecord gets the
	 * final MP3 path and the counted seconds, and sendPostType gets a number from 1 to 8.
	 */
	public interface PostInputListener  {
		
		public void sendImage(String imagePath, ImageView addImage, Handler handler);
		
		public void sendRecord(String mp3FilePath, int countTime);
		
		public void sendPostType(int type);
	}

}
