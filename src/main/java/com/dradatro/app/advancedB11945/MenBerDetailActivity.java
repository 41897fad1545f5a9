/*
 * Displays one member company's detail page. onCreate takes the company id from Info and hands a
 * MemeberDetailParser, the callback and the progress dialog to NetTool. When the result arrives,
 * the callback fills the image pager and adds one block of views for each custom field. It then
 * sets the name, location, address, phone and website text and closes the dialog. Tapping a pager
 * image opens MemBerImageDetailActivity, and tapping the phone number opens a dial confirmation.
 * Info.mLeftAppInfoList is kept across recreation under the "MainBean" key.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CownBasebean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MemberDeailBannerBean;
import com.dradatro.app.advancedB11945.bean.MemberDetailBean;
import com.dradatro.app.advancedB11945.bean.MemberDetailListBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MemeberDetailParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.PdImagViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenBerDetailActivity extends Activity {
	private TextView name,address,company_mobile,company_internet,suozaidi,tel,company_details;
	private WebView intro;
	private TextView company;
	private PdImagViewPager gallery;
	private String companyId;
	private MemberDetailBean plist;
	private List<MemberDeailBannerBean> slist;
	private MyProgressDialog myProgressDialog;
	private LinearLayout custom_lin,linear_contail,lin_web;
	
	private String phoneNum;
	/**
	 * These parallel view arrays hold one slot per custom field. The callback sizes them, and
	 * index i in each refers to the same field.
	 */
	private TextView[] list_text;
	private TextView[] list_text_c;
	private ImageView[] list_img;
	private LinearLayout[] list_lin_nei;
	private View []view_lin;
	private TextView com_webview,com_website;
	private RelativeLayout rl,ll_company_internet;
	private List<CownBasebean> custonmBean;
	private LinearLayout[] list_lin_wai;
	private int i = 0;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the static Info.mLeftAppInfoList so onCreate can put it back after the activity is
		// recreated.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_detail);
		// The bundle is non-null only on recreation, and then the saved list replaces
		// Info.mLeftAppInfoList before anything else runs.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		// If Info.companyId is null, initData sends no request and the page stays empty.
		companyId = Info.companyId;
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		gallery = (PdImagViewPager) findViewById(R.id.my_viewpager);
		int width = Info.widthPixels ;
		// Banner height keeps a 1.6:1 ratio, so a screen 1080 px wide gives 1080 / 1.6 = 675 px.
		int height = (int) (width / 1.6);
		RelativeLayout.LayoutParams lin = new RelativeLayout.LayoutParams(width, height);
		
		name = (TextView) findViewById(R.id.company_name);
		address = (TextView) findViewById(R.id.company_details_loc);
		suozaidi = (TextView) findViewById(R.id.company_location);
		company_internet = (TextView) findViewById(R.id.company_internet);
		company_mobile = (TextView) findViewById(R.id.company_phone);
		company_details = (TextView) findViewById(R.id.company_details);
		custom_lin = (LinearLayout) findViewById(R.id.custom_lin);
		tel = (TextView) findViewById(R.id.tel);
		intro = (WebView) findViewById(R.id.intro);
		com_website = (TextView) findViewById(R.id.com_website);
		com_webview = (TextView) findViewById(R.id.company_website);
		lin_web = (LinearLayout) findViewById(R.id.lin_web);
		// slist is assigned only in the network callback. A tap passes the current image list
		// together with the tapped position as a string.
		gallery.setonImageItemOnClickListener(new PdImagViewPager.ImageItemListener() {
			
			@Override
			public void itemclik(View v, int position) {
				Intent intent = new Intent(MenBerDetailActivity.this,MemBerImageDetailActivity.class);
				intent.putExtra("picUrl", (Serializable) slist);
				intent.putExtra("index", String.valueOf(position));
				startActivity(intent);
			}
		});
		initData();
	}
	private void initData() {
		if(companyId != null){
			MemeberDetailParser parser = new MemeberDetailParser(companyId);
			NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, this);
		}
	}
	/**
	 * NetTool invokes this callback with the parsed entity. It is the only place where plist,
	 * slist and custonmBean are assigned.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null entity skips all view filling, but the progress dialog below is still closed.
			if(null != myBaseEntity){
				// The cast relies on MemeberDetailParser producing a MemberDetailListBean.
				MemberDetailListBean list = (MemberDetailListBean) myBaseEntity ;
				plist = list.getBean();
				slist = list.getList();
				custonmBean = list.getCustom();
				
				// The coordinates and name are copied into the static Info fields, so later code
				// reading Info sees the last loaded company.
				Info.memberDetailLat = plist.getLat();
				Info.memberDetailLng = plist.getLng();
				Info.companyName = plist.getName();
				// Image URLs are collected in the server's order. A null or empty list hides the
				// pager entirely.
				if(null != slist && slist.size()!=0){
					List<String> imglist = new ArrayList<String>();
					for(int i=0;i<slist.size();i++){
						imglist.add(slist.get(i).getImage());
					}
					gallery.setDatas(imglist);
				}else{
					gallery.setVisibility(View.GONE);
				}

				// Each array gets one slot per custom field.
				list_lin_wai = new LinearLayout[custonmBean.size()];
				list_lin_nei = new LinearLayout[custonmBean.size()];
				list_img = new ImageView[custonmBean.size()];
				list_text = new TextView[custonmBean.size()];
				list_text_c = new TextView[custonmBean.size()];
				view_lin = new View[custonmBean.size()];
	    		// The layout params are created once and shared by every field row.
	    		LinearLayout.LayoutParams lin_wai_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    		lin_wai_params.setMargins(dip2px(getApplicationContext(), 8), 0, 0, 0);
	    		LinearLayout.LayoutParams lin_wai_img = new LinearLayout.LayoutParams(dip2px(getApplicationContext(), 32), dip2px(getApplicationContext(), 32));
	    		LinearLayout.LayoutParams lin_wai_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    		lin_wai_text.setMargins(dip2px(getApplicationContext(), 8), 0, 0, 0);
	    		LinearLayout.LayoutParams lin_wai_text_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    		// The value text gets a 48 dp left inset, so it starts at the same x as the label
	    		// text: 8 dp row margin + 32 dp icon + 8 dp text margin = 48.
	    		lin_wai_text_content.setMargins(dip2px(getApplicationContext(), 48),dip2px(getApplicationContext(), 10),0,dip2px(getApplicationContext(), 8));
	    		LinearLayout.LayoutParams view_par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(getApplicationContext(), 1));
	    		if(custonmBean!=null && custonmBean.size()>0){
					// Each field adds three children to custom_lin in this order: a row holding
					// the icon and the field name, the value text, and the separator. Display
					// order therefore matches list order.
					for(int i=0;i<custonmBean.size();i++){
						view_lin[i] = new View(MenBerDetailActivity.this);
						view_lin[i].setBackgroundColor(Color.parseColor("#bcbcbc"));
						view_lin[i].setLayoutParams(view_par);
						list_lin_wai[i] = new LinearLayout(MenBerDetailActivity.this);
						list_lin_nei[i] = new LinearLayout(MenBerDetailActivity.this);
						list_img[i] = new ImageView(MenBerDetailActivity.this);
						list_text[i] = new TextView(MenBerDetailActivity.this);
						list_text_c[i] = new TextView(MenBerDetailActivity.this);
						list_lin_wai[i].setLayoutParams(lin_wai_params);
			    		list_img[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.com_tong));
			    		list_img[i].setLayoutParams(lin_wai_img);
			    		list_text[i].setTextSize(sp2px(getApplicationContext(), 6));
			    		list_text[i].setTextColor(Color.parseColor("#ff9912"));
			    		list_text[i].setLayoutParams(lin_wai_text);
			    		list_text[i].setText(custonmBean.get(i).getField());
			    		list_lin_wai[i].addView(list_img[i]);
			    		list_lin_wai[i].addView(list_text[i]);
			    		custom_lin.addView(list_lin_wai[i]);
			    		
			    		list_text_c[i].setTextColor(Color.parseColor("#35373c"));
			    		list_text_c[i].setTextSize(sp2px(getApplicationContext(), 5));
			    		list_text_c[i].setText(custonmBean.get(i).getValue());
			    		list_text_c[i].setLayoutParams(lin_wai_text_content);
			    		custom_lin.addView(list_text_c[i]);
			    		
			    		custom_lin.addView(view_lin[i]);
					}
	    		}else{
	    			// With no custom fields, the whole custom section is hidden.
	    			custom_lin.setVisibility(View.GONE);
	    		}
				
				name.setText(plist.getName());
				// Location is shown as province and city joined by a dash, for example "A" and "B"
				// give "A-B".
				suozaidi.setText(plist.getProvince()+"-"+plist.getCity());
				address.setText(plist.getAddress());
				company_mobile.setText(plist.getMobile());
				phoneNum = plist.getMobile();
				company_mobile.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						String phoneType = "";
						if(plist.getMobile().contains("-")){
							phoneType = plist.getMobile().replace("-", "");
						}
						// The dialog receives the mobile string exactly as the server sent it,
						// dashes included.
						showCallTelDialog(plist.getMobile());
					}
					
				});
				// A null or empty website hides the entire website row rather than showing blank
				// text.
				if(TextUtils.isEmpty(plist.getWebSite())){
					lin_web.setVisibility(View.GONE);
				}else{
					com_webview.setText(plist.getWebSite());
				}
				company_details.setText(plist.getDescription());
			}
			// The dialog closes on both paths, so a failed or empty result does not leave the
			// spinner up.
			myProgressDialog.closeProgressDialog();
		}
		
	};
	/**
	 * Gallery adapter over slist. It reports a count of 0 while slist is still null.
	 */
	public class ImageAdapter extends BaseAdapter{
		private Context context;
		public ImageAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return slist==null?0:slist.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the banner bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a new item view. Every image is sized
			// at screen width by width / 1.6 and stretched to fit with FIT_XY.
			View view = View.inflate(MenBerDetailActivity.this, R.layout.product_gallery, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.gallery);
			int width = Info.widthPixels;
			int height = (int) (width / 1.6);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			UtilsTool.imageload(context, imageView, slist.get(position).getImage());
			return view;
		}
		
	}
	/**
	 * Converts dp to pixels by multiplying by density. Adding 0.5 before the int cast rounds to
	 * the nearest pixel, for example 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	
	/**
	 * Inverse of dip2px with the same rounding, for example 100 px at density 3.0 gives 33.33 +
	 * 0.5, which truncates to 33.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	
	/**
	 * 
	 * sp转px
	 * 
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the result grows with system
		// text size. For example, 6 sp at 3.0 gives 18.5, which truncates to 18.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	/**
	 * 提示框
	 * 
	 * @param phoneNum
	 */
	public void showCallTelDialog(final String phoneNum) {
		// The positive button fires ACTION_DIAL, which opens the dialer with the number filled in
		// but does not place the call itself.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage("确认拨打该电话"+phoneNum)
				.setPositiveButton(R.string.dialok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						Intent intent = new Intent(
								Intent.ACTION_DIAL);
						// The number goes into the "tel:" URI unchanged, including any dashes.
						intent.setData(Uri.parse("tel:"+phoneNum));
						startActivity(intent);
					}
				})
				.setNegativeButton(R.string.dailcancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
