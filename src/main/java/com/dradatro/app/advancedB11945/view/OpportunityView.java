/*
 * Builds a pull-to-refresh list of supply items for one module and type, optionally headed by a
 * MyImagViewPager banner, and fetches pages through NetTool. loadView(null) lays out the list and,
 * when no items were passed in, requests page 1 through back, whose result comes back into
 * loadView with the entity. Refresh replaces the contents of mOppotunity through
 * newsNetTaskResultInterface1, while load-more appends through newsNetTaskResultInterface2 and the
 * handler, which also advances page. The adapter reads mOppotunity on every call, so each path
 * notifies it after changing the list.
 */
package com.dradatro.app.advancedB11945.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.OpportunityDetail;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.SupplyBean;
import com.dradatro.app.advancedB11945.bean.SupplyListBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Supply_NewListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.class_style.BaseView;

import java.util.Date;
import java.util.List;

public class OpportunityView extends BaseView {
	private XListView listView_News;
	private MyProgressDialog myProgressDialog = null;
	private LayoutInflater inflater = null;
	private LinearLayout newsContentView = null;
	private LinearLayout layout_ListView = null;
	private MainNewsListAdapter adapterMainNews = null;
	/**
	 * Next page for load-more. Page 1 comes from the first fetch or a refresh, so the counter
	 * starts at 2 and is reset to 2 on refresh.
	 */
	private int page = 2;
	private String type, moduleid;
	private List<SupplyBean> mOppotunity = null;
	private List<BannerListBean>list_binner;
	private MyImagViewPager mMyImagViewPager_view;
	private Activity activity;
	private AppColorBean mAppColorBean;
	private int color;
	/**
	 * Finishes a successful load-more: it redraws rows, hides the loading footer and moves page
	 * on, e.g. from 2 to 3 after page 2 arrives.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	adapterMainNews.notifyDataSetChanged();
        	onStopListView();
        	page++;
        }
    };
    private int llcolor;//LinearLayout中背景颜色
    private int colortitle;//新闻标题的颜色
    private int colorcontent;//新闻内容的颜色
    /**
     * Refresh result: replaces the items with page 1 while keeping the same list object the
     * adapter reads. A null list leaves the existing rows and page unchanged.
     */
    public NetTaskResultInterface newsNetTaskResultInterface1 = new NetTaskResultInterface(){
        @Override
		public void netTaskResultInterface(BaseEntity myBaseEntity)
		{
				onStopListView();
				if(myBaseEntity!= null && myBaseEntity instanceof SupplyListBean)
				{
					if(((SupplyListBean)myBaseEntity).getList() != null){
						page = 2;
						// removeAll on the list itself empties it in place.
						mOppotunity.removeAll(mOppotunity);
						mOppotunity.addAll(((SupplyListBean)myBaseEntity).getList());
						adapterMainNews.notifyDataSetChanged();
					}
				}
		}
	};
	
	/**
	 * Load-more result: appends the page and lets handler advance page. A null list is taken as
	 * the end, so page stays and a toast says everything is loaded.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface2 = new NetTaskResultInterface(){
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity)
		{
			onStopListView();
			if(myBaseEntity!= null && myBaseEntity instanceof SupplyListBean)
			{
				if(((SupplyListBean)myBaseEntity).getList() != null){
					mOppotunity.addAll(((SupplyListBean)myBaseEntity).getList());
					Message msg = new Message();
					handler.sendEmptyMessage(0);
				}else if(((SupplyListBean)myBaseEntity).getList() == null){
					Toast.makeText(activity, "数据全部加载完!", Toast.LENGTH_SHORT).show();
					adapterMainNews.notifyDataSetChanged();
				}
			}
		}
	};

	//缺省数据需要去后台访问时使用的
	private NetTaskResultInterface back = new NetTaskResultInterface()
	{
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity)
		{
			// Closes the dialog opened by getNetData, then swaps in the fetched list and passes
			// the entity to loadView, which takes the initData branch.
			myProgressDialog.closeProgressDialog();
			if(myBaseEntity != null && myBaseEntity instanceof SupplyListBean)
			{
				final SupplyListBean mOpp = (SupplyListBean)myBaseEntity;
				mOppotunity = mOpp.getList();
				if(mOpp.getList() != null)
				{
					loadView(mOpp);
				}
			}
			if(adapterMainNews != null)
			   adapterMainNews.notifyDataSetChanged();
		}
	};
	
	/**
	 * Only inflates the layouts, the banner view and the progress dialog, and reads theme colours;
	 * nothing is attached or fetched until loadView.
	 */
	public OpportunityView(Activity act, String mid, String type_news, List<SupplyBean> mOppotunity,List<BannerListBean>list_binner) {
		this.activity = act;
		this.moduleid = mid;
		this.mOppotunity = mOppotunity;
		type = type_news;
		this.list_binner=list_binner;
		inflater = activity.getLayoutInflater();
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		mainView = (LinearLayout) inflater.inflate(R.layout.opportunity, null);
		newsContentView = (LinearLayout) mainView.findViewById(R.id.content_view);
		llcolor = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		newsContentView.setBackgroundColor(llcolor);//设置背景颜色
		layout_ListView = (LinearLayout) inflater.inflate(R.layout.news_listview, null);
		mMyImagViewPager_view=(MyImagViewPager) inflater.inflate(R.layout.my_view_pager, null);
		myProgressDialog = new MyProgressDialog(act, act.getString(R.string.loading));
	}
	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initData(entity);
		} else {
			initView();
		}
		return this;
	}

	private void initData(BaseEntity entity) {
		// Replaces the list reference; the adapter reads the field, so it sees the new rows when
		// notified.
		mOppotunity = ((SupplyListBean) entity).getList();
		adapterMainNews.notifyDataSetChanged();
	}

	private void initView() {
		newsContentView.removeAllViews();
		newsContentView.addView(layout_ListView);
		if (adapterMainNews == null)
			adapterMainNews = new MainNewsListAdapter();
		// The first call wires up the list: divider and text colours, the banner header, and the
		// click and pull listeners. Later calls only refresh the rows.
		if (listView_News == null) {
			listView_News=(XListView) layout_ListView.findViewById(R.id.listview);
			int colorline=UtilsTool.change2RGB(mAppColorBean.getMod_line());
			colortitle=UtilsTool.change2RGB(mAppColorBean.getMod_title());
			colorcontent=UtilsTool.change2RGB(mAppColorBean.getMod_content());
			listView_News.setDivider(new ColorDrawable(colorline));
			listView_News.setDividerHeight(1);
			// The banner header is added only when there are banner entries, and before
			// setAdapter, as older ListView versions require.
			if (list_binner != null && list_binner.size() > 0) {
				listView_News.addHeaderView(mMyImagViewPager_view);
				mMyImagViewPager_view.setDatas(list_binner);
			}
			listView_News.setAdapter(adapterMainNews);
			listView_News.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(activity, OpportunityDetail.class);
					// Row offset: with the banner header the first item is at position 2,
					// otherwise at 1. For example, position 3 with a banner opens item 1. Taps on
					// positions at or before the offset start the detail screen without the item
					// extra.
					if (list_binner != null && list_binner.size() > 0) {
						if(position>1){
							intent.putExtra("opportunityItem", mOppotunity.get(position-2).getUrl());
						}
					}else{
						if(position>0){
							intent.putExtra("opportunityItem", mOppotunity.get(position-1).getUrl());
						}
					}
					activity.startActivity(intent);
				}
			});
			listView_News.setPullLoadEnable(true);
			listView_News.setXListViewListener(new XListView.IXListViewListener(){

				@Override
				public void onRefresh()
				{		
					// Pull-down always requests page 1 with Info.pageCount rows and shows no
					// progress dialog.
					Supply_NewListParser parser1 = new Supply_NewListParser(moduleid, type,"1",Info.pageCount);
					NetTool.netWork(newsNetTaskResultInterface1, parser1, null, activity);
				}

				@Override
				public void onLoadMore()
				{
					// Requests the page counter as a string; page only moves forward in handler
					// after a non-null result.
					Supply_NewListParser parser = new Supply_NewListParser(moduleid, type,page+"",Info.pageCount);
					NetTool.netWork(newsNetTaskResultInterface2, parser, null, activity);
				}
			});
		} else {
			adapterMainNews.notifyDataSetChanged();

		}
		// Items passed to the constructor skip the first network fetch.
		if (mOppotunity != null && mOppotunity.size() > 0) {

        } else {
        	getNetData(type);
        }
	}
	
	private void onStopListView(){
		listView_News.stopRefresh();
		listView_News.stopLoadMore();
		// Stops both the refresh header and the load-more footer, whichever is active, and shows
		// the current local time as the last refresh.
		listView_News.setRefreshTime("" + new Date().toLocaleString());
	}

	private class MainNewsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list can be shown before data arrives.
			return mOppotunity == null ? 0 : mOppotunity.size();
		}

		@Override
		public Object getItem(int position) {
			return mOppotunity.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder hodler;
			// Inflates a row and caches its children only for new rows; recycled rows reuse the
			// Holder from the tag.
			if (convertView == null) {
				hodler = new Holder();
				convertView = View.inflate(activity,
						R.layout.supply_item_textimg_layout, null);
				hodler.tv_title=(TextView) convertView.findViewById(R.id.tv_extitle);
				hodler.tv_location=(TextView) convertView.findViewById(R.id.tv_location);
				hodler.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				hodler.rl_contentstyle=(RelativeLayout) convertView.findViewById(R.id.rl_contentstyle);
				hodler.rl_contentstyle.setBackgroundColor(color);
				hodler.tv_content=(TextView) convertView.findViewById(R.id.tv_context);
				hodler.img=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}
			// Location shows province and city joined with no separator.
			hodler.tv_location.setText(mOppotunity.get(position).getProvince()+mOppotunity.get(position).getCity());
			hodler.tv_time.setText("有效至:"+mOppotunity.get(position).getExpireDate());
			hodler.tv_title.setText(mOppotunity.get(position).getTitle());
			hodler.tv_content.setText(mOppotunity.get(position).getContent());
			//设置为单行显示
			hodler.tv_content.setSingleLine();
			hodler.tv_title.setTextColor(colortitle);
			hodler.tv_content.setTextColor(colorcontent);
			// The thumbnail is a 3.5th of the screen width at 1.6:1. For example, 1080 gives
			// (int)(1080/3.5) = 308 wide and (int)(308/1.6) = 192 high.
			int width=Info.widthPixels;
			int width_1=(int)(width/3.5);
			int height=(int)(width_1/1.6);
			// A titleImage of "0" marks an item with no picture, so the image view is hidden.
			// Otherwise the image is aligned right and loaded.
			if(!"0".equals(mOppotunity.get(position).getTitleImage())){
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width_1,height);
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img, mOppotunity.get(position).getTitleImage());
			}else{
				hodler.img.setVisibility(View.GONE);
			}

			return convertView;
		}

		class Holder {
			TextView tv_title, tv_time, tv_location,tv_content;
			RelativeLayout rl_contentstyle;
			ImageView img;

		}
	}

	private void getNetData(String type_news) {
		// Fetches page 1 with the progress dialog shown and delivers the result to back; the
		// module and type come from the fields.
		Supply_NewListParser parser = new Supply_NewListParser(moduleid, type, "1",Info.pageCount);
		NetTool.netWork(back, parser, myProgressDialog, activity);
	}

}
