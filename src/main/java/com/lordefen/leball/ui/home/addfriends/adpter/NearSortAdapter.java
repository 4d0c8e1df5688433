/*
 * Fills each row of a nearby-users list from a NearList's data list, showing avatar, nickname,
 * gender and a formatted distance. A tap on a row's button sends a friend request for that user.
 * getView binds a row and stores the row index on the button. The click passes that index to
 * addFocus, which builds a URL from the signed-in and target accounts and sends an asynchronous
 * GET. dealFocus parses the reply into PublicData and reports it with a toast. The request string,
 * URL and parsed result are fields that each request overwrites.
 */
package com.lordefen.leball.ui.home.addfriends.adpter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.home.addfriends.AddNear;
import com.lordefen.leball.ui.home.addfriends.model.NearList;
import com.lordefen.leball.ui.home.adpter.CommentsAdapter;
import com.lordefen.leball.ui.home.model.GridViewAdapter;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 添加好友附近的人适配器
 */
public class NearSortAdapter extends BaseAdapter {

    private Fragment fragment = null;
    GridViewAdapter gridViewAdapter;
    LayoutInflater layoutInflater;
    NearList nearList;
    List<CommentsAdapter> adapterList = new ArrayList<>();
    XTHttp xtHttp = new XTHttp();
    String url = "";  //请求地址
    String parm = "";
    PublicData publicData;
    AddNear addNear;


    /**
     * Keeps the NearList by reference, so row count and row data are read from its current data
     * list whenever the list view asks.
     */
    public NearSortAdapter(AddNear addNear, NearList nearList) {
        layoutInflater = LayoutInflater.from(addNear.getContext());
        this.nearList = nearList;
        this.addNear = addNear;

    }


    @Override
    public int getCount() {
        return nearList.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is given and keeps its holder in the tag; a
        // recycled view reuses its holder, so every field below is set again for the new position.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.near_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UniversalImageLoadTool.display(nearList.getData().get(position).getIcon(), holder.headImg, R.drawable.morentouxiang);
        holder.nickName.setText(nearList.getData().get(position).getNick());
        // The sex view shows the gender string.
        holder.gender.setText(nearList.getData().get(position).getGender());
        String dis = "";
        // Distances above 1000 are divided by 1000.0 and shown in km, others are shown in m as
        // they are: a distance of 2500 shows as 2.5 km, while exactly 1000 stays in m.
        if (nearList.getData().get(position).getDistance() > 1000) {
            dis = nearList.getData().get(position).getDistance() / 1000.0 + " km";
        } else {
            dis = nearList.getData().get(position).getDistance() + " m";
        }
        holder.distance.setText(dis);

        // The row index is stored on the button and read back on click, so the button acts on the
        // row it currently shows.
        holder.focusBtn.setTag(position);
        holder.focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFocus((int) v.getTag());
            }
        });


        return convertView;
    }

    /**
     * Reads the signed-in account from GlobalData.userInfo, which must already be loaded, and the
     * row's account, appends them to the sendFri address and sends the request; the reply arrives
     * in one of the callbacks below.
     */
    private void addFocus(final int position) {
        parm = "account_from=" + GlobalData.userInfo.getData().getAccount() + "&account_target=" + nearList.getData().get(position).getAccount();
        url = RequestAddr.sendFri + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealFocus(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * A parse error shows the network toast and stops; a set flag shows the request-sent message,
     * otherwise the server's own message is shown, and the list is left unchanged either way.
     */
    private void dealFocus(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (publicData != null) {
            if (publicData.isFlag()) {
                Toast.makeText(LoginActivity.getInstace(), "请求已经发送成功，等待对方验证", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static class ViewHolder {
        public CircleImageView headImg; //头像
        public TextView distance;
        public TextView nickName;
        public TextView gender;
        public TextView focusBtn; //关注按钮

        public ViewHolder(View view) {
            headImg = (CircleImageView) view.findViewById(R.id.headImg);
            distance = (TextView) view.findViewById(R.id.distance);
            nickName = (TextView) view.findViewById(R.id.title);
            gender = (TextView) view.findViewById(R.id.sex);
            focusBtn = (TextView) view.findViewById(R.id.focus_btn);
        }
    }
}
