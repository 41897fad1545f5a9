package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title : Advisement.java
 * @Description:轮显图片信息类
 */

public class Advisement extends BaseEntity
{
    private List<AdvisementItem> advisementList = new ArrayList<AdvisementItem>();

    /**
	 * @return the advisementList
	 */
	public List<AdvisementItem> getAdvisementList() {
		return advisementList;
	}

	/**
	 * @param advisementList the advisementList to set
	 */
	public void setAdvisementList(List<AdvisementItem> advisementList) {
		this.advisementList = advisementList;
	}

	
}
