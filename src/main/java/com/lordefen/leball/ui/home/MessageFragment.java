/*
 * Lists messages stored in the local database. updateView opens a DBAdapter, copies each
 * RecieveMsg from getAllData into an array, closes the database, then moves the array into a list
 * that a MessageAdapter shows; nothing reloads the list after that.
 */
package com.lordefen.leball.ui.home;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.adpter.MessageAdapter;
import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.utils.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message2)
public class MessageFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.list)
    ListView listView;

    MessageFragment messageFragment;
    RecieveMsg recieveMsgs[];
    List<RecieveMsg> recieveMsgList;
    MessageAdapter messageAdapter;

    public DBAdapter dba;

    @AfterViews
    public void updateView() {
        messageFragment = this;

        dba = new DBAdapter(MainActivity.getInstace());
        dba.open();
        // getAllData is called anew for the null check, the length and every element; a null
        // result leaves recieveMsgs null and the list empty.
        if (dba.getAllData() != null) {
            recieveMsgs = new RecieveMsg[dba.getAllData().length];
            for (int i = 0; i < dba.getAllData().length; i++) {
                Log.i("curry", "getId*:" + dba.getAllData()[i].getId());
                Log.i("curry", "getIgnore*:" + dba.getAllData()[i].getIgnore());
                recieveMsgs[i] = dba.getAllData()[i];
            }
        }
        // The database is closed before the adapter is built, so the adapter only sees the copied
        // objects.
        dba.close();

        recieveMsgList = new ArrayList<RecieveMsg>();
        if (recieveMsgs != null) {
            for (int i = 0; i < recieveMsgs.length; i++) {
                recieveMsgList.add(recieveMsgs[i]);
            }
        }
        messageAdapter = new MessageAdapter(this, recieveMsgList);
        listView.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Required by the interface, but does nothing here.
     */
    @Override
    public void onClick(View v) {

    }

}
