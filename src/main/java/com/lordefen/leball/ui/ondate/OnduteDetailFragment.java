/*
 * Shows one entry handed over as a fragment argument and lets the user join it or invite friends
 * to it. updateView() fills the header image and eight text views from onduteDataInfo and computes
 * the fee string, which joinDute() later sends, so joining relies on updateView() having run. The
 * join result is parsed as PublicData: code "1001" also opens the wallet screen, and the server
 * message is shown as a toast.
 */
package com.lordefen.leball.ui.ondate;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.ondate.model.OnduteDataInfo;
import com.lordefen.leball.ui.privatecenter.MyGoodFriends_;
import com.lordefen.leball.ui.privatecenter.WalletFragment_;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_ondute_detail)
public class OnduteDetailFragment extends BaseFragment implements BaseInferface{

    @FragmentArg
    OnduteDataInfo onduteDataInfo;

    @ViewById(R.id.headImg)
    CircleImageView headImg;
    /**
     * The get(0)…get(7) calls in updateView follow the order of this id list, and only views that
     * are found are added, so one missing view moves every later index.
     */
    @ViewsById({R.id.title,R.id.type,R.id.addr_content,R.id.time_content,R.id.connect_content,R.id.tel_content,R.id.cost_content,
            R.id.detail_content})
    List<TextView>   detailList;
    /**
     * Fee in yuan, converted exactly from the cents, e.g. 1250 becomes "12.5". This value is both
     * displayed and sent as money_amount when joining.
     */
    String count;                                       //参与费用

    XTHttp xtHttp=new XTHttp();
    String url="";
    String parm="";
    PublicData publicData;
    @AfterViews
    @Override
    public void updateView() {
        // Loads the icon into the round image, using the default drawable until it loads or if it
        // cannot be loaded.
        UniversalImageLoadTool.display(onduteDataInfo.getIcon(), headImg, R.drawable.morentouxiang);
        detailList.get(0).setText(onduteDataInfo.getTitle());
        detailList.get(1).setText("类型："+onduteDataInfo.getType());
        detailList.get(2).setText(onduteDataInfo.getAddress());
        detailList.get(3).setText(onduteDataInfo.getBegin_time());
        detailList.get(4).setText(onduteDataInfo.getContact_person());
        detailList.get(5).setText(onduteDataInfo.getMobile());
        count=BigDecimal.valueOf(onduteDataInfo.getFee(),2).stripTrailingZeros().toPlainString();
        // The fee is shown as the plain decimal string, for example "12.5" rather than "12.50".
        detailList.get(6).setText(""+count);
        detailList.get(7).setText(""+onduteDataInfo.getTime_consuming());
    }
    
    @Click({R.id.back,R.id.join_btn,R.id.invite})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.join_btn:
                joinDute();
                break;
            case R.id.invite:
                // Invitations are blocked only when the full flag is exactly 1; any other value
                // opens the friend list.
                if(onduteDataInfo.getIs_full_join()==1){
                    Toast.makeText(getActivity(),"人数已满",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The friend list gets the entry id and title and a caller tag, and it is added to
                // the back stack so Back returns to this screen.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                        MyGoodFriends_.builder().fighting_id(onduteDataInfo.getFighting_id()).fighting_name(onduteDataInfo.getTitle()).from
                         ("OnduteDetailFragment").build()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * 参加约得
     */
    private void joinDute(){
        // The values are joined without URL encoding, so the fee string and account are sent
        // exactly as they print.
        parm="fighting_id="+onduteDataInfo.getFighting_id()+"&account="+GlobalData.userInfo.getData().getAccount()+"&money_amount="+
                count+"&target_no="+onduteDataInfo.getTargetno();
        url= RequestAddr.joinDute+parm;
        // Only failures show a toast here; successful responses are handled entirely in dealData.
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                dealData(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 处理数据
     */
    private void dealData(Object o){
        ObjectMapper mapper=new ObjectMapper();
        try {
            // If parsing fails, the network message is shown and no earlier response is handled
            // again.
            publicData=mapper.readValue(o.toString(),PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.getInstace(), "网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
            return;
        }
        if(publicData!=null){
            // On code "1001" the wallet screen is opened on the back stack, and the server message
            // below is still shown.
            if(publicData.getData().equals("1001")){
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                        WalletFragment_.builder().build()).addToBackStack(null).commit();
            }
            // The server message is shown for every parsed reply, whatever its code.
            Toast.makeText(MainActivity.getInstace(),publicData.getMsg(),Toast.LENGTH_SHORT).show();
        }

    }
}
