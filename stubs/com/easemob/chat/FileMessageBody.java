/*
 * Stand-in for the Easemob chat SDK (see EMChatManager): the file attachment of a chat message.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds an attachment's file name, remote URL, local path and secret; writeToParcel and CREATOR
 * must keep these four strings in the same order.
 */
public class FileMessageBody extends MessageBody implements Parcelable {
	private String fileName;
	private String remoteUrl;
	private String localUrl;
	private String secret;

	public FileMessageBody(String fileName, String remoteUrl, String localUrl, String secret) {
		this.fileName = fileName;
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
		this.secret = secret;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getSecret() {
		return secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(remoteUrl);
		dest.writeString(localUrl);
		dest.writeString(secret);
	}

	public static final Creator<FileMessageBody> CREATOR = new Creator<FileMessageBody>() {
		@Override
		public FileMessageBody createFromParcel(Parcel in) {
			return new FileMessageBody(in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public FileMessageBody[] newArray(int size) {
			return new FileMessageBody[size];
		}
	};
}
