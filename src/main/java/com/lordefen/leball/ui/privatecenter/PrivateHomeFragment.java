/*
 * Shows the signed-in user's own profile without any network request. Nickname, signature, region,
 * email and mobile come from GlobalData.userInfo, while the counts and avatar come from
 * GlobalData.userInfoDetail. Both must be filled before this screen opens, as PrivateCenter does.
 * Back pops the back stack and the edit button switches to EditUserInfo_.
 */
package com.lordefen.leball.ui.privatecenter;

import android.view.View;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EFragment(R.layout.fragment_private_home)
public class PrivateHomeFragment extends BaseFragment implements BaseInferface {

	@ViewById(R.id.private_headimg)
	CircleImageView privateHeadimg;

	/**
	 * The id order fixes the indexes updateView uses: 0 nickname, 1 following, 2 fans, 3
	 * signature, 4 region, 5 email, 6 mobile. A view missing from the layout is skipped when the
	 * list is filled, which shifts every later index.
	 */
	@ViewsById({ R.id.private_username, R.id.private_focus, R.id.fans,
			R.id.signature, R.id.region, R.id.email, R.id.mobile })
	List<TextView> detailList;

	@Override
	@AfterViews
	public void updateView() {
		detailList.get(0).setText(GlobalData.userInfo.getData().getNick());
		// Counts come from the detail object, not from userInfo, and carry the same labels as on
		// the menu screen.
		detailList.get(1).setText(
				"关注:" + GlobalData.userInfoDetail.getData().getAttention_count());
		detailList.get(2).setText(
				"粉丝:" + GlobalData.userInfoDetail.getData().getBeattention_count());
		detailList.get(3).setText(
				GlobalData.userInfo.getData().getPersonal_sign());
		detailList.get(4).setText(GlobalData.userInfo.getData().getRegion());
		detailList.get(5).setText(GlobalData.userInfo.getData().getBack_email());
		detailList.get(6).setText(GlobalData.userInfo.getData().getMobile());

		// The avatar path is the icon from the detail object appended to RequestAddr.imageUrl.
		UniversalImageLoadTool.display(RequestAddr.imageUrl
				+ GlobalData.userInfoDetail.getData().getIcon(), privateHeadimg,
				R.drawable.morentouxiang);

	}

	@Override
	@Click({ R.id.back,R.id.edit_myinfo })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			break;
		case R.id.edit_myinfo:
			MainActivity.getInstace().switchFragment(this,
					new EditUserInfo_());
			break;

		default:
			break;
		}

	}

}
