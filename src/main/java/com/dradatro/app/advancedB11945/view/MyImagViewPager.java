/*
 * Shows a banner carousel of BannerListBean entries inside a PagerContainer, with a row of dot
 * indicators below it and an automatic advance every three seconds. Nothing appears until setDatas
 * is called: it builds one ImageView and one dot per entry, installs the adapter and starts a
 * single-thread scheduler. The scheduler thread only advances the shared position counter and
 * posts a message, and the Handler then moves the pager. Attaching to and detaching from the
 * window restart and stop that scheduler, and tapping a page opens a screen chosen by the entry's
 * menu id.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.GroupbuyingDetailAvtivity;
import com.dradatro.app.advancedB11945.MemBerGroupActivity;
import com.dradatro.app.advancedB11945.NewsDetailActivity;
import com.dradatro.app.advancedB11945.OpportunityDetail;
import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.MainActivityGroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyImagViewPager extends LinearLayout{
	private RootImagViewPager pager;
	private ImageView img;
	private List<ImageView> contains;
	private LinearLayout gallery_out;
	private Context mContext;
	private List<BannerListBean>item;
	private LinearLayout.LayoutParams params;
	private View view;
	private PagerContainer mContainer;
	
	public void setNoParentViewScoll(boolean isScooll){
		pager.setNoParentViewScoll(isScooll);
	}
	
	public MyImagViewPager(Context context) {
		super(context);
		mContext=context;
		init();
	}
	public MyImagViewPager(Context context, ViewPager viewPager) {
		super(context);
		mContext=context;
		init();
	}
	public MyImagViewPager(Context context,AttributeSet at) {
		super(context,at);
		mContext=context;
		init();
	}
	private void init(){
		view=View.inflate(mContext, R.layout.view_pager,
				null);
		mContainer = (PagerContainer)view.findViewById(R.id.pager_container);
		// pager is the ViewPager held by the container, and the cast requires the layout to hold a
		// RootImagViewPager.
		pager=(RootImagViewPager) mContainer.getViewPager();
		//获取屏幕宽
		int widh=Info.widthPixels;
		// Height keeps a 1.6:1 ratio to the screen width from Info.widthPixels; for example, 1080
		// px wide gives (int)(1080/1.6) = 675 px high.
		int height=(int)(widh/1.6);
		FrameLayout.LayoutParams paramsContail=new FrameLayout.LayoutParams
				(widh, height);
		mContainer.setLayoutParams(paramsContail);
		contains = new ArrayList<ImageView>();	
		params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.addView(view,params);
	}
	public void setOnItemClick(AdapterView.OnItemClickListener listener){
	}
	/**
	 * contains gets one ImageView per entry, indexed by page position, and gallery_out gets one
	 * dot per entry. The adapter, the dot listener and the timer all read item afterwards, so it
	 * must stay non-null.
	 */
	public void setDatas(List<BannerListBean>item){
		this.item=item;
		gallery_out= (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);
		
		int i;
		for (i = 0; i < item.size(); i++) {
			ImageView image=new ImageView(mContext);
			contains.add(image);
		}
		// Old dots are cleared so the dot count matches the new list.
		gallery_out.removeAllViews();
		for (i = 0; i < item.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.radiobtn_unselected);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 20, 10, 20);
			iv.setLayoutParams(params);
			gallery_out.addView(iv);
		}
		PagerAdapter adapter=new MyPagerAdapter();
		pager.setAdapter(adapter);
		// Keeping as many offscreen pages as there are entries keeps every banner page
		// instantiated instead of destroyed and rebuilt while swiping.
		pager.setOffscreenPageLimit(adapter.getCount());
		// Marks the first dot to match page 0; an empty list leaves no dot to mark.
		if (gallery_out.getChildCount() > 0) {
			gallery_out.getChildAt(0).setBackgroundResource(R.drawable.radiobtn_selected);
		}
		pager.setClipChildren(false);
		pager.setOnPageChangeListener(new GuidePageChangeListener());
		// Stops any timer from an earlier call so only one task drives the pager.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
	
        // The first advance comes after 3 s, then 3 s after each run finishes.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);  	        
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto-scroll after a detach, but only once data exists and no timer is running.
		if (item != null && scheduledExecutorService == null) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer and drops queued scroll messages so a detached view is not moved. The
		// field is nulled so onAttachedToWindow can create a new timer.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		handler.removeCallbacksAndMessages(null);
	}

	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			img=contains.get(position);
			img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The menu id picks the target: MD002 member group, MD001 news detail, MD004
					// product info, MD007 and MD009 through the shared Info.goodsid field, and
					// MD003 opportunity detail. Any other id does nothing. The entry's url value
					// is passed on as the company id, news url, product id, goods id or
					// opportunity item.
					if("MD002".equals(item.get(position).getMenuId())){
						MemberListBean bean=new MemberListBean();
						bean.setCompanyId(item.get(position).getUrl());
						Intent intent=new Intent(mContext,MemBerGroupActivity.class);
						intent.putExtra("memberbean",bean);
						mContext.startActivity(intent);
					}else if("MD001".equals(item.get(position).getMenuId())){
						if(item.get(position).getUrl()!=null){
							NewsContentBean bean=new NewsContentBean();
							bean.setUrl(item.get(position).getUrl());
							bean.setTitle(item.get(position).getTitle());
							bean.setNewsId(item.get(position).getContentId());
							Intent intent=new Intent(mContext,NewsDetailActivity.class);
							intent.putExtra("ImgUrl",bean);
							mContext.startActivity(intent);
						}else{
							Toast.makeText(mContext, "暂无链接地址", Toast.LENGTH_SHORT).show();
						}
					}else if("MD004".equals(item.get(position).getMenuId())){
						ProducListBean bean=new ProducListBean();
						bean.setProductId(item.get(position).getUrl());
						Intent intent=new Intent(mContext,ProductInfoActivity.class);
						intent.putExtra("productDetail",bean);
						mContext.startActivity(intent);
					}else if("MD007".equals(item.get(position).getMenuId())){
						Info.goodsid=item.get(position).getUrl();;
						Intent intent=new Intent(mContext,MainActivityGroupActivity.class);
						mContext.startActivity(intent);
						
					}else if("MD009".equals(item.get(position).getMenuId())){
						Info.goodsid=item.get(position).getUrl();;
						Intent intent=new Intent(mContext,GroupbuyingDetailAvtivity.class);
						mContext.startActivity(intent);
						
					}else if("MD003".equals(item.get(position).getMenuId())){
						Intent intent=new Intent(mContext,OpportunityDetail.class);
						intent.putExtra("opportunityItem",item.get(position).getUrl());
						mContext.startActivity(intent);
					}
				}
			});
			// FIT_XY stretches the loaded banner image to fill the whole page.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			UtilsTool.imageload(mContext, img, item.get(position).getImage());
			container.addView(contains.get(position));
			return contains.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself.
			return view==object;
		}
		
	}
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Resets every dot to unselected, then marks the one at position. gallery_out must hold at
		 * least item.size() children, as setDatas builds them.
		 */
		@Override
		public void onPageSelected(int position) {
			for(int i=0;i<item.size();i++){
				gallery_out.getChildAt(i).setBackgroundResource(R.drawable.radiobtn_unselected);
			}
			gallery_out.getChildAt(position).setBackgroundResource(R.drawable.radiobtn_selected);
		}

	}
    /** 
     * 图片轮播任务 
     */  
    
    private  ScheduledExecutorService scheduledExecutorService;  
    private int positon;
    
    private class ViewPagerTask implements Runnable {  
  
        @Override  
        public void run() {  
            // Runs on the scheduler thread and wraps to 0 after the last entry; with 4 entries, 3
            // becomes 0. It posts to handler so the pager is changed on the handler's looper
            // thread, not on the scheduler thread.
            positon = (positon + 1) % item.size();  
            handler.obtainMessage().sendToTarget();  
        }  
  
    }  
    private Handler handler = new Handler() {  
    	
        @Override  
        public void handleMessage(Message msg) {  
            // Smoothly scrolls to the counter value. A manual swipe does not update positon, so
            // the next tick continues from the counter, not from the page shown.
            pager.setCurrentItem(positon,true); 
        }  
  
    };  
}
