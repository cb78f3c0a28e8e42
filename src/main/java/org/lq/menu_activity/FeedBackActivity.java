/*
 * Shows the feedback form and keeps its user name and message fields. On a click it runs
 * Sample.main and rethrows that call's URISyntaxException or IOException wrapped in a
 * RuntimeException.
 */
package org.lq.menu_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URISyntaxException;

import org.lq.bf.main.R;
import org.lq.bf.main.Sample;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText username;// 用户名
	private EditText feedbackInfo;// 反馈信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.menu_feedback);
		username = (EditText) super.findViewById(R.id.feedback_username);
		feedbackInfo = (EditText) super.findViewById(R.id.feedback_info);
	}

	@Override
	public void onClick(View v) {
		try {
			// Called with a null argument array, and the two form fields are never read here.
			Sample.main(null);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
