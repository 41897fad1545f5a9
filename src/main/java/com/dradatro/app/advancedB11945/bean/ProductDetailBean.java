/*
 * Carries the full detail of one product: ids for product, class and company, a name, two price
 * fields, descriptive text, status and bookkeeping strings, purchase and page links, and contact
 * and variant fields. It has no afinal annotations, so it is a transfer object only, filled by
 * setters and read by getters with no conversion or checks. ProductDetailListBean pairs it with a
 * banner list. The fixed serialVersionUID of 1 lets serialized instances survive compatible field
 * changes.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

/**
 * 类名称：ProductDetailBean
 * 类描述：商品详情bean
 */
public class ProductDetailBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ProductId;
	/**
	 * ProductId, ClassId and CompanyId are plain strings with no key annotation, so nothing here
	 * enforces uniqueness.
	 */
	private String ClassId, CompanyId;
	private String ProductName;
	/**
	 * Price and ProPrice are independent strings; neither is derived from the other, and any
	 * numeric comparison needs parsing by the caller.
	 */
	private String Price, ProPrice;
	private String Detail;
	private String Status;
	/**
	 * CreateDate, Status and Top are kept as text exactly as set, so any date or flag logic
	 * belongs to the caller.
	 */
	private String CreateDate;
	private String Operator;
	private String Top;
	private String Source;
	private String TitleImage;
	private String StyleNo;
	private String Replyable;
	/**
	 * BuyUrl and Url are two separate links, each with its own accessors.
	 */
	private String BuyUrl;
	/**
	 * Each of these nine strings has its own getter and setter; none is computed from another
	 * field.
	 */
	private String Company, tel, size, color, ClassName, Url,ShowPrice,Description,Province;

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getShowPrice() {
		return ShowPrice;
	}

	public void setShowPrice(String showPrice) {
		ShowPrice = showPrice;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getOperator() {
		return Operator;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}

	public String getTop() {
		return Top;
	}

	public void setTop(String top) {
		Top = top;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getStyleNo() {
		return StyleNo;
	}

	public void setStyleNo(String styleNo) {
		StyleNo = styleNo;
	}

	public String getReplyable() {
		return Replyable;
	}

	public void setReplyable(String replyable) {
		Replyable = replyable;
	}

	public String getBuyUrl() {
		return BuyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		BuyUrl = buyUrl;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public void setProPrice(String proPrice) {
		ProPrice = proPrice;
	}

	public String getProPrice() {
		return ProPrice;
	}

	/**
	 * Builds one line from every field except ShowPrice, Description and Province. Detail is
	 * printed in full, so long content makes a long line, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "ProductDetailBean [ProductId=" + ProductId + ", ClassId="
				+ ClassId + ", CompanyId=" + CompanyId + ", ProductName="
				+ ProductName + ", Price=" + Price + ", Detail=" + Detail
				+ ", Status=" + Status + ", CreateDate=" + CreateDate
				+ ", Operator=" + Operator + ", ProPrice=" + ProPrice
				+ ", Top=" + Top + ", Source=" + Source + ", TitleImage="
				+ TitleImage + ", StyleNo=" + StyleNo + ", Replyable="
				+ Replyable + ", BuyUrl=" + BuyUrl + ", Company=" + Company
				+ ", ClassName=" + ClassName + ", tel=" + tel + ", size="
				+ size + ", color=" + color + ", Url=" + Url + "]";
	}

}
