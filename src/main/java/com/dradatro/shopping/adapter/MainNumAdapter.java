/*
 * Binds GoodsBean items into shop list rows and lets the user put a goods into the local cart
 * database. Each row reuses its child views through a Holder kept as the row's tag. Each bind
 * fills in the name, the price (shown as ￥0 when empty), an optional discount label, a
 * struck-through market price and a title image sized from the screen width. The row's shop button
 * saves the goods once through ShoppingCarDBDao, keyed by goods id, and shows a toast for each
 * outcome.
 */
package com.dradatro.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.Shopping_Buy_Car;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.db.ShoppingCarDBDao;

import gxj.zlin.base.RootApdater;

public class MainNumAdapter extends RootApdater<GoodsBean> {

	private String count = "";
	private ShoppingCarDBDao dao;

	public MainNumAdapter(Context context, XListView listview) {
		super(context, listview);
		dao = new ShoppingCarDBDao(context);
	}

	/**
	 * Inflates and caches views only when no recycled row is given, then rebinds every field for
	 * this position, because a recycled row still shows another item's data.
	 */
	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder;
		if (convertView == null) {

			holder = new Holder();
			convertView = inflater.inflate(R.layout.main_shop_item_layout, null);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.main_shop_item_tv_content);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.main_shop_item_tv_price);
			holder.main_shop_item_tv_price_youhui = (TextView) convertView
					.findViewById(R.id.main_shop_item_tv_price_youhui);
			
			holder.tv_market_price=(TextView) convertView.findViewById(R.id.main_shop_item_tv_maket_price);
			holder.img = (ImageView) convertView.findViewById(R.id.main_item_img_show);
			holder.shop = (TextView) convertView.findViewById(R.id.main_item_img_shop);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
			if (getDatas().get(position).getDiscount() != null) {
				Info.allCount = Double
						.parseDouble(getDatas().get(position).getNumber());

			}
		}
		// The listener is set again on each bind so that it captures this position rather than the
		// one the recycled row was first built for.
		holder.shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Shopping_Buy_Car.class);
				if (getDatas().get(position).getNumber() != null) {
					count = getDatas().get(position).getDiscount();
					// The stock figure comes from getNumber and is passed to save after the
					// starting quantity 1, along with the literal "shopping" and two empty
					// strings.
					int allcount = Integer.parseInt(getDatas().get(position).getNumber());
					// A goods id already stored is never saved twice. A second tap only shows the
					// already-in-cart toast.
					if (!dao.find(getDatas().get(position).getGoodsid())) {

						dao.save(getDatas().get(position).getGoodsid(),getDatas().get(position).getTitleImage(), getDatas().get(position)
								.getGoodsname(), getDatas().get(position).getPrice(), 1,
								allcount,"shopping","","");
						Toast.makeText(context, "成功加入购物车", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(context, "购物车已存在", Toast.LENGTH_SHORT).show();
					}

				} else {
					// A null number is taken to mean sold out, so nothing is written to the
					// database.
					count = "0";
					Toast.makeText(context, "库存中已售完该商品", Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.tv_content.setText(getDatas().get(position).getGoodsname());
		if(!TextUtils.isEmpty(getDatas().get(position).getPrice())){
			holder.tv_price.setText("￥"+getDatas().get(position).getPrice());

		}else{
			holder.tv_price.setText("￥0");
		}
		if(!TextUtils.isEmpty(getDatas().get(position).getDiscountLabel())){
			holder.main_shop_item_tv_price_youhui.setVisibility(View.VISIBLE);
			holder.main_shop_item_tv_price_youhui.setText(getDatas().get(position).getDiscountLabel());

		}else{
			holder.main_shop_item_tv_price_youhui.setVisibility(View.GONE);
		}
		// setFlags replaces all of the paint's flags, so anti-aliasing is OR-ed back in next to
		// the strike-through.
		holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG   | Paint.ANTI_ALIAS_FLAG); 
		if(getDatas().get(position).getMarketPrice()!=null)
			holder.tv_market_price.setText("市场价：￥"+getDatas().get(position).getMarketPrice());
		else
			holder.tv_market_price.setVisibility(View.INVISIBLE);
			
		// The image box is a quarter of the screen width with a 1.6:1 ratio. For example, 1080 px
		// gives 270 wide and (int)(270/1.6) = 168 high, and FIT_XY stretches the picture to fill
		// that box.
		int width=Info.widthPixels;
		int width_1=width/4;
		int height=(int) (width_1/1.6);
		holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams(width_1,height);    

		holder.img.setLayoutParams(lp1);
		
		String picPath=getDatas().get(position).getTitleImage();
		UtilsTool.imageload(context, holder.img, picPath);
	return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only once per inflated row.
	 */
	private class Holder {
		TextView tv_content;
		TextView tv_price;
		TextView tv_market_price;
		TextView main_shop_item_tv_price_youhui;
		ImageView img;
		TextView shop;

	}
}
