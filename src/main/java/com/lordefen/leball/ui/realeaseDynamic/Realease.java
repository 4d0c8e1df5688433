/*
 * Lets the user write text and pick up to MAX_IMAGES pictures, then publishes them as a dynamic.
 * releaseImageDataList holds the picked pictures at the front in pick order, followed by the "+"
 * cell while there is still room, and setGridView restores that shape and lays out the one-row
 * grid after each change. Publishing is a chain: uploadImage sends picked picture 0 and then each
 * next one from the success callback, collecting the server's names in imageNames. Only after the
 * last upload does publish send the text, names and address in one GET request. A failed or
 * refused upload stops the chain, and nothing is published.
 */
package com.lordefen.leball.ui.realeaseDynamic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.realeaseDynamic.adpter.GridViewAdapter;
import com.lordefen.leball.ui.realeaseDynamic.model.ImageData;
import com.lordefen.leball.ui.realeaseDynamic.model.ReleaseImageData;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 发布动态：文字和图片，图片逐张上传后再发布动态
 */
@EFragment(R.layout.fragment_realease)
public class Realease extends BaseFragment implements BaseInferface {

	/**
	 * onActivityResult matches this request code to tell a picture pick from other results.
	 */
	public static final int PICK_IMAGE = 1;
	/** At most this many pictures; the "+" cell goes away when they are all picked. */
	public static final int MAX_IMAGES = 9;

	/**
	 * from decides belong_type in publish, and teamNo is sent as team_no, or empty when it is
	 * null.
	 */
	@FragmentArg
	String from;
	@FragmentArg
	String teamNo;
	@FragmentArg
	int isOwner;

	@ViewById(R.id.release_content)
	EditText content;
	@ViewById(R.id.gridView)
	GridView gridView;

	/** The picked pictures in order, then the "+" cell (isSelect false) while fewer than MAX_IMAGES. */
	public List<ReleaseImageData> releaseImageDataList = new ArrayList<ReleaseImageData>();
	GridViewAdapter gridViewAdapter;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";
	PublicData publicData;
	/** Names the server gave the pictures uploaded so far for this publish. */
	List<String> imageNames = new ArrayList<String>();

	@AfterViews
	@Override
	public void updateView() {
		setGridView();
	}

	@Click({R.id.back, R.id.release_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			break;
		case R.id.release_btn:
			// This blocks only when both are empty: text alone or pictures alone are enough.
			if (content.getText().toString().trim().equals("") && pickedCount() == 0) {
				Toast.makeText(getActivity(), "请输入内容或选择图片", Toast.LENGTH_SHORT).show();
				return;
			}
			// Names from an earlier, interrupted attempt are dropped, so a retry uploads every
			// picture again and sends no name twice.
			imageNames.clear();
			uploadImage(0);
			break;
		}
	}

	@ItemClick(R.id.gridView)
	void gridItemClick(int position) {
		// Only the "+" cell, whose isSelect is false, opens the picker; tapping a picked picture
		// does nothing here.
		if (!releaseImageDataList.get(position).isSelect) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			// Inserting at pickedCount puts the new picture after the earlier ones and before the
			// "+" cell. For example, with two pictures picked plus "+", it goes in at index 2.
			releaseImageDataList.add(pickedCount(), new ReleaseImageData(data.getData().toString(), true));
			setGridView();
		}
	}

	private int pickedCount() {
		int count = 0;
		for (ReleaseImageData releaseImageData : releaseImageDataList) {
			if (releaseImageData.isSelect) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Lays the cells out in one row (114dp each, the grid scrolls sideways), with the "+" cell
	 * last while another picture may be picked.
	 */
	public void setGridView() {
		int picked = pickedCount();
		// The "+" cell is added only when the list holds picked pictures alone, and it is removed
		// once the ninth picture is picked; otherwise the list is left unchanged.
		if (picked < MAX_IMAGES && releaseImageDataList.size() == picked) {
			releaseImageDataList.add(new ReleaseImageData("drawable://" + R.drawable.release_add_img, false));
		} else if (picked >= MAX_IMAGES && releaseImageDataList.size() > picked) {
			releaseImageDataList.remove(releaseImageDataList.size() - 1);
		}
		int count = releaseImageDataList.size();
		DisplayMetrics dm = new DisplayMetrics();
		MainActivity.getInstace().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width in px: 3 cells at density 2 give 684 px, with 220 px columns and 5 px spacing, so
		// every cell fits on the one row.
		int gridviewWidth = (int) (count * 114 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth((int) (110 * density));
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(count);
		// A new adapter is built on every call instead of refreshing the old one.
		gridViewAdapter = new GridViewAdapter(this, releaseImageDataList);
		gridView.setAdapter(gridViewAdapter);
	}

	/**
	 * Uploads the picked picture at index, then the next; after the last one the dynamic is sent.
	 */
	private void uploadImage(final int index) {
		// This works because picked pictures fill indexes 0 to pickedCount - 1. With no picture
		// picked, it publishes at once.
		if (index >= pickedCount()) {
			publish();
			return;
		}
		url = RequestAddr.uploadImg + "account=" + GlobalData.userInfo.getData().getAccount();
		xtHttp.upload(url, getActivity(), Uri.parse(releaseImageDataList.get(index).getImageUrl()), new AjaxCallBack<ImageData>() {
			@Override
			public void onSuccess(ImageData imageData) {
				super.onSuccess(imageData);
				if (imageData.isFlag()) {
					// One response may carry several names, and all of them are kept in upload
					// order.
					imageNames.addAll(imageData.getData());
					uploadImage(index + 1);
				} else {
					Toast.makeText(getActivity(), imageData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(getActivity(), "图片上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void publish() {
		StringBuilder images = new StringBuilder();
		for (String name : imageNames) {
			// Commas go only between names: names x and y give "x,y", and no names give an empty
			// string.
			if (images.length() > 0) {
				images.append(",");
			}
			images.append(name);
		}
		try {
			// Text and address are URL-encoded as UTF-8, but image names are not. image1 is the
			// first uploaded name or empty, and belong_type is 2 only when from equals
			// "TeamFragment", otherwise 1.
			parm = "account=" + GlobalData.userInfo.getData().getAccount()
					+ "&text1=" + URLEncoder.encode(content.getText().toString().trim(), "utf-8")
					+ "&image1=" + (imageNames.size() > 0 ? imageNames.get(0) : "")
					+ "&images=" + images
					+ "&address=" + URLEncoder.encode(GlobalData.addr == null ? "" : GlobalData.addr, "utf-8")
					+ "&belong_type=" + ("TeamFragment".equals(from) ? 2 : 1)
					+ "&team_no=" + (teamNo == null ? "" : teamNo);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url = RequestAddr.publishDy + parm;
		xtHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dealData(o);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealData(Object o) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			publicData = mapper.readValue(o.toString(), PublicData.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (publicData != null) {
			if (publicData.isFlag()) {
				Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
				// On success the fragment leaves by popping the back stack, just as the back
				// button does.
				MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			} else {
				Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
