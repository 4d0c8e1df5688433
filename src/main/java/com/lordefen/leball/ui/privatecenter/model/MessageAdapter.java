/*
 * Binds a list of RecieveMsg requests to rows for a MessageFragment, each row showing the content
 * plus accept and cancel buttons that hide once the item's ignore value is "1". Accept calls
 * addFocus, which builds a GET address from the message type, sends it through XTHttp and hands
 * the reply to dealData for type 3 or dealFocus otherwise; both parse it into PublicData and toast
 * its message. Cancel and a successful dealFocus both set ignore to "1" and write to the
 * fragment's dba before redrawing. The url, parm and publicData fields are shared by all rows and
 * overwritten on every request.
 */
package com.lordefen.leball.ui.privatecenter.model;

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
import com.lordefen.leball.ui.home.model.RecieveMsg;
import com.lordefen.leball.ui.privatecenter.MessageFragment;
import com.lordefen.leball.ui.privatecenter.WalletFragment_;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so ignore values set here show in the caller's list and
	 * getCount follows its current size.
	 */
	List<RecieveMsg> recieveMsgList;

	LayoutInflater layoutInflater;
	MessageFragment messageFragment;
	
	public MessageAdapter(MessageFragment messageFragment, List<RecieveMsg> recieveMsgList) {
		this.messageFragment = messageFragment;
		this.recieveMsgList = recieveMsgList;
		// LayoutInflater.from needs a Context, so the fragment must already be attached to its
		// activity when the adapter is built.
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
		final ViewHolder holder;
		// Inflates and looks up child views only when no recycled row is offered; the ViewHolder
		// kept in the tag lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
			// Both branches set visibility because a recycled row keeps whatever its previous item
			// left; getIgnore must be non-null for every item since equals is called on it.
			// INVISIBLE keeps the buttons' space, so row height does not change.
			if(recieveMsgList.get(position).getIgnore().equals("1")){
        		holder.sureBtn.setVisibility(View.INVISIBLE);
        		holder.cancleBtn.setVisibility(View.INVISIBLE);
        	} else {
        		holder.sureBtn.setVisibility(View.VISIBLE);
        		holder.cancleBtn.setVisibility(View.VISIBLE);
        	}
        	holder.content.setText(recieveMsgList.get(position).getContent());
         
			 // The position is stored on the button and read back on click, and a new listener is
			 // set on each bind, so a recycled button acts on the row now shown. Example: tapping
			 // row 3 whose type is "2" calls addFocus(3, 2); types other than "1", "2" and "3" do
			 // nothing.
			 holder.sureBtn.setTag(position);
             holder.sureBtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     int Posi = (int) v.getTag();
                     // 1是添加好友     2入队邀请        3 约战邀请
                     if (recieveMsgList.get(position).getType().equals("1")){
                     	addFocus(Posi, 1);
                     }
                     else if(recieveMsgList.get(position).getType().equals("2")){
                    	 addFocus(Posi, 2);
                     }
                     else if(recieveMsgList.get(position).getType().equals("3")){
                    	 addFocus(Posi, 3);
                     }
                 }
             });  
             
            holder.cancleBtn.setTag(position);
	       holder.cancleBtn.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) {
	               //删除本数据
	               messageFragment.dba.open();
	               Log.i("curry", "id:"+recieveMsgList.get(position).getId());
	               messageFragment.dba.deleteOneData(recieveMsgList.get(position).getId());
	               messageFragment.dba.close();
	               recieveMsgList.get(position).setIgnore("1");
	               MessageAdapter.this.notifyDataSetChanged();
	           }
	       });
		
		
		return convertView;
	}
	

	public static class ViewHolder {
		public TextView content;
		public TextView sureBtn;
		public TextView cancleBtn;
		public ViewHolder(View v) {
			 content = (TextView) v.findViewById(R.id.content);
			 sureBtn = (TextView) v.findViewById(R.id.focus_btn);
			 cancleBtn = (TextView) v.findViewById(R.id.cancle_btn);
		}
	}

	/**
	 * One client per adapter; url and parm are fields, so each addFocus call overwrites what the
	 * previous one built.
	 */
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";
	FindUser findUser;
	// 1是添加好友      2是加入球队      3 约战邀请
	private void addFocus(final int position, final int flag){
		if (flag == 1){
			parm = "user_account=" + GlobalData.userInfo.getData().getAccount() + "&friend_account="
                     	+ recieveMsgList.get(position).getAccount();
                	url = RequestAddr.addFri + parm;	
		}
		else if (flag == 2){
			parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&huanxing_groupid="
                 	+ recieveMsgList.get(position).getExtra() + "&team_no=" + recieveMsgList.get(position).getExtra();
            url = RequestAddr.joinTeam + parm;	
		}
		else {
			parm = "user_account=" + GlobalData.userInfo.getData().getAccount() + "&fighting_id="
                 	+ recieveMsgList.get(position).getExtra();
            url = RequestAddr.joinDute + parm;	
		}
		
        xtHttp.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // Fight replies go to dealData; friend and team replies go to dealFocus, which
                // also needs the row position to update that row.
                if (flag == 3){
                	dealData(t);
                }else {
                	dealFocus(t, position);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
            	// Failure shows the network toast with the LoginActivity instance as its context
            	// and leaves the row unchanged.
            	Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
	}
	
	PublicData publicData;
    /**
     * Handles a fight invitation reply. If parsing fails, a network message is shown and nothing
     * else happens. Data "1001" opens the wallet screen and adds it to the back stack, then msg
     * is shown as a toast.
     */
    private void dealData(Object t){
   	 ObjectMapper mapper = new ObjectMapper();
        try {
       	 publicData = mapper.readValue(t.toString(),
       			 PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(messageFragment.getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike dealFocus, nothing here marks the row, so it keeps its buttons after a fight
        // reply; getData must be non-null once parsed.
        if(publicData != null) {
       	 if(publicData.getData().equals("1001")){
       		 MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, WalletFragment_.builder().build()).addToBackStack(null).commit();
       	 }
       	Toast.makeText(messageFragment.getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }
   }
    
    /**
     * Marks the row ignored, in the list and in the database, only when the server flag is true;
     * the message toast shows in either case.
     */
    private void dealFocus(Object t, int position){
      	 ObjectMapper mapper = new ObjectMapper();
           try {
          	 publicData = mapper.readValue(t.toString(),
          			 PublicData.class);
           } catch (IOException e) {
               e.printStackTrace();
               Toast.makeText(messageFragment.getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
               return;
           }
           if(publicData != null) {
          	 if(publicData.isFlag()){
          		recieveMsgList.get(position).setIgnore("1");
          		// Stored too, so the handled request comes back without its buttons.
          		messageFragment.dba.open();
          		messageFragment.dba.updateOneData(recieveMsgList.get(position).getId());
          		messageFragment.dba.close();
           		// The redraw runs only after the list and database are both updated, so the row
           		// rebinds with its buttons hidden.
           		MessageAdapter.this.notifyDataSetChanged(); 
          	 }
          	Toast.makeText(messageFragment.getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
           }
      }

}
