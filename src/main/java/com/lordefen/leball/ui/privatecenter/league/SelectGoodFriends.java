/*
 * Lets the user pick friends for a league sign-up form and hands the picks back to that form. Once
 * the views bind, the signed-in user's friend list is fetched. The parsed reply becomes sortable
 * entries, ordered by pinyin, shown with a letter side bar and filtered as the search text
 * changes. Batch add joins the selected entries' icons and accounts into comma-separated strings.
 * It then rebuilds the sign-up form with them, together with the league, row values and field list
 * the picker was opened with; back rebuilds the form without picks.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.adpter.SelectSortAdapter;
import com.lordefen.leball.ui.privatecenter.league.model.FieldEntityList;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;
import com.lordefen.leball.ui.privatecenter.model.Friends;
import com.lordefen.leball.ui.privatecenter.model.FriendsData;
import com.lordefen.leball.ui.privatecenter.view.CharacterParser;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.PinyinComparator;
import com.lordefen.leball.ui.privatecenter.view.SideBar;
import com.lordefen.leball.ui.privatecenter.view.SortModel;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 联盟成员添加
 * 
 */
@EFragment(R.layout.fragment_connect)
public class SelectGoodFriends  extends BaseFragment
											implements BaseInferface{
		
	
	/**
	 * Full friend list in pinyin order; filtering never shrinks it, and batch add walks this list,
	 * so selections hidden by a filter are still sent. Empty until the friends list loads.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();

	
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;

	@ViewById(R.id.dialog)
	TextView dialog;
	@ViewById(R.id.filter_edit)
	ClearEditText mClearEditText;
	@ViewById(R.id.sidrbar)
	SideBar sideBar;
	@ViewById(R.id.country_lvcountry)
	ListView sortListView;
	
	/**
	 * This argument, editInfo and fieldEntityList come from the sign-up form and are passed back
	 * unchanged when the picker closes, so the rebuilt form can restore its rows.
	 */
	@FragmentArg
	LeagueDetail leagueDetail;
	@FragmentArg
	String editInfo;//联盟自定义的信息
	@FragmentArg
	FieldEntityList fieldEntityList;
	
	SelectSortAdapter adapter;
	Friends friends;
	XTHttp xtHttp = new XTHttp();
	String url ="";
	String param = "";
	
	/**
	 * Comma-separated accounts and icon URLs of the picked friends, in the full list's sorted
	 * order.
	 */
	String idList;
	String imageList;

	// 汉字转换成拼音的类
	private CharacterParser characterParser;
	


	@Override
	@AfterViews
	public void updateView() {
		getList();
	}
	
	  /**
	   * Requests the friends of the signed-in account. Only a successful reply goes on to build
	   * the list; a failure shows a toast and leaves the list, side bar and search box without
	   * data or listeners.
	   */
	  private void getList(){
	    	param = "account="+GlobalData.userInfo.getData().getAccount();
	    	url = RequestAddr.friendsList+param;
	    	xtHttp.get(url, new AjaxCallBack<Object>() {
	 			@Override
	 			public void onStart() {
	 				super.onStart();
	 			}

	 			@Override
	 			public void onSuccess(Object t) {
	 				super.onSuccess(t);
	 				dealListData(t);
	 			}

	 			@Override
	 			public void onFailure(Throwable t, int errorNo, String strMsg) {
	 				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
	 				super.onFailure(t, errorNo, strMsg);
	 			}
	 		
	 		});
	    }
	  PublicData publicData;
	  /**
	   * On a parse error a network message is shown and the views are not set up.
	   */
	  private void dealListData(Object t){
		  final ObjectMapper mapper = new ObjectMapper();
			try {
				friends= mapper.readValue(t.toString(), Friends.class);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// initViews reads friends.getData(), so the views are set up only when parsing
			// produced an object.
			if (friends!=null) {
				initViews();
			}
	  }
	  private void dealData(Object t){
		  final ObjectMapper mapper = new ObjectMapper();
			try {
				publicData= mapper.readValue(t.toString(), PublicData.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (publicData!=null) {
				Toast.makeText(getActivity(),publicData.getMsg(), Toast.LENGTH_SHORT).show();
				
			}
	  }
	  /**
	   * Both branches pop this picker and the form that opened it, then put a new form in their
	   * place on the back stack, so WriteSignedFragment is rebuilt and refetches its fields.
	   */
	  @Override
	@Click({R.id.back,R.id.bathAdd})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			
			  // Back passes the current idList and imageList, which are null unless batch add ran,
			  // so earlier choices are dropped; the typed values come back with the fields.
			  MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			  MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			  MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
			    .replace(R.id.content_none_bottom,
			    WriteSignedFragment_.builder().leagueDetail(leagueDetail).imgList(imageList).idList(idList).editInfo(editInfo).fieldEntityList1(fieldEntityList).
			    build()).
			    addToBackStack(null).
			    commit();
			
			break;
		case R.id.bathAdd://批量添加
			imageList="";
			idList = "";
			// Walks the whole sorted list. The first selected entry starts both strings and each
			// later one is appended after a comma, e.g. picking accounts a1 then a2 gives idList
			// "a1,a2" and imageList the two icons in the same order. With nothing picked both
			// strings stay empty, which the form rejects on submit.
			for (int i = 0; i < SourceDateList.size(); i++) {
					if (SourceDateList.get(i).isSelect()) {
						if (imageList.equals("")&&idList.equals("")) {
							imageList = SourceDateList.get(i).getIcon();
							idList = SourceDateList.get(i).getFriend_account();
						}else {
							imageList+=","+SourceDateList.get(i).getIcon();
							idList+=","+SourceDateList.get(i).getFriend_account();
						}
					}
			}
			Log.i("curry", "2*idList:"+idList);
			  MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			  MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			  MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
			    .replace(R.id.content_none_bottom,
			    WriteSignedFragment_.builder().leagueDetail(leagueDetail).imgList(imageList).idList(idList).editInfo(editInfo).fieldEntityList1(fieldEntityList).
			    build()).
			    addToBackStack(null).
			    commit();
			break;

		default:
			break;
		}
	}

	private void initViews() {

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no friend falls under the touched letter, so the list stays where it
				// is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// Nicks are copied in the order of friends.getData() because filledData pairs name i with
		// friend i.
		String[] friList = new String[friends.getData().size()];
		for (int i = 0; i < friends.getData().size(); i++) {
			friList[i] = friends.getData().get(i).getNick();
		}
		SourceDateList = filledData(friList,friends.getData());

		
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		// The adapter gets SourceDateList after the sort, so row positions and side-bar sections
		// follow pinyin order.
		adapter = new SelectSortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String[] date,List<FriendsData> friendsData) {
		// Builds one entry per friend. date[i] must be the nick of friendsData.get(i), since the
		// section letter comes from date[i] and every other field from the friend at the same
		// index.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();// 实例化实体对象
			sortModel.setName(date[i]);// 人名
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			// The section letter is the upper-cased first pinyin character, e.g. a nick whose
			// pinyin starts with "z" goes under "Z"; a first character outside A–Z sends the entry
			// to "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
				
				sortModel.setRegion(friendsData.get(i).getRegion());//地区
				sortModel.setName(friendsData.get(i).getNick());//人名
				sortModel.setAge(friendsData.get(i).getAge());//适龄
				sortModel.setAppid_huanxing(friendsData.get(i).getAppid_huanxing());
				sortModel.setFriend_account(friendsData.get(i).getFriend_account());//朋友id,使用朋友id去邀请
				sortModel.setGender(friendsData.get(i).getGender());//性别
				sortModel.setIcon(friendsData.get(i).getIcon());//头像url
				sortModel.setLabels(friendsData.get(i).getLabels());
				sortModel.setPersonal_sign(friendsData.get(i).getPersonal_sign());//个人简介
			} else {
				sortModel.setSortLetters("#");
				
				sortModel.setRegion(friendsData.get(i).getRegion());
				sortModel.setName(friendsData.get(i).getNick());
				sortModel.setAge(friendsData.get(i).getAge());
				sortModel.setAppid_huanxing(friendsData.get(i).getAppid_huanxing());
				sortModel.setFriend_account(friendsData.get(i).getFriend_account());
				sortModel.setGender(friendsData.get(i).getGender());
				sortModel.setIcon(friendsData.get(i).getIcon());
				sortModel.setLabels(friendsData.get(i).getLabels());
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// Empty text reuses SourceDateList itself rather than a copy, so the sort below runs on
		// the full list in place and leaves its order as it was.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A friend is kept when the typed text occurs anywhere in the name or begins the
				// name's pinyin; both tests are case-sensitive, and filtering leaves every entry's
				// selection flag as it was.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

}
