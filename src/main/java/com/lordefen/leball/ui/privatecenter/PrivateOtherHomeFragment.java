/*
 * Shows another user's profile, chosen by the account argument, and offers follow, friend request
 * and removal. updateView first sets button visibility from teamNo, isOwner and isFriend, then
 * requests the user's detail. The parsed UserDetailInfo fills seven text views and the avatar.
 * Each action button sends its own GET, and every reply goes to dealFocus, which pops back on
 * success and toasts the server message. Every action names the viewed user by the account
 * argument, so it works before the detail request has answered.
 */
package com.lordefen.leball.ui.privatecenter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.model.UserDetailInfo;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_private_other_home)
public class PrivateOtherHomeFragment extends BaseFragment implements
		BaseInferface {
	@FragmentArg
	String account;
	@FragmentArg
	int isOwner = 0;
	@FragmentArg
	boolean isFriend = false;
	/**
	 * An empty teamNo makes the delete button delete a friend; a non-empty one makes it remove a
	 * team member.
	 */
	@FragmentArg
	String teamNo = "";
	@ViewById(R.id.private_headimg)
	CircleImageView headImg;
	@ViewsById({ R.id.private_username, R.id.private_focus, R.id.fans,
			R.id.sign, R.id.region, R.id.email, R.id.mobile })
	List<TextView> detailList;
	@ViewById(R.id.add_focus)
	TextView addFocusBtn;
	@ViewById(R.id.add_friends)
	TextView addFriendBtn;
	@ViewById(R.id.delete_fri)
	TextView deleteFri;
	/**
	 * Stays null until a detail reply parses.
	 */
	UserDetailInfo userDetailInfo;
	/**
	 * Holds the last parsed action reply; a reply that fails to parse is not acted on.
	 */
	PublicData publicData;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";

	@Override
	@AfterViews
	public void updateView() {
		// In a team (teamNo set) only the owner sees the remove button; otherwise isFriend decides.
		if(!teamNo.equals("")){
			if(isOwner==1){
				deleteFri.setVisibility(View.VISIBLE);
			}else{
				deleteFri.setVisibility(View.GONE);
			}
			deleteFri.setText("删除成员");
		}else{
			deleteFri.setText("删除好友");
		}
		
		if(isFriend){
			addFocusBtn.setVisibility(View.GONE);
			addFriendBtn.setVisibility(View.GONE);
			if(teamNo.equals("")) deleteFri.setVisibility(View.VISIBLE);
		}else{
			addFocusBtn.setVisibility(View.VISIBLE);
			addFriendBtn.setVisibility(View.VISIBLE);
			if(teamNo.equals("")) deleteFri.setVisibility(View.GONE);
			
		}

		getUserDetail();
	}

	private void initViewData() {

		// Indexes follow the id order of detailList; the count labels here use a space, for
		// example "关注 12".
		detailList.get(0).setText(userDetailInfo.getData().getNick());
		detailList.get(1).setText(
				"关注 " + userDetailInfo.getData().getAttention_count());
		detailList.get(2).setText(
				"粉丝 " + userDetailInfo.getData().getBeattention_count());
		// Prefixing "" turns a null field into the text "null" instead of passing null to setText.
		detailList.get(3).setText(
				"" + userDetailInfo.getData().getPersonal_sign());
		detailList.get(4).setText("" + userDetailInfo.getData().getRegion());
		detailList.get(5).setText("" + userDetailInfo.getData().getEmail());
		detailList.get(6).setText("" + userDetailInfo.getData().getMobile());

		// The icon is used as the full image address here, with no RequestAddr.imageUrl prefix.
		UniversalImageLoadTool.display(userDetailInfo.getData().getIcon(),
				headImg, R.drawable.morentouxiang);

	}

	@Override
	@Click({ R.id.back ,R.id.add_focus,R.id.add_friends,R.id.delete_fri})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			break;
		case R.id.add_focus:
			addFocus();
			break;
		case R.id.add_friends:
			addFri();
			break;
		case R.id.delete_fri:
			// The same button removes a team member when teamNo is set and deletes a friend
			// otherwise.
			if(!teamNo.equals("")){
				delMember();
			}else{
				delFri();
			}
			break;

		default:
			break;
		}

	}
	
	private void getUserDetail(){
		// Uses RequestAddr.userdetail with the account argument; a failure leaves the text views
		// unfilled.
		url = RequestAddr.userdetail + "account=" + account;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealUserDetail(json);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void dealUserDetail(Object json) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			userDetailInfo = mapper.readValue(json.toString(),
					UserDetailInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (userDetailInfo != null) {
			initViewData();
		}
	}
	
	/**
	 * The reply is handled by dealFocus, like every other action on this screen.
	 */
	private void addFocus(){
		parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&attention_account=" + account;
		url = RequestAddr.addFocus + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealFocus(json);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void addFri(){
		// The sender is the signed-in user, and the target is the viewed account.
		parm = "account_from=" + GlobalData.userInfo.getData().getAccount()
				+ "&account_target=" + account;
		url = RequestAddr.sendFri + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealFocus(json);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void delFri(){
		// The friend is the viewed account.
		parm = "user_account=" + GlobalData.userInfo.getData().getAccount()
				+ "&friend_account=" + account;
		url = RequestAddr.deleteFri + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealFocus(json);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void delMember(){
		// The query pairs the viewed member's account with teamNo.
		parm = "account=" + account
				+ "&team_no=" + teamNo;
		url = RequestAddr.deleteMember + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealFocus(json);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Shared reply handler for all four actions: a true flag pops this screen off the back stack,
	 * and the server message is toasted whatever the flag.
	 */
	private void dealFocus(Object json) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			publicData = mapper.readValue(json.toString(),
					PublicData.class);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (publicData != null) {
			if(publicData.isFlag()){
				MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			}
			Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
