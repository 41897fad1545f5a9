/*
 * Screen for writing a message and sending it to the server, with an optional image and optional
 * dictated text. The text comes from typing or from the speech recognizer dialog, whose results
 * are appended into the text box, and the image arrives through a callback registered on
 * UpLoadPhotoActivity. Pressing sure packs the app id, trimmed text, position and current bitmap
 * into a LeaveMsgSendParser and hands it to NetTool, whose result comes back to the `back`
 * callback. The shared Info.mLeftAppInfoList and the position are saved into and restored from the
 * instance state bundle.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dradatro.app.advancedB11945.UpLoadPhotoActivity.BackImg;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.LeaveMsgSendParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

/**
 * 
 * @ClassName: LeaveMessageSendActivity
 * @Description: 我要留言
 * 
 */
public class LeaveMessageSendActivity extends SwipeBackActivity {

	private EditText et_content;
	private Button bt_sure;
	private Button bt_cancell;
	private ImageView img_show;
	/**
	 * Stays null until the photo callback delivers a non-null bitmap, and is passed to the parser
	 * in whatever state it holds at send time.
	 */
	private Bitmap bitmap = null;
	/**
	 * Comes from the "position" intent extra, or from the saved bundle after recreation, and is
	 * forwarded unchanged to the parser.
	 */
	private String position;
	private MyProgressDialog myProgressDialog;
	private LinearLayout img_yuyin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_message_layout);
		// A restored instance reloads the shared list as well as position, because the title bar
		// below reads its color bean straight away.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
			position = savedInstanceState.getString("position");
		} else {
			position = getIntent().getStringExtra("position");
		}
		// Both speech objects are built here because setParam uses mIat and the voice button shows
		// iatDialog.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		iatDialog = new RecognizerDialog(this, mInitListener);
		myProgressDialog = new MyProgressDialog(this, getResources().getString(R.string.loading));
		et_content = (EditText) findViewById(R.id.leave_message_et_content);
		bt_sure = (Button) findViewById(R.id.leave_message_bt_sure);
		bt_cancell = (Button) findViewById(R.id.leave_message_bt_cancell);
		img_show = (ImageView) findViewById(R.id.leave_message_img_show);
		img_yuyin = (LinearLayout) findViewById(R.id.leave_message_img_show_yuyin);
		
		Button backBtn = (Button) findViewById(R.id.img_left);
		Button right = (Button) findViewById(R.id.img_right);
		TextView title = (TextView) findViewById(R.id.conn_tv_title);
		title.setText("我要留言");
		
		View top = findViewById(R.id.liner);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// The title bar color comes from the server color config as a string, converted by
		// change2RGB.
		top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		
		right.setVisibility(View.INVISIBLE);
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		
		initListenner();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("position", position);
	}

	private void initListenner() {
		// The callback is registered on UpLoadPhotoActivity itself rather than passed with the
		// intent. A null bitmap is ignored, so an earlier selection is kept.
		UpLoadPhotoActivity.setBackCites(new BackImg() {
			@Override
			public void back(Bitmap bit) {
				if (bit != null) {
					bitmap = bit;
					img_show.setImageBitmap(bit);
				}
			}
		});
		img_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LeaveMessageSendActivity.this, UpLoadPhotoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			}
		});
		bt_cancell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		// Text is trimmed first, so input made only of spaces is rejected with a toast and no
		// request is made.
		bt_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(LeaveMessageSendActivity.this, "亲!请输入发表内容！", Toast.LENGTH_SHORT).show();
				} else {
					LeaveMsgSendParser parser = new LeaveMsgSendParser(getResources().getString(R.string.app_id),
							content, position, bitmap);
					// NetTool receives the progress dialog, and `back` closes it when the result
					// arrives.
					NetTool.netWork(back, parser, myProgressDialog, LeaveMessageSendActivity.this);
				}
			}
		});
		img_yuyin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box is cleared before dictation starts because onResult appends each
				// recognized chunk instead of replacing the text.
				et_content.setText(null);// 清空显示内容
				// 设置参数
				setParam();
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			}
		});
	}

	/**
	 * A non-null entity is cast to LeaveMessageSendBean. Only a ret equal to "1", after trimming
	 * and ignoring case, counts as success and closes the screen. Any other ret shows the failure
	 * toast. A null entity shows no toast, and the progress dialog is closed in every case.
	 */
	public NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				LeaveMessageSendBean bean = (LeaveMessageSendBean) myBaseEntity;
				if (!TextUtils.isEmpty(bean.getRet()) && bean.getRet().trim().equalsIgnoreCase("1")) {
					Toast.makeText(LeaveMessageSendActivity.this, "亲!您的留言发表成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(LeaveMessageSendActivity.this, "亲!您的留言发表失败！", Toast.LENGTH_SHORT).show();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};
	
	// 语音识别对象
	private SpeechRecognizer mIat;
	// 语音识别交互界面对象
	private RecognizerDialog iatDialog;

	/**
	 * 初始化监听器
	 */
	private InitListener mInitListener = new InitListener() {

		// The init result code is ignored.
		@Override
		public void onInit(int code) {
		}
	};
	
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		// isLast is not checked, so every partial result is parsed, passed through formatFuhao and
		// appended as it arrives. The cursor is then moved to the end of the text.
		public void onResult(RecognizerResult results, boolean isLast) {// 回调返回结果，形式为json格式
			String text = JsonParser.parseIatResult(results.getResultString());
			text = UtilsTool.formatFuhao(text);
			et_content.append(text);
			et_content.setSelection(et_content.length());
		}

		// Recognition errors are dropped without feedback.
		public void onError(SpeechError error) {
		}

	};
	
	/**
	 * 参数设置
	 */
	public void setParam() {
		// Runs on every voice button press, so these settings are applied again before each dialog
		// is shown.
		String LANGUAGE = "zh_cn";
		mIat.setParameter("language", LANGUAGE);
		
		String MANDARIN = "mandarin";
		String lag = MANDARIN;
		// 设置语言区域
		mIat.setParameter("accent", lag);
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		String VAD_BOS = "4000";
		mIat.setParameter("vad_bos", VAD_BOS);
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		String VAD_EOS = "1000";
		mIat.setParameter("vad_eos", VAD_EOS);
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		String NLP_VERSION = "1";
		mIat.setParameter("asr_ptt", NLP_VERSION);
		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}

	
}
