package com.lordefen.leball.ui.realeaseDynamic.model;

/**
 * One cell of the picture grid of a new dynamic: a picked picture (its content address, isSelect
 * true, shown with a delete badge) or the "+" cell that picks another (isSelect false).
 */
public class ReleaseImageData {

	private String imageUrl;
	public boolean isSelect;

	public ReleaseImageData(String imageUrl, boolean isSelect) {
		this.imageUrl = imageUrl;
		this.isSelect = isSelect;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
