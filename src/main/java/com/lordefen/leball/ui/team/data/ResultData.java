/*
 * Carries one TeamData payload with a flag and a message as public fields.
 */
package com.lordefen.leball.ui.team.data;

public class ResultData {
	public TeamData data;
	public boolean flag;
	public String msg;
}
