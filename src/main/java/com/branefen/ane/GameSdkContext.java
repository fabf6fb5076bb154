/*
 * Supplies the function table and lifecycle hooks for the extension's context. getFunctions starts
 * from the base FRECtx map and adds entries under the names ActionScript calls. Each lifecycle
 * override runs the base behaviour first and then forwards the same event to the XYSDK singleton.
 */
package com.branefen.ane;

import android.content.Intent;

import com.adobe.fre.FREFunction;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

import java.util.Map;

public class GameSdkContext extends FRECtx
{
	/* =========================================================================
	 * 方法名  : dispose
	 * 功能    : 清理函数
	 * 参数说明: void
	 * 返回值  : void
	 */
	@Override
	public void dispose()
	{

	}

	/* =========================================================================
	 * 方法名  : getFunctions
	 * 功能    : 获取映射
	 * 参数说明: void
	 * 返回值  : Map<String, FREFunction>
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{		
		AppUtil.Trace("GameSdkContext start");
		// put replaces any entry with the same key from the base map, so these names resolve to
		// the classes below.
		Map<String, FREFunction> functionMap = super.getFunctions();
		//添加函数别名相互映射...
		functionMap.put("initSDK", new InitSDK());//初始化SDK
		functionMap.put("login", new Login());//登录
		functionMap.put("logout", new Logout());//退出第三方
		functionMap.put("payMoney", new PayMoney());//充值
		functionMap.put("exitSDK", new Exit());//退出
		functionMap.put("getChannelId", new GetChannelId());//获取渠道ID
		functionMap.put("submitExtendData", new SubmitExtendData());//提交用户扩展信息
		functionMap.put("invoke", new Invoke());//更新intent
		functionMap.put("dealloc", new Dealloc());//清空函数

		AppUtil.Trace("GameSdkContext end");
		return functionMap;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		XYSDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		XYSDK.getInstance().onDestroy();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		XYSDK.getInstance().onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		XYSDK.getInstance().onResume();
	}

	/**
	 * onStart is the one lifecycle hook here that is not forwarded to the SDK.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		XYSDK.getInstance().onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code, result code and intent are passed through unchanged after the base handler
		// has run.
		XYSDK.getInstance().onActivityResult(requestCode,resultCode,intent);
	}
}
