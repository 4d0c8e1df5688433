/*
 * Shows a grid of merchant pictures and a contact phone number, and can dial that number.
 * updateView sends two separate GET requests on the shared XTHttp client; each success callback
 * parses the response text with Jackson and updates either the grid adapter or the phone TextView.
 * The responses may arrive in either order because neither handler depends on the other. Back pops
 * the fragment stack, and the call button dials whatever number is currently shown.
 */
package com.lordefen.leball.ui.team;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.adapter.GridItemAdapter;
import com.lordefen.leball.ui.team.data.MerchantDatas;
import com.lordefen.leball.ui.team.data.PicDatas;
import com.lordefen.leball.utils.Gjfun;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.resorce_layout)
public class ResorceFragment extends BaseFragment implements BaseInferface {
    @ViewById(R.id.pic)
    GridView picGridView;
    GridItemAdapter gridItemAdapter;
    PicDatas picDatas;
    @ViewById(R.id.tel)
    TextView telTextView;
    XTHttp xtHttp = new XTHttp();
    private MerchantDatas merchantDatas;

    @Override
    @AfterViews
    public void updateView() {
        // Both requests are started back to back without waiting, and each fills only its own part
        // of the screen.
        getPicData();
        getTell();

    }

    private void getTell() {
        String url = RequestAddr.getMerchantContact;
        Log.i("sampledev"
                , url);
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();


            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealTelData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void getPicData() {

        String url = RequestAddr.getMerchantList;


        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();


            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealPicData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealPicData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // On an IOException the field keeps its previous value, which is null on the first
            // response, so the null check below guards against a failed parse.
            picDatas = mapper.readValue(o.toString(), PicDatas.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (picDatas != null) {
            gridItemAdapter = new GridItemAdapter(MainActivity.getInstace(), picDatas);
            // A new adapter is built for every parsed response, but it is attached to the grid
            // only when the flag is true; otherwise the grid keeps its old adapter.
            if (picDatas.isFlag()) {
                picGridView.setAdapter(gridItemAdapter);
                gridItemAdapter.notifyDataSetChanged();
            }

            // The grid height is recalculated after every parsed response, including ones whose
            // flag is false.
            Gjfun.setListViewHeightBasedOnChildren(picGridView, 2);

        }
    }

    private void dealTelData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            merchantDatas = mapper.readValue(o.toString(), MerchantDatas.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both checks are needed: the parse can fail and leave the field null, or succeed with no
        // data object.
        if (merchantDatas != null && merchantDatas.data != null) {
            telTextView.setText(merchantDatas.data.getContact_mobile());
        }

    }

    @Override
    @Click({R.id.back, R.id.toTellBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.toTellBtn:
                // Dials the text the TextView shows now, so a tap before the contact response
                // arrives uses the layout's initial text.
                toDial(telTextView.getText().toString());
                break;
        }
    }
    public void toDial(String telNo){

        // A number made only of whitespace counts as missing and shows a toast instead of starting
        // a call.
        if(telNo.trim().length()==0){
            Toast.makeText(MainActivity.getInstace(), "没有获取到服务电话", Toast.LENGTH_LONG).show();
        }else{
            // ACTION_CALL places the call directly rather than opening the dialer, and on Android
            // it needs the CALL_PHONE permission.
            Intent phoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + telNo)
            );
            MainActivity.getInstace().startActivity(phoneIntent);
        }
    }
}
