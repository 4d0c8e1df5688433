/*
 * Shows the locally stored received messages in a list. Once the views are bound, it opens
 * DBAdapter, copies the rows from getAllData into an array and then into a list, closes the
 * database, and hands that list to a MessageAdapter. The back button pops this fragment off the
 * activity's back stack.
 */
package com.lordefen.leball.ui.privatecenter;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.ui.privatecenter.model.MessageAdapter;
import com.lordefen.leball.utils.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message3)
public class MessageFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.list) ListView listView;
    MessageAdapter messageAdapter;
    MessageFragment messageFragment;
    RecieveMsg[] recieveMsgs;
    public DBAdapter dba;
    List<RecieveMsg> recieveMsgList;
    public MessageFragment() {
    }

    /**
     * AfterViews runs this only after listView is injected, so setAdapter below never sees a null
     * view.
     */
    @AfterViews
    @Override
    public void updateView() {

        messageFragment = this;
        dba = new DBAdapter(MainActivity.getInstace());
        dba.open();
        // A null result from getAllData leaves recieveMsgs untouched, so the list built below
        // stays empty and the adapter shows no rows.
        if(dba.getAllData() != null){
            recieveMsgs = new RecieveMsg[dba.getAllData().length];
            for(int i=0;i<dba.getAllData().length;i++){
                recieveMsgs[i] = dba.getAllData()[i];
                Log.i("curry",""+recieveMsgs[i].getId());
            }
        }
        // The database is closed before the adapter is built, and the adapter only ever receives
        // the collected list.
        dba.close();
        recieveMsgList = new ArrayList<>();
        if(recieveMsgs != null){
            for(int i=0 ;i<recieveMsgs.length;i++){
                recieveMsgList.add(recieveMsgs[i]);
            }
        }


        // A new adapter and list are made on every call, so rerunning updateView replaces the rows
        // rather than appending to them.
        messageAdapter = new MessageAdapter(messageFragment,recieveMsgList);
        listView.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
    }

    @Click(R.id.back)
    @Override
    public void onClick(View v) {
        // Only R.id.back is bound through @Click, so the default branch is never reached through
        // that binding.
        switch (v.getId()) {

            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }




}
