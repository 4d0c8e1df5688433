/*
 * Shows a league sign-up form whose rows are defined by the server, then submits it with the
 * chosen players. After the views bind, the league's field list is fetched and one row is built
 * per field: a text box, or for type-3 fields a tappable label that opens a choice dialog. Values
 * survive a trip to the friend picker because the picker rebuilds this fragment with the
 * comma-joined values, field list, accounts and icons as arguments. dealField then writes these
 * back into the rows and the icon grid. Submit checks every row, the players and the agreement
 * toggle, sends all values as query parameters and closes the form on a success flag.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.WebFragment_;
import com.lordefen.leball.ui.privatecenter.league.adpter.ImageViewAdapter;
import com.lordefen.leball.ui.privatecenter.league.model.FieldEntityList;
import com.lordefen.leball.ui.privatecenter.league.model.FieldsEntity;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;
import com.lordefen.leball.utils.Gjfun;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 填写报名表
 */
@EFragment(R.layout.write_signed_new_layout)
public class WriteSignedFragment extends BaseFragment implements
			BaseInferface{
	@FragmentArg
	String uunum="";
	@ViewById(R.id.join_select)
	ImageView scaned;
	@FragmentArg
	LeagueDetail leagueDetail;
	/**
	 * Comma-separated icon URLs and accounts of the picked players, as handed back by the friend
	 * picker.
	 */
	@FragmentArg
	String imgList = "";
	@FragmentArg
	String idList = "";
	String param = "";
	@FragmentArg
	String editInfo ="";
	
	@ViewById(R.id.gridView)
	GridView gridView;
	@ViewById(R.id.text_field)
	LinearLayout linearLayout;
	
	@ViewsById({R.id.team_name,R.id.captain,R.id.area,R.id.type,R.id.connect_mobile})
	List<EditText> detailList;
	private String editInfoStr;
	
	/**
	 * Fields fetched for this instance; null until dealField parses them, and the picker and
	 * submit handlers return early while it is null.
	 */
	FieldEntityList fieldEntityList;
	ImageViewAdapter gridViewAdapter;
	
	XTHttp xtHttp = new XTHttp();
	String url ="";
	LayoutInflater layoutInflater;
	
	  private void getField(){
	    	// Fetches the form fields for the league id; on failure no rows are built and the form
	    	// stays empty.
	    	url = RequestAddr.leagueApplyInfo+"id="+leagueDetail.getData().getId();
	    	xtHttp.get(url, new AjaxCallBack<Object>() {
	 			@Override
	 			public void onStart() {
	 				super.onStart();
	 			}

	 			@Override
	 			public void onSuccess(Object t) {
	 				super.onSuccess(t);
	 				dealField(t);
	 			}

	 			@Override
	 			public void onFailure(Throwable t, int errorNo, String strMsg) {
	 				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
	 				super.onFailure(t, errorNo, strMsg);
	 			}
	 		
	 		});
	    }
	/**
	 * Field list handed back by the picker; its presence turns on the restore of row values and
	 * its types choose each restored row's view.
	 */
	@FragmentArg
	FieldEntityList fieldEntityList1;
	 private void dealField(Object t){
		  final ObjectMapper mapper = new ObjectMapper();
			try {
				fieldEntityList= mapper.readValue(t.toString(), FieldEntityList.class);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
		layoutInflater = LayoutInflater.from(getActivity());
		// Row i of linearLayout is built for field i, and later code finds a field's row with
		// getChildAt(i), which relies on the container holding only these rows.
		for (int i = 0; i < fieldEntityList.getData().size(); i++) {
			RelativeLayout reLayout = (RelativeLayout) layoutInflater.inflate(R.layout.write_signed_item_layout, null);
			RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp1.setMargins(Gjfun.dip2px(getActivity(), 20), 0, Gjfun.dip2px(getActivity(), 20), 0);
			TextView textView = new TextView(getActivity());
			textView.setText(fieldEntityList.getData().get(i).getField_desc());
			// The value view is read back elsewhere as child 2 of the row, right after this label,
			// so the order of the two addView calls must stay.
			reLayout.addView(textView,lp1);
			
			RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(Gjfun.dip2px(getActivity(), 150), RelativeLayout.LayoutParams.FILL_PARENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp2.setMargins(Gjfun.dip2px(getActivity(), 20), 0, Gjfun.dip2px(getActivity(), 20), 0);
			
			if (fieldEntityList.getData().get(i).getField_type()==3) {//字段类型，3数组
				TextView edttext = new TextView(getActivity());
				// The tag carries the row index into the click handler, which opens the choice
				// list for that field.
				edttext.setTag(i);
				edttext.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertTel((Integer) v.getTag());
					}
				});
				edttext.setId(i);
				edttext.setGravity(Gravity.RIGHT);
				edttext.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
				reLayout.addView(edttext, lp2);
				linearLayout.addView(reLayout);
			}else {
				// Any type other than 3 gets a free-text box.
				EditText edttext = new EditText(getActivity());
				edttext.setId(i);
				edttext.setGravity(Gravity.RIGHT);
				edttext.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
				reLayout.addView(edttext, lp2);
				linearLayout.addView(reLayout);
			}
		}
		
		/**保存之前的编辑的数据**/
		if (editInfo=="") {
				
		}else {
			if (fieldEntityList1!=null) {
				// editInfo holds one value per row, in row order.
				String [] editInfoArr = editInfo.split(",");
				
				// split drops trailing empty strings, e.g. "Red,,Ann" gives three values with an
				// empty middle one, while "Red,Ann," gives two and the third row stays blank.
				if (editInfoArr.length != 0) {
					for (int i = 0; i < editInfoArr.length; i++) {
						// Both branches reach the same row child; EditText extends TextView, so
						// either setText fills it.
						if (fieldEntityList1.getData().get(i).getField_type()==3) {
							((TextView) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).setText(""+editInfoArr[i]);
						}else {
							((EditText) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).setText(""+editInfoArr[i]);
						}
					}
				}
			}
		}
		
		// No grid is set up when imgList is null; an empty string still splits into one empty
		// element, so the grid gets one column.
		if (imgList != null) {
			String [] ImageArry = imgList.split(",");
			if (ImageArry.length != 0) {
				setGridView(ImageArry.length, ImageArry);
			}
		}
	}
	
	
	private void bindData(){
		try {
			String editdetail = "&";
			for (int i = 0; i < fieldEntityList.getData().size(); i++) {
				// subEditList must hold one value per field in field order, as filled by the
				// submit handler. Values are URL-encoded as UTF-8, while field names and the
				// account list are appended as they are.
				String paramStr =fieldEntityList.getData().get(i).getField_name()+"="+URLEncoder.encode(subEditList.get(i), "utf-8") + "&";
				editdetail+=paramStr;
			}
			// For accounts "a1,a2", one field team with value "Red Sox" and league id 7, param
			// becomes "accounts=a1,a2&team=Red+Sox&&id=7".
			param = "accounts="+idList+editdetail+"&id="+leagueDetail.getData().getId();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
    private void submit(){
    	bindData();
    	url = RequestAddr.submitApply+param;
    	xtHttp.get(url, new AjaxCallBack<Object>() {
 			@Override
 			public void onStart() {
 				super.onStart();
 			}

 			@Override
 			public void onSuccess(Object t) {
 				super.onSuccess(t);
 				dealData(t);
 			}

 			@Override
 			public void onFailure(Throwable t, int errorNo, String strMsg) {
 				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
 				super.onFailure(t, errorNo, strMsg);
 			}
 		
 		});
    }
    PublicData publicData;
    private void dealData(Object t){
    	final ObjectMapper mapper = new ObjectMapper();
    	try {
    		publicData= mapper.readValue(t.toString(), PublicData.class);
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	// Only a parsed reply with its flag set confirms and closes the form; a failed parse or a
    	// false flag leaves the form open with no message.
    	if (publicData!=null&&publicData.isFlag()) {
    		Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
    		MainActivity.getInstace().getSupportFragmentManager().popBackStack();
    	}
    }

	@Override
	@AfterViews
	public void updateView() {
		fieldEntityList = null; // a rebuilt view has no rows until the fields come again
		getField();
	}
	
	 /**
	  * Row values gathered by the submit handler in row order; bindData pairs entry i with field
	  * i.
	  */
	 private List<String> subEditList = new ArrayList<String>();
	 
	 @Override
	@Click({R.id.back,R.id.ondute_release_duration,R.id.tip_relative,R.id.scan_text,R.id.submit_btn,R.id.enter_add_btn})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager().popBackStack();
			break;
		// Every row's value is carried over to the friend picker in row order, so the restore in
		// dealField puts value i back into row i.
		case R.id.ondute_release_duration:
			if (fieldEntityList == null) return;
			editInfoStr = "";
			List<String> sendList = new ArrayList<String>();
			for (int i = 0; i < fieldEntityList.getData().size(); i++) {
				// Reading through TextView works for both row kinds because EditText extends
				// TextView.
				sendList.add(((TextView) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).getText().toString());
			}
			// Values are joined with commas, e.g. rows "Red", "" and "Ann" give "Red,,Ann".
			for (int i = 0; i < sendList.size(); i++) {
					if (i==0) {
						editInfoStr = sendList.get(i);
					}else {
						editInfoStr+="," + sendList.get(i);
					}
			}
			
			// This form stays on the back stack under the picker. The picker pops both and pushes
			// a new form, so the values reach that form only through these arguments.
			MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
			    .replace(R.id.content_none_bottom,
					    SelectGoodFriends_.builder().leagueDetail(leagueDetail).editInfo(editInfoStr).fieldEntityList(fieldEntityList).
					    build()).
					    addToBackStack(null).
					    commit();
			break;
		case R.id.tip_relative:
			// This image's selected state is the agreement flag that submit requires.
			scaned.setSelected(!scaned.isSelected());
			break;
		case R.id.scan_text://《自愿参赛保证书》
			  MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
		    	.replace(R.id.content_none_bottom,
				WebFragment_.builder().webUrl(RequestAddr.voluntary).titleStr("自愿参赛保证书").
				build())
				.addToBackStack(null).
				commit();
			break;
		case R.id.submit_btn:
			// Cleared first so repeated submits don't append; any empty field aborts with a prompt
			// before the network call. Nothing is checked until the fields have loaded.
			if (fieldEntityList == null) return;
			subEditList.clear();
			for (int i = 0; i < fieldEntityList.getData().size(); i++) {
				if (fieldEntityList.getData().get(i).getField_type()==3) {
					if (((TextView) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).getText().toString().equals("")) {
						Toast.makeText(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
						return;
					}else {
						subEditList.add(((TextView) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).getText().toString());
					}
				}else {
					if (((EditText) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).getText().toString().equals("")) {
						Toast.makeText(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
						return;
					}else {
						subEditList.add(((EditText) ((RelativeLayout)linearLayout.getChildAt(i)).getChildAt(2)).getText().toString());
					}
				}
			}
			
			// Checked only after every row is filled, so an incomplete form is reported before
			// missing players or an unread agreement.
			if (idList == null || idList.length() == 0) {
				Toast.makeText(getActivity(), "请选择参赛队员", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!scaned.isSelected()) {
				Toast.makeText(getActivity(), "请阅读自愿参赛责任保证书", Toast.LENGTH_SHORT).show();
				return;
			}
			submit();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("curry", "1*idList:"+idList);
	}
	
	 private void setGridView(int count,String [] imageArry) {  
			DisplayMetrics dm = new DisplayMetrics();
			MainActivity.getInstace().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
			// Width is 114 density-independent pixels per image, e.g. 3 images at density 2.0 give
			// 684 px, enough for three 100 px columns with 5 px spacing in one row.
			int gridviewWidth = (int) (count * 114 * density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					gridviewWidth,
					LinearLayout.LayoutParams.FILL_PARENT);
			gridView.setLayoutParams(params); // 重点
			gridView.setColumnWidth(100); // 重点
			gridView.setHorizontalSpacing(5);
			gridView.setStretchMode(GridView.NO_STRETCH);
			// One column per image keeps every icon in a single row.
			gridView.setNumColumns(count); // 重点
			gridViewAdapter = new ImageViewAdapter(this,imageArry);
			gridView.setAdapter(gridViewAdapter);
			
		}
	 


	 private AlertDialog alertDialog;
	 Map<Integer, List<String>> listMap = new HashMap<>();
	 public void alertTel(final int posi){
			// The dialog is shown before its content is set, because AlertDialog builds its own
			// content on first show and would replace a view set earlier.
			alertDialog = new AlertDialog.Builder(MainActivity.getInstace()).create();
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.listview_dialog);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			ListView listView = (ListView) window.findViewById(R.id.listview);
			ImageView closeWin = (ImageView) window.findViewById(R.id.close);
			closeWin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			// Options are split on the full-width comma "，", not the ASCII one, e.g. "A，B，C" gives
			// three choices; a value without it gives a single choice.
			String [] value = fieldEntityList.getData().get(posi).getField_value().split("，");
			// Each opening rebuilds the options for that row, replacing any earlier list kept for
			// it.
			listMap.put(posi, Arrays.asList(value));
			listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_list_item,listMap.get(posi)));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The picked option becomes the row's text, which the submit and picker handlers
				// read back as that row's value.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					    ((TextView) ((RelativeLayout)linearLayout.getChildAt(posi)).getChildAt(2)).setText(listMap.get(posi).get(position));
						alertDialog.dismiss();
				}
			});
		}
}
