/*
 * First page of a form. It requires a title, turns the seven text fields and the join mode into a
 * URL query string, and opens InitiateExternFragment with that string as its param argument. That
 * step is added to the back stack so pressing back returns here, and the back button pops the
 * stack instead. The query is rebuilt on every press of next, so edits made after coming back are
 * picked up.
 */
package com.lordefen.leball.ui.ondate;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.utils.GlobalData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * 值班发起第一页：标题、类型、地点、开始时间、时长、人数、参与方式、对手，下一步把这些拼成查询串交给第二页
 */
@EFragment(R.layout.fragment_initiate)
public class InitiateFragment extends BaseFragment implements BaseInferface {

    /**
     * The list order follows the annotation ids: 0 title, 1 type, 2 address, 3 begin time,
     * 4 time consuming, 5 member count, 6 target.
     */
    @ViewsById({
            // bindData reads these fields by position, so this id order must stay in step with the
            // indexes it uses.
            R.id.ondute_title, R.id.ondute_type, R.id.ondute_addr, R.id.ondute_begin_time,
            R.id.ondute_time_consuming, R.id.ondute_member_count, R.id.ondute_target
    })
    List<EditText> detailList;

    /**
     * Checked: people join one by one (join_mode 1); otherwise the team radio is checked
     * (join_mode 2).
     */
    @ViewById(R.id.join_personal)
    RadioButton joinPersonal;

    /**
     * Stays empty until the first successful press of next, and afterwards holds the last query
     * that was built.
     */
    String param = "";

    @AfterViews
    @Override
    public void updateView() {
        // Makes personal joining the default each time a view is bound, so a recreated view resets
        // the choice.
        joinPersonal.setChecked(true);
    }

    //返回 / 下一步
    @Click({R.id.back, R.id.ondute_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Uses MainActivity's fragment manager rather than this fragment's own one, and
                // removes its top back-stack entry.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ondute_next:
                // Only the title is required, and trim makes a title of spaces alone count as
                // empty.
                if (detailList.get(0).getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请填写标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                bindData();
                // replace swaps the fragment in content_none_bottom, and addToBackStack(null) lets
                // back return to this page.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_none_bottom, InitiateExternFragment_.builder().param(param).build())
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }
    }

    /**
     * Builds this page's query; page 2 appends "&contact_person=..." and the rest to it.
     */
    private void bindData() {
        try {
            // The same account value fills both account and create_account.
            String account = GlobalData.userInfo.getData().getAccount();
            // Free-text fields are URL-encoded as UTF-8, so a title "A B" becomes "title=A+B".
            // time_consuming and member_count go in exactly as typed.
            param = "account=" + account +
                    "&create_account=" + account +
                    "&title=" + URLEncoder.encode(detailList.get(0).getText().toString().trim(), "utf-8") +
                    "&type=" + URLEncoder.encode(detailList.get(1).getText().toString().trim(), "utf-8") +
                    "&address=" + URLEncoder.encode(detailList.get(2).getText().toString().trim(), "utf-8") +
                    "&begin_time=" + URLEncoder.encode(detailList.get(3).getText().toString().trim(), "utf-8") +
                    "&time_consuming=" + detailList.get(4).getText().toString().trim() +
                    "&member_count=" + detailList.get(5).getText().toString().trim() +
                    "&join_mode=" + (joinPersonal.isChecked() ? 1 : 2) +
                    "&targetname=" + URLEncoder.encode(detailList.get(6).getText().toString().trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // The assignment happens only after the whole string is built, so on failure param
            // keeps its previous value. UTF-8 is a charset every Java platform must support.
            e.printStackTrace();
        }
    }
}
