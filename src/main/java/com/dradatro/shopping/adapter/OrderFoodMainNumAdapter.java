/*
 * Binds GoodsBean items into order-food rows and keeps a per-goods count in the local database
 * through ShoppingCarDBDao. Each row shows the name, the price per unit, a five-icon star rating,
 * an optional discount label, a title image and an add button. Tapping add either inserts the
 * goods with quantity 1 or raises the stored count by one. The increase is refused when it would
 * pass the stock parsed from getNumber. The button image is getButtonImg2 when the goods is in the
 * database and getButtonImg otherwise. It is chosen from a database lookup on each bind and
 * switched right after a successful add.
 */
package com.dradatro.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.db.ShoppingCarDBDao;

import gxj.zlin.base.RootApdater;

public class OrderFoodMainNumAdapter extends RootApdater<GoodsBean> {

	
	private ShoppingCarDBDao dao;
	private String newStr = "";
	public OrderFoodMainNumAdapter(Context context, XListView listview) {
		super(context, listview);
		dao = new ShoppingCarDBDao(context);
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder;
		if (convertView == null) {

			holder = new Holder();
			convertView = inflater.inflate(R.layout.order_food_item_layout, null);

			holder.tv_content = (TextView) convertView.findViewById(R.id.order_food_item_tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.order_food_item_tv_price);
			holder.tv_price_youhui = (TextView) convertView.findViewById(R.id.order_food_item_tv_price_youhui);
			holder.img = (ImageView) convertView.findViewById(R.id.order_food_item_img_show);
			holder.linear_star=(LinearLayout) convertView.findViewById(R.id.order_food_item_img_star);
			holder.add_shop = (Button) convertView.findViewById(R.id.order_food_item_img_add_shop);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
			if (getDatas().get(position).getDiscount() != null) {
				Info.allCount = Double.parseDouble(getDatas().get(position).getNumber());

			}
		}
		// A final copy is made so the anonymous click listener can reach this row's add button.
		final Holder holder1 = holder;
		holder.add_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getDatas().get(position).getNumber() != null) {
					// If getNumber is not an integer, allcount stays 0. A goods already stored
					// then always fails the stock check, while a new goods is still saved.
					int allcount = 0;
					try{							
						allcount = Integer.parseInt(getDatas().get(position).getNumber());
					}catch(NumberFormatException e){}
					
					if (dao.find(getDatas().get(position).getGoodsid())) {
						int mcounbt = dao.findcount(getDatas().get(position).getGoodsid());
						// For example, with a stock of 3, a stored count of 2 is updated to 3. A
						// stored count of 3 is refused, and the early return leaves the button
						// image unchanged.
						if (mcounbt+1 > allcount) {
							Toast.makeText(context, "库存不足！", Toast.LENGTH_SHORT).show();
							return;
						}
						
						dao.update(getDatas().get(position).getGoodsid(),
								mcounbt + 1);
						Toast.makeText(context, "成功加入清单！", Toast.LENGTH_SHORT)
								.show();
				
					} else {
						// A new goods starts at quantity 1 with the parsed stock, the literal
						// "orderfood" and two further fixed strings.
						dao.save(getDatas().get(position).getGoodsid(),
								getDatas().get(position).getTitleImage(), getDatas().get(position)
										.getGoodsname(), getDatas().get(position).getPrice(), 1,
								allcount,"orderfood","23","lanse");
						Toast.makeText(context, "成功加入清单", Toast.LENGTH_SHORT)
								.show();
					}
					// This is reached after either kind of successful add, so the button shows the
					// in-list image without waiting for a rebind.
					String addshop_path_change=getDatas().get(position).getButtonImg2();
					UtilsTool.imageload_loadingpic(context, holder1.add_shop, addshop_path_change);

				} else {
					Toast.makeText(context, "库存中已售完该商品", Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.tv_content.setText(getDatas().get(position).getGoodsname());

		String str = getDatas().get(position).getPrice();
		// The price, the 元 sign and the unit are joined, e.g. price "12" and unit "kg" give
		// "￥12元/kg".
		holder.tv_price.setText("￥" +str+"元/"+getDatas().get(position).getUnit());
		try{
			// Stars are rebuilt on every bind. removeAllViews clears the icons left from an
			// earlier binding, then five icons are added with the first star_count full. For
			// example, 3 gives full, full, full, empty, empty. A value above 5 shows all full, and
			// a negative value adds no icons.
			int star_count=Integer.parseInt(getDatas().get(position).getStar());
			holder.linear_star.removeAllViews();

			if(star_count>=0){                	   
				for(int i=1;i<6;i++){
					if(i<=star_count){
						ImageView img=new ImageView(context);
						img.setBackgroundResource(R.drawable.rating_full);
						holder.linear_star.addView(img);
					}else{
						ImageView img=new ImageView(context);
						img.setBackgroundResource(R.drawable.rating_null);
						holder.linear_star.addView(img);
					}
				}
			}

		}catch(NumberFormatException e){
			Logg.showlog("获取星级失败！");
		}

		String picPath=getDatas().get(position).getTitleImage();
		String addpath=getDatas().get(position).getButtonImg();//后台返回的添加到购物车的图片
		String addpath_change=getDatas().get(position).getButtonImg2();
		String DiscountLabel=getDatas().get(position).getDiscountLabel();

		// The same database lookup as the click path decides the button image, so a recycled row
		// shows the state of the goods at its new position.
		if(dao.find(getDatas().get(position).getGoodsid())){
			UtilsTool.imageload_loadingpic(context, holder.add_shop, addpath_change);
		}else{
			UtilsTool.imageload_loadingpic(context, holder.add_shop, addpath);
		}

		UtilsTool.imageload(context, holder.img, picPath);
		if(!TextUtils.isEmpty(DiscountLabel)){
			holder.tv_price_youhui.setVisibility(View.VISIBLE);
			holder.tv_price_youhui.setText(DiscountLabel);

		}else{
			holder.tv_price_youhui.setVisibility(View.GONE);
		}
		

		return convertView;
	}

	/**
	 * Caches the row's child views, including the star container that the bind step refills.
	 */
	private class Holder {
		TextView tv_content;
		TextView tv_price;
		TextView tv_price_youhui;
		ImageView img;
		Button add_shop;
		LinearLayout linear_star;

	}
}
