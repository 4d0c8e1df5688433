/*
 * Lists received messages and lets the user accept or ignore each one. Accepting sends a GET
 * chosen by the message type: a friend add, a team join or a match join. Ignoring deletes the
 * message through the fragment's database helper and marks it ignored. Replies are parsed into
 * PublicData: a successful friend or team reply also marks the message ignored and updates its
 * stored row, and a match reply may open the wallet screen. Every parsed reply shows the server's
 * message. The request string, URL and parsed result are shared fields.
 */
package com.lordefen.leball.ui.home.adpter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.discover.model.FindUser;
import com.lordefen.leball.ui.home.MessageFragment;
import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.ui.privatecenter.WalletFragment_;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class MessageAdapter extends BaseAdapter {
    List<RecieveMsg> recieveMsgList;
    LayoutInflater layoutInflater;
    MessageFragment messageFragment = null;

    XTHttp xtHttp = new XTHttp();
    String url = "";  //请求地址
    String parm = "";
    PublicData publicData;
    FindUser findUser;


    /**
     * The list is kept by reference, so the setIgnore calls below change the fragment's own
     * message objects.
     */
    public MessageAdapter(MessageFragment messageFragment, List<RecieveMsg> recieveMsgList) {
        this.messageFragment = messageFragment;
        this.recieveMsgList = recieveMsgList;
        layoutInflater = LayoutInflater.from(messageFragment.getActivity());
    }

    @Override
    public int getCount() {
        return recieveMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return recieveMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.message_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position also goes on the accept button's tag and is read back on click as the index
        // passed to addFocus.
        holder.content.setText(recieveMsgList.get(position).getContent());
        holder.sureBtn.setTag(position);


        // Types "22" and "11", and messages already accepted or ignored, hide both buttons; any
        // other shows them, since recycled rows may carry either state.
        if (recieveMsgList.get(position).getType().equals("22") || recieveMsgList.get(position).getType().equals("11")
                || "1".equals(recieveMsgList.get(position).getIgnore())) {
            holder.sureBtn.setVisibility(View.GONE);
            holder.cancleBtn.setVisibility(View.GONE);
        } else {
            holder.sureBtn.setVisibility(View.VISIBLE);
            holder.cancleBtn.setVisibility(View.VISIBLE);
        }

        holder.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                //在这里判断点击的是什么类型按钮
                Log.i("devtag", "getType:" + recieveMsgList.get(position).getType());

                // Type "1" maps to flag 1, "2" or "2x" to flag 2 and "3" to flag 3; any other type
                // does nothing on click.
                if (recieveMsgList.get(position).getType().equals("1")) {
                    addFocus(pos, 1);
                } else if (recieveMsgList.get(position).getType().equals("2x") || recieveMsgList.get(position).getType().equals("2")) {
                    addFocus(pos, 2);
                } else if (recieveMsgList.get(position).getType().equals("3")) {
                    addFocus(pos, 3);
                }
            }
        });

        holder.cancleBtn.setTag(position);
        holder.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the helper, deletes the stored message by id and closes it, then marks the
                // in-memory message ignore "1" so the refresh hides its buttons; the message stays
                // in the list.
                messageFragment.dba.open();
                messageFragment.dba.deleteOneData(recieveMsgList.get(position).getId());
                messageFragment.dba.close();
                recieveMsgList.get(position).setIgnore("1");
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * Writes parm and url into the shared fields for the chosen flag, reading the signed-in
     * account from GlobalData; any flag other than 1 or 2 takes the match branch. position and
     * flag are final so the callback can use them after the reply.
     */
    private void addFocus(final int position, final int flag) {
        /**
         * flag==1 添加好友
         * flag==2 添加球队
         * flag==3 添加约战
         */
        if (flag == 1) {
            parm = "user_account=" + GlobalData.userInfo.getData().getAccount() + "&friend_account=" + recieveMsgList.get(position).getAccount();
            url = RequestAddr.addFri + parm;
        } else if (flag == 2) {
            // The extra value is sent as both the group id and the team number. An invitation
            // ("2") comes from the captain, so the one joining is me; an application ("2x") comes
            // from the applicant, who joins.
            String joinAccount = recieveMsgList.get(position).getType().equals("2") ? GlobalData.userInfo.getData().getAccount() : recieveMsgList.get(position).getAccount();
            parm = "account=" + joinAccount + "&huanxing_groupid=" + recieveMsgList.get(position).getExtra() + "&team_no=" + recieveMsgList.get(position).getExtra();
            url = RequestAddr.joinTeam + parm;
        } else {
            parm = "user_account=" + GlobalData.userInfo.getData().getAccount() + "&fighting_id=" + recieveMsgList.get(position).getExtra();
            url = RequestAddr.joinDute + parm;
        }

        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Match replies go to dealData; friend and team replies go to dealFocus with the
                // row index, since only those change the message's state.
                if (flag == 3) {
                    dealData(o);
                } else {
                    dealFocus(o, position);
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request shows a toast and leaves the message's buttons visible.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * 加入约战
     *
     * @param o
     */
    private void dealData(Object o) {
        // A parse error shows the network toast and returns. If the data field equals "1001", the
        // wallet fragment replaces the content_none_bottom container on MainActivity, with a
        // back-stack entry. Every parsed reply then shows the server's message. The message's
        // state and stored row are not changed here.
        ObjectMapper mapper = new ObjectMapper();

        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (publicData != null) {
            if ("1001".equals(publicData.getData())) {
                MainActivity.getInstace().getSupportFragmentManager()
                        .beginTransaction().replace(R.id.content_none_bottom, WalletFragment_.builder().build()).addToBackStack(null).commit();
            }
            Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }


    private void dealFocus(Object o, int position) {
        // On a set flag the message is marked ignore "1", so its buttons hide on refresh, and
        // updateOneData is called for its id. The server's message is shown whether or not the
        // flag is set. A parse error shows the network toast and changes nothing.
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (publicData != null) {
            if (publicData.isFlag()) {  //请求成功
                recieveMsgList.get(position).setIgnore("1");
                messageFragment.dba.open();
                messageFragment.dba.updateOneData(recieveMsgList.get(position).getId());
                messageFragment.dba.close();
                notifyDataSetChanged();
            }
            Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The accept button is found under the focus_btn id and the ignore button under cancle_btn.
     */
    public static class ViewHolder {
        public TextView content; //显示的内容
        public TextView sureBtn; //同意按钮
        public TextView cancleBtn; //忽略按钮

        public ViewHolder(View view) {
            content = (TextView) view.findViewById(R.id.content);
            sureBtn = (TextView) view.findViewById(R.id.focus_btn);
            cancleBtn = (TextView) view.findViewById(R.id.cancle_btn);
        }
    }
}
