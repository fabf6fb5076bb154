/*
 * Starts the SDK login on the current activity. The outcome is dispatched later by the listener
 * InitSDK registered, so only a failure to start the login is reported here, as LoginBack with
 * succ false.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

/* ================================================
 * 文件名称: Login.java
 * 功能说明: 调用登陆
 * ================================================
 */
public class Login extends  FREFun
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{

			super.call(context, args);
			XYSDK.getInstance().login(getActivity());
			
		} 
		catch(Exception e)
		{	
			e.printStackTrace();
			Print(" Exception:" + e.getMessage());
			dispatch(Login,getJsonObject(false,"desc","登录失败"));
		}
		return getFREObject();
	}
}
