/*
 * A mutable carrier for one payment's parameters with no logic of its own. Every setter stores its
 * argument unchanged and every getter returns the stored value, with no checks, copies or
 * defaults. Strings start null and numbers start at zero until set, so a reader cannot tell an
 * unset serverId or total from a real zero.
 */
package com.dormefen.integratesdk.integratelibrary;

/**
 * 支付参数: what the game passes to pay, and what the channel adds (token, user id, order id).
 */
public class XYPayParams {

	private String productDesc;
	private String productName;
	private String productId;
	private String serverName;
	/**
	 * serverId is an int while serverName and roleLevel are strings, so a caller holding the id as
	 * text converts it before calling setServerId.
	 */
	private int serverId;
	private String callBackUrl;
	private String gameName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	/**
	 * Amounts are floats with about seven significant digits; for example, 12345.67 is held as
	 * 12345.669921875.
	 */
	private float total;
	private float price;
	private String cpOrderId;
	private String extension1;
	private String extension2;
	private String orderId;
	private String payTicket;
	private String token;
	/**
	 * getToken and getXianyuUserId return null until their setters have run.
	 */
	private String xianyuUserId;

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getExtension1() {
		return extension1;
	}

	public void setExtension1(String extension1) {
		this.extension1 = extension1;
	}

	public void setExtension2(String extension2) {
		this.extension2 = extension2;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayTicket() {
		return payTicket;
	}

	public void setPayTicket(String payTicket) {
		this.payTicket = payTicket;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getXianyuUserId() {
		return xianyuUserId;
	}

	public void setXianyuUserId(String xianyuUserId) {
		this.xianyuUserId = xianyuUserId;
	}
}
