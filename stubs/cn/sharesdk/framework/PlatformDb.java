/*
 * Stand-in for ShareSDK (see Platform): the signed-in account of a platform; none here.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}
}
