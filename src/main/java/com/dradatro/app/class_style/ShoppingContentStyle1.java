/*
 * Shows a goods list that can be viewed in two list widgets inside one container and flipped
 * between them with a 3D rotation. The constructor inflates the layout. loadView must then run,
 * because it creates the popup and both adapters that every later callback uses. Requests go out
 * from the sort popup (initData), pull-to-refresh (loaditem) and load-more (loaditemMore). They
 * all read the shared moduleid, classId, ShowClass, SortType and PriceSort fields. Each response
 * reaches one of three HttpResponse callbacks, which replace or extend list_num and push it to
 * both adapters so the two views stay in step.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.searchapp.adapter.PubliuAdapter;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Rotate3dAnimation;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.SwapViews;
import com.dradatro.shopping.MainActivityGroupActivity;
import com.dradatro.shopping.adapter.ConnPopAdapter;
import com.dradatro.shopping.adapter.MainNumAdapter;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.MainShopListParse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

	public class ShoppingContentStyle1 extends BaseView {
		
		private LayoutInflater inflater = null;
		
		/* 主体的ListView */
		private PbXListView lv_number_pb;
		private XListView lv_number;
		
		/**
		 * Shared by both adapters: it starts as the list given to the constructor, refresh and
		 * sort responses replace it, and load-more responses append to it.
		 */
		private List<GoodsBean> list_num = new ArrayList<GoodsBean>();
		private MainNumAdapter adapter_num ;
		private PubliuAdapter adapter_num_pb ;
		private Button btn_change_view,but_shaixuan;
		private String moduleid,ShowClass = "0";
		private MyProgressDialog myProgressDialog;
		private SharedPreferences sp;
		/* 记录页数 */
		private int number_page = 2;
		private AppColorBean mAppColorBean;
		private int color;
		private RelativeLayout interaction_text;
		
		/*下拉菜单类别改变*/
		private ConnPopAdapter adater_vcount;
		private PopupWindow mPopup;
		private String[] string_sort_prices;
		
		/* 当前页面视图 */
		private FrameLayout container;
		
		private String classId= "0";
		/** 排序方式 'Star','ViewCount','Price','New'*/
		private String SortType = "ViewCount";
		/**
		 * Holds "1" or "2" only while SortType is "Price"; the popup sets it to an empty string
		 * for the other sort types.
		 */
		private String PriceSort = "1";
		/* 列表/网格视图切换次数 */
		private int view_change = 0;
		private Activity activity;
		
		/**
		 * Receives the first-page reload from initData. The progress dialog it opened is closed
		 * even when the response is null.
		 */
		public HttpResponse back = new HttpResponse() {
			
			@Override
			public void comeback(BaseEntity response) {
				if (response != null) {
					MainShoppingBean bean = (MainShoppingBean) response;
					
					list_num = bean.getmGoodslistBean(); 
					if (list_num != null && list_num.size() > 0) {
						adapter_num.setDatas(list_num);
						adapter_num_pb.setDatas(list_num);
					}else {
						// An empty or missing result becomes a fresh empty list, so both adapters
						// clear and a later load-more can append to it.
						list_num=null;
						list_num=new ArrayList<GoodsBean>();
						adapter_num.setDatas(list_num);
						adapter_num_pb.setDatas(list_num);
						Toast.makeText(activity, "没有符合条件的物品", Toast.LENGTH_SHORT).show();
						
					}
					
				}
				myProgressDialog.closeProgressDialog();
			}
		};

		/**
		 * Reads the background colour from Info.mLeftAppInfoList, which must already be set, and
		 * keeps list_content_other for initView to display.
		 */
		public ShoppingContentStyle1(String moduleid,
				Activity activity, String classId,List<GoodsBean> list_content_other)
		{
			this.activity=activity;
			list_num=list_content_other;
			inflater = activity.getLayoutInflater();
			this.moduleid = moduleid;
			this.classId=classId;
			mainView = (RelativeLayout) inflater.inflate(
					R.layout.shopping_content_1, null);
			mAppColorBean=Info.mLeftAppInfoList.getColorBean();
			color=UtilsTool.change2RGB(mAppColorBean.getMod_bg());
			mainView.setBackgroundColor(color);
			lv_number = (XListView) mainView.findViewById(R.id.main_lv_number);
			lv_number_pb = (PbXListView) mainView.findViewById(R.id.main_lv_number_pb);
			container=(FrameLayout) mainView.findViewById(R.id.container);
			btn_change_view=(Button) mainView.findViewById(R.id.shopping_content_1_btn_change_view);
			but_shaixuan=(Button) mainView.findViewById(R.id.shopping_content_1_btn_shaixuan);
			interaction_text=(RelativeLayout) mainView.findViewById(R.id.interaction_text);
			sp = activity.getSharedPreferences("person_info",
					Activity.MODE_PRIVATE);
			myProgressDialog=new MyProgressDialog(activity, "努力加载中...");
			string_sort_prices=new String[]{"价格升序","价格降序","按人气","按好评","按最新"};
		}
		
		/**
		 * Rebuilds the popup content on every open, reusing the single PopupWindow made in
		 * loadView. Calling this before loadView would hit a null mPopup.
		 */
		private void ininPop() {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);  
			  View mPopView = inflater.inflate(R.layout.dialog_get_model,null);
			  mPopup.setContentView(mPopView);
			  mPopup.setWidth(LayoutParams.MATCH_PARENT);  
			  mPopup.setHeight(LayoutParams.WRAP_CONTENT);  
			  ListView btn_choose_photo = (ListView) mPopView.findViewById(R.id.btn_choose_photo);
			 
			  btn_choose_photo.setAdapter(adater_vcount);
			  mPopup.setFocusable(true);
			  mPopup.setOutsideTouchable(true);
			  mPopup.setAnimationStyle(R.style.PopupAnimation);
			  // Dims the area behind the popup; together with setOutsideTouchable this lets a tap
			  // outside close it.
			  ColorDrawable dw = new ColorDrawable(0xb0000000);
			  mPopup.setBackgroundDrawable(dw); 
			  mPopup.showAtLocation(interaction_text, Gravity.BOTTOM, 0, 0);
			  btn_choose_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the order of string_sort_prices. Index 0 gives
						// PriceSort "2" and index 1 gives "1"; any other position keeps the old
						// sort but still reloads.
						if(position==0){
							PriceSort = "2";
							SortType = "Price";
						}else if (position==1) {
							PriceSort="1";
							SortType = "Price";
						}else if (position==2) {
							SortType = "ViewCount";
							PriceSort = "";
						}else if (position==3) {
							SortType = "Star";
							PriceSort="";
						}else if (position==4) {
							SortType = "New";
							PriceSort = "";
						}
						mPopup.dismiss();
						initData();
					}
				});
		}
		/**
		 * Restarts paging and reloads from the first page with sort argument "0", showing the
		 * progress dialog until back answers.
		 */
		private void initData(){
			/* 重新初始化页数 */
			number_page = 2;
			myProgressDialog.showProgressDialog();
			MainShopListParse parser = new MainShopListParse(moduleid, "0",
					classId, ShowClass ,activity.getResources().getString(R.string.app_id),sp.getString("userId", ""),SortType,PriceSort);
			Network.httppost(activity, parser, back);
		}

		@Override
		public BaseView loadView(BaseEntity entity) {
			mPopup = new PopupWindow();
			if (entity != null) {
				initData(entity);
				initView();
			} else {
				initView();
			}
			return super.loadView(entity);
		}

		private void initView() {
			// Fills the sort popup with the five fixed labels, so popup positions match the cases
			// in ininPop.
			adater_vcount = new ConnPopAdapter(activity);
			adater_vcount.setDatas(Arrays.asList(string_sort_prices));
			lv_number.setPullLoadEnable(true);
			lv_number_pb.setPullLoadEnable(true);
			
			// Adapters are created only once, so calling loadView again keeps the current data
			// instead of losing it.
			if (adapter_num == null) {
				adapter_num = new MainNumAdapter(activity, lv_number);
			}
			if (adapter_num_pb == null) {
				adapter_num_pb = new PubliuAdapter(activity, lv_number_pb);
			}
			but_shaixuan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ininPop();
				}
			});
			
			// Both list widgets share the same refresh and load-more actions, so either one drives
			// the shared paging state.
			lv_number.setXListViewListener(new XListView.IXListViewListener() {
				public void onRefresh() {

					loaditem(0,classId);
				}

				public void onLoadMore() {

					loaditemMore(0,classId,number_page);
				}
			});
			
			lv_number_pb.setXListViewListener(new PbXListView.IXListViewListener() {
				public void onRefresh() {

					loaditem(0,classId);
				}

				public void onLoadMore() {

					loaditemMore(0,classId,number_page);
					
				}
			});
			initListener();
			// The initial list goes to the adapters only when it is non-empty; otherwise both
			// start without data.
			if (list_num != null && list_num.size() > 0) {
				adapter_num.setDatas(list_num);
			}	
			if (list_num != null && list_num.size() > 0) {
				adapter_num_pb.setDatas(list_num);
			}	
			
		}

		public void initListener() {
			lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions are offset by one, so list position 1 maps to the first goods
					// item. The chosen item is handed to the next activity through static Info
					// fields.
					Info.goodsid=adapter_num.getDatas().get(position-1).getGoodsid();
					Info.mGoodsBean=adapter_num.getDatas().get(position-1);
					Intent intent = new Intent(activity, 
							MainActivityGroupActivity.class); 
					activity.startActivity(intent);
				}
			});

			lv_number_pb.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(
						PLA_AdapterView<?> parent,
						View view, int position, long id) {
					// Reads adapter_num even for the second widget. This works because both
					// adapters are always given the same list_num.
					Info.goodsid=adapter_num.getDatas().get(position-1).getGoodsid();
					Info.mGoodsBean=adapter_num.getDatas().get(position-1);
					Intent intent = new Intent(activity, 
							MainActivityGroupActivity.class); 
					activity.startActivity(intent);
				}
			});

						btn_change_view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Example: with view_change 0 the first tap rotates 0→90 with
								// direction 1 and sets the count to 1. The second tap rotates
								// 360→270 with direction -1.
								switch (view_change  % 2) {
								case 0:
									btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_grid); 
									applyRotation(1, 0, 90,container);
									view_change++;
									break;
								case 1:
									btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_list); 
									applyRotation(-1, 360, 270,container);
									view_change++;
									break;
								}
							}
						});
						
					}

		private void initData(BaseEntity entity) {
		}
		
		/** 正常刷新数据 **/

		private void loaditem(int sort,String classid) {
			/* 重新初始化页数 */
			number_page = 2;
			MainShopListParse parser = new MainShopListParse(moduleid, sort + "",
					classid, ShowClass,activity.getResources().getString(R.string.app_id),sp.getString("userId", ""),SortType,PriceSort);
			Network.httppost(activity, parser, newsNetTaskResultInterface);
		}
		
		/** 加载更多数据 **/
		private void loaditemMore(int sort,String classid,int page) {
			MainShopListParse parser = new MainShopListParse(moduleid, sort + "",
					classid, page + "",ShowClass,activity.getResources().getString(R.string.app_id),sp.getString("userId", ""),SortType,PriceSort);
			Network.httppost(activity, parser, moreNetTaskResultInterface);
		}
		
		@SuppressWarnings("deprecation")
		private void onStopListView(PbXListView lv) {
			lv.stopRefresh();
			lv.stopLoadMore();
			lv.setRefreshTime("" + new Date().toLocaleString());
		}
		
		@SuppressWarnings("deprecation")
		private void onStopListView(XListView lv) {
			lv.stopRefresh();
			lv.stopLoadMore();
			lv.setRefreshTime("" + new Date().toLocaleString());
		}

		/**
		 * Replaces the shown list for a refresh. The indicators on both widgets stop only when a
		 * non-null response arrives.
		 */
		public HttpResponse newsNetTaskResultInterface = new HttpResponse() {

			public void comeback(BaseEntity response) {
				if (response != null) {
					MainShoppingBean bean = (MainShoppingBean) response;
					list_num = bean.getmGoodslistBean();
					if (list_num != null && list_num.size() > 0) {
						adapter_num.setDatas(list_num);
						adapter_num_pb.setDatas(list_num);
					} else {
						Toast.makeText(activity, "没有符合条件的物品", Toast.LENGTH_SHORT).show();
					}
					onStopListView(lv_number);
					onStopListView(lv_number_pb);
				}
			}
		};
		
		/**
		 * Appends a further page. An empty page leaves number_page unchanged, so the next
		 * load-more asks for the same page again.
		 */
		public HttpResponse moreNetTaskResultInterface = new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				if (response != null) {
					
					MainShoppingBean bean = (MainShoppingBean) response;
					List<GoodsBean> listNum = bean.getmGoodslistBean();
					if (listNum != null&&listNum.size()!=0) {
						
							// Guards the case where a refresh response set list_num to null, so
							// addAll has a list to extend.
							if (list_num == null) {
								list_num = new ArrayList<GoodsBean>();
							}
							list_num.addAll(listNum);
							number_page++;
						adapter_num.setDatas(list_num);
						adapter_num_pb.setDatas(list_num);
					} else {
						Toast.makeText(activity, "数据已经加载完毕", Toast.LENGTH_SHORT)
								.show();
					}
					onStopListView(lv_number);
					onStopListView(lv_number_pb);
				}
			}
		};

		/**
		 * Rotates the view about its centre, with depth 310, over 500 ms, accelerating. Fill-after
		 * keeps the end angle until DisplayNextView swaps the lists when the animation ends.
		 */
		private void applyRotation(int position, float start, float end,View view) {
			// Find the center of the container
			final float centerX = view.getWidth() / 2.0f;
			final float centerY = view.getHeight() / 2.0f;

			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger the next animation
			final Rotate3dAnimation rotation =
					new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			rotation.setAnimationListener(new DisplayNextView(position));
			view.startAnimation(rotation);
			
		}
		
		/**
		 * Carries the flip direction into SwapViews, which receives both list widgets and the
		 * container.
		 */
		private final class DisplayNextView implements Animation.AnimationListener {
			private final int mPosition;

			private DisplayNextView(int position) {
				mPosition = position;
			}

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Posting to the container runs the swap in a later message on the UI thread, not
				// inside the animation callback.
				container.post(new SwapViews(mPosition, lv_number,lv_number_pb, container));
			}

			public void onAnimationRepeat(Animation animation) {
			}
		}
	}
