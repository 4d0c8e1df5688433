/*
 * Shows user search results from a FindUser's data list as rows of nickname and avatar, each with
 * a button that sends a friend request for that user. The click passes the row position to
 * addFocus, which sends an asynchronous GET to the sendFri address with the signed-in and target
 * accounts. dealFocus parses the reply into PublicData and shows its message. The request string,
 * URL and parsed result are fields overwritten by each request.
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
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.discover.model.FindUser;
import com.lordefen.leball.ui.home.AddFragment;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class SearchAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    FindUser findUser;

    XTHttp xtHttp = new XTHttp();
    String url = "";  //请求地址
    String parm = "";
    PublicData publicData;
    AddFragment addFragment;

    /**
     * Keeps the FindUser by reference; row count and row data are read from its data list on every
     * call.
     */
    public SearchAdapter(AddFragment addFragment, FindUser findUser) {
        this.findUser = findUser;
        this.addFragment = addFragment;
        layoutInflater = LayoutInflater.from(addFragment.getActivity());
    }


    @Override
    public int getCount() {
        return findUser.getData().size();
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
        if (null == convertView) {
            // Inflates only when there is no recycled view; a recycled row reuses its holder, and
            // its text, image and listener are set again for this position.
            convertView = layoutInflater.inflate(R.layout.search_userfind_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nick.setText(findUser.getData().get(position).getNick());

        UniversalImageLoadTool.display(findUser.getData().get(position).getIcon(), holder.headImg, R.mipmap.ic_launcher);

        holder.focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind, so the captured position always matches the
                // row the button currently shows.
                addFocus(position);
            }
        });


        return convertView;
    }


    /**
     * GlobalData.userInfo must already hold the signed-in user, since its account is read before
     * the request is built.
     */
    private void addFocus(final int position) {
        parm = "account_from=" + GlobalData.userInfo.getData().getAccount() + "&account_target=" + findUser.getData().get(position).getAccount();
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
     * A parse error shows the network toast and returns, and a null result is only logged.
     * Otherwise the server's message is shown whether or not the request succeeded. The list is
     * never changed here.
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

        if (publicData == null) {
            Log.i("devtag", "eventData is empty");
        } else {
            Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public static class ViewHolder {
        public CircleImageView headImg; //头像
        public TextView nick;
        public TextView focusBtn; //关注按钮
        public ViewHolder(View view) {
            headImg = (CircleImageView) view.findViewById(R.id.headImg);
            nick = (TextView) view.findViewById(R.id.nickname);
            focusBtn = (TextView) view.findViewById(R.id.focus_btn);
        }
    }
}
