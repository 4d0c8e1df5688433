/*
 * Shows the signed-in user's profile header and a menu of profile sections. After the views are
 * bound, it draws the cached avatar and then fetches the user's detail by account. The parsed
 * detail is stored in GlobalData.userInfoDetail and fills the nickname, the following and fan
 * counts, and the avatar. Menu rows swap in another fragment through MainActivity, except the
 * share row, which opens a ShareSDK one-key share dialog. The PlatformActionListener callbacks
 * turn a share outcome into a message code posted through UIHandler back to handleMessage on this
 * object. GlobalData.userInfo must already be set when the view is built.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.LeagueAndClub_;
import com.lordefen.leball.ui.privatecenter.league.model.UserInfoDetail;
import com.lordefen.leball.ui.team.TeamListFragment_;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_setting)
public class PrivateCenter extends BaseFragment implements BaseInferface,
		PlatformActionListener, Handler.Callback {
	/**
	 * Message codes posted by the share callbacks and read back in handleMessage; they only need
	 * to differ from each other.
	 */
	private static final int SHARE_SUCCESS = 1;
	private static final int SHARE_CANCEL = 2;
	private static final int SHARE_ERROR = 3;
	@ViewById(R.id.private_headimg)
	CircleImageView privateHeadimg;
	@ViewById(R.id.nick)
	TextView nick;
	@ViewById(R.id.focus)
	TextView focus;
	@ViewById(R.id.fans)
	TextView fans;
	/**
	 * url and param are overwritten by each request, not passed between methods.
	 */
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String param = "";
	private String offcerWeb = "http://www.sportsapp.example";

	@Override
	@AfterViews
	public void updateView() {

		// The avatar from GlobalData.userInfo is drawn at once so the header is not empty while
		// the detail request runs; the null check covers only this step.
		if (GlobalData.userInfo != null) {
			UniversalImageLoadTool.display(RequestAddr.imageUrl
					+ GlobalData.userInfo.getData().getIcon(), privateHeadimg,
					R.drawable.morentouxiang);
		}

		getuserInfo();
		
	}

	/**
	 * Appends "account=<account>" to RequestAddr.userDetail and sends an asynchronous GET; the
	 * reply goes to dealUserdetail and a failure only shows a toast, leaving the header as it was.
	 */
	private void getuserInfo() {
		param = "account=" + GlobalData.userInfo.getData().getAccount();
		url = RequestAddr.userDetail + param;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealUserdetail(json);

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
	 * Parses the reply text into UserInfoDetail and stores it globally, where PrivateHomeFragment
	 * later reads the counts and icon. A parse failure is only printed, so any earlier
	 * GlobalData.userInfoDetail stays in place and is shown again.
	 */
	private void dealUserdetail(Object json) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			GlobalData.userInfoDetail = mapper.readValue(json.toString(),
					UserInfoDetail.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (GlobalData.userInfoDetail != null) {
			nick.setText(GlobalData.userInfoDetail.getData().getNick());
			// Counts are prefixed with their labels, so an attention count of 12 shows as "关注:12".
			focus.setText("关注:"
					+ GlobalData.userInfoDetail.getData()
							.getAttention_count());
			fans.setText("粉丝:"
					+ GlobalData.userInfoDetail.getData()
							.getBeattention_count());


			// Redraws the avatar from the detail's icon, replacing the one drawn from userInfo in
			// updateView.
			UniversalImageLoadTool.display(
					RequestAddr.imageUrl
							+ GlobalData.userInfoDetail.getData().getIcon(),
					privateHeadimg, R.drawable.morentouxiang);

		}
	}

	/**
	 * Each listed row id has its own case; most cases hand MainActivity this fragment and a fresh
	 * instance of the target screen's underscore subclass.
	 */
	@Override
	@Click({ R.id.setting_myteam_layout, R.id.setting_mydynamic_layout,
			R.id.seting_myfriends_layout, R.id.private_headimg,
			R.id.seting_myondute_layout, R.id.setting_wallet_layout,
			R.id.setting_club_layout, R.id.setting_share_layout,
			R.id.setting_set_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_myteam_layout:
			MainActivity.getInstace().switchFragment(this,
					new TeamListFragment_());
			break;
		case R.id.setting_mydynamic_layout:
			MainActivity.getInstace().switchFragment(this, new MyDynamic_());
			break;
		case R.id.seting_myfriends_layout:
			MainActivity.getInstace().switchFragment(this, new MyGoodFriends_());
			break;
		// Tapping the avatar opens the own-profile screen, which reads GlobalData.userInfoDetail,
		// so it relies on the detail request above having completed.
		case R.id.private_headimg:
			MainActivity.getInstace().switchFragment(this,
					new PrivateHomeFragment_());

			break;
		case R.id.seting_myondute_layout:
			MainActivity.getInstace().switchFragment(this, new MyOndute_());
			break;
		case R.id.setting_wallet_layout:
			MainActivity.getInstace().switchFragment(this, new WalletFragment_());
			break;
		case R.id.setting_club_layout:
			MainActivity.getInstace().switchFragment(this,
					new LeagueAndClub_());
			break;
		case R.id.setting_share_layout:
			showShare();
			break;
		case R.id.setting_set_layout:
			MainActivity.getInstace().switchFragment(this, new SetFragment_());
			break;

		default:
			break;
		}

	}

	/**
	 * ShareSDK is initialised before the OnekeyShare is built; every content field is a fixed
	 * string, and the dialog is shown with MainActivity as context.
	 */
	private void showShare() {

		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("我是分享文本");
		oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是测试评论文本");
		oks.setSite("title");
		oks.setSiteUrl("http://sharesdk.cn");
		oks.setCallback(this);
		oks.show(MainActivity.getInstace());
	}

	/**
	 * Success is only logged, while cancel and error are also toasted; false is returned for every
	 * code.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SHARE_SUCCESS:
			Log.i("", "arg1 = 分享成功");
			break;
		case SHARE_CANCEL:
			Log.i("", "arg1 = 取消分享");
			Toast.makeText(MainActivity.getInstace(), "取消分享",
					Toast.LENGTH_SHORT).show();
			break;
		case SHARE_ERROR:
			Log.i("", "arg1 = 分享错误");
			Toast.makeText(MainActivity.getInstace(), "分享错误",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Only Platform.ACTION_SHARE is forwarded to handleMessage; any other action is only logged.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Log.i("", "onCancel");
		// 通知分享取消
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
		}
	}

	/**
	 * Platform.ACTION_SHARE and action code 1 both post SHARE_SUCCESS, so either ends in the same
	 * handling.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Log.i("", "onComplete");
		// 分享成功
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "响应分享事件");
		}
		if (action == 1) {
			Log.i("", "响应分享文本事件");
			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "..");
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.i("", "onError");
		// 通知分享错误
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_ERROR, this);
		}
	}
}
