/*
 * Forwards the activity's current intent to the SDK's onNewIntent, then reports InvokeBack with
 * succ true, or with succ false if any step throws.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

/* ================================================
 * 文件名称: Invoke.java
 * 功能说明: 更新intent
 * ================================================
 */
public class Invoke extends  FREFun
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{
			super.call(context, args);
			XYSDK.getInstance().onNewIntent(getActivity().getIntent());
			dispatch(INVOKE,getJsonObject(true));
		} 
		catch(Exception e)
		{	
			e.printStackTrace();
			Print(" Exception:" + e.getMessage());
			dispatch(INVOKE,getJsonObject(false));
		}
		return getFREObject();
	}
}
