/*
 * Shows a feed of posts in a list, one row per entry of the Dynamic model, and wires each row's
 * buttons to server calls through XTHttp. getView binds a recycled row through ViewHolder,
 * rebuilds its comment text, sizes the row's praise avatar grid in setGridView, and stores the row
 * position in each clickable view's tag so click handlers can find their entry later. Praise,
 * comment and delete actions change the in-memory list first and call notifyDataSetChanged before
 * or alongside the request, so the screen never waits on the server. Sharing goes through
 * OnekeyShare; its results come back through the PlatformActionListener methods, which post a code
 * to handleMessage.
 */
package com.lordefen.leball.ui.home.adpter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.home.WebHomeFragment_;
import com.lordefen.leball.ui.home.model.Comment;
import com.lordefen.leball.ui.home.model.Dynamic;
import com.lordefen.leball.ui.home.model.DynamicData;
import com.lordefen.leball.ui.home.model.GridViewAdapter;
import com.lordefen.leball.ui.home.model.Praise;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.Gjfun;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The adapter is also the share callback and the UI handler callback, so one instance receives
 * share results and turns them into toasts.
 */
public class DynamicViewAdapter extends BaseAdapter implements PlatformActionListener, Handler.Callback {

    /**
     * Message codes that onCancel, onComplete and onError post to handleMessage.
     */
    private static final int SHARE_SUCCESS = 1;
    private static final int SHARE_CANCEL = 2;
    private static final int SHARE_ERROR = 3;

    private Fragment fragment = null;
    private AlertDialog alertDialog;
    List<CommentsAdapter> adapterList = new ArrayList<CommentsAdapter>();
    /**
     * Backing data: every row reads dynamic.getData().get(position), and deletes or praise changes
     * edit this list in place.
     */
    Dynamic dynamic;
    /**
     * Only the value "1" shows the delete icon on each row.
     */
    String flag = "1";
    PublicData publicData;
    List<Comment> commentList = new ArrayList<Comment>();
    GridViewAdapter gridViewAdapter;
    /**
     * One client is shared by every request this adapter sends.
     */
    XTHttp xtHttp = new XTHttp();
    /**
     * url and param are shared scratch fields that each request method overwrites before sending,
     * so they only hold the most recent request.
     */
    String url = "";
    String param = "";
    /**
     * Built when the adapter is constructed, so MainActivity.getInstace() must already return a
     * live activity by then.
     */
    LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.getInstace());
    /**
     * Detail link of the post being shared; the share customize callback reads it when a platform
     * is chosen, not when it is set.
     */
    String shareUrl;

    /**
     * _flag chooses whether rows offer deletion ("1") or hide the delete icon.
     */
    public DynamicViewAdapter(Fragment fragment, Dynamic _dynamic, String _flag) {
        this.fragment = fragment;
        this.dynamic = _dynamic;
        this.flag = _flag;
    }

    @Override
    public int getCount() {
        // Row count is the size of the data list, so getData() must not be null when the list
        // first asks.
        return dynamic.getData().size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dynamic_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (flag.equals("1")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // The row index goes in the tag and is read back at click time, because the view may
            // later be bound to another row.
            holder.deleteIcon.setTag(position);
            //删除动态
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureInfo((int) v.getTag());
                }
            });

        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        //分享
        holder.shareBtn.setTag(position);
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare((int) view.getTag());
            }
        });

        holder.addrInfo.setText(dynamic.getData().get(position).getAddress());
        // Praise count is the size of the praise list, so it tracks local adds and removes after
        // notifyDataSetChanged.
        holder.zanCount.setText(dynamic.getData().get(position).getPraise().size() + "");

        //解析评论显示到列表
        dynamic.getData().get(position).setComment("");
        // Each comment becomes nick, a reply marker and content; all but the last end in a
        // newline. Html.fromHtml returns a Spanned that is joined into a String, so only its text
        // is kept and the colours are lost. Example: comments A "hi" and B "ok" give a line for A
        // followed by "\n" and a line for B with no trailing newline.
        for (int i = 0; i < dynamic.getData().get(position).getComments().size(); i++) {
            if (i == dynamic.getData().get(position).getComments().size() - 1) {
                dynamic.getData().get(position).setComment(dynamic.getData().get(position).getComment()
                        + dynamic.getData().get(position).getComments().get(i).getNick() + " " + Html.fromHtml("<font color=\"#b5b5b5\"> [回复] </font>") + " " + dynamic.getData().get(position).getComments().get(i).getContent());
            } else {
                dynamic.getData().get(position).setComment(dynamic.getData().get(position).getComment()
                        + Html.fromHtml("<font color=\"#00000\">" + dynamic.getData().get(position).getComments().get(i).getNick() + "</font>") + " " + Html.fromHtml("<font color=\"#b5b5b5\"> [回复] </font>") + " " + Html.fromHtml("<font color=\"#00000\">" + dynamic.getData().get(position).getComments().get(i).getContent() + "</font>") + "\n");
            }

        }
        holder.commentsText.setText(dynamic.getData().get(position).getComment());
        //头像
        UniversalImageLoadTool.display(dynamic.getData().get(position).getIcon().trim(), holder.headImg, R.drawable.morentouxiang);
        holder.headImg.setTag(position);
        //进入他人私人中心
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Opens the other user's home page built from the account of the row stored in the
                // tag.
                PrivateOtherHomeFragment myFragment = PrivateOtherHomeFragment_.builder().account(dynamic.getData().get(pos).getAccount()).build();
                MainActivity.getInstace().switchFragment(fragment, myFragment);
            }
        });
        //图片
        Log.i("curry", "getImage1:" + dynamic.getData().get(position).getImage1());

        // When the trimmed image path equals the bare RequestAddr.imageUrl value, the image area
        // is hidden; the loader still runs on the hidden view.
        if (dynamic.getData().get(position).getImage1().trim().equals(RequestAddr.imageUrl)) {
            holder.imageShowLayout.setVisibility(View.GONE);
        } else {
            holder.imageShowLayout.setVisibility(View.VISIBLE);
        }
        UniversalImageLoadTool.display(dynamic.getData().get(position).getImage1().trim(), holder.showImg, R.drawable.morenjiazai);
        holder.nickName.setText(dynamic.getData().get(position).getNick());
        holder.time.setText(dynamic.getData().get(position).getCreate_time());
        holder.content.setText(dynamic.getData().get(position).getText1());

        // Must run before the praise loop further down, since setGridView clears the selected
        // state that the loop may set again.
        setGridView(position, holder);

        holder.arrow2riht.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Each tap scrolls the praise avatar strip 40 dp further right, converted to
                // pixels for the fragment's activity.
                holder.horizontalScrollView.scrollTo(holder.horizontalScrollView.getScrollX() + Gjfun.dip2px(fragment.getActivity(), 40), 0);
            }
        });
        //提交评论
        holder.toComment.setTag(position);
        holder.toComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                int pos = (int) v.getTag();
                // Only the unspecified IME action submits; any other action returns false so the
                // system handles it.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Empty text is ignored, but the action still counts as handled and the
                    // keyboard still closes.
                    if (!holder.toComment.getText().toString().equals("")) {
                        // The new comment is added to the local list before the request, so it
                        // shows at once after the refresh even if the server call fails.
                        Comment comment = new Comment();
                        comment.setNick(GlobalData.userInfo.getData().getNick());
                        comment.setContent(v.getText().toString().trim());
                        dynamic.getData().get(pos).getComments().add(comment);
                        submitComment(dynamic.getData().get(pos).getDynamic_id(), holder.toComment.getText().toString(), position);
                        // The field is cleared only after its text has been passed to
                        // submitComment.
                        v.setText("");
                        DynamicViewAdapter.this.notifyDataSetChanged();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        //赞操作
        holder.zanOperation.setTag(position);
        // Marks the praise views selected when the current user's nick is already in the praise
        // list; matching is by nick only.
        for (int i = 0; i < dynamic.getData().get(position).getPraise().size(); i++) {
            if (dynamic.getData().get(position).getPraise().get(i).getNick().equals(GlobalData.userInfo.getData().getNick())) {
                holder.zanOperation.setSelected(true);
                holder.zanImg.setSelected(true);
                break;
            }
        }
        holder.zanOperation.setTag(position);
        holder.zanOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // The new selected state decides the action: deselected removes the user's praise
                // locally, selected adds one locally and sends submitZan.
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {
                    // If no praise carries the user's nick, ownPraise stays 0 and the first praise is
                    // removed.
                    int ownPraise = 0;
                    for (int i = 0; i < dynamic.getData().get(position).getPraise().size(); i++) {
                        if (dynamic.getData().get(position).getPraise().get(i).getNick().equals(GlobalData.userInfo.getData().getNick())) {
                            ownPraise = i;
                            break;
                        }
                    }
                    // Removal is only local; the shown code sends no request for it.
                    dynamic.getData().get(position).getPraise().remove(ownPraise);
                } else {
                    Praise praise = new Praise();
                    praise.setIcon(GlobalData.userInfo.getData().getIcon());
                    praise.setNick(GlobalData.userInfo.getData().getNick());
                    dynamic.getData().get(position).getPraise().add(praise);
                    submitZan(dynamic.getData().get(position).getDynamic_id());
                }
                // The refresh rebinds the row, which resets and recomputes the selected state of
                // both praise views from the updated list.
                notifyDataSetChanged();
            }
        });

        holder.zanImg.setTag(position);
        // Same toggle as zanOperation, so tapping either the heart or its container praises or
        // unpraises.
        holder.zanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {
                    int ownPraise = 0;
                    for (int i = 0; i < dynamic.getData().get(position).getPraise().size(); i++) {
                        if (dynamic.getData().get(position).getPraise().get(i).getNick().equals(GlobalData.userInfo.getData().getNick())) {
                            ownPraise = i;
                            break;
                        }
                    }
                    dynamic.getData().get(position).getPraise().remove(ownPraise);
                } else {
                    Praise praise = new Praise();
                    praise.setIcon(GlobalData.userInfo.getData().getIcon());
                    praise.setNick(GlobalData.userInfo.getData().getNick());
                    dynamic.getData().get(position).getPraise().add(praise);
                    submitZan(dynamic.getData().get(position).getDynamic_id());
                }
                notifyDataSetChanged();
            }
        });

        //查看详情
        holder.showImg.setTag(position);
        holder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Replaces the content_none_bottom container with the post's web detail page,
                // titled with the poster's nick; the back stack entry lets Back return to the
                // list.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().
                        replace(R.id.content_none_bottom, WebHomeFragment_.builder().titleStr(dynamic.getData().get(position).getNick()).dynamic_id(dynamic.getData().get(position).getDynamic_id()).build()).
                        addToBackStack(null).commit();
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * 确认信息框
     */
    public void sureInfo(final int position) {
        //提示框
        alertDialog = new AlertDialog.Builder(MainActivity.getInstace()).create();
        alertDialog.show();
        // The layout is set on the window after show(), so it replaces the default alert layout
        // installed during show.
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alert_info_dialog);
        // Clearing this flag lets the dialog window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView alertMessage = (TextView) window.findViewById(R.id.alert_message);
        alertMessage.setText("删除此条状态?");
        ImageView closeWin = (ImageView) window.findViewById(R.id.close);
        Button okBtn = (Button) window.findViewById(R.id.sure_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDynamic(position);
                alertDialog.dismiss();
            }
        });
        closeWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Sizes the horizontal praise grid to hold all avatars in one row. Each column is 40 dp wide
     * plus 4 dp in the total width; example: 3 praises at density 2.0 give a grid 3 × 44 × 2 = 264
     * px wide with 80 px columns and 3 columns.
     */
    private void setGridView(final int position, ViewHolder holder) {
        int size = dynamic.getData().get(position).getPraise().size();
        int length = 40;
        DisplayMetrics dm = new DisplayMetrics();
        MainActivity.getInstace().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        // A fixed width wider than the screen lets the enclosing HorizontalScrollView scroll the
        // single row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        holder.gridView.setLayoutParams(params); // 重点1:设置GridView的布局
        holder.gridView.setColumnWidth(itemWidth); // 重点2:Item的宽度
        holder.gridView.setHorizontalSpacing(5); // 间距
        holder.gridView.setStretchMode(GridView.NO_STRETCH);
        // Column count equals the praise count, so all avatars stay on one line.
        holder.gridView.setNumColumns(size); // 重点3
        // A new grid adapter is made on every bind and kept in the shared field, which always
        // points to the last row bound.
        gridViewAdapter = new GridViewAdapter(fragment, dynamic.getData().get(position).getPraise());
        holder.gridView.setAdapter(gridViewAdapter);
        //设置不赞
        holder.zanOperation.setSelected(false);
        holder.zanImg.setSelected(false);

    }

    /**
     * 提交赞
     */
    private void submitZan(final int dynamic_id) {
        // Builds a GET query from the post id and the logged-in account and appends it to
        // RequestAddr.zan.
        param = "dynamic_id=" + dynamic_id + "&account=" + GlobalData.userInfo.getData().getAccount();
        url = RequestAddr.zan + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealfocusData(o);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The toast uses LoginActivity's instance as its context, so that instance must
                // exist when a request fails.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * Deletes locally first and then tells the server; a failed request only shows a toast and
     * does not restore the entry.
     */
    private void deleteDynamic(final int position) {
        // The id is read before remove, since removing shifts later entries down one index.
        param = "dynamic_id=" + dynamic.getData().get(position).getDynamic_id();
        dynamic.getData().remove(position);
        notifyDataSetChanged();

        url = RequestAddr.deleteDynamic + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealfocusData(o);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Parses the server response into the shared publicData field with Jackson; if parsing throws,
     * the stack trace is printed and publicData keeps its previous value.
     */
    private void dealfocusData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (publicData != null && publicData.isFlag()) {

        } else {

        }

    }

    /**
     * 提交评论
     */
    private void submitComment(final int dynamic_id, final String content, final int position) {
        // The comment text goes into the query string URL-encoded; the account and post id come
        // first.
        try {
            param = "account=" + GlobalData.userInfo.getData().getAccount() + "&dynamic_id=" + dynamic_id + "&content=" + URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = RequestAddr.relComments + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealCommentData(o);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Same parsing as dealfocusData, writing to the same publicData field.
     */
    private void dealCommentData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (publicData != null && publicData.isFlag()) {

        } else {

        }

    }

    /**
     * 分享动态详情
     */
    public void showShare(int position) {
        String parm = "dynamic_id=" + dynamic.getData().get(position).getDynamic_id();
        url = RequestAddr.dynamicDetail + parm;
        shareUrl = url;
        //初始化SDK
        ShareSDK.initSDK(MainActivity.getInstace());
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(fragment.getString(R.string.share));
        oks.setTitleUrl(shareUrl); //标题的超链接
        oks.setText("乐球体育");  //文本内容
        oks.setUrl(shareUrl); //网友点击链接后，可以看到分享的详情
        oks.setComment("...");
        oks.setSite(fragment.getString(R.string.app_name));//QZone分享完之后返回应用时提示框上显示的名称
        oks.setSiteUrl(shareUrl);//QZone分享参数
        oks.setCallback(this);
        // Runs per chosen platform: both WeChat targets get a fixed title and text and share as a
        // web page with the detail link; Sina Weibo gets the same fixed title and text; QQ keeps
        // the defaults.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("Wechat".equals(platform.getName())) {

                    paramsToShare.setTitle("乐球体育");
                    paramsToShare.setText("乐球体育");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(shareUrl);

                }
                if (WechatMoments.NAME.equals(platform.getName())) {

                    paramsToShare.setTitle("乐球体育");
                    paramsToShare.setText("乐球体育");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(shareUrl);

                }
                if ("SinaWeibo".equals(platform.getName())) {
                    // The length check reads the text before it is replaced, so it measures the
                    // text set by oks.setText above.
                    if (paramsToShare.getText().length() > 20) {
                        Toast.makeText(MainActivity.getInstace(), "分享长度不能超过20个字", Toast.LENGTH_SHORT).show();
                    }
                    paramsToShare.setTitle("乐球体育");
                    paramsToShare.setText("乐球体育");
                }
                if ("QQ".equals(platform.getName())) {

                } else {
                    Log.i("", "点击了QQ以外的平台");
                }

            }
        });

        // 启动分享GUI
        oks.show(MainActivity.getInstace());
    }


    @Override
    public void onCancel(Platform platf, int action) {
        Log.i("", "onCancel");
        // Only Platform.ACTION_SHARE posts a message; other values only log.
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform platf, int action, HashMap<String, Object> res) {

        Log.i("", "onComplete");
        // Platform.ACTION_SHARE and action value 1 both post SHARE_SUCCESS; others only log.
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
            Log.i("", "响应分享事件");
        }
        if (action == 1) {
            Log.i("", "响应分享文本事件");
            UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
            Log.i("", "..");
        }
    }

    @Override
    public void onError(Platform platf, int action, Throwable throwable) {
        Log.i("", "onError");
        // Only Platform.ACTION_SHARE posts SHARE_ERROR; other failures only log.
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_ERROR, this);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.i("", "what = " + msg.what);
        switch (msg.what) {
            case SHARE_CANCEL: {
                Log.i("", "arg1 = " + "取消分享");
                Toast.makeText(MainActivity.getInstace(), "取消分享", Toast.LENGTH_SHORT).show();
            }
            break;
            case SHARE_SUCCESS: {
                Log.i("", "arg1 = " + "分享成功");
            }
            break;
            case SHARE_ERROR: {
                Log.i("", "arg1 = " + "分享错误");
                Toast.makeText(MainActivity.getInstace(), "分享错误", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }


    /**
     * Holds each row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public static class ViewHolder {
        public CircleImageView headImg;
        public ImageView showImg;
        public TextView nickName;
        public TextView time;
        public TextView addrInfo;
        public TextView content;
        public ImageView zanImg;
        public GridView gridView;
        public TextView commentsText;
        public TextView toComment;
        public TextView zanCount;
        public RelativeLayout zanOperation;
        public ImageView shareBtn;
        public ImageView deleteIcon;
        public LinearLayout dynamicItemLayout;
        public RelativeLayout imageShowLayout;
        public ImageView arrow2riht;
        public HorizontalScrollView horizontalScrollView;

        /**
         * Looks up every child in dynamic_item_layout; each field is null if the layout lacks that
         * id.
         */
        public ViewHolder(View view) {
            headImg = (CircleImageView) view.findViewById(R.id.headImg);
            showImg = (ImageView) view.findViewById(R.id.dynamic_show_img);
            nickName = (TextView) view.findViewById(R.id.nickname);
            time = (TextView) view.findViewById(R.id.dynamic_time);
            content = (TextView) view.findViewById(R.id.dynamic_detail_text);
            gridView = (GridView) view.findViewById(R.id.grid);
            commentsText = (TextView) view.findViewById(R.id.dynamic_listview);
            toComment = (TextView) view.findViewById(R.id.to_comment);
            zanCount = (TextView) view.findViewById(R.id.parase_count);
            zanOperation = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            shareBtn = (ImageView) view.findViewById(R.id.share_btn);
            deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
            dynamicItemLayout = (LinearLayout) view.findViewById(R.id.dynamic_layout);
            imageShowLayout = (RelativeLayout) view.findViewById(R.id.image_show_layout);
            zanImg = (ImageView) view.findViewById(R.id.dynamic_zan_heart);
            addrInfo = (TextView) view.findViewById(R.id.addinfo);
            arrow2riht = (ImageView) view.findViewById(R.id.arrow_right_headimg);
            horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        }
    }
}
