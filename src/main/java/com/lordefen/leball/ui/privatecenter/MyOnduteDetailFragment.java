/*
 * Shows one ondute row passed in as a fragment argument. When type is "2", the user can open the
 * friends screen to invite people, and can also delete the row if its join mode is 1. updateView
 * fills the header image and the eight text views by their index in detailList. The delete button
 * sends a GET request, and dealdata parses the reply as PublicData; on a true flag it pops back to
 * the previous screen, and it toasts the reply's message whenever parsing succeeds.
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
import com.lordefen.leball.ui.ondate.model.OnduteDataInfo;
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

@EFragment(R.layout.fragment_myondute_detail)
public class MyOnduteDetailFragment extends BaseFragment implements  BaseInferface{
	/**
	 * MyOnduteDetailFragment_ reads both arguments from the Bundle during onCreate, before
	 * updateView runs.
	 */
	@FragmentArg
	OnduteDataInfo onduteDataInfo;
	@FragmentArg
	String type;
	
	@ViewById(R.id.headImg)
	CircleImageView headImg;
	/**
	 * updateView writes to indices 0 to 7 in this order. A view that is not found is skipped when
	 * the list is filled, so every later view moves down one index.
	 */
	@ViewsById({R.id.title,R.id.type,R.id.addr_content,R.id.time_content,R.id.connect_content,R.id.tel_content,R.id.cost_content,R.id.detail_content})
	List<TextView> detailList;
	@ViewById(R.id.invite)
	TextView inviteLayout;
	@ViewById(R.id.delete_ondute)
	TextView deleteOndute;
	
	/**
	 * Integer division truncates, e.g. a getFee of 1550 displays as 15.
	 */
	int fee;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";
	PublicData publicData;

	@AfterViews
	public void updateView() {
		UniversalImageLoadTool.display(onduteDataInfo.getIcon(), headImg,
				R.drawable.morentouxiang);
		// For type "1", both actions are hidden. For type "2", invite is always shown, and delete
		// is shown only when join_mode is 1.
		if(type.equals("2")){
			inviteLayout.setVisibility(View.VISIBLE);
			if(onduteDataInfo.getJoin_mode()==1){
				deleteOndute.setVisibility(View.VISIBLE);
			}else{
				deleteOndute.setVisibility(View.GONE);
			}
		}else{
			inviteLayout.setVisibility(View.GONE);
			deleteOndute.setVisibility(View.GONE);
		}
		
		detailList.get(0).setText(onduteDataInfo.getTitle());
		detailList.get(1).setText("类型："+onduteDataInfo.getType());
		detailList.get(2).setText(onduteDataInfo.getAddress());
		detailList.get(3).setText(onduteDataInfo.getBegin_time());
		detailList.get(4).setText(onduteDataInfo.getContact_person());
		detailList.get(5).setText(onduteDataInfo.getMobile());
		fee = onduteDataInfo.getFee()/100;
		detailList.get(6).setText(""+fee);
		detailList.get(7).setText(""+onduteDataInfo.getTime_consuming());
	}

	@Click({ R.id.back, R.id.invite,R.id.delete_ondute })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.invite:
			// The friends screen receives the fighting id and title, plus a from tag naming this
			// screen.
			MainActivity
					.getInstace()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(
							R.id.content_none_bottom,
							MyGoodFriends_
									.builder()
									.fighting_id(onduteDataInfo.getFighting_id())
									.fighting_name(onduteDataInfo.getTitle())
									.from("OnduteDetailFragment").build())
					.addToBackStack(null).commit();
			break;
		case R.id.delete_ondute:
			deleteOndute();
			break;
		}
	}

	private void deleteOndute() {	
		// For example, "user_account=a&fighting_id=7" is appended to RequestAddr.deleteOndute.
		parm = "user_account=" + GlobalData.userInfo.getData().getAccount()
				+ "&fighting_id=" + onduteDataInfo.getFighting_id();
		url = RequestAddr.deleteOndute+ parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dealdata(o);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT)
						.show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void dealdata(Object o){
		ObjectMapper mapper = new ObjectMapper();
		// If parsing fails, publicData keeps its previous value, which is null on the first call,
		// and nothing is shown.
		try {
			publicData = mapper.readValue(o.toString(), PublicData.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (publicData != null) {
			// The back stack is popped only when the server sets the flag; the message is shown
			// either way.
			if(publicData.isFlag()){
				MainActivity.getInstace().getSupportFragmentManager()
				.popBackStack();
			}
			Toast.makeText(getActivity(), ""+publicData.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
