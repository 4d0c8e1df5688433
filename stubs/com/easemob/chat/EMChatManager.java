/*
 * Stand-in for the Easemob chat SDK (a chat service that cannot be had here): accounts and
 * conversations are kept in memory; downloadFile really downloads over HTTP with progress.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exists");
		}
		accounts.put(username, password);
	}

	/** The conversation with this user, made empty on first use. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversations);
	}

	/**
	 * Sends a message: it is kept in its conversation (once, also when the caller already added it
	 * there) and the callback answers success.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		EMConversation conversation = getConversation(message.getTo());
		if (!conversation.getAllMessages().contains(message)) {
			conversation.addMessage(message);
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void downloadFile(final String remoteUrl, final String localUrl, final Map<String, String> headers, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
					for (Map.Entry<String, String> h : headers.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						callback.onError(conn.getResponseCode(), "HTTP " + conn.getResponseCode());
						return;
					}
					long total = conn.getContentLength();
					File file = new File(localUrl);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						done += n;
						if (total > 0) {
							callback.onProgress((int) (done * 100 / total), null);
						}
					}
					out.close();
					in.close();
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(-1, String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}
}
