/*
 * Holds process-wide state in mutable static fields that any class can read or replace: the
 * logged-in user, contacts, friends, location and picked photos. Fields start null except
 * photoList (an empty list), newMessage (false) and the coordinates (0.0), so readers must handle
 * unset values.
 */
package com.lordefen.leball.utils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lordefen.leball.ui.home.connect.model.ConnectInfo;
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.ui.privatecenter.league.model.UserInfoDetail;
import com.lordefen.leball.ui.privatecenter.model.Friends;
import com.lordefen.leball.ui.realeaseDynamic.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalData {
	public static UserInfo userInfo;
	public static UserInfoDetail userInfoDetail;
	public static List<ConnectInfo> connectList;
	public static Friends friends;
	public static boolean newMessage =false;
	public static BDLocation BDlocation;
	public static String addr;
	public static LatLng latLng;
	public static Map<String, String> callRecords;
	public static List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
	public static double latitude = 0.0;  // 纬度
	public static double longitude = 0.0; // 经度
}
