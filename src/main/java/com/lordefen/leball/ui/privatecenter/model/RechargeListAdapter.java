/*
 * Binds a list of RechargeInfo records to recharge_list_item rows, one row per record in list
 * order. Each bind turns the numeric type and status codes into fixed labels and converts the
 * amount from cents to yuan with two decimals, while the order number and creation time are shown
 * as given. Recycled rows carry a ViewHolder in their tag, so the five text views are looked up
 * only once.
 */
package com.lordefen.leball.ui.privatecenter.model;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordefen.leball.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 钱包明细的行：类型（1 充值，其他为约战支付）、金额（分换成元）、状态（1 已支付，其他未支付）、
 * 订单号和时间。
 */
public class RechargeListAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	List<RechargeInfo> rechargeInfoList;
	/**
	 * The pattern keeps at least one integer digit and always two decimals, and one instance
	 * serves every row of this adapter.
	 */
	DecimalFormat df = new DecimalFormat("######0.00");

	public RechargeListAdapter(Fragment fragment, List<RechargeInfo> rechargeInfoList) {
		layoutInflater = LayoutInflater.from(fragment.getActivity());
		this.rechargeInfoList = rechargeInfoList;
	}

	@Override
	public int getCount() {
		return rechargeInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return rechargeInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.recharge_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeInfo info = rechargeInfoList.get(position);
		holder.type.setText(info.getType() == 1 ? "充值" : "约战支付");
		// Dividing by 100.0 yields a double before formatting: an amount of 1234 shows as "12.34元"
		// and 5 as "0.05元".
		holder.amount.setText(df.format(info.getAmount() / 100.0) + "元");
		holder.status.setText(info.getStatus() == 1 ? "已支付" : "未支付");
		holder.orderNo.setText(info.getOrder_no());
		holder.time.setText(info.getCreate_time());
		return convertView;
	}

	public static class ViewHolder {
		public final TextView type;
		public final TextView amount;
		public final TextView status;
		public final TextView orderNo;
		public final TextView time;

		public ViewHolder(View v) {
			type = (TextView) v.findViewById(R.id.recharge_type);
			amount = (TextView) v.findViewById(R.id.recharge_amount);
			status = (TextView) v.findViewById(R.id.recharge_status);
			orderNo = (TextView) v.findViewById(R.id.recharge_order_no);
			time = (TextView) v.findViewById(R.id.recharge_time);
		}
	}
}
