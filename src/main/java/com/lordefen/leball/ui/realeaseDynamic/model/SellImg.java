/*
 * Plain holder with a single public image address and no behaviour.
 */
package com.lordefen.leball.ui.realeaseDynamic.model;

/**
 * 卖场的一张图片
 */
public class SellImg {

	public String imageUrl;
}
