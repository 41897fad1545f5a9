/*
 * Shows the user's saved favorites, loaded from the local database, in a list. Tapping an entry
 * opens a screen chosen by the entry's type, and long-pressing it offers deletion. onCreate sets
 * up swipe-back from the left edge, colors the title bar from the shared Info.mLeftAppInfoList and
 * attaches an adapter that reads list_news directly. The context-menu handler stores the pressed
 * entity in infos, then removes it from the database and from list_news. Info.mLeftAppInfoList is
 * written to and read back from the instance state, so the color lookup has data after the
 * activity is recreated.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.lib.PreferenceUtils;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.MainActivityGroupActivity;

import java.io.Serializable;
import java.util.List;

public class CollectActivity extends SwipeBackActivity {

	/**
	 * Rows in database order; the adapter, the click handler and the delete handler all index into
	 * it by list position.
	 */
	private List<CollectEntity> list_news;
	private  CollectAdapter adapter;
	private ListView lv_collect;
	private RelativeLayout rltop;
	
	private CollectEntity infos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
		setContentView(R.layout.collet);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The left-edge mode is also saved in preferences under "all_scrool".
		saveTrackingMode(SwipeBackLayout.EDGE_LEFT);
		TextView txt = (TextView) findViewById(R.id.titlestr);
		txt.setText("我的收藏");
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		rltop = (RelativeLayout) findViewById(R.id.rltop);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		int color = UtilsTool.change2RGB(mAppColorBean.getMod_top_bg());
		rltop.setBackgroundColor(color);
		lv_collect = (ListView) findViewById(R.id.lv_collect);
		adapter = new CollectAdapter();
		// The adapter is attached while list_news is still null, so getCount reports 0 until the
		// list is loaded two lines later.
		lv_collect.setAdapter(adapter);
		registerForContextMenu(lv_collect);
		list_news = (List<CollectEntity>) dbFindAll(CollectEntity.class);
		 
		lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The type is trimmed and compared case-insensitively, so " News " goes to the
				// news branch. A type that matches none of the five branches does nothing when
				// tapped.
				if(list_news.get(position).getType().trim().equalsIgnoreCase("news")){
					Intent intent = new Intent(CollectActivity.this,CollectDetailActivity.class);
					// News hands over the whole entity as an extra. The next three branches
					// instead pass only the id through the static Info.goodsid.
					intent.putExtra("collect", (Serializable)list_news.get(position));
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
				}else  if(list_news.get(position).getType().trim().equalsIgnoreCase("orderonline")){ 
					Info.goodsid =list_news.get(position).getId();
					Intent intent = new Intent(CollectActivity.this,OrderFoodDetailActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
				}else  if(list_news.get(position).getType().trim().equalsIgnoreCase("shopping")){  
					Info.goodsid =list_news.get(position).getId(); 
					Intent intent = new Intent(CollectActivity.this,MainActivityGroupActivity.class); 
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
				}else  if(list_news.get(position).getType().trim().equalsIgnoreCase("groupbuy")){ 
					Info.goodsid =list_news.get(position).getId();
					Intent intent = new Intent(CollectActivity.this,GroupbuyingDetailAvtivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
				}else if(list_news.get(position).getType().trim().equalsIgnoreCase("product")){
					// Product screens expect a ProducListBean, so the id is wrapped in a new bean
					// that has only productId set.
					ProducListBean mProducListBean = new ProducListBean();
					mProducListBean.setProductId(list_news.get(position).getId());
					Intent intent = new Intent(CollectActivity.this,ProductInfoActivity.class);
					intent.putExtra("productDetail", (Serializable)mProducListBean);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
				}
			}});
		// Refreshes the list now that list_news holds the loaded rows.
		adapter.notifyDataSetChanged();
	}
	 
	/**
	 * 保存滑动模式
	 * 
	 * @param mTrackingMode
	 */
	private void saveTrackingMode(int mTrackingMode) {
		PreferenceUtils.setPrefInt(getApplicationContext(), 
				"all_scrool", mTrackingMode);
	}

	/**
	 * Must match the key that onCreate reads back.
	 */
	final static String MainList = "MainBean";
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(MainList, Info.mLeftAppInfoList);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// 加载上下文菜单
		getMenuInflater().inflate(R.menu.call_sms_menu, menu);
	}

	/**
	 * 删除选中的收藏
	 * 
	 * @param id
	 */
	private void deleteItem(long id) {
		// The row to delete is taken from infos, which onContextItemSelected assigns just before
		// this call.
		dbDeleteById(CollectEntity.class, infos.getId());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// menuInfo.id is usable as a position because getItemId returns the position. For example,
		// a long press on the third row gives id 2, and list_news.remove(2) drops that same
		// entity.
		infos = (CollectEntity) lv_collect.getItemAtPosition((int) menuInfo.id);
		boolean result = false;
		switch (item.getItemId()) { // 得到当前选中的MenuItem的ID
		case R.id.item_delete:
			deleteItem(menuInfo.id);
			// The int cast selects remove(int index). Without it, the long would be boxed and
			// remove(Object) would look for an equal element instead.
			list_news.remove((int) menuInfo.id);
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
			result = true;
			break;
		case R.id.item_cance:
			// Cancel only closes the menu, and returning true marks the selection as handled.
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
	class CollectAdapter extends BaseAdapter {

		public CollectAdapter() {

		}

		public int getCount() {
			// Returns 0 while the list has not been loaded yet.
			return list_news == null ? 0 : list_news.size();
		}

		public Object getItem(int position) {
			return list_news.get(position);
		}

		public long getItemId(int position) {
			// Returning the position is what lets onContextItemSelected use menuInfo.id as a list
			// index.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row each time without reusing convertView, and shows only the entry's
			// title.
			View view = View.inflate(CollectActivity.this,
					R.layout.collect_news_item, null);
			TextView text = (TextView) view
					.findViewById(R.id.collect_newstext_title);
			text.setText(list_news.get(position).getTitle());

			return view;
		}
	}

	@Override
	public void onBackPressed() {
		// Plain back navigation, without the swipe animation used by the back button.
		super.onBackPressed();
	}

	


}
