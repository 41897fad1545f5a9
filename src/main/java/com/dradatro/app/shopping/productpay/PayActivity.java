/*
 * Shows the payment screen and opens ConsigneeInfoActivity when its consignee button is tapped.
 */
package com.dradatro.app.shopping.productpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dradatro.app.advancedB11945.R;

/**
 * 支付界面
 *
 */
public class PayActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private Button bt_consignee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// initView must run before the listener is set, since bt_consignee stays null until
		// findViewById fills it.
		initView();
		bt_consignee.setOnClickListener(this);
	}

	private void initView() {
		bt_consignee = (Button) findViewById(R.id.bt_consignee);
	}

	@Override
	public void onClick(View v) {
		// Only the consignee button is registered here, so other view ids fall to the default
		// branch and do nothing.
		switch (v.getId()) {
		case R.id.bt_consignee:
			intent = new Intent(this, ConsigneeInfoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
