/*
 * Receives JPush custom-message broadcasts and turns each into a stored RecieveMsg row. It reads
 * the message text plus the account, type and extra fields from the JSON extras, and inserts the
 * row through DBAdapter. It then raises GlobalData.newMessage. If MainActivity has a live
 * instance, it also shows the new-message icon on every Home fragment that currently has a view.
 */
package com.lordefen.leball.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.utils.DBAdapter;
import com.lordefen.leball.utils.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息：存入本地消息表，并打上新消息的标识（首页开着时标识马上显示）。
 * 附加字段是 JSON：account（发起人）、type（1好友请求、2/2x入队、3约战…）、extra（球队号、约战id等）。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        RecieveMsg recieveMsg = new RecieveMsg();
        recieveMsg.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        // The empty defaults keep all three fields non-null when extras are absent, empty or
        // unparseable. optString also gives "" for a missing key, so extras {"type":"3"} store
        // account "", type "3" and extra "".
        recieveMsg.setAccount("");
        recieveMsg.setType("");
        recieveMsg.setExtra("");
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (extras != null && !extras.equals("")) {
            try {
                JSONObject json = new JSONObject(extras);
                recieveMsg.setAccount(json.optString("account"));
                recieveMsg.setType(json.optString("type"));
                recieveMsg.setExtra(json.optString("extra"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("curry", "push:" + recieveMsg.getContent() + " extras:" + extras);

        DBAdapter dba = new DBAdapter(context);
        // The connection is opened and closed around the single insert, so each broadcast uses its
        // own.
        dba.open();
        dba.insert(recieveMsg);
        dba.close();
        // The flag covers screens created later, and the loop below updates a Home screen that is
        // already showing.
        GlobalData.newMessage = true;

        // 首页正开着时，新消息的标识马上显示
        if (MainActivity.getInstace() != null) {
            for (Fragment fragment : MainActivity.getInstace().getSupportFragmentManager().getFragments()) {
                // instanceof is false for null entries in the fragment list, and Home fragments
                // without a view are skipped by the getView check.
                if (fragment instanceof Home && fragment.getView() != null) {
                    fragment.getView().findViewById(R.id.mes_noticy_icon).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
