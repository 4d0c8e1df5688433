package com.lordefen.leball.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.utils.DBAdapter;
import com.lordefen.leball.utils.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息：存入本地消息表，并打上新消息的标识。
 * 附加字段是 JSON：account（发起人）、type（1好友请求、2/2x入队、3约战…）、extra（球队号、约战id等）。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        RecieveMsg recieveMsg = new RecieveMsg();
        recieveMsg.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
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
        dba.open();
        dba.insert(recieveMsg);
        dba.close();
        GlobalData.newMessage = true;
    }
}
