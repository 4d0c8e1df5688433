/*
 * Stand-in for the Easemob chat SDK (see EMChatManager): one chat message with its body.
 */
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private MessageBody body;
	private String to;
	private long msgTime;

	private EMMessage(Direct direct) {
		this.direct = direct;
		this.msgTime = System.currentTimeMillis();
	}

	/** A message to send. */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(Direct.SEND);
	}

	/** A message received from the chat service. */
	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(Direct.RECEIVE);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
