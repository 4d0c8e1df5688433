/*
 * Wallet screen that shows the balance and tops it up through a payment activity. Balances are
 * held in hundredths in GlobalData and shown divided by 100. The recharge button opens a dialog
 * where one of three channels is chosen into type. The dialog's OK button calls addCountMethod,
 * which converts the entered amount to hundredths in money, requests a charge from the server and
 * hands the returned data to a payment activity. onActivityResult adds money to the stored balance
 * on success and refreshes the label; for other results it shows a message or installs the payment
 * plugin.
 */
package com.lordefen.leball.ui.privatecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_wallet)
public class WalletFragment extends BaseFragment implements BaseInferface {

	/**
	 * Request code that onActivityResult matches to recognise the payment activity's reply.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	private AlertDialog alertDialog;

	@ViewById(R.id.add_count)
	EditText addCount;
	@ViewById(R.id.amount_money)
	TextView amountMoney;

	/**
	 * At least one integer digit and exactly two decimals: 1234 becomes 12.34, shown as "12.34",
	 * and 5 becomes 0.05, shown as "0.05".
	 */
	DecimalFormat df = new DecimalFormat("######0.00");

	PublicData publicData;
	XTHttp xtHttp = new XTHttp();
	String url = "";
	String param = "";
	/**
	 * Channel sent with the charge request. The dialog rows set it to "alipay", "wx" or "upacp",
	 * and it resets to "alipay" each time the dialog opens.
	 */
	String type = "alipay";
	/**
	 * Last requested amount in hundredths. onActivityResult adds this stored value, because only
	 * pay_result and error_msg are read from the result.
	 */
	int money = 0;

	@AfterViews
	@Override
	public void updateView() {
		amountMoney.setText(""
				+ df.format((GlobalData.userInfo.getData().getAmount_money())
						/ 100.0));
	}

	@Click({ R.id.login_back, R.id.wallet_detail, R.id.wallert_recharge,
			R.id.addcount_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.wallet_detail:
			MainActivity.getInstace().switchFragment(this,
					new WalletToPayFragment_());
			Toast.makeText(MainActivity.getInstace(), "明细", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.wallert_recharge:
			Toast.makeText(MainActivity.getInstace(), "充值", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.addcount_btn:
			// Only an empty entry is rejected here; the number itself is parsed later, in
			// addCountMethod.
			if (addCount.getText().toString().trim().equals("")) {
				Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT)
						.show();
			} else {
				recharge();
			}
			break;
		default:
			break;
		}
	}

	private void addCountMethod() {
		// The entry is in whole units and is multiplied by 100: "50" gives 5000, which is sent as
		// money_amount=5000.
		money = Integer.parseInt(addCount.getText().toString().trim()) * 100;
		param = "account=" + GlobalData.userInfo.getData().getAccount()
				+ "&channel=" + type + "&money_amount=" + money;
		url = RequestAddr.addCount + param;
		xtHttp.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				alertDialog.dismiss();
				Intent intent = new Intent();
				// The target activity is named from this app's own package plus
				// ".wxapi.WXPayEntryActivity", so an activity with that name must be declared in
				// the app.
				String packageName = getActivity().getPackageName();
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				try {
					// Only the reply's "data" object is passed, as a JSON string under this extra
					// key. A missing "data" or malformed JSON shows the network toast and starts
					// nothing.
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
							new JSONObject(t.toString()).getJSONObject("data")
									.toString());
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealfocusData(Object t) {
	}

	public void recharge() {
		alertDialog = new AlertDialog.Builder(MainActivity.getInstace())
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.recharge_dialog);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		LinearLayout zhifubaoLayout = (LinearLayout) window
				.findViewById(R.id.zhifubao_layout);
		LinearLayout weixinLayout = (LinearLayout) window
				.findViewById(R.id.weixin_layout);
		LinearLayout layout = (LinearLayout) window
				.findViewById(R.id.visa_layout);
		final ImageView zhifubaoSelect = (ImageView) window
				.findViewById(R.id.zhifubao_select);
		// Each time the dialog opens, the first channel is highlighted and type is set to match
		// it, so the highlighted row and the value sent agree.
		zhifubaoSelect.setSelected(true);
		type = "alipay";
		final ImageView weixinSelect = (ImageView) window
				.findViewById(R.id.weixin_select);
		final ImageView visaSelect = (ImageView) window
				.findViewById(R.id.visa_select);

		// The three row listeners keep exactly one indicator selected and keep type in step with
		// it.
		zhifubaoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zhifubaoSelect.setSelected(true);
				weixinSelect.setSelected(false);
				visaSelect.setSelected(false);
				type = "alipay";
			}
		});
		weixinLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zhifubaoSelect.setSelected(false);
				weixinSelect.setSelected(true);
				visaSelect.setSelected(false);
				type = "wx";
			}
		});
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zhifubaoSelect.setSelected(false);
				weixinSelect.setSelected(false);
				visaSelect.setSelected(true);
				type = "upacp";
			}
		});

		TextView OkBtn = (TextView) window.findViewById(R.id.ok_btn);
		OkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The request is sent before the dialog closes, and the amount is read from
				// addCount at this moment.
				addCountMethod();
				alertDialog.dismiss();
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// A result code other than RESULT_OK ends here with no message.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg");
				Log.i("curry", "errorMsg:" + errorMsg);
				Log.i("curry", "result:" + result);
				// The local balance is raised without fetching it again from the server: a balance
				// of 1234 plus money 5000 gives 6234, shown as "62.34".
				if (result.equals("success")) {
					GlobalData.userInfo.getData().setAmount_money(
							GlobalData.userInfo.getData().getAmount_money()
									+ money);
					Toast.makeText(getActivity(), "充值成功", Toast.LENGTH_SHORT)
							.show();
					amountMoney.setText(""
							+ df.format((GlobalData.userInfo.getData()
									.getAmount_money()) / 100.0));
				} else if (result.equals("fail")) {
					Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT)
							.show();
				} else if (result.equals("cancel")) {
					Toast.makeText(getActivity(), "您取消了支付", Toast.LENGTH_SHORT)
							.show();
				} else if (result.equals("invalid")) {
					// An "invalid" result starts installation of the payment plugin through the
					// imported helper and shows no toast.
					UPPayAssistEx.installUPPayPlugin(MainActivity.getInstace());

				}
			}
		}
	}

	/**
	 * 判断是不是纯数字
	 */
	public static boolean isNumeric(String str) {
		// matches() requires the whole string to be digits, so "12a" fails. Because * allows zero
		// digits, "" also returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
}
