/*
 * Builds a recommendation home screen with a banner pager and up to six fixed image slots.
 * loadView fills them before delegating to BaseView. The banner shows only when its list has
 * entries, and slot i takes entry i of the menu list. Tapping a slot reuses
 * MainViewStyle2.changeview for navigation.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;

import java.util.List;

/**
 * 小编推荐首页：广告图 + 六张推荐图
 */
public class MainViewStyle4 extends BaseView {

	private Activity activity = null;
	private List<MianViewstlyBean> list_MianViewstlyBean;
	private List<BannerListBean> list_banner;
	private int[] img_ids = new int[] { R.id.main_img_1, R.id.main_img_2, R.id.main_img_3,
			R.id.main_img_4, R.id.main_img_5, R.id.main_img_6 };

	public MainViewStyle4(Activity activity,
			List<MianViewstlyBean> list_MianViewstlyBean,
			List<BannerListBean> list_banner) {
		this.activity = activity;
		this.list_banner = list_banner;
		this.list_MianViewstlyBean = list_MianViewstlyBean;
		mainView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.main_view_stly_4_layout, null);
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		initView();
		return super.loadView(entity);
	}

	private void initView() {
		MyImagViewPager ad_viewpager = (MyImagViewPager) mainView.findViewById(R.id.main_ad_viewpager);
		if (list_banner != null && list_banner.size() > 0) {
			ad_viewpager.setDatas(list_banner);
		} else {
			ad_viewpager.setVisibility(View.GONE);
		}
		for (int i = 0; i < img_ids.length; i++) {
			ImageView img = (ImageView) mainView.findViewById(img_ids[i]);
			// Slots beyond the list are hidden; with four entries, slots 5 and 6 disappear.
			// Entries past the sixth are never shown.
			if (list_MianViewstlyBean == null || i >= list_MianViewstlyBean.size()) {
				img.setVisibility(View.GONE);
				continue;
			}
			// bean is final, so each slot's click listener keeps its own entry.
			final MianViewstlyBean bean = list_MianViewstlyBean.get(i);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			UtilsTool.imageload_loadingpic(activity, img, bean.getImageUrl());
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainViewStyle2.changeview(activity, bean);
				}
			});
		}
	}
}
