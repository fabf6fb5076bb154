/*
 * Answers whether a function name is backed by a real implementation in the shared
 * FRECtx.m_functionMap.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

/* ================================================
 * 文件名称: HasFun.java
 * 功能说明: 查看函数是否存在于当前上下文映的上游
 * ================================================
 */
public class HasFun extends FREFun
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject rst = null;
		try
		{
			//获取函数ID
			String funID = args[0].getAsString();
			// It never calls super.call, so it reads args[0] directly and does not update
			// m_context or m_params.
			Map<String, FREFunction> functionMap = FRECtx.m_functionMap;
			// An absent name gives false; a present name gives false only when its object is
			// exactly FREFun, whose own call just parses arguments and returns false, and true for
			// any subclass.
			if(!functionMap.containsKey(funID))
			{
				rst = getFREObject(false);
			}
			else
			{
				//获取函数
				FREFunction fun = functionMap.get(funID);
				//是否存在实现
				rst = getFREObject(!fun.getClass().getName().equals("com.branefen.ane.FREFun"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Print(" Exception:"+e.getMessage());
			dispatch(HAS_FUN,getJsonObject(false));
			rst = getFREObject(false);
		}
		//返回
		return rst;
	}
}
