package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/* ================================================
 * 文件名称: GameSDKExtension.java
 * 功能说明: 负责AS和原生通信主要实现类
 * ================================================
 */
public class GameSDKExtension implements FREExtension
{
	/* =========================================================================
	 * 方法名  : createContext
	 * 功能    : 创建上下文处理类
	 * 参数说明: String contextType-上下文类型
	 * 返回值  : FREContext
	 */
	@Override
	public FREContext createContext(String contextType)
	{
		// The context ID argument is ignored, so every context gets the same function set.
		return new GameSdkContext();
	}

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
	 * 方法名  : initialize
	 * 功能    : 初始化函数
	 * 参数说明: void
	 * 返回值  : void
	 */
	@Override
	public void initialize()
	{
		
	}
}
