/*
 * Shows one image per category in a swipeable ViewPager, taking the categories from plist or slist
 * according to modetype, type and whether classId is "0". Swiping updates the current position and
 * class id and writes the category name into tv_top. Tapping an image, when fragmentType is the
 * image or shop type, pushes a new fragment onto center_frame and hides the fragments listed
 * before it in the host fragment's list. loadView must run first, because initView attaches the
 * adapter and seeds the selected class id. Two network callbacks either open that fragment or
 * ImageInfoActivity, or reload the view.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.ImageFragment;
import com.dradatro.app.advancedB11945.ImageInfoActivity;
import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShoppingFragment;

import java.util.List;

//图片集
public class ClassStyle5 extends BaseView {
	public static String tag = "ClassStyle1";
	private List<PclassBean> plist;
	private List<PclassBean> slist; 
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private ViewPager mGalleryFlow; 
	private MyProgressDialog myProgressDialog = null;

	/**
	 * PARENT is compared with type: type 1 pages through plist and any other value pages through
	 * slist.
	 */
	private int PARENT = 1;
	private int SON = 2;
	private int type = 1;
	private int modetype = 1;// 1为带多级目录 2为单级目录
	private MiddleFragment fragment;
	private int fragmentType = 1;
	/**
	 * Passed unchanged to every fragment this view opens.
	 */
	private int MouIdposition = 0;
	/**
	 * Class id of the page currently shown; read by fragment_comment and by the ImageInfoActivity
	 * intent.
	 */
	String mclassId = "";
	private String moduleid;//应用模块ID
	private String classId;//应用栏目ID

	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int ShopFragmentType=6; 
	public ClassStyle5(String moduleid, Activity activity,String classId,List<PclassBean> plist,List<PclassBean> slist,int type, int modetype,MiddleFragment fragment,int fragmentType,int MouIdposition,TextView tv) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.plist = plist;
		this.slist = slist;
		this.tv_top=tv;
		this.type = type;
		this.modetype = modetype;
		this.fragment = fragment; 
		this.MouIdposition = MouIdposition;
		this.fragmentType = fragmentType;
		this.mainView = (LinearLayout) inflater.inflate(R.layout.gallery_show_layout, null);
		this.myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		mGalleryFlow=(ViewPager)mainView.findViewById(R.id.pager);
	}


	@SuppressWarnings("unused")
	@Override
	public BaseView loadView(BaseEntity entity) {

		// Both branches call initView, so the view is built even when entity is null.
		if (entity != null) {
			initView();
			
		} else {
			initView();
		} 
		
		return super.loadView(entity);
	}
	 
	private int crentposition;
	/**
	 * Builds a fresh adapter on every call, so calling loadView again rebuilds all pages from the
	 * current lists.
	 */
	private void initView() { 
		Mypageradapter  mAdapter=new Mypageradapter ();
		mGalleryFlow.setAdapter(mAdapter);
		mGalleryFlow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// crentposition stays 0 until a page is selected, which matches the first page
				// seeded below.
				crentposition=position;
				if (tv_top!=null) {
					PclassBean bean;;
					// Uses the same list choice as getCount and instantiateItem, so position
					// always indexes the list the adapter is showing.
					if (modetype == 1) {
						if (type == PARENT) {
							bean = plist.get(position);
							mclassId=bean.getClassId();
						} else {
							bean = slist.get(position);
							mclassId=bean.getClassId();
						}
					} else {
						if (classId.equals("0")) {
							bean = plist.get(position);
							mclassId=bean.getClassId();
						} else {
							bean = slist.get(position);
							mclassId=bean.getClassId();
						}
					}
					name_pic =bean.getClassName();
					tv_top.setText(name_pic);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			
				
			}
		});
		
		// The initial class id depends only on classId and ignores modetype; the chosen list must
		// be non-empty or get(0) throws IndexOutOfBoundsException.
		if(classId.equals("0"))        
		{
			mclassId=plist.get(0).getClassId();
		}
		else {
			mclassId=slist.get(0).getClassId();
		}
											
	}
	private TextView tv_top;
	private String name_pic="";
	private class Mypageradapter extends PagerAdapter {

		public Mypageradapter() {
			super();
		}

		@Override
		public int getCount() { 
			int count= 0;
			if (modetype == 1) {
				if (type == PARENT) { 
					if (plist != null) {
						count = plist.size();
					}
					else {
						count=0;
					}
				} else {
					if (slist != null) { 
						count = slist.size(); 
					}
					else {
						count=0;
					}
				}
			} else {
				if (classId.equals("0")) {
					if (plist != null) {
						count = plist.size();
					}
					else {
						count=0;
					}
				} else {
					if (slist != null) {
						count = slist.size(); 
					}
					else {
						count=0;
					}
					}
			}
			
			return count;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so comparing by
			// identity is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) { 
			ImageView img = new ImageView(activity);
			PclassBean bean;;
			if (modetype == 1) {
				if (type == PARENT) {
					bean = plist.get(position);
				} else {
					bean = slist.get(position);
				}
			} else {
				if (classId.equals("0")) {
					bean = plist.get(position);
				} else {
					bean = slist.get(position);
				}
			}
			
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Taps do nothing unless fragmentType is the image type (5) or the shop type
					// (6).
					if (fragmentType == ImageFragmentType) {
						fragment_comment();

					} else if (fragmentType == ShopFragmentType) {
						fragment_comment();
					}
				}

			});

			
			int imgwidth=Info.widthPixels;
			int imgheight=Info.heightPixels;
			
			// The height scales the screen height by the image's width share of the screen; for
			// example a width of 540 on a 1080x1920 screen gives 540/1080*1920 = 960. A
			// non-numeric width makes Integer.parseInt throw NumberFormatException.
			if (bean.getImgWidth() != null) {
				int width = Integer.parseInt(bean.getImgWidth()); 
				// Dividing as float first keeps the fraction; integer division would give 0 for
				// any width smaller than the screen.
				imgheight = (int) ((float) width / Info.widthPixels * Info.heightPixels); 
			}  
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// FIT_XY stretches the picture to fill the full screen width by the computed height.
			img.setLayoutParams(new Gallery.LayoutParams
					(Info.widthPixels, imgheight));
			img.setPadding(20, 20, 20, 20); 
			String picPath=bean.getImage();
			UtilsTool.imageload_pic(activity, img, picPath);
			container.addView(img, new Gallery.LayoutParams(Info.widthPixels, imgheight));
			return img;   
		}
		
	}
	private void fragment_comment(){
		// The activity must be a FragmentActivity, or the cast throws ClassCastException.
		FragmentTransaction t = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
		MiddleFragment newsFragment = null;      
		if (fragmentType==ImageFragmentType) {
			  
			newsFragment = new ImageFragment(mclassId, crentposition,
					MouIdposition); 
		}else if (fragmentType==ShopFragmentType) {
			newsFragment = new ShoppingFragment(mclassId, crentposition,
					MouIdposition);  
		}
		
		t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		t.setCustomAnimations(R.anim.left_in_translate, R.anim.left_out_translate, R.anim.right_in_translate, R.anim.right_out_translate);
		t.add(R.id.center_frame, newsFragment);
		t.addToBackStack(tag);
		// The new fragment goes at the end of the shared list, so the loop below shows only it and
		// hides every earlier entry.
		fragment.getList_fragment().add(newsFragment);
		
		for (int i = 0; i < fragment.getList_fragment().size(); i++) {
			if (i != fragment.getList_fragment().size() - 1) {
				t.hide(fragment.getList_fragment().get(i));
			} else {
				t.show(fragment.getList_fragment().get(i));  
			}
		}
		t.commit();
	}
	
	public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {

		@SuppressWarnings("unused")
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// When the result is null, no navigation happens, but the progress dialog is still
			// closed.
			if (myBaseEntity != null) {
				ClassBeanList bean=(ClassBeanList)myBaseEntity;
				List<PclassBean> plist_other=bean.getPclass();
				List<PclassBean> slist_other=bean.getSclass();
				// When the result has both parent and child categories, another fragment level is
				// opened; otherwise the images of mclassId open in ImageInfoActivity.
				if (plist_other!=null && plist_other.size()>0 && slist_other!=null && slist_other.size()>0) 
				{
					fragment_comment();
				}
				else {
					
					Intent intent=new Intent(activity,ImageInfoActivity.class);
					intent.putExtra("classId", mclassId);
					intent.putExtra("moduleid", moduleid);
					activity.startActivity(intent);
				}

			}
			myProgressDialog.closeProgressDialog();
		}
	};
	
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				// Rebuilds the pager from the current lists; the result itself only has to be
				// non-null.
				loadView(myBaseEntity);
			}
			myProgressDialog.closeProgressDialog();
		}
	};
	
	

}
