/*
 * Plain holder for one video's title, file path, id, size and duration.
 */
package com.lordefen.leball.ui.chart.chatuidemo.domain;

public class VideoEntity {
	public String title;
	public String filePath;
	public int ID;
	public int size;
	public int duration;
}
