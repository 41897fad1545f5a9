/*
 * Fills a frame layout with a product list fragment, using the member bean and module position
 * held by the parent group activity.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.dradatro.app.advancedB11945.bean.MemberListBean;

public class MenBerProductListActivity extends FragmentActivity{
	
	private MemberListBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_frame);
		init();
	}

	private void init() {
		// The cast requires the parent to be a MemBerGroupActivity; its bean supplies the company
		// id and moudId the module position passed to the fragment.
		MemBerGroupActivity acticity = (MemBerGroupActivity)getParent();
		bean = acticity.bean;
		int moudIdposition = acticity.moudId;
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		QiyeProductList_2Fragment fragment = new QiyeProductList_2Fragment("0", 0, moudIdposition,bean.getCompanyId());
		t.replace(R.id.center_frame,fragment);
		t.commit();
	}

}
