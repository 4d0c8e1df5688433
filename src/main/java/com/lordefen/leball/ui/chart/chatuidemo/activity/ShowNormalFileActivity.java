/*
 * Downloads the file attached to a chat message and opens it, showing progress along the way.
 * onCreate reads the message body passed under the msgbody extra and starts a download from its
 * remote url to its local path. Each callback posts its work to the UI thread with runOnUiThread
 * before touching views. On success the file is opened and the screen closes; on failure any file
 * at the local path is deleted, a toast is shown and the screen closes.
 */
package com.lordefen.leball.ui.chart.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.lordefen.leball.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity{
	private ProgressBar progressBar;
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		FileMessageBody fileMessageBody = (FileMessageBody)getIntent().getParcelableExtra("msgbody");
		file = new File(fileMessageBody.getLocalUrl());
		
		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the message carries a non-empty secret.
		if(!TextUtils.isEmpty(fileMessageBody.getSecret())){
		    maps.put("share-secret", fileMessageBody.getSecret());
        }
		EMChatManager.getInstance().downloadFile(fileMessageBody.getRemoteUrl(),
		        fileMessageBody.getLocalUrl(), maps, new EMCallBack() {
					
					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {
							public void run() {
								FileUtils.openFile(file, ShowNormalFileActivity.this);
								finish();
							}
						});
					}
					
					@Override
					public void onProgress(final int progress,final String status) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}
					
					@Override
					public void onError(int code, final String message) {
						runOnUiThread(new Runnable() {
							public void run() {
								// Clears the local path so a failed download leaves no file there
								// to be opened later.
								if (file != null && file.exists() && file.isFile())
									file.delete();
								String failedText = getResources().getString(R.string.Failed_to_download_file);
								Toast.makeText(ShowNormalFileActivity.this, failedText+message, Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				});
		
	}
}
