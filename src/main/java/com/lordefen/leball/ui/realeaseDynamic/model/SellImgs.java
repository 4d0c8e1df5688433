/*
 * Wraps SellImg entries in one public list, created eagerly so it starts empty rather than null.
 */
package com.lordefen.leball.ui.realeaseDynamic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个卖场的所有图片
 */
public class SellImgs {

	public List<SellImg> sellimgList = new ArrayList<SellImg>();
}
