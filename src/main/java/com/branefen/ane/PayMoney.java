/*
 * Turns the JSON payment request into an XYPayParams object and hands it to the SDK; the payment
 * result arrives later as PayBack through the InitSDK listener.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

/* ================================================
 * 文件名称: PayMoney.java
 * 功能说明: 支付函数
 * ================================================
 */
public class PayMoney extends  FREFun
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{

			super.call(context, args);
			// amount arrives as a string and is parsed to float. Every key read below is required,
			// and a missing key or an unparsable amount lands in the catch, which dispatches
			// PayBack with succ false.
			float amount = Float.parseFloat(m_params
					.getString("amount"));
			String shopId = m_params.getString("shopId");
			String shopName = m_params.getString("shopName");
			String shopDesc = m_params.getString("shopDesc");
			int serverId = m_params.getInt("serverId");
			String serverName = m_params.getString("serverName");
			String notifyUrl = m_params.getString("notifyUrl");
			// 透传字段
			String customInfo = m_params.getString("customInfo");
			String transactionNumCP = m_params
					.getString("transactionNumCP");
			String cpOrderId;
			// An empty transactionNumCP gets a generated 30-character id: a 4-character prefix, a
			// 12-digit timestamp and 14 random characters.
			if (transactionNumCP.equals("")
					|| transactionNumCP.equals(null)) {
				cpOrderId = RandomOrderID(30, "OPPO");
			} else {
				cpOrderId = transactionNumCP;
			}
			String roleName = m_params.getString("roleName");
			String roleId = m_params.getString("roleId");
			String grade = m_params.getString("grade");

			XYPayParams xyParams = new XYPayParams();

			xyParams.setProductDesc(shopDesc);
			xyParams.setProductName(shopName);
			xyParams.setProductId(shopId);
			xyParams.setServerName(serverName);
			xyParams.setServerId(serverId);
			xyParams.setCallBackUrl(notifyUrl);
			
			xyParams.setGameName("热血中超");
			xyParams.setRoleId(roleId);
			xyParams.setRoleName(roleName);
			xyParams.setRoleLevel(grade);
			// The same amount is used for both the total and the unit price.
			xyParams.setTotal(amount);
			xyParams.setPrice(amount);
			xyParams.setCpOrderId(cpOrderId);
			xyParams.setExtension1(customInfo);

			XYSDK.getInstance().pay(xyParams);
		} 
		catch(Exception e)
		{	
			e.printStackTrace();
			Print("payMoney Exception:" + e.getMessage());
			dispatch(Pay,getJsonObject(false));
		}
		//返回
		return getFREObject();
	}
}
