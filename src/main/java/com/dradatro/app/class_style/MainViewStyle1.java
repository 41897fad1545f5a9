/*
 * Builds a home screen of seven image tiles inside a scrolling layout, sizes each tile from the
 * screen metrics held in Info, and fills them with images from the bean list given to the
 * constructor. Tapping a tile reads that bean: some menu ids open a dedicated activity, and any
 * other tile switches the sliding host to the fragment numbered by its order id. A network path
 * also exists. getNetData sends a ClassParser request through NetTool, and the result callback
 * rebuilds the view and closes the shared progress dialog. The view is inflated once in the
 * constructor and reused by every later loadView call.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainViewStyle1 extends BaseView implements View.OnClickListener {

	public static String tag = "ClassStyle1";

	private Activity activity = null;

	private LayoutInflater inflater = null;

	private MyProgressDialog myProgressDialog = null;

	private int MemBerFragmentType = 1;

	private int NewsFragmentType = 2;

	private int SupplyFragmentType = 3;

	private int ProductFragmentType = 4;

	private int ImageFragmentType = 5;

	private int MemberListFragmentType = 7;

	private String moduleid;

	private String classId;

	private List<MianViewstlyBean> list_MianViewstlyBean;

	/**
	 * The layout is inflated with no parent, so its root gets no LayoutParams here. The root of
	 * R.layout.splash must be a ScrollView, or the cast throws ClassCastException. The progress
	 * dialog is created once and shared with the network path.
	 */
	public MainViewStyle1(Activity activity, List<MianViewstlyBean> list_MianViewstlyBean) {
		super();
		this.activity = activity;
		this.list_MianViewstlyBean = list_MianViewstlyBean;
		inflater = activity.getLayoutInflater();
		mainView = (ScrollView) inflater.inflate(R.layout.splash, null);
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
	}

	/**
	 * initView runs on both branches, and initData runs only for a non-null entity. The tiles are
	 * therefore re-laid out and their images re-requested on every call before the base class
	 * finishes.
	 */
	public BaseView loadView(BaseEntity entity) {

		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	private void initView() {

        // The tile width is just under half the screen width, and the height is just under a third
        // of the screen height minus 22 px. On a 1080x1920 screen, 1080*0.99/2 = 534.6 truncates
        // to 534, and 1920*0.96/3 = 614.4 truncates to 614, giving 592.
        int width = (int) (Info.widthPixels * 0.99 / 2);
        int height = (int) (Info.heightPixels * 0.96 / 3)-22;
        
		ImageView img_1 = (ImageView) mainView.findViewById(R.id.main_img_1);
		ImageView img_2 = (ImageView) mainView.findViewById(R.id.main_img_2);
		ImageView img_3 = (ImageView) mainView.findViewById(R.id.main_img_3);
		ImageView img_4 = (ImageView) mainView.findViewById(R.id.main_img_4);
		ImageView img_5 = (ImageView) mainView.findViewById(R.id.main_img_5);
		ImageView img_6 = (ImageView) mainView.findViewById(R.id.main_img_6);
		ImageView img_7 = (ImageView) mainView.findViewById(R.id.main_img_7);

		img_1.setScaleType(ImageView.ScaleType.FIT_XY);
		img_2.setScaleType(ImageView.ScaleType.FIT_XY);
		img_3.setScaleType(ImageView.ScaleType.FIT_XY);
		img_4.setScaleType(ImageView.ScaleType.FIT_XY);
		img_5.setScaleType(ImageView.ScaleType.FIT_XY);
		img_6.setScaleType(ImageView.ScaleType.FIT_XY);
		img_7.setScaleType(ImageView.ScaleType.FIT_XY);
		
        img_1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        img_2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        img_3.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        
        
        img_4.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        img_5.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Tiles 6 and 7 stack in the space of one tile, so each takes half the height in integer
        // steps. With height 592: 592/2 = 296, 296*499 = 147704, and 147704/500 truncates to 295.
        img_6.setLayoutParams(new LinearLayout.LayoutParams(width, height/2*499/500));
        img_7.setLayoutParams(new LinearLayout.LayoutParams(width, height/2*499/500));
        
        // The 4 px paddings form the gaps between neighbouring tiles, and FIT_XY stretches each
        // image into the padded box.
        img_1.setPadding(0, 0,4,0);
        img_2.setPadding(0, 4,4,0);
        img_3.setPadding(0, 4,4,0);
        
        img_5.setPadding(0, 4,0,0);
        img_6.setPadding(0, 4,0,4);
		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);
		img_3.setOnClickListener(this);
		img_4.setOnClickListener(this);
		img_5.setOnClickListener(this);
		img_6.setOnClickListener(this);
		img_7.setOnClickListener(this);
		// The check only rejects a null or empty list. Indexes 0 to 6 are then read directly, so a
		// non-empty list with fewer than seven beans throws IndexOutOfBoundsException.
		if (list_MianViewstlyBean != null && list_MianViewstlyBean.size() > 0) {
			UtilsTool.imageload_loadingpic(activity, img_1, list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_1, list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_2, list_MianViewstlyBean.get(1).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_3, list_MianViewstlyBean.get(2).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_4, list_MianViewstlyBean.get(3).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_5, list_MianViewstlyBean.get(4).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_6, list_MianViewstlyBean.get(5).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_7, list_MianViewstlyBean.get(6).getImageUrl());
		}

	}

	private void initData(BaseEntity entity) {

	}

	private void getNetData() {
        // The request uses the current moduleid and classId fields, so they must be set before
        // this call. The progress dialog is handed to NetTool along with the parser.
        ClassParser parser = new ClassParser(moduleid, classId, "1", "10");
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
    }

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(final BaseEntity myBaseEntity) {

            // A null result skips the reload, but the dialog is still closed so it does not stay
            // on screen.
            if (myBaseEntity != null) {
                loadView(myBaseEntity);
            }
            myProgressDialog.closeProgressDialog();
        }
    };

	@Override
	public void onClick(View v) {
		// Each tile id maps to its index in list_MianViewstlyBean, from main_img_1 at 0 to
		// main_img_7 at 6.
		switch (v.getId()) {
			case R.id.main_img_1:
				changeview(0);
				break;
			case R.id.main_img_2:
				changeview(1);
				break;
			case R.id.main_img_3:
			changeview(2);
			break;
			case R.id.main_img_4:
				changeview(3);
				break;
			case R.id.main_img_5:
				changeview(4);
				break;
			case R.id.main_img_6:
				changeview(5);
				break;
			case R.id.main_img_7:
				changeview(6);
				break;
			default:
				break;
		}
	}


    // Opens the screen matching the tile's menu id, otherwise switches to the module given by its order id
    private void changeview(int position ) {
		// Menu ids match exactly and case-sensitively after trimming. A null menu id throws
		// NullPointerException here, before any branch is chosen.
		if("Favorites".equals(list_MianViewstlyBean.get(position).getMenuId().trim())){
			Intent intent = new Intent(activity, CollectActivity.class);
			activity.startActivity(intent);
		}else if("Comment".equals(list_MianViewstlyBean.get(position).getMenuId().trim())){
			Intent intent = new Intent(activity, MyCommentActivity.class);
			activity.startActivity(intent);
		}else if("Order".equals(list_MianViewstlyBean.get(position).getMenuId().trim())){
			Intent intent = new Intent(activity, MyOrdersActivity.class);
			activity.startActivity(intent);
		}else if("Cart".equals(list_MianViewstlyBean.get(position).getMenuId().trim())){
			Intent intent = new Intent(activity, Shopping_Buy_Car.class);
			activity.startActivity(intent);
		}else if("Msg".equals(list_MianViewstlyBean.get(position).getMenuId().trim())){
			Intent intent = new Intent(activity, MsgActivity.class);
			activity.startActivity(intent);
		}else{
			// An order id of "0" after trimming means the tile has no module. Any other value is
			// passed to Integer.parseInt, which throws NumberFormatException for non-numeric text.
			String orderId_7 = list_MianViewstlyBean.get(position).getOrderId();
		if(!orderId_7.trim().equals("0")){
			// PackWay chooses which sliding host singleton switches the fragment. Its match with
			// "Horizontal" ignores case and surrounding spaces, and every other value goes to
			// SlidingActivity_2.
			if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal")) {
				SlidingActivity
						.getInstance().changeFragment(
								Integer.parseInt(orderId_7));
			} else {
				SlidingActivity_2
						.getInstance().changeFragment(
								Integer.parseInt(orderId_7));
			}
		}else{
			// Shows a short toast instead of switching fragments when the tile's order id is "0".
			Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
		}
		}



	}

	
}
