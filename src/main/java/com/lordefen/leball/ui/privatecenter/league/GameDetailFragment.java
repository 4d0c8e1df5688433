/*
 * Shows the details of one league: title, rules, time and location. It fetches them by the id of
 * the LeagueInfo passed in as an argument. updateView starts the asynchronous request and bolds
 * the title view. dealData parses the reply into a LeagueDetail and fills the four text views by
 * position. The sign-up button then passes that LeagueDetail on to the next screen, so the fetched
 * data is shared between the request callback and the click handler.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueInfo;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.com_detail_layout)
public class GameDetailFragment extends BaseFragment implements BaseInferface {

    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    /**
     * Must be set through the builder's leagueInfo argument; getData reads its id without a null
     * check.
     */
    @FragmentArg
    LeagueInfo leagueInfo;
    /**
     * Null until a response has been parsed; the sign-up button passes whatever value it holds at
     * the time of the click.
     */
    LeagueDetail leagueDetail;
    /**
     * The id order fixes the indices dealData uses: 0 title, 1 rule, 2 time, 3 location.
     */
    @ViewsById({R.id.title, R.id.rule_detail, R.id.time_info_detail, R.id.addr_info_detail})
    List<TextView> detailList;


    @AfterViews
    @Override
    public void updateView() {
        getData();
        // Bolding is applied at once, before the response arrives, so it holds for the text set
        // later.
        detailList.get(0).getPaint().setFakeBoldText(true);
    }

    private void getData() {
        param = "id=" + leagueInfo.getLeagu_id();
        url = RequestAddr.leagueDetail + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            leagueDetail = objectMapper.readValue(o.toString(), LeagueDetail.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Indexes 0 to 3 directly, so all four views must exist in the layout for this to work.
        if (leagueDetail != null) {
            detailList.get(0).setText(leagueDetail.getData().getTitle());
            detailList.get(1).setText(leagueDetail.getData().getLeague_rule());
            detailList.get(2).setText(leagueDetail.getData().getLeague_time());
            detailList.get(3).setText(leagueDetail.getData().getLeague_location());
        }
    }

    @Click({R.id.back, R.id.toTellBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            // Replaces this screen in the same container and adds to the back stack, so back
            // returns to the details.
            case R.id.toTellBtn:
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, SingnedSelectFragment_.builder().leagueDetail(leagueDetail).build()).addToBackStack(null).commit();
                break;
        }
    }
}
