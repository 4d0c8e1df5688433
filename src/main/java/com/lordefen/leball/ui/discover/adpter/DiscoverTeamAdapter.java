/*
 * Feeds the team search results into the list, one row per team with logo, name and a join button.
 * A tap sends a join request for that row's team, carrying the logged-in account, the team's
 * account, its URL-encoded name and its number. dealFocus parses the reply and only shows a toast,
 * so the rows never change after a request. The adapter takes any support Fragment and uses it
 * only to get the activity for inflation.
 */
package com.lordefen.leball.ui.discover.adpter;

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
import com.lordefen.leball.ui.discover.model.FindTeam;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.codehaus.jackson.map.ObjectMapper;

public class DiscoverTeamAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    PublicData publicData;
    FindTeam findTeam;
    Fragment fragment;

    public DiscoverTeamAdapter(Fragment fragment, FindTeam findTeam) {
        this.findTeam = findTeam;
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getCount() {
        // The count follows findTeam's data list; nothing in this adapter removes entries from it.
        return findTeam.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a view is inflated only when none is passed in, and the holder is
        // kept in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.discover_teamfind_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UniversalImageLoadTool.display(findTeam.getData().get(position).getIcon(), holder.headImg, R.drawable.morentouxiang);

        holder.nick.setText(findTeam.getData().get(position).getTeam_name());
        // The position is stored in the button's tag and read back on click, so a recycled button
        // sends the team its row shows now.
        holder.joinIn.setTag(position);
        holder.joinIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinTeam((Integer) view.getTag());


            }
        });

        return convertView;
    }

    /**
     * JoinTeam请求接口
     *
     * @param pos
     */
    private void joinTeam(final int pos) {
        try {
            // Only the team name is URL-encoded. If that throws, the exception is printed and parm
            // keeps the previous request's query.
            parm = "account=" + GlobalData.userInfo.getData().getAccount()
                    + "&targets=" + findTeam.getData().get(pos).getAccount()
                    + "&team_name=" + URLEncoder.encode(findTeam.getData().get(pos).getTeam_name(), "utf-8")
                    + "&team_no=" + findTeam.getData().get(pos).getTeam_no();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = RequestAddr.applyJoinTeam + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The reply goes to dealFocus, which reports it without touching the rows.
                dealFocus(o, pos);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 处理点击加入球队的返回数据
     *
     * @param o
     * @param pos
     */
    private void dealFocus(Object o, final int pos) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // A parse failure shows a fixed toast and returns, leaving publicData as it was.
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // A true flag shows the server message after a fixed prefix; a false flag shows the
        // message alone. A null result shows nothing.
        if (publicData != null) {
            if (publicData.isFlag()) {
                Toast.makeText(LoginActivity.getInstace(), "发送申请" + publicData.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Caches the logo, name and join views of one row.
     */
    public static class ViewHolder {
        public CircleImageView headImg;
        public TextView nick;
        public TextView joinIn;

        public ViewHolder(View v) {
            headImg = (CircleImageView) v.findViewById(R.id.headImg);
            nick = (TextView) v.findViewById(R.id.nickname);
            joinIn = (TextView) v.findViewById(R.id.join_in);
        }
    }
}
