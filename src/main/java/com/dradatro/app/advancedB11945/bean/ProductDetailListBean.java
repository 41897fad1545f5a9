/*
 * Pairs a product's detail bean with its list of banner entries, both null until set; toString
 * nests the list's and the bean's own toString output, so a null bean prints as null.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailListBean extends BaseEntity implements Serializable {
	private List<ProductDeailBannerBean> list;
	private ProductDetailBean bean;

	public List<ProductDeailBannerBean> getList() {
		return list;
	}

	public void setList(List<ProductDeailBannerBean> list) {
		this.list = list;
	}

	public ProductDetailBean getBean() {
		return bean;
	}

	public void setBean(ProductDetailBean bean) {
		this.bean = bean;
	}

	@Override
	public String toString() {
		return "ProductDetailListBean [list=" + list + ", bean=" + bean + "]";
	}
}
