/*
 * Builds a form of extra profile fields that the server defines for the logged-in account, then
 * submits the user's answers. When the view is created, a GET request fetches the field list into
 * registerField. dealField adds one row per field to linearLayout, each with a label and either an
 * EditText or, for type 3, a tappable TextView that opens a list of choices. On submit, every
 * row's input is read by its position, checked for being non-empty, and sent as query parameters
 * named by each field's attr_field. A successful reply replaces the global user info and moves
 * from LoginActivity to MainActivity. The year/month/day wheel helpers share the year, month and
 * day fields and rebuild the day range whenever a wheel stops scrolling.
 */
package com.lordefen.leball.ui.load;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.load.model.RegisterField;
import com.lordefen.leball.ui.load.model.RegisterFieldInfo;
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.ui.load.util.NumericWheelAdapter;
import com.lordefen.leball.ui.load.util.OnWheelScrollListener;
import com.lordefen.leball.ui.load.util.WheelView;
import com.lordefen.leball.utils.Gjfun;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_register_extern_info)
public class RegisterExternInfo extends BaseFragment implements BaseInferface {

    @ViewById(R.id.text_field)
    LinearLayout linearLayout;
    private AlertDialog alertDialog;
    PopupWindow menuWindow;
    RegisterField registerField;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    @FragmentArg
    String accessCode;
    ArrayAdapter<CharSequence> province_adapter;
    /**
     * Maps a row index to the choices last shown for that row, so a list item click can find the
     * text it picked.
     */
    Map<Integer, List<String>> listMap = new HashMap<Integer, List<String>>();

    /**
     * Holds the rows' input texts in the same order as registerField.getData(); submission pairs
     * them up by index.
     */
    private List<String> subEditList = new ArrayList<String>();

    private LayoutInflater inflater = null;
    LayoutInflater layoutInflater;

    @AfterViews
    public void updateView() {
        getField();
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        public void onScrollingStarted(WheelView wheel) {
        }

        // The wheels store zero-based positions, so the year wheel's index 0 is 1950 and the month
        // wheel's index 0 is month 1. The day wheel is rebuilt so that its range matches the month
        // now selected.
        public void onScrollingFinished(WheelView wheel) {
            // 更新数据
            int n_year = year.getCurrentItem() + 1950;// 起始时间
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";

    private void getField() {
        try {
            // The account comes from GlobalData.userInfo, so a logged-in user must already be set
            // there before this fragment's views are built.
            url = RequestAddr.regleagueApplyInfo + "account=" + URLEncoder.encode(GlobalData.userInfo.getData().getAccount(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        xtHttp.get(url, new AjaxCallBack<Object>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealField(o);
            };

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Row i of linearLayout matches registerField.getData().get(i), and both the dialog and the
     * submit code depend on that order. The label is added to each row first and the input second,
     * and both other methods read the input at child index 2. That index holds the input only if
     * the inflated item layout brings exactly one child of its own.
     */
    private void dealField(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            registerField = mapper.readValue(o.toString(), RegisterField.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        layoutInflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < registerField.getData().size(); i++) {
            // 最外层的相对线性布局局部
            RelativeLayout reLayout = (RelativeLayout) layoutInflater
                    .inflate(R.layout.write_signed_item_layout, null);

            // 显示属性的内容
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp1.setMargins(Gjfun.dip2px(getActivity(), 20), 0, 0, 0);
            TextView textView = new TextView(getActivity());
            // 显示属性的内容

            textView.setText(registerField.getData().get(i).getAttr_name());
            reLayout.addView(textView, lp1);

            // 写属性的内容的布局
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    Gjfun.dip2px(getActivity(), 150),
                    LayoutParams.MATCH_PARENT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            lp2.setMargins(Gjfun.dip2px(getActivity(), 20), 0,
                    Gjfun.dip2px(getActivity(), 20), 0);

            // Fields of attr_type 3 take a choice from a list rather than free text. The row index
            // is stored as the view's tag so that the click listener can tell alertTel which field
            // to show.
            if (registerField.getData().get(i).getAttr_type() == 3) {

                TextView edttext = new TextView(getActivity());
                edttext.setTag(i);
                edttext.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertTel((Integer) v.getTag());

                    }
                });

                edttext.setId(i);

                edttext.setGravity(Gravity.RIGHT);
                edttext.setBackgroundColor(getActivity().getResources().getColor(
                        R.color.transparent));// 设置背景颜色
                reLayout.addView(edttext, lp2);

                linearLayout.addView(reLayout);
            } else {

                EditText edttext = new EditText(getActivity());
                edttext.setId(i);
                edttext.setGravity(Gravity.RIGHT);
                edttext.setBackgroundColor(getActivity().getResources().getColor(
                        R.color.transparent));// 设置背景颜色
                reLayout.addView(edttext, lp2);
                linearLayout.addView(reLayout);
            }

        }

    }

    // 对话框
    public void alertTel(final int posi) {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.listview_dialog);
        // 设置窗口的内容页面,
        // 注意此处要放在show之后
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ListView listView = (ListView) window.findViewById(R.id.listview);
        ImageView closeWin = (ImageView) window.findViewById(R.id.close);
        closeWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The choices are split on a full-width comma, so an attr_value of "A，B，C" gives three
        // items; without such a comma the whole value becomes a single item. Each opening of the
        // dialog overwrites that row's entry in listMap.
        String[] value = registerField.getData().get(posi).getAttr_value().split("，");
        listMap.put(posi, Arrays.asList(value));
        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.simple_list_item, listMap.get(posi)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                ((TextView) ((RelativeLayout) linearLayout.getChildAt(posi)).getChildAt(2))
                        .setText(listMap.get(posi).get(position));

                alertDialog.dismiss();
            }
        });

    }

    @SuppressWarnings("deprecation")
    @Click({ R.id.register_over, R.id.login_back })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_back:
            LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
            break;

        // 提交基本信息
        case R.id.register_over:

            // The list is cleared first, so a submit that comes after an earlier one, whether
            // stopped or finished, starts from empty.
            subEditList.clear();
            for (int i = 0; i < registerField.getData().size(); i++) {
                // The first empty row stops the whole submit with a prompt, and nothing is sent.
                if (((TextView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(2))
                        .getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    subEditList.add(((TextView) ((RelativeLayout) linearLayout.getChildAt(i))
                            .getChildAt(2)).getText().toString());
                }

            }

            // The string starts with "&" and every pair ends with "&". For two fields name and
            // city it becomes "&name=x&city=y&", which compeletInfo appends straight after
            // "account=…".
            String editdetail = "&";
            try {
                for (int i = 0; i < registerField.getData().size(); i++) {

                    editdetail += registerField.getData().get(i).getAttr_field() + "="
                            + URLEncoder.encode(subEditList.get(i), "utf-8") + "&";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            compeletInfo(editdetail);

            break;

        }
    }

    @SuppressWarnings("deprecation")
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar months start at zero, hence the +1. The wheels are later positioned with the
        // reverse offsets: year minus 1950, month minus 1 and day minus 1.
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        View view = inflater.inflate(R.layout.datapick, null);
        year = (WheelView) view.findViewById(R.id.year);
        year.setAdapter(new NumericWheelAdapter(1950, curYear));
        year.setLabel("年");
        year.setCyclic(true);

        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);

        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        Button bt = (Button) view.findViewById(R.id.set);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = year.getCurrentItem() + 1950 + "-" + (month.getCurrentItem() + 1) + "-"
                        + (day.getCurrentItem() + 1);
                menuWindow.dismiss();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
            }
        });
        return view;
    }

    private void initDay(int year, int month) {
        // The "%02d" format pads single-digit days, so the day wheel shows 01 to 09.
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
    }

    /**
     * Gives the number of days in a month. February has 29 days when the year is divisible by 4,
     * so 1952 gives 29 and 1950 gives 28; month values other than those listed fall through to 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
        case 0:
            flag = true;
            break;
        default:
            flag = false;
            break;
        }
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            day = 31;
            break;
        case 2:
            day = flag ? 29 : 28;
            break;
        default:
            day = 30;
            break;
        }
        return day;
    }

    private void showPopwindow(View parent) {
        menuWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        menuWindow.setFocusable(true);
        // 设置点击menu以外其他地方以及返回键退出
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 水平居中显示popupwindow
         */
        menuWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0);

        // The listener clears menuWindow once the popup closes, so the set and cancel buttons
        // reach a window only while one is showing.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    private void compeletInfo(String editdetail) {
        try {
            // The full request is "account=<encoded account>" followed by the "&field=value&"
            // string built on submit.
            parm = "account=" + URLEncoder.encode(GlobalData.userInfo.getData().getAccount(), "utf-8") + editdetail;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        url = RequestAddr.editUserinfo + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealData(o);
            };

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * If the reply does not parse, the method returns with no message. On success, the returned
     * user info replaces GlobalData.userInfo before MainActivity starts and LoginActivity is
     * finished.
     */
    private void dealData(Object object) {
        ObjectMapper mapper = new ObjectMapper();
        UserInfo userInfo;
        try {
            userInfo = mapper.readValue(object.toString(), UserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (userInfo.isFlag()) {
            GlobalData.userInfo = userInfo;
            Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setClass(LoginActivity.getInstace(), MainActivity.class);
            LoginActivity.getInstace().startActivity(intent);
            LoginActivity.getInstace().finish();

        } else {
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试...", Toast.LENGTH_SHORT).show();
        }
    }

}
