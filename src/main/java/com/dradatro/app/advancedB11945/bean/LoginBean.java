/*
 * Member profile values from a login reply: id, user and display name, mobile, group, image,
 * balance, scores, sex and email. All are Strings with getters and setters, and LoginListBean
 * carries one of these.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 登录会员信息（USER_LOGIN 的 Info）
 */
public class LoginBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String MemberId;
	private String UserName;
	private String Name;
	private String Mobile;
	private String Group;
	private String MemberImg;
	/**
	 * Balance and Scores are kept as text, so a caller must parse them and handle null or
	 * non-numeric values before computing.
	 */
	private String Balance;
	private String Scores;
	/**
	 * Sex is stored exactly as received; no mapping to fixed values happens here.
	 */
	private String Sex;
	private String Email;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getGroup() {
		return Group;
	}

	public void setGroup(String group) {
		Group = group;
	}

	public String getMemberImg() {
		return MemberImg;
	}

	public void setMemberImg(String memberImg) {
		MemberImg = memberImg;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getScores() {
		return Scores;
	}

	public void setScores(String scores) {
		Scores = scores;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
