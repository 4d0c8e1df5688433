/*
 * Shows the details of one schedule. After views are bound, updateView shows the delete button
 * only when isOwner is 1 and then requests the schedule by scheduleId. The JSON reply fills the
 * avatar and seven text fields. The back and delete buttons share onClick. Delete sends a second
 * GET, and when the reply's flag is true it pops the back stack and shows the server's message.
 * The url and param fields are overwritten by each request. Network failures only show a toast.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.data.ScheduleDetail;
import com.lordefen.leball.utils.CircleImageView;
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

/**
 * 日程详情
 */
@EFragment(value = R.layout.activity_detail_layout)
public class ActivityDetailFragment extends BaseFragment implements BaseInferface{

	@ViewById(R.id.head_img)
	CircleImageView headImg;
	
	@ViewById(R.id.release_team)
	TextView deleteSchdul;
	
	/**
	 * dealDetailData reads this list by index, 0 for name through 6 for activity_sche, so the
	 * order of ids here fixes which text goes where.
	 */
	@ViewsById({ R.id.name, R.id.time, R.id.space,R.id.activity_des,R.id.activity_time,R.id.activity_space,R.id.activity_sche})
	List<TextView> activityDetail;
	
	/**
	 * Filled from the fragment arguments before views are bound; if the key is missing it stays 0.
	 */
	@FragmentArg
	int scheduleId;
	/**
	 * Only the value 1 shows the delete button; any other value hides it.
	 */
	@FragmentArg
	int isOwner;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String param = "";
	ScheduleDetail scheduleDetail;
	PublicData publicData;
	
	@Override
	@AfterViews
	public void updateView() {
		if(isOwner == 1){
			deleteSchdul.setVisibility(View.VISIBLE);
		}else{
			deleteSchdul.setVisibility(View.GONE);
		}
		
		getData();
	}

	private void getData() {
		// For scheduleId 42 this gives "schedule_id=42", appended to the base address with no
		// separator added here.
		param = "schedule_id=" + scheduleId;
		url = RequestAddr.scheduleDetailList + param;
		xtHttp.get(url, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						dealDetailData(t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
								Toast.LENGTH_SHORT).show();
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
	
	/**
	 * The response object is parsed through its toString() text; if parsing throws, scheduleDetail
	 * keeps its previous value, which is null on the first load, and nothing is shown.
	 */
	private void dealDetailData(Object data) {
		ObjectMapper mapper = new ObjectMapper();
		try {
            scheduleDetail = mapper.readValue(data.toString(), ScheduleDetail.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (scheduleDetail != null) {
			// getData() is assumed non-null once the outer object parsed; each line reads one
			// field into the matching list slot.
			UniversalImageLoadTool.display(scheduleDetail.getData().getIcon(), headImg,R.drawable.morentouxiang);
			activityDetail.get(0).setText(scheduleDetail.getData().getNick());
			activityDetail.get(1).setText(scheduleDetail.getData().getCreate_time());
			activityDetail.get(2).setText(scheduleDetail.getData().getType());
			activityDetail.get(3).setText(scheduleDetail.getData().getContent());
			activityDetail.get(4).setText(scheduleDetail.getData().getStart_time());
			activityDetail.get(5).setText(scheduleDetail.getData().getCreate_adress());
			activityDetail.get(6).setText(scheduleDetail.getData().getSteps());
		}
	}
	
	@Override
	@Click(value={R.id.back,R.id.release_team})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back:
			// Back pops the top entry of MainActivity's fragment back stack.
			MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			break;
		case R.id.release_team:
			deleteData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reuses the same param and url fields as getData, so whichever request was built last is what
	 * those fields hold.
	 */
	private void deleteData() {
		param = "schedule_id=" + scheduleId;
		url = RequestAddr.deleteSch + param;
		xtHttp.get(url, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						delete(t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
								Toast.LENGTH_SHORT).show();
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
	
	/**
	 * As with the detail parse, a parse failure leaves publicData at its previous value, null at
	 * first, and then no toast appears.
	 */
	private void delete(Object data) {
		ObjectMapper mapper = new ObjectMapper();
		try {
            publicData = mapper.readValue(data.toString(), PublicData.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (publicData != null) {
			// The screen closes only on a true flag, but the server message is shown in both
			// cases.
			if(publicData.isFlag()){
				MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			}
			Toast.makeText(MainActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
