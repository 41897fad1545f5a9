/*
 * Shows a horizontally paged carousel of group-buying goods with a row of dot indicators below it.
 * init inflates the pager layout, sizes its container from the screen width and hides the dot row.
 * setDatas then inflates one page layout and one dot per goods, installs the adapter and registers
 * the page-change listener. The adapter fills each page with the goods' title, prices, discount,
 * join count and a per-page countdown, and a click opens the detail screen. The page listener
 * keeps the dot of the selected page highlighted, so setDatas must run before any paging happens.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.GroupbuyingDetailAvtivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodsBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupBuyingImagViewPager extends LinearLayout {
	/**
	 * Pre-inflated page layouts, where index i belongs to goods i; destroyItem only detaches them,
	 * so instantiateItem re-attaches the same views.
	 */
	private List<LinearLayout> contains;
	private ViewPager pager;
	private LinearLayout.LayoutParams params;
	private PagerContainer mContainer;
	/**
	 * Holds the page most recently passed through instantiateItem; it is shared across pages
	 * rather than kept per position.
	 */
	private LinearLayout linear;
	private LinearLayout gallery_out;
	private Context mContext;
	private List<GoodsBean> item;
	private View view;

	public GroupBuyingImagViewPager(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public GroupBuyingImagViewPager(Context context, ViewPager pager) {
		super(context);
		mContext = context;
		init();
	}

	public GroupBuyingImagViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		view = View.inflate(mContext, R.layout.view_pager, null);
		gallery_out = (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);
		mContainer = (PagerContainer) view.findViewById(R.id.pager_container);
		FrameLayout.LayoutParams params_gallery_out = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,20);
		params_gallery_out.gravity = Gravity.BOTTOM;
		gallery_out.setLayoutParams(params_gallery_out);
		gallery_out.setVisibility(GONE);
		// Container height comes from the screen width, e.g. widthPixels 1080 gives widh 720 and
		// height (720/1.5)/1.7 = 282 px.
		int widh=(int) (Info.widthPixels/1.5);
		int height=(int) ((widh /1.5)/1.7);
		FrameLayout.LayoutParams paramsContail=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		mContainer.setLayoutParams(paramsContail);
		contains = new ArrayList<LinearLayout>();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(view, params);
	}

	public void setOnItemClick(AdapterView.OnItemClickListener Listener) {			
	}

	public List<GoodsBean> getDatas() {
		return item;
	}

	public void setDatas(List<GoodsBean> item) {
		this.item = item;
		// Pages are appended to contains, so indexes match goods positions only when contains
		// starts empty.
		for (int i = 0; i < item.size(); i++) {
			LinearLayout leanr = (LinearLayout) View.inflate(mContext,
					R.layout.group_buying_main_item_img_layout, null);
			contains.add(leanr);
		}
		gallery_out.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(4, 4, 4, 4);
		for (int i = 0; i < item.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.radiobtn_unselected);
			iv.setLayoutParams(params);
			gallery_out.addView(iv);
		}
		pager = mContainer.getViewPager();
		PagerAdapter adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		// Keeping every page offscreen means each page is instantiated once and stays attached,
		// along with its countdown timer.
		pager.setOffscreenPageLimit(adapter.getCount());
		// Reads child 0 without checking, so the list must hold at least one goods.
		gallery_out.getChildAt(0).setBackgroundResource(
				R.drawable.radiobtn_selected);
        pager.setClipChildren(false);
		pager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	private class MyPagerAdapter extends PagerAdapter {
		
		

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			linear = contains.get(position);
			// Stores the tapped goods id in the shared Info.goodsid before starting the detail
			// activity, which is how the id reaches that screen.
			linear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Info.goodsid = item.get(position).getGoodsid();
					Intent intent = new Intent(mContext,
							GroupbuyingDetailAvtivity.class);
					mContext.startActivity(intent);
				}
			});
			Holder holder = new Holder();
			holder.tv_title = (TextView) linear
					.findViewById(R.id.news_title);
			holder.tv_price = (TextView) linear
					.findViewById(R.id.news_price);
			holder.tv_time =(TextView) linear
					.findViewById(R.id.tv_time);
			holder.tv_number=(TextView) linear
					.findViewById(R.id.tv_number);
			holder.tv_market_price = (TextView) linear
					.findViewById(R.id.lower_price);
			holder.img = (ImageView) linear.findViewById(R.id.news_pic);
			holder.linear_lv = (LinearLayout) linear.findViewById(R.id.liner);
			holder.tv_discount = (TextView) linear.findViewById(R.id.tv_discount);
			linear.setTag(holder);
			holder.tv_discount.setText(getDatas().get(position).getDiscount());
			holder.tv_number.setText(getDatas().get(position).getJoinNum() + "人已参团");
			holder.tv_title.setText(getDatas().get(position).getGoodsname());
			// Splits on a literal dot to cut the price to two decimals: "12.3456" becomes "12.34",
			// "12.5" stays "12.5", and "12" has no fraction, so str[0] is used alone.
			String[] str = getDatas().get(position).getPrice().split("\\.");
			String newStr = "";
			if (str.length != 2 || str[1] == null) {
				newStr = str[0];
			} else {
				newStr = str[0] + "." + str[1].substring(0, Math.min(2, str[1].length()));
			}
			holder.tv_price.setText("￥" + newStr);
			holder.tv_market_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// Sets the first countdown text at once; setSpacingTime only refreshes it after its
			// first one-second delay.
			if (getDatas().get(position).getExpireDate() != null && getDatas().get(position).getExpireDate().length() > 0) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String str_time = dateFormat.format(new Date());
				String end_time = getDatas().get(position).getExpireDate();
				String time_spacing = UtilsTool.getTimeSpacing(str_time,
						end_time);
				holder.tv_time.setText(time_spacing);
				
			}
			setSpacingTime(holder.tv_time,position);
			if(getDatas().get(position).getMarketPrice()!=null){
			holder.tv_market_price.setText("原价￥"
					+ getDatas().get(position).getMarketPrice());
			}else{
				holder.tv_market_price.setVisibility(View.INVISIBLE);
			}
			// Replaces the discount text set above with price divided by market price, times ten,
			// e.g. 30 / 100 gives "3.00折". Both strings must parse as doubles.
			if(!TextUtils.isEmpty(getDatas().get(position).getMarketPrice()) && !TextUtils.isEmpty(getDatas().get(position).getPrice())){
				double discout=	1.0*Double.parseDouble(getDatas().get(position).getPrice())/Double.parseDouble(getDatas().get(position).getMarketPrice())*1.0/1.0;
				holder.tv_discount.setText(String.format("%.2f", discout*10)+"折");
			}
			// Sizes scale with screen width, e.g. at 1080 px: width 236, width_0 708, width_1 224,
			// height 140, height_2 149.
			int width = Info.widthPixels * 7 / 32;
			int width_0 = Info.widthPixels * 21 / 32;
			int width_1 = width * 19 / 20;
			int height = (int) (width_1 / 1.6);
			int height_2=(int) (width_1 / 1.5);
			holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width_1, width_1);
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					width_0, height_2);
			lp.setMargins(6, 4, 4, 4);
			lp.gravity = Gravity.CENTER_VERTICAL;

			lp_right.gravity = Gravity.CENTER_VERTICAL;
			holder.img.setLayoutParams(lp);

			String picPath = getDatas().get(position).getTitleImage();

			if (!TextUtils.isEmpty(picPath)) {
				// Picasso loads the image at width_1 square, crops it square and shows the default
				// image while loading or on error; an empty path leaves the image untouched.
				Picasso.with(mContext).load(picPath).resize(width_1, width_1).
				transform(new CropSquareTransformation()).centerCrop().placeholder(R.drawable.defaultdetailimg_info)
						.error(R.drawable.defaultdetailimg_info)
						.into(holder.img);
			}
			
			LinearLayout.LayoutParams lp_viewpager = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			container.addView(contains.get(position), lp_viewpager);
			return linear;
		}
		
		
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the layout stays in contains for reuse.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own view, so identity comparison is enough.
			return arg0 == arg1;
		}
		
		private Handler splashHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				}
				super.handleMessage(msg);
			}
		};
		/**
		 * Runs a one-second Timer per page. Each tick decrements the remaining milliseconds in
		 * time[0] and refreshes the text from the current clock. When fewer than 1000 ms remain,
		 * it shows the expired text and cancels the timer. For example, 5500 ms left expires on
		 * the fifth tick.
		 */
		private void setSpacingTime(final TextView tv_time, final int position) {
			if (getDatas().get(position).getExpireDate() == null) {
				return;
			}
			final Timer timer = new Timer();
			// A one-element array lets the anonymous Runnable update the remaining time.
			final long[] time = new long[1];
			
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Timer callbacks run on the Timer's thread, so the view update is posted
					// through splashHandler to run on that handler's looper.
					splashHandler.post(new Runnable() {
						@Override
						public void run() {
							time[0] = time[0] - 1000;

							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String str_time = dateFormat.format(new Date());
							String end_time = getDatas().get(position).getExpireDate();
							String time_spacing = UtilsTool.getTimeSpacing(
									str_time, end_time);
							tv_time.setText(time_spacing);
							if (time[0] < 1000) {
								tv_time.setText("团购时间已到！");
								timer.cancel(); 
							}
						}
					});
				}

			}, 1000, 1000);
			// The remaining time is filled in after scheduling, but the first tick only fires 1000
			// ms later. If parsing fails, a toast is shown and time[0] stays 0, so the first tick
			// shows the expired text.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = dateFormat.parse(getDatas().get(position).getExpireDate());
			} catch (ParseException e) {
				Toast.makeText(mContext, "亲！时间有误啊!",
						Toast.LENGTH_SHORT).show();
			}
			if (date != null) {
				long longDate = date.getTime();
				long crenttine = System.currentTimeMillis();

				time[0] = longDate - crenttine;
			}
			
		}
		
		/**
		 * Crops the largest centered square, e.g. 400x300 gives size 300 at x 50, y 0. It recycles
		 * the source bitmap when a new one was created, since Picasso passes ownership of the
		 * source to the transformation.
		 */
		public class CropSquareTransformation implements Transformation {
		    @Override public Bitmap transform(Bitmap source) {
		        int size = Math.min(source.getWidth(), source.getHeight());
		        int x = (source.getWidth() - size) / 2;
		        int y = (source.getHeight() - size) / 2;
		        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
		        if (result != source) {
		            source.recycle();
		        }
		        return result;
		    }

		    @Override public String key() {
		        // Picasso uses this key to tell transformed results apart in its cache.
		        return "square()";
		    }
		}
		/**
		 * Caches the looked-up child views on the page through setTag.
		 */
		private class Holder {
			TextView tv_title;
			TextView tv_price;
			TextView tv_market_price;
			ImageView img;
			LinearLayout linear_lv;
			TextView tv_number;
			TextView tv_time;
			TextView tv_discount;
		}


	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Clears every dot and then marks only the selected one, so exactly one dot is
			// highlighted; the dot count equals item.size() as built in setDatas.
			for (int i = 0; i < item.size(); i++) {
				gallery_out.getChildAt(i).setBackgroundResource(
						R.drawable.radiobtn_unselected);
			}
			gallery_out.getChildAt(position).setBackgroundResource(
					R.drawable.radiobtn_selected);
		}

	}
}
