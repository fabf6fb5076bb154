/*
 * Endpoint URLs for the SDK's HTTP requests, each built by appending a path to a login or pay base
 * domain. Most take their base from Config, so that class decides debug or release. PAY_TICKET_URL
 * is always tied to the release login domain.
 */
package com.dormefen.integratesdk.integratelibrary.http;

import com.dormefen.integratesdk.integratelibrary.http.toolbox.Config;

public interface ProtocolConfig {
	String DOMAIN_PAY_DEBUG = "http://billing-debug.example";// 测试支付URL
	String DOMAIN_PAY_RELEASE = "http://billing.example";// 发布URL

	String DOMAIN_LOGIN_DEBUG = "http://login-debug.example";// 测试账号URL
	String DOMAIN_LOGIN_RELEASE = "http://login.example";// 发布账号URL

	String PAY_TICKET_URL = DOMAIN_LOGIN_RELEASE+"/passport/CheckTokenInfo";

	String INIT_URL = Config.DOMAIN_LOGIN + "/ticket/getticket";//初始化接口
	// 账号

	String LOGIN_URL = Config.DOMAIN_LOGIN + "/passport/Request_Xianyu_acc_info";

	// 充值
	String PAY_URL = Config.DOMAIN_PAY + "/billing/getorderid";
	String NOTIFY_URL = Config.DOMAIN_PAY + "/billing/payCallback_TENCENT";
}
