/*
 * Builds every server URL the app calls from one base address, read from the leball.server system
 * property with a built-in default. Static fields initialize in textual order, so baseUrl is set
 * before the derived fields and getUrl run. Each URL is computed once at class load, so assigning
 * a new baseUrl later changes none of the strings already built. API endpoints go through getUrl,
 * which appends a question mark. Resource and page paths are joined directly and carry no question
 * mark.
 */
package com.lordefen.leball.utils;

public class RequestAddr {
	/**
	 * A value given in the system property replaces the whole base and needs a trailing slash,
	 * since every path below is appended without one.
	 */
	public static String baseUrl = System.getProperty("leball.server", "http://203.0.113.10:8080/");
	/**
	 * These prefixes and the two page URLs are plain concatenations, e.g. baseUrl plus
	 * "happyballs/upload/image/", so callers append file names to them.
	 */
	public static String imageUrl = baseUrl + "happyballs/upload/image/";
	public static String webUrl = baseUrl + "happyballs/upload/wap/";
	public static String docUrl = baseUrl + "happyballs/upload/doc/";
	public static String law = baseUrl
			+ "happyballs/upload/html/disclaimer.html";
	public static String voluntary = baseUrl
			+ "happyballs/upload/html/responsibility_guarantee.html";

	// 每个请求url全路经
	public static String shotMsgCode = getUrl("finalapi/user/user/register_mobile");
	public static String emailCode = getUrl("finalapi/user/user/register_mail");
	public static String login = getUrl("finalapi/user/user/login"); 
	public static String register = getUrl("finalapi/user/user/register");
	public static String modifyPass = getUrl("finalapi/user/user/modify_pwd");
	public static String editUserinfo = getUrl("finalapi/user/user/edit");
	public static String userDetail = getUrl("finalapi/user/userpage/user_detail");
	public static String teamList = getUrl("finalapi/team/team/my_team_list");
	public static String teamDetailList = getUrl("finalapi/finder/finder/team_detail");
	public static String releaseTeam = getUrl("finalapi/finder/finder/delete_team");
	public static String deleteOndute = getUrl("finalapi/fighting/fighting/delete_fighting");
	public static String scheduleList = getUrl("finalapi/team/team/schedule_list");
	public static String deleteSch =  getUrl("finalapi/team/team/schdule_delete");
	public static String scheduleDetailList = getUrl("finalapi/team/team/schdule_detail");
	public static String release = getUrl("finalapi/team/team/schedule_publish");
	public static String feedback = getUrl("finalapi/feedback/feedback/feedback");
	public static String connectPhone = getUrl("finalapi/campaign/campaign/getMerchantContact");
	public static String orderList = getUrl("finalapi/user/orders/getOrderList");
	public static String submitApply = getUrl("finalapi/league/league/registration_league");
	public static String importApply = getUrl("finalapi/league/league/uploadWord");
	public static String friendsList = getUrl("finalapi/user/userpage/user_friends");
	public static String bathAdd = getUrl("finalapi/user/mobilecontact/contactImport");
	public static String addCount = getUrl("finalapi/user/orders/recharge");
	public static String leagueList = getUrl("finalapi/league/league/league_list");
	public static String leagueDetail = getUrl("finalapi/league/league/league_detail");
	public static String leagueApplyInfo = getUrl("finalapi/league/league/get_registration_info");
	/**
	 * Built from the same path as userDetail, so the two strings are equal.
	 */
	public static String userdetail =  getUrl("finalapi/user/userpage/user_detail");
	public static String sendDoc = getUrl("finalapi/user/user/sendDoc");
	public static String regleagueApplyInfo = getUrl("finalapi/user/user/get_must_league_info");
	public static String focusDynamic = getUrl("finalapi/user/userpage/friends_dynamic_list");
	public static String myDynamic = getUrl("finalapi/user/userpage/user_dynamic_list");
	public static String homeDynamic = getUrl("finalapi/user/userpage/hot");
	public static String publishDy = getUrl("finalapi/user/userpage/publish_dynamic");
	public static String uploadImg = getUrl("finalapi/user/user/upload_img");
	public static String dynamicDetail = getUrl("finalapi/user/userpage/dynamic_detail");
	public static String comments = getUrl("finalapi/comments/comments/comments_list");
	public static String relComments = getUrl("finalapi/comments/comments/comments");
	public static String zan = getUrl("finalapi/user/userpage/dynamic_praise");
	public static String deleteDynamic = getUrl("finalapi/user/userpage/delete_dynamic");
	public static String nearFriends = getUrl("finalapi/user/around/getAroundPeople");
	public static String onduteSerarch = getUrl("finalapi/fighting/fighting/fighting_search");
	public static String myOndute = getUrl("finalapi/fighting/fighting/my_fighting_list");
	public static String joinDute = getUrl("finalapi/user/orders/order_pay");
	public static String acceptJoinDute = getUrl("finalapi/fighting/fighting/join_fighting");
	public static String onDute = getUrl("finalapi/fighting/fighting/publish_fighting");
	public static String editTeam = getUrl("finalapi/finder/finder/update_team");
	public static String invite = getUrl("finalapi/fighting/fighting/push_message"); 
	public static String event = getUrl("finalapi/campaign/campaign/getCampaignList");
	public static String recommendFri = getUrl("finalapi/user/around/getRandPeople");
	public static String addFocus = getUrl("finalapi/finder/finder/addAttention");
	public static String addFri = getUrl("finalapi/user/mobilecontact/addAsFriend");
	public static String sendFri = getUrl("finalapi/user/mobilecontact/push_message");
	public static String deleteFri = getUrl("finalapi/user/mobilecontact/delFriends");
	public static String deleteMember =  getUrl("finalapi/finder/finder/delete_user_from_team");
	public static String joinTeam = getUrl("finalapi/finder/finder/joinTeam");
	public static String applyJoinTeam = getUrl("finalapi/finder/finder/apply_for_jointeam");
	public static String discoverFindUser = getUrl("finalapi/finder/finder/searchUser"); 
	public static String discoverFindTeam = getUrl("finalapi/finder/finder/searchTeam"); 
	/**
	 * Same path as bathAdd, so both fields hold the same URL.
	 */
	public static String connectImport = getUrl("finalapi/user/mobilecontact/contactImport");
	public static String picAndVedio = getUrl("finalapi/team/team/team_resource_list");
	public static String teamMember = getUrl("finalapi/finder/finder/merbers_list");
	public static String getMerchantList= getUrl("finalapi/campaign/campaign/getMerchantList");
	/**
	 * Same path as connectPhone, giving an identical URL.
	 */
	public static String getMerchantContact= getUrl("finalapi/campaign/campaign/getMerchantContact");
	public static String createTeam = getUrl("finalapi/finder/finder/createTeam");
	public static String pushMessage = getUrl("finalapi/finder/finder/push_message");
	
	/**
	 * Reads baseUrl at the moment it is called. During class initialization that is the property
	 * value or the default. The trailing "?" is the only separator it adds.
	 */
	private static String getUrl(String path) {
		return baseUrl + path + "?";
	}
}
