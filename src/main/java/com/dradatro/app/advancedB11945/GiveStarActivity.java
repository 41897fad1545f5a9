/*
 * Shows a product's name with a star rating bar and sends the chosen rating for that product's
 * goods id over the network. onCreate takes the product bean from the saved bundle or from the
 * launching intent and then binds the views; init fills them and sets the click handlers. The
 * submit button passes a Give_star_Parse, the progress dialog and productNetTaskResultInterface to
 * NetTool.netWork. That callback reports the outcome and closes the dialog. onSaveInstanceState
 * writes back the same two keys that onCreate reads.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Give_star_Parse;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.OrderMsgBean;

public class GiveStarActivity extends SwipeBackActivity {

	/**
	 * Casts the result to OrderMsgBean and treats a trimmed, case-insensitive ret of "1" as
	 * success: it shows a toast and closes the screen. Any other ret shows a failure toast and
	 * leaves the screen open for another try.
	 */
	public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				OrderMsgBean bean = (OrderMsgBean) myBaseEntity;
				String ret = bean.getRet();
				if (ret.trim().equalsIgnoreCase("1")) {
					Toast.makeText(GiveStarActivity.this, "亲！评价成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(GiveStarActivity.this, "亲！评价失败了哦！",
							Toast.LENGTH_SHORT).show();
				}

			}
			// Runs even when the entity is null, so the dialog is dismissed on every callback.
			myProgressDialog.closeProgressDialog();
		}
	};
		private  Button img_left, img_right; 
		private  TextView tv_top_title;
		private TextView tv_title;
		private RatingBar rangk_title;
		private Button btn_mark_star;
		private GoodsInfoDetailBean bean;
		private MyProgressDialog myProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The keys match those in onSaveInstanceState; the static Info.mLeftAppInfoList is put
	    // back here because its colour bean is read a few lines below.
	    if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList)savedInstanceState.getSerializable("MainBean");
            bean = (GoodsInfoDetailBean)savedInstanceState.getSerializable("goodsInfoBean");
        } else {
			bean = (GoodsInfoDetailBean)getIntent().getSerializableExtra("goodsInfoBean");
        }
		setContentView(R.layout.give_star_layout);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// Swipe-to-close is tracked only from the left edge.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		img_left = (Button) findViewById(R.id.img_left);
		img_right = (Button) findViewById(R.id.img_right);
		tv_top_title = (TextView) findViewById(R.id.conn_tv_title);
		tv_title = (TextView) findViewById(R.id.give_star_tv_title);
		rangk_title = (RatingBar) findViewById(R.id.give_star_img_title);
		btn_mark_star = (Button) findViewById(R.id.give_star_btn_mark_star);
		// Created before init because the submit handler hands this dialog to NetTool.
		myProgressDialog = new MyProgressDialog(this, "努力加载中...");
		
		init();

	}

	private void init() {
		// A null bean leaves the title text as it is.
		if(bean!=null){
			tv_title.setText(bean.getGoodsName());
		}
		tv_top_title.setText("评价");
		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				scrollToFinishActivity();
			}
		});
		img_left.setBackgroundResource(R.drawable.icon_64_6);
		img_right.setVisibility(View.INVISIBLE);
		btn_mark_star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The float rating becomes text by concatenation; for example 3.5 is sent as
				// "3.5".
				float star = rangk_title.getRating();
				Give_star_Parse parse = new Give_star_Parse(
						bean.getGoodsId(), star + "");
				NetTool.netWork(productNetTaskResultInterface, parse, myProgressDialog,
						GiveStarActivity.this);
			}
		});
	}
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean",Info.mLeftAppInfoList);
        outState.putSerializable("goodsInfoBean",bean);
    }
}
