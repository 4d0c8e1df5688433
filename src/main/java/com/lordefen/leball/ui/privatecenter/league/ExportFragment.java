/*
 * Lets the user pick how to get a league's document: have it emailed to their backup address, or
 * copy its web link. Two rows act as exclusive options through their selected state, and sending
 * email is preselected. The confirm button opens a dialog through sureInfo. Its OK button either
 * sends the email request through sendModel or copies the link. The server's reply message is then
 * shown as a toast by dealSendData. The league passed in as an argument supplies both the link and
 * the data handed to the form-filling screen.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.export_layout)
public class ExportFragment extends BaseFragment implements BaseInferface {
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    PublicData publicData;
    @ViewById(R.id.send_relative)
    RelativeLayout sendEmail;
    @ViewById(R.id.see_relative)
    RelativeLayout copy;
    /**
     * Kept as a field so the OK button's listener can dismiss the same dialog that sureInfo
     * created.
     */
    private AlertDialog alertDialog;
    @FragmentArg
    LeagueDetail leagueDetail;

    /**
     * Only marks the email row; copy starts unselected because no code here selects it before a
     * click.
     */
    @AfterViews
    @Override
    public void updateView() {
        sendEmail.setSelected(true);
    }

    @Click({R.id.back, R.id.send_relative, R.id.see_relative, R.id.register_base_over, R.id.write_info})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.toTellBtn:
                MainActivity.getInstace().switchFragment(this, new SingnedSelectFragment_());
                break;
            // Setting one row and clearing the other keeps exactly one option selected, which the
            // confirm branch reads.
            case R.id.send_relative:
                sendEmail.setSelected(true);
                copy.setSelected(false);
                break;
            case R.id.see_relative:
                sendEmail.setSelected(false);
                copy.setSelected(true);
                break;
            // With email chosen, an empty backup address blocks the dialog and asks the user to
            // complete it. Otherwise the copy-link dialog (flag 2) opens.
            case R.id.register_base_over:
                if (sendEmail.isSelected()) {
                    if (GlobalData.userInfo.getData().getBack_email().equals("")) {
                        Toast.makeText(getActivity(), "请完善您的备用邮箱", Toast.LENGTH_SHORT).show();
                    } else {
                        sureInfo(1);
                    }
                } else {
                    sureInfo(2);
                }
                break;
            // Opens the form screen in the no-bottom-bar container with the same leagueDetail, and
            // adds it to the back stack so back returns here.
            case R.id.write_info:
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, WriteSignedFragment_.builder().leagueDetail(leagueDetail).build()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * flag 1 means the email dialog and flag 2 the copy-link dialog. The same flag is captured by
     * the OK listener to pick the action.
     */
    public void sureInfo(final int flag) {
        alertDialog = new AlertDialog.Builder(MainActivity.getInstace()).create();
        // The dialog is shown before its window content is replaced, since the content AlertDialog
        // builds on show would otherwise overwrite the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.exporty_dialog);
        // Clearing this flag lets the soft keyboard be used with views inside this custom dialog
        // window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView content = (TextView) window.findViewById(R.id.info_content1);
        TextView content2 = (TextView) window.findViewById(R.id.info_content2);
        final TextView email = (TextView) window.findViewById(R.id.email_content);
        TextView OkBtn = (TextView) window.findViewById(R.id.ok_btn);
        if (flag == 1) {
            OkBtn.setText("好");
            // The dialog shows the backup address, the one sendModel sends to.
            email.setText(GlobalData.userInfo.getData().getBack_email());
        } else {
            // In link mode both explanatory lines are hidden, and the email view is reused to show
            // the full link: docUrl followed by the league's links value.
            OkBtn.setText("复制链接");
            content.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            email.setText(RequestAddr.docUrl + leagueDetail.getData().getLinks());
        }
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is read back from the TextView, so it is exactly the link shown
                // in the dialog.
                if (flag == 2) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    cmb.setText(email.getText().toString());
                    Toast.makeText(MainActivity.getInstace(), "已经复制到粘贴板", Toast.LENGTH_SHORT).show();
                } else if (flag == 1) {
                    sendModel();
                }
                // Dismisses in both modes, after the clipboard write or after the send request has
                // been started.
                alertDialog.dismiss();

            }
        });

    }

    /**
     * The address is URL-encoded as UTF-8. If encoding fails, no request is sent and the user sees
     * nothing.
     */
    private void sendModel() {
        try {
            parm = "email=" + URLEncoder.encode(GlobalData.userInfo.getData().getBack_email(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        url = RequestAddr.sendDoc + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealSendData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Shows whatever message the server returns, whether or not the send succeeded; a parse
     * failure shows nothing on a first attempt.
     */
    private void dealSendData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            publicData = objectMapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (publicData != null) {
            Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
