/*
 * Side menu fragment that lists the menu entries of the shared Info.mLeftAppInfoList, colored by
 * its color bean. A tapped row's index goes to SlidingActivity or SlidingActivity_2, chosen by
 * DemoApplication.PackWay. Rows get their icon from the bundled assets under images/ when the
 * entry has no image URL, and from UtilsTool.imageload when it has one. The list and the static
 * views are set in onCreateView, and getAdapter installs the adapter on them afterwards.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

import java.io.InputStream;
import java.util.List;

public class LeftFragment extends Fragment {
	private View view;
	private List<LeftAppInfoBean> list;
	private FragmentActivity activity;
	/**
	 * Static so code outside the fragment can reach the menu views. They are reassigned on each
	 * onCreateView.
	 */
	public static ListView left_lv;
	public static RelativeLayout left;
	private AssetManager assetManager= null;
	public static TextView title;
	private int leftTextColor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.left, null);
		left_lv = (ListView) view.findViewById(R.id.left_lv);
		// The container with id right is stored in `left`.
		left = (RelativeLayout) view.findViewById(R.id.right);
		assetManager = getActivity().getAssets(); 
		// The list is taken only when both the shared object and its list exist. Otherwise `list`
		// keeps its earlier value, null on first use, and getCount returns 0.
		if(Info.mLeftAppInfoList!=null){
			if(Info.mLeftAppInfoList.getList()!=null){
				list = Info.mLeftAppInfoList.getList();
				leftTextColor = UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getLeft_text());
			}
		}
		left_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// PackWay is trimmed and compared to "Horizontal" ignoring case. Any other value
				// routes the click to SlidingActivity_2 with the same row index.
				if(DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal")){
					SlidingActivity.getInstance().changeFragment(position);
				}else{
					SlidingActivity_2.getInstance().changeFragment(position);
				}
			}
		});
		return view;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FragmentActivity or this cast throws. The stored activity is what
		// getView passes to imageload.
		this.activity = (FragmentActivity) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}
	
	private LeftAdapter adapter = null;
	/**
	 * Replaces `list` with the given list's entries and sets a new adapter on the static left_lv,
	 * so it needs onCreateView to have run first.
	 */
	public LeftAdapter getAdapter(LeftAppInfoList appInfoList) {
		list = appInfoList.getList();
		adapter = new LeftAdapter();
		left_lv.setAdapter(adapter);
		return adapter;
	}

	class LeftAdapter extends BaseAdapter {
		private TextView title;

		@Override
		public int getCount() {
			return (list != null ? list.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return title;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and does not reuse convertView. Text and divider colors
			// are read again from the shared color bean for every row.
			View view = View.inflate(getActivity(), R.layout.left_listview_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			title = (TextView) view.findViewById(R.id.title);
			title.setText(list.get(position).getMenuName());
			title.setTextColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getLeft_text()));
			View view2 = view.findViewById(R.id.divide);
			view2.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getLeft_line()));
			// For example, an entry with an empty image and icon "a.png" is read from
			// assets/images/a.png. If opening or decoding fails, the stack trace is printed and
			// the row has no icon.
			if(TextUtils.isEmpty(list.get(position).getImage())){
				try
				{
					InputStream in = assetManager.open("images/"+list.get(position).getIcon());
					Bitmap bm = BitmapFactory.decodeStream(in);
					BitmapDrawable drawable = new BitmapDrawable(bm);
					img.setBackgroundDrawable(drawable);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}else{
				UtilsTool.imageload(activity, img, list.get(position).getImage());
			}
			return view;
		}
	}
}
