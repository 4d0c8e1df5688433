package com.lordefen.leball.ui.home.adpter;

/**
 * 评论列表适配器的占位：动态列表里只声明了它的列表，评论直接拼成一段文字显示。
 */
public class CommentsAdapter {
}
