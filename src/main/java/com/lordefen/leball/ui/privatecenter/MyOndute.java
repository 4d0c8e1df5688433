/*
 * Fetches the signed-in user's ondute rows page by page, splits them by join mode into two list
 * views, and opens a detail screen when a row is tapped. updateView, the two tab clicks, onRefresh
 * and onLoad each set the shared fields type and pageNum and then call getData, which builds the
 * request URL from those fields. The success callback hands the reply to dealData. dealData either
 * replaces onduteData or appends a later page to it, then rebuilds onduteFromMe and
 * onduteFromOther from all rows held and installs new adapters. Both callbacks clear the refresh
 * and load-more indicators.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.ondate.adpter.OnduteAdapter;
import com.lordefen.leball.ui.ondate.model.OnduteData;
import com.lordefen.leball.ui.ondate.model.OnduteDataInfo;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Pull-down refresh goes back to page 1; load-more asks for the next page.
 */
@EFragment(R.layout.fragment_myondate)
public class MyOndute extends BaseFragment implements BaseInferface, SwipeRefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {

	/**
	 * itemIng and itemEd act as tabs, and the selected one marks which type is shown (2 for
	 * itemIng, 1 for itemEd).
	 */
	@ViewById(R.id.onduty_type)
	ImageView itemIng;
	@ViewById(R.id.onduty_recent)
	ImageView itemEd;
	/**
	 * listView shows rows whose join_mode is 1 (onduteFromMe); myJoinList shows all other rows
	 * (onduteFromOther).
	 */
	@ViewById(R.id.listview)
	ListView listView;
	@ViewById(R.id.listview_join)
	ListView myJoinList;
	@ViewById(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewById(R.id.nodata_info)
	TextView dataEmpty;
	OnduteAdapter onduteAdapter;
	OnduteAdapter onduteFromOtherAdapter;
	
	/**
	 * This value is sent as the type query parameter and is also passed to the detail screen as a
	 * string; the detail screen shows its invite and delete buttons only for "2".
	 */
	int type = 2;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";
	/**
	 * Holds every row fetched so far across pages; onduteDataTemp holds only the latest appended
	 * page.
	 */
	OnduteData onduteData;
	OnduteData onduteDataTemp;
	OnduteData onduteFromMe;
	OnduteData onduteFromOther;
	/**
	 * One-based value sent as pageNumber.
	 */
	int pageNum = 1;
	/**
	 * Kept so the anonymous item-click listeners can hide this fragment in their transactions.
	 */
	MyOndute ondute;
	/**
	 * Set by onLoad; together with pageNum > 1 it selects the append branch in dealData.
	 */
	boolean onLoad = false;
	
	/**
	 * dealData calls getData().clear() on these two holders without a null check, so they are
	 * created once here and then reused.
	 */
	public MyOndute(){
		onduteFromMe = new OnduteData();
		onduteFromOther = new OnduteData();
	}
	
	@AfterViews
	public void updateView(){
		Log.i("curry", "updateView");
		ondute = this;
		// The view is rebuilt when coming back from the detail screen: start again from page 1
		// instead of appending the current page to the rows already held.
		pageNum = 1;
		// type is a field and survives the view being rebuilt, so the tab that matches the last
		// choice is selected again.
		if(type==2){
			itemIng.setSelected(true);
		}else{
			itemEd.setSelected(true);
		}		
		getData();
		swipeRefreshLayout.setOnLoadListener(this);
		swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, 
		        android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setLoadNoFull(false);
	}
	
	private void getData() {	
		// For example, account "a" with pageNum 2 and type 1 gives
		// "user_account=a&pageNumber=2&type=1", appended directly to RequestAddr.myOndute.
		parm = "user_account=" + GlobalData.userInfo.getData().getAccount()
				+ "&pageNumber=" + pageNum + "&type=" + type;
		url = RequestAddr.myOndute + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dealData(o);
				// Both indicators are cleared, whichever gesture started the request.
				swipeRefreshLayout.setLoading(false);
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT)
						.show();
				swipeRefreshLayout.setLoading(false);
				swipeRefreshLayout.setRefreshing(false);
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	
	/**
	 * A page after the first, fetched by a load-more, is appended to the existing data; page 1
	 * replaces onduteData. If a page after the first fails to parse the method shows a network
	 * message and returns early: the list is left unchanged and the empty-state text is not updated.
	 */
	private void dealData(Object o) {
		ObjectMapper mapper = new ObjectMapper();
		Log.i("curry", "pageNum:"+pageNum+",onload:"+onLoad);
		// Example: after two load-mores, pageNum is 3 and onLoad is true, so the reply is parsed
		// into onduteDataTemp and its rows are added after the existing ones.
		if (pageNum>1&&onLoad) {
			try {
				onduteDataTemp = mapper.readValue(o.toString(),
						OnduteData.class);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// With no page-1 data held, an appended page is dropped.
			if(onduteData==null)return;
			if(onduteDataTemp!=null){
				for(int i=0;i<onduteDataTemp.getData().size();i++){
					onduteData.getData().add(onduteDataTemp.getData().get(i));
				}
			}
		} else {
			// If parsing fails, onduteData keeps its previous value; after a tab click, that value
			// is the fresh empty OnduteData.
			try {
				onduteData = mapper.readValue(o.toString(),
						OnduteData.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(onduteData==null)return;
		}
		// The empty text depends on the combined row count, not on the latest page alone.
		if(onduteData.getData().size()!=0){
			dataEmpty.setVisibility(View.GONE);
		}else{
			dataEmpty.setVisibility(View.VISIBLE);
		}
		// Both partitions are rebuilt from the full list. For join modes [1, 2, 1], onduteFromMe
		// gets rows 0 and 2 and onduteFromOther gets row 1.
		onduteFromMe.getData().clear();
		onduteFromOther.getData().clear();
		//get all joinMode=1 from onduteData data;
		for(int i=0;i<onduteData.getData().size();i++){
			if(onduteData.getData().get(i).getJoin_mode()==1){
				onduteFromMe.getData().add(onduteData.getData().get(i));
			}else{
				onduteFromOther.getData().add(onduteData.getData().get(i));
			}
		}
		
		
		// Each adapter is built on the same partition that its click listener indexes by position,
		// so a tapped position picks the matching row.
		onduteAdapter = new OnduteAdapter(this, onduteFromMe);
		listView.setAdapter(onduteAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen replaces the content_none_bottom container while this fragment
				// is hidden and the transaction goes on the back stack, so back returns here.
				MainActivity
						.getInstace()
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(
								R.id.content_none_bottom,
								MyOnduteDetailFragment_
										.builder()
										.onduteDataInfo(
												onduteFromMe.getData().get(
														position))
										.type("" + type).build())
						.hide(ondute).addToBackStack(null).commit();
			}
		});
		onduteAdapter.notifyDataSetChanged();
		
		onduteFromOtherAdapter = new OnduteAdapter(this, onduteFromOther);
		myJoinList.setAdapter(onduteFromOtherAdapter);
		myJoinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MainActivity
						.getInstace()
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(
								R.id.content_none_bottom,
								MyOnduteDetailFragment_
										.builder()
										.onduteDataInfo(
												onduteFromOther.getData().get(
														position))
										.type("" + type).build())
						.hide(ondute).addToBackStack(null).commit();
			}
		});
		onduteFromOtherAdapter.notifyDataSetChanged();
	}

	/**
	 * Each tab resets onduteData and pageNum to 1 before fetching, so the reply goes through the
	 * replace branch of dealData.
	 */
	@Click({ R.id.back, R.id.onduty_type, R.id.onduty_recent })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.onduty_type:
			itemIng.setSelected(true);
			itemEd.setSelected(false);
			onduteData = new OnduteData();
			type = 2;
			pageNum = 1;
			getData();
			break;
		case R.id.onduty_recent:
			itemIng.setSelected(false);
			itemEd.setSelected(true);
			onduteData = new OnduteData();
			pageNum = 1;
			type = 1;
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		// The page number is incremented before getData so the URL asks for the next page.
		pageNum++;
		onLoad = true;
		getData();
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes dealData replace the rows, which drops any appended pages.
		pageNum = 1;
		getData();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the selected type under the key currentPage.
		outState.putInt("currentPage", type);
	}
	
	
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			getData();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
