package com.lordefen.leball.ui.realeaseDynamic.model;

/**
 * A picture picked on the phone (GlobalData.photoList).
 */
public class PhotoInfo {
}
