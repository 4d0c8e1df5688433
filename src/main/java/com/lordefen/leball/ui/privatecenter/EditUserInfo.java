/*
 * Extends EditUserInfoFragment. updateView first points the parent's detail at this layout's seven
 * fields and then shows the current avatar. A tap on the avatar opens an image picker,
 * onActivityResult uploads the chosen image, and dealImage sends the first returned file name to
 * editUserinfo as the new icon. dealIcon parses that reply, replaces GlobalData.userInfo, copies
 * the icon into userInfoDetail and redraws the avatar. All other clicks go to the parent's
 * onClick.
 */
package com.lordefen.leball.ui.privatecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.ui.realeaseDynamic.model.ImageData;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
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

/**
 * 编辑个人资料：EditUserInfoFragment 的表单（填写、提交、返回）放在 edit_user_info 的字段上，
 * 另加头像：点头像选一张图片，上传到 uploadImg，再把答回的文件名存为用户的头像。
 */
@EFragment(R.layout.edit_user_info)
public class EditUserInfo extends EditUserInfoFragment {

	/**
	 * Request code that links the picker's result back in onActivityResult. Results with any other
	 * code only reach super.
	 */
	private static final int PICK_IMAGE = 2;

	@FragmentArg
	String accessCode;
	@ViewById(R.id.register_up_headimg)
	CircleImageView imageView;
	/**
	 * 与 EditUserInfoFragment.detail 同序：0 昵称, 1 性别, 2 签名, 3 生日, 4 地区, 5 QQ, 6 邮箱。
	 */
	@ViewsById({ R.id.edit_nick, R.id.edit_sex, R.id.edit_sign, R.id.edit_bir,
			R.id.edit_region, R.id.edit_qq, R.id.edit_email })
	List<EditText> editTextList;

	@AfterViews
	@Override
	public void updateView() {
		// Assigned before super.updateView so that call finds this layout's fields in detail.
		detail = editTextList;
		super.updateView();
		// The avatar URL is imageUrl followed by the icon name stored in the global user info.
		UniversalImageLoadTool.display(RequestAddr.imageUrl
				+ GlobalData.userInfo.getData().getIcon(), imageView,
				R.drawable.morentouxiang);
	}

	@Click({ R.id.login_back, R.id.register_over, R.id.register_up_headimg })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_up_headimg:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs for every result. A cancelled pick has a result other than RESULT_OK, so
		// nothing is uploaded.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			// The account goes in the query string, and the picked image's content Uri from
			// data.getData() is what gets uploaded.
			xtHttp.upload(RequestAddr.uploadImg + "account="
					+ GlobalData.userInfo.getData().getAccount(), getActivity(),
					data.getData(), new AjaxCallBack<ImageData>() {

						@Override
						public void onSuccess(ImageData imageData) {
							super.onSuccess(imageData);
							dealImage(imageData);
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
									Toast.LENGTH_SHORT).show();
							super.onFailure(t, errorNo, strMsg);
						}
					});
		}
	}

	/**
	 * 上传成功后把文件名作为头像存进资料。
	 */
	private void dealImage(ImageData imageData) {
		// A reply whose flag is false shows the server's message and leaves the profile unchanged.
		if (!imageData.isFlag()) {
			Toast.makeText(MainActivity.getInstace(), imageData.getMsg(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the first returned name is used, and url is an inherited field that this call
		// overwrites.
		String icon = imageData.getData().get(0);
		url = RequestAddr.editUserinfo + "account="
				+ GlobalData.userInfo.getData().getAccount() + "&icon=" + icon;
		xtHttp.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dealIcon(o);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealIcon(Object o) {
		UserInfo userInfo;
		try {
			// The reply's text is parsed as UserInfo. On a parse error only the stack trace is
			// printed and nothing changes.
			userInfo = new ObjectMapper().readValue(o.toString(), UserInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (userInfo.isFlag()) {
			// The whole global user info is replaced by the reply, while userInfoDetail, when it
			// is loaded, gets only the new icon so the two stay in agreement.
			GlobalData.userInfo = userInfo;
			if (GlobalData.userInfoDetail != null) {
				GlobalData.userInfoDetail.getData().setIcon(userInfo.getData().getIcon());
			}
			// Redraws from the icon in the reply, not from the name that was uploaded.
			UniversalImageLoadTool.display(RequestAddr.imageUrl
					+ userInfo.getData().getIcon(), imageView,
					R.drawable.morentouxiang);
			Toast.makeText(getActivity(), "头像已更新", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), userInfo.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
