/*
 * Returns the SDK's channel type string synchronously and also sends it as a GetChannelIdBack
 * event under cId; on failure the event carries succ false and the return value is Boolean true
 * instead of a string.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

/* ================================================
 * 文件名称: GetChannelId.java
 * 功能说明: 获取渠道ID
 * ================================================
 */
public class GetChannelId extends FREFun
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		super.call(context, args);
		String type = "";
		FREObject rst=null;
		try 
		{
			type = XYSDK.getInstance().getType();
			//发送消息
			dispatch(GET_CHANNEL_ID,getJsonObject(true,"cId",type));
			rst = getFREObject(type);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Print("Exception:"+e.getMessage());
			dispatch(GET_CHANNEL_ID,getJsonObject(false));
			rst = getFREObject();
		}
		//返回
		return rst;
	}
}
