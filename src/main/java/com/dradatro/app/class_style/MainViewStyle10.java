/*
 * Builds one home-screen module: a ListView whose header is an image carousel and whose rows each
 * show a block of image tiles. The constructor inflates the layout, and loadView runs initView to
 * attach the header and adapter before handing off to BaseView. The adapter reads the shared bean
 * on every call, and the type of each row's first child picks one of four tile arrangements. Each
 * tile's click passes its child index to changeview, which opens a fixed activity by menu id,
 * switches fragment on a sliding activity by order id, or shows a toast.
 */
package com.dradatro.app.class_style;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainViewStyle10 extends BaseView
{
	/**
	 * Host activity, used for inflation, image loading, starting activities and toasts.
	 */
	private FragmentActivity activity = null;

	private LayoutInflater inflater = null;

	private boolean HASAD = false; // 是否有图片轮播

	private MyImagViewPager main_ad_viewpager;

	private ListView listview;

	private String classId, moduleid;

	private String phone = "";

	/**
	 * Holds both the banner list for the header and the row list for the adapter; the adapter
	 * reads it live rather than keeping its own copy.
	 */
	private MianViewBean bean;

	public MainViewStyle10(FragmentActivity activity, MianViewBean bean, boolean HASAD)
	{
		super();
		this.activity = activity;
		this.HASAD = HASAD;
		this.bean = bean;
		inflater = activity.getLayoutInflater();
		// mainView is the BaseView field; inflating with a null parent means the root's layout_*
		// attributes are not applied here.
		mainView = inflater.inflate(R.layout.main_view_stly_10_layout, null);
	}

	@Override
	public BaseView loadView(BaseEntity entity)
	{
		// Both branches call initView, so the entity only matters to super.loadView.
		if (entity != null)
		{
			initView();
		} 
		else
		{
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * Each call creates a new pager, adds it as another header and sets a new adapter on the same
	 * ListView. The header is added before setAdapter, which older Android versions require.
	 */
	private void initView()
	{
		main_ad_viewpager = new MyImagViewPager(activity);
		listview = (ListView) mainView.findViewById(R.id.mian_view_stly_10_listview);
		listview.addHeaderView(main_ad_viewpager);

		ListAdapter adapter = new ListAdapter();
		listview.setAdapter(adapter);

		// When HASAD is false the pager stays in the list as a header but takes no space. When
		// HASAD is true but there are no banners, it stays visible with no data set.
		if (!HASAD)
		{
			main_ad_viewpager.setVisibility(View.GONE);
		} 
		else
		{
			if(bean.getList_banner() != null && bean.getList_banner().size() >0)
			{
				main_ad_viewpager.setDatas(bean.getList_banner()); // 设置数据源
			}
		}
	}

	/**
	 * One row per entry of the bean's list_10; a row's id is simply its position.
	 */
	private class ListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// A null row list counts as zero rows, so the list shows only the header.
			return bean.getList_10() == null ? 0 : bean.getList_10().size();
		}

		@Override
		public Object getItem(int position)
		{
			// Reached only for positions below getCount, which is nonzero only when the list is
			// non-null.
			return bean.getList_10().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Child tiles of this row; final so the click listeners below can capture it.
			final List<MianViewstlyBean> list = bean.getList_10().get(position).getSon(); // 获取二级菜单

			ImageView img_left, img_right;
			ImageView liear_1_img_1, liear_1_img_2;
			ImageView liear_2_img_1, liear_2_img_2, liear_2_img_3, liear_2_img_4;

			// Reuses a recycled row when given one, but looks up all eight image views again on
			// every call.
			if (convertView == null)
				convertView = View.inflate(activity, R.layout.main_view_10_item_layout, null);
			img_left = (ImageView) convertView.findViewById(R.id.main_item_10_img_left);
			img_right = (ImageView) convertView.findViewById(R.id.main_item_10_img_right);

			liear_1_img_1 = (ImageView) convertView.findViewById(R.id.main_item_liear_1_img_1);
			liear_1_img_2 = (ImageView) convertView.findViewById(R.id.main_item_liear_1_img_2);

			liear_2_img_1 = (ImageView) convertView.findViewById(R.id.main_item_liear_2_img_1);
			liear_2_img_2 = (ImageView) convertView.findViewById(R.id.main_item_liear_2_img_2);
			liear_2_img_3 = (ImageView) convertView.findViewById(R.id.main_item_liear_2_img_3);
			liear_2_img_4 = (ImageView) convertView.findViewById(R.id.main_item_liear_2_img_4);

			// Every tile size derives from this width. Example: widthPixels 1080 gives 1060, so
			// big tiles are 530x530, half tiles 524x265 and quarter tiles 262x265. The -6 and -3
			// offsets account for the 6-pixel gaps set by padding below.
			int width = Info.widthPixels - 20;

			img_left.setScaleType(ImageView.ScaleType.FIT_XY);
			img_right.setScaleType(ImageView.ScaleType.FIT_XY);

			liear_1_img_1.setScaleType(ImageView.ScaleType.FIT_XY);
			liear_1_img_2.setScaleType(ImageView.ScaleType.FIT_XY);

			liear_2_img_1.setScaleType(ImageView.ScaleType.FIT_XY);
			liear_2_img_2.setScaleType(ImageView.ScaleType.FIT_XY);
			liear_2_img_3.setScaleType(ImageView.ScaleType.FIT_XY);
			liear_2_img_4.setScaleType(ImageView.ScaleType.FIT_XY);

			img_left.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
			img_right.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));

			liear_1_img_1.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - 6, width / 4));
			liear_1_img_2.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - 6, width / 4));

			liear_2_img_1.setLayoutParams(new LinearLayout.LayoutParams(width / 4 - 3, width / 4));
			liear_2_img_2.setLayoutParams(new LinearLayout.LayoutParams(width / 4 - 3, width / 4));
			liear_2_img_3.setLayoutParams(new LinearLayout.LayoutParams(width / 4 - 3, width / 4));
			liear_2_img_4.setLayoutParams(new LinearLayout.LayoutParams(width / 4 - 3, width / 4));

			// Rows with no children, or a first child without a type, are returned sized but with
			// no images loaded and no listeners set.
			if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getType() == null)
			{
				return convertView;
			}

			// The type is trimmed and compared case-insensitively, so " 1 " matches. Type 1 puts
			// the big tile on the left beside two stacked half tiles and reads children 0 to 2, so
			// it needs at least three.
			if (list.get(0).getType().trim().equalsIgnoreCase("1"))
			{
				img_left.setVisibility(View.VISIBLE);
				img_right.setVisibility(View.GONE);

				liear_1_img_1.setVisibility(View.VISIBLE);
				liear_1_img_2.setVisibility(View.VISIBLE);

				liear_2_img_1.setVisibility(View.GONE);
				liear_2_img_2.setVisibility(View.GONE);
				liear_2_img_3.setVisibility(View.GONE);
				liear_2_img_4.setVisibility(View.GONE);

				// Right padding opens a 6-pixel gap between the big tile and the column beside it;
				// bottom padding on the upper half tile separates the stacked pair.
				img_left.setPadding(0, 0, 6, 0);
				liear_1_img_1.setPadding(0, 0, 0, 6);

				// Child 0 always goes to the big tile and children 1 onward fill the smaller tiles
				// in order. The click index set on each tile matches the child whose image it
				// shows.
				UtilsTool.imageload_loadingpic(activity, img_left, list.get(0).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_1_img_1, list.get(1).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_1_img_2, list.get(2).getImageUrl());

				// Each listener captures this row's list, so a click acts on the child shown at
				// that moment, not on a later one.
				img_left.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 0);
					}
				});

				liear_1_img_1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 1);
					}
				});

				liear_1_img_2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 2);
					}
				});

			} else if (list.get(0).getType().trim().equalsIgnoreCase("2"))
			{
				// Type 2 mirrors type 1, with the big tile on the right. Its padding is placed on
				// the opposite side, and the lower half tile's padding is reset for recycled rows.
				img_left.setVisibility(View.GONE);
				img_right.setVisibility(View.VISIBLE);

				liear_1_img_1.setVisibility(View.VISIBLE);
				liear_1_img_2.setVisibility(View.VISIBLE);

				liear_2_img_1.setVisibility(View.GONE);
				liear_2_img_2.setVisibility(View.GONE);
				liear_2_img_3.setVisibility(View.GONE);
				liear_2_img_4.setVisibility(View.GONE);

				img_right.setPadding(6, 0, 0, 0);
				liear_1_img_1.setPadding(0, 0, 0, 6);
				liear_1_img_2.setPadding(0, 0, 0, 0);

				UtilsTool.imageload_loadingpic(activity, img_right, list.get(0).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_1_img_1, list.get(1).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_1_img_2, list.get(2).getImageUrl());

				img_right.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 0);
					}
				});

				liear_1_img_1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 1);
					}
				});

				liear_1_img_2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 2);
					}
				});

			} 
			else if (list.get(0).getType().trim().equalsIgnoreCase("3"))
			{
				// Type 3 puts the big tile on the left beside a 2x2 grid of quarter tiles and
				// reads children 0 to 4, so it needs at least five.
				img_left.setVisibility(View.VISIBLE);
				img_right.setVisibility(View.GONE);

				liear_1_img_1.setVisibility(View.GONE);
				liear_1_img_2.setVisibility(View.GONE);

				liear_2_img_1.setVisibility(View.VISIBLE);
				liear_2_img_2.setVisibility(View.VISIBLE);
				liear_2_img_3.setVisibility(View.VISIBLE);
				liear_2_img_4.setVisibility(View.VISIBLE);

				img_left.setPadding(0, 0, 6, 0);
				// Padding puts gaps between grid columns and rows; the fourth tile gets none
				// because it sits at the outer corner.
				liear_2_img_1.setPadding(0, 0, 6, 4);
				liear_2_img_2.setPadding(0, 0, 0, 6);
				liear_2_img_3.setPadding(0, 0, 6, 0);

				UtilsTool.imageload_loadingpic(activity, img_left, list.get(0).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_1, list.get(1).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_2, list.get(2).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_3, list.get(3).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_4, list.get(4).getImageUrl());

				img_left.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 0);
					}
				});

				liear_2_img_1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 1);
					}
				});

				liear_2_img_2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 2);
					}
				});

				liear_2_img_3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 3);
					}
				});

				liear_2_img_4.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 4);
					}
				});
			} 
			else if (list.get(0).getType().trim().equalsIgnoreCase("4"))
			{
				// Type 4 mirrors type 3, with the big tile on the right. Every grid tile here also
				// gets 6 pixels of bottom padding.
				img_left.setVisibility(View.GONE);
				img_right.setVisibility(View.VISIBLE);

				liear_1_img_1.setVisibility(View.GONE);
				liear_1_img_2.setVisibility(View.GONE);

				liear_2_img_1.setVisibility(View.VISIBLE);
				liear_2_img_2.setVisibility(View.VISIBLE);
				liear_2_img_3.setVisibility(View.VISIBLE);
				liear_2_img_4.setVisibility(View.VISIBLE);

				img_right.setPadding(6, 0, 0, 6);
				liear_2_img_1.setPadding(0, 0, 6, 6);
				liear_2_img_2.setPadding(0, 0, 0, 6);
				liear_2_img_3.setPadding(0, 0, 6, 6);
				liear_2_img_4.setPadding(0, 0, 0, 6);

				UtilsTool.imageload_loadingpic(activity, img_right, list.get(0).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_1, list.get(1).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_2, list.get(2).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_3, list.get(3).getImageUrl());
				UtilsTool.imageload_loadingpic(activity, liear_2_img_4, list.get(4).getImageUrl());

				img_right.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 0);
					}
				});

				liear_2_img_1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 1);
					}
				});

				liear_2_img_2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 2);
					}
				});

				liear_2_img_3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 3);
					}
				});

				liear_2_img_4.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeview(list, 4);
					}
				});
			}

			// A type other than 1 to 4 returns the row with sizes set but visibility, images and
			// listeners left unchanged from any recycled view.
			return convertView;
		}
	}
	
	
	/**
	 * The menu id is trimmed and then compared case-sensitively against fixed names, so
	 * "favorites" falls through to the order-id branch. Each match starts its activity with a
	 * plain Intent carrying no extras.
	 */
	private void changeview(List<MianViewstlyBean> list, int position)
	{
        if ("Favorites".equals(list.get(position).getMenuId().trim())) // 收藏
        {
            Intent intent = new Intent(activity, CollectActivity.class);
            activity.startActivity(intent);
        } 
        else if ("Comment".equals(list.get(position).getMenuId().trim())) // 我的评价
        {
            Intent intent = new Intent(activity, MyCommentActivity.class);
            activity.startActivity(intent);
        } 
        else if ("Order".equals(list.get(position).getMenuId().trim())) // 我的订单
        {
            Intent intent = new Intent(activity, MyOrdersActivity.class);
            activity.startActivity(intent);
        } 
        else if ("Cart".equals(list.get(position).getMenuId().trim())) // 购物车
        {
            Intent intent = new Intent(activity, Shopping_Buy_Car.class);
            activity.startActivity(intent);
        } 
        else if ("Msg".equals(list.get(position).getMenuId().trim())) // 消息通知
        {
            Intent intent = new Intent(activity, MsgActivity.class);
            activity.startActivity(intent);
        } 
        else
        {
            // An order id of "0" means no target and shows the toast. Any other value is parsed
            // with Integer.parseInt and used as the fragment index.
            String orderId = list.get(position).getOrderId();
            if (!orderId.trim().equals("0"))
            {
                // DemoApplication.PackWay picks the sliding host: "Horizontal", compared
                // case-insensitively, goes to SlidingActivity, and any other value goes to
                // SlidingActivity_2. Both are reached through their getInstance singletons.
                if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal"))
                {
                    SlidingActivity.getInstance().changeFragment(Integer.parseInt(orderId));
                } else
                {
                    SlidingActivity_2.getInstance().changeFragment(Integer.parseInt(orderId));
                }
            } 
            else
            {
                // Shown only when the order id is "0".
                Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
            }
        }
	}
}
