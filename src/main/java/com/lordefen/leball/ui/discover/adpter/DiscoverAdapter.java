/*
 * Feeds the user search results into the list, one row per entry in findUser's data with nickname,
 * avatar and a follow button. Tapping the button sends a follow request for that row's account.
 * dealFocus parses the reply; on a true flag it shows the server message, removes the row from the
 * list the adapter reads, and refreshes. The url, parm and publicData fields are overwritten by
 * each request, so only the latest reply is held.
 */
package com.lordefen.leball.ui.discover.adpter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.discover.FindSearch;
import com.lordefen.leball.ui.discover.model.FindUser;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class DiscoverAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    PublicData publicData;
    FindUser findUser;
    FindSearch findSearch;

    public DiscoverAdapter(FindSearch findSearch, FindUser findUser) {
        this.findUser = findUser;
        this.findSearch = findSearch;
        // The inflater comes from the fragment's activity, so the fragment must be attached when
        // the adapter is built.
        layoutInflater = LayoutInflater.from(findSearch.getActivity());
    }

    @Override
    public int getCount() {
        // The count follows the live list, so after dealFocus removes an entry the list shrinks by
        // one row on the refresh.
        return findUser.getData().size();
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
        // Rows are recycled. A view is inflated only when none is passed in, and the holder stored
        // in its tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.discover_userfind_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nick.setText(findUser.getData().get(position).getNick());
        UniversalImageLoadTool.display(findUser.getData().get(position).getIcon(), holder.headImg, R.mipmap.ic_launcher);
        // A new listener is set on every bind, so a recycled button follows the row it now shows.
        // position is captured as final at bind time.
        holder.focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFocus(position);
            }
        });

        return convertView;
    }


    private void addFocus(final int position) {
        // Both accounts are joined in as plain text with no URL encoding.
        parm = "account=" + GlobalData.userInfo.getData().getAccount()
                + "&attention_account=" + findUser.getData().get(position).getAccount();
        url = RequestAddr.addFocus + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealFocus(o, position);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealFocus(Object o, final int pos) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (publicData == null) {
            Log.i("curry", "eventData is empty");
        } else {
            // On a true flag the followed user is dropped from the results. A false flag keeps the
            // row and shows a fixed message.
            if (publicData.isFlag()) {
                Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
                // pos is the position captured when tapped, so an earlier removal can shift it
                // onto a different row.
                findUser.getData().remove(pos);
                notifyDataSetChanged();
            } else {
                Toast.makeText(LoginActivity.getInstace(), "已关注", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Caches the three views of one row so they are looked up only once per inflated view.
     */
    public static class ViewHolder {
        public CircleImageView headImg;
        public TextView nick;
        public TextView focusBtn;

        public ViewHolder(View v) {
            headImg = (CircleImageView) v.findViewById(R.id.headImg);
            nick = (TextView) v.findViewById(R.id.nickname);
            focusBtn = (TextView) v.findViewById(R.id.focus_btn);
        }
    }
}
