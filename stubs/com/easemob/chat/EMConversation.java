/*
 * Stand-in for the Easemob chat SDK (see EMChatManager): the conversation with one user, its
 * messages kept in memory in the order they were added.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private String extField = "";

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Free text the app keeps with the conversation. */
	public void setExtField(String extField) {
		this.extField = extField;
	}

	public String getExtField() {
		return extField;
	}
}
