/*
 * Base for every native function the ActionScript side calls: call stores the context and parses
 * the first argument, a JSON string, into m_params. Subclasses run it first, then read m_params
 * and report results with dispatch. dispatch wraps a status and a JSON body into one text event,
 * sent asynchronously through the stored context, while getFREObject builds the synchronous return
 * value. getJsonObject builds the {"succ":...} bodies every event uses, and RandomOrderID makes
 * time-stamped ids. Because m_context and m_params are instance fields, a function object keeps
 * the context and parameters of its latest call.
 */
package com.branefen.ane;

import android.app.Activity;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/* ================================================
 * 文件名称: FREFun.java
 * 功能说明: FRE函数基类，继承FREFunction接口
 * ================================================
 */
public class FREFun implements FREFunction
{
	/**
	 * Event codes sent with dispatch; each one is both the status passed to the context and the
	 * "type" field inside the event text.
	 */
	public final String Init = "InitBack";
	public final String Login = "LoginBack";
	public final String Logout = "LogoutBack";
	public final String SWITCH_ACCOUNT = "SwitchAccountBack";
	public final String SET_SERVER = "SetServerBack";
	public final String CREATE_FLOAT_BTN = "CreateFloatButtonBack";
	public final String SHOW_FLOAT_BTN = "ShowFloatButtonBack";
	public final String HIDE_FLOAT_BTN = "HideFloatButtonBack";
	public final String DESTROY_FLOAT_BTN = "DestroyFloatButtonBack";
	public final String SUBMIT_EXTEND_DATA = "SubmitExtendDataBack";
	public final String Pay = "PayBack";
	public final String ENTER_USER_CENTER = "EnterUserCenterBack";
	public final String PAUSE = "PauseBack";
	public final String RESUME = "ResumeBack";
	public final String STOP = "StopBack";
	public final String RESTART = "RestartBack";
	public final String GET_CHANNEL_ID = "GetChannelIdBack";
	public final String GET_CHANNEL_NAME = "GetChannelNameBack";
	public final String EXIT = "ExitBack";
	public final String EXIT_INSIDE = "ExitInsideBack";
	public final String DEALLOC = "DeallocBack";
	public final String MUSIC_ENABLE = "MusicEnableBack";
	public final String SHARE = "ShareBack";
	public final String BIND_PHONE = "BindPhoneBack";
	public final String HAS_FUN = "HasFunBack";
	public final String CHECK_BIND_PHONE_STATE = "CheckBindPhoneStateBack";
	public final String GET_VERSION = "GetVersionBack";
	public final String INVOKE = "InvokeBack";
	
	/**
	 * Set on every call and read by dispatch, getActivity and getContext; it is null before the
	 * first call and again after a dispatch with autoDispone true.
	 */
	protected FREContext m_context;//运行环境上下文
	/**
	 * Parsed first argument; set to null when call got no arguments, or when the text was empty or
	 * did not parse as a JSON object.
	 */
	protected JSONObject m_params;//参数
	
	/* =========================================================================
	 * 方法名  : call
	 * 功能    : 从AS中调用本方法后执行
	 * 参数说明: FREContext context-运行环境上下文
	 *           FREObject[] args-调用参数
	 * 返回值  : FREObject
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print("执行call.... args.size="+args.length);
		
		//合并上下文
		m_context = context;
		
		// Only the first argument is read; any further arguments are ignored.
		if(args.length>0)
		{
			// Conversion failures are logged and not rethrown, so subclasses depend on their own
			// try blocks to handle a null m_params.
			try 
			{
				//转换Json
				m_params = toJsonObject(args[0].getAsString());

			} 
			catch (IllegalStateException e) 
			{
				e.printStackTrace();
				Print("IllegalStateException:"+e.getMessage());
			} 
			catch (FRETypeMismatchException e) 
			{
				e.printStackTrace();
				Print("FRETypeMismatchException:"+e.getMessage());
			}
			catch (FREInvalidObjectException e) 
			{
				e.printStackTrace();
				Print("FREInvalidObjectException:"+e.getMessage());
			}
			catch (FREWrongThreadException e) 
			{
				e.printStackTrace();
				Print("FREWrongThreadException:"+e.getMessage());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Print("Exception:"+e.getMessage());				
			}
		}
		else
		{
			// With no arguments the previous call's parameters are cleared, so they are not reused
			// by this call.
			m_params=null;
		}
		//返回
		return getFREObject(false);
	}
	
	/* =========================================================================
	 * 方法名  : toJsonObject
	 * 功能    : 字符串转换成对象
	 * 参数说明: String data-参数
	 * 返回值  : JSONObject
	 */
	public final JSONObject toJsonObject(String data)
	{
		JSONObject rst=null;
		try
		{
			// An empty string returns null; a null data throws here and lands in the catch, which
			// also yields null.
			if(data.equals("") || data.equals(null))
			{
				//空字符串返回空
				return null;
			}
			
			//构造字符串解析器
			JSONTokener tk = new JSONTokener(data);
			
			//获取JsonObject
			rst = (JSONObject) tk.nextValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Print("Exception:"+e.getMessage());
			
		}
		// rst stays null when parsing fails or the top-level value is not an object; for example,
		// the text "[1,2]" makes the cast throw and null is returned.
		return rst;
	}
		
	/* =========================================================================
	 * 方法名  : dispatch
	 * 功能    : 发送消息
	 * 参数说明: String status-状态
	 *          String message-消息
	 *          Boolean autoDispone=false-是否自动毁
	 * 返回值  : void
	 */
	public final void dispatch(String status,String message,Boolean autoDispone)
	{	
		//{"type":"status","data":message}
		String context = "{\"type\":\"" + status + "\",\"data\":"+ message +"}";
		// message is inserted as raw JSON text, so it must already be valid JSON; status "PayBack"
		// with message {"succ":false} gives the event text
		// {"type":"PayBack","data":{"succ":false}}.
		Print(context);
		//发送消息
		m_context.dispatchStatusEventAsync(status, context);
		
		//自动回收
		if(autoDispone)
		{
			//注销
			unRegiste();
			// After this, dispatch and getActivity need a fresh call to set the context again.
			m_context = null;
		}
	}
	
	/* =========================================================================
	 * 方法名  : dispatch
	 * 功能    : 发送消息
	 * 参数说明: String status-状态
	 *          String message-消息
	 * 返回值  : void
	 */
	public final void dispatch(String status,String message)
	{	
		//不自动回收,发送消息
		dispatch(status, message,false);
	}
	
	/* =========================================================================
	 * 方法名  : dispatch
	 * 功能    : 发送消息
	 * 参数说明: String status-状态
	 *          JSONObject message-消息
	 * 返回值  : void
	 */
	public final void dispatch(String status,JSONObject message)
	{	
		//不自动回收,发送消息
		dispatch(status, message.toString(),false);
	}
			
	/* =========================================================================
	 * 方法名  : unRegiste
	 * 功能    : 注销内存
	 * 参数说明: void
	 * 返回值  : void
	 */
	public final void unRegiste()
	{
		
	}
	
	/* =========================================================================
	 * 方法名  : getFREObject
	 * 功能    : 返回AS值
	 * 参数说明: Boolean value-值
	 * 返回值  : FREObject
	 */
	public final FREObject getFREObject(Boolean value)
	{
		FREObject rst=null;
		try 
		{
			// Wraps the boolean as an ActionScript Boolean; a wrong-thread failure is logged and
			// null is returned.
			rst = FREObject.newObject(value);
		}
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		return rst;
	}
	
	/* =========================================================================
	 * 方法名  : getFREObject
	 * 功能    : 返回AS值
	 * 参数说明: void
	 * 返回值  : FREObject
	 */
	public final FREObject getFREObject()
	{
		// Returns true; the SDK functions use it to say the request was taken, while the real
		// outcome comes later as an event.
		return getFREObject(true);
	}
	
	/* =========================================================================
	 * 方法名  : getFREObject
	 * 功能    : 返回AS值字符串
	 * 参数说明: String value-值
	 * 返回值  : FREObject
	 */
	public final FREObject getFREObject(String value)
	{
		FREObject rst=null;
		try 
		{
			rst = FREObject.newObject(value);
		}
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		return rst;
	}
	
	/* =========================================================================
	 * 方法名  : RandomOrderID
	 * 功能    : 返回流水号
	 * 参数说明: int size-长度
	 * 			addStr-添加内容
	 * 返回值  : orderID 流水号  String
	 */
	public final String RandomOrderID(int size,String addStr)
	{
		// Builds prefix, then a yyMMddHHmmss timestamp, then random filler up to size characters;
		// with size 30 and a 4-character prefix, 4 + 12 = 16 characters come first and 14 random
		// ones follow.
		String orderID = "";
		if(addStr != null)
		{
			orderID = addStr;
		}
		Random random = new Random();  
        // Filler characters are drawn uniformly from these 36 upper-case letters and digits.
        String data = "QWERTYUIOPLKJHGFDSAZXCVBNM0123654789";  
        Date dt = new Date();
        SimpleDateFormat ma = new SimpleDateFormat("yyMMddHHmmss");
        orderID += ma.format(dt);
        // If the prefix and timestamp already reach size, nothing is added and the result is not
        // cut down to size.
        while (orderID.length() < size) {  
        	orderID += data.charAt(random.nextInt(data.length()));  
        }
		return orderID;
	}
	/* =========================================================================
	 * 方法名  : Print
	 * 功能    : 打印消息
	 * 参数说明: String message--消息
	 * 返回值  : void
	 */
	public final void Print(String message)
	{
		// getClass() gives the runtime subclass, so each function logs under its own class name.
		AppUtil.Trace(getClass().getName()+":"+message);
	}
	
	/* =========================================================================
	 * 方法名  : getActivity
	 * 功能    : 获取窗口
	 * 参数说明: void
	 * 返回值  : Activity
	 */
	public final Activity getActivity()
	{
		return m_context.getActivity();
	}
	
	/* =========================================================================
	 * 方法名  : getContext
	 * 功能    : 获取应用上下文
	 * 参数说明: void
	 * 返回值  : Context
	 */
	public final Context getContext()
	{
		return m_context.getActivity().getApplicationContext();
	}

	/* =========================================================================
	 * 方法名  : getJsonObject
	 * 功能    : 把键值对转换为Json对象
	 * @param succ=true 成功标示
	 * @params keyValue 键值对(必须首个值放键名，后一个值放内容;类似("key1","value1","key_2",20,"key_3",true....)
	 * @return JSONObject 
	 */
	public final JSONObject getJsonObject(Boolean succ,Object... keyValue)
	{
		JSONObject rst = new JSONObject();
		try 
		{
			rst.put("succ", succ);
			if(keyValue!=null && keyValue.length>0)
			{
				// Entries are read in pairs, with even indexes as keys cast to String and odd
				// indexes as values. An odd count or a non-String key therefore throws out of this
				// method, because only JSONException is caught.
				for(int i=0;i<keyValue.length;i++)
				{
					String key = (String) keyValue[i];
					i++;
					Object value=keyValue[i];
					// Boxed booleans and numbers are unboxed into the matching put overload; other
					// values, strings included, go to put(String, Object), so (true,"cId","12")
					// gives {"succ":true,"cId":"12"}.
					if(value instanceof Boolean)
					{
						rst.put(key, ((Boolean)value).booleanValue());
					}
					else if(value instanceof Integer)
					{
						rst.put(key, ((Integer)value).intValue());
					}
					else if(value instanceof Double)
					{
						rst.put(key, ((Double)value).doubleValue());
					}
					else if(value instanceof Long)
					{
						rst.put(key, ((Long)value).longValue());
					}
					else
					{
						rst.put(key, value);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Print("JSONException:"+e.getMessage());
		}
		return rst;
	}
	/* =========================================================================
	 * 方法名  : getJsonObject
	 * 功能    : 生成只含成功标示的Json对象
	 * @param succ=true 成功标示
	 * @return JSONObject
	 */
	public final JSONObject getJsonObject(Boolean succ)
	{
		JSONObject rst = new JSONObject();
		try
		{
			rst.put("succ", succ);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Print("JSONException:"+e.getMessage());
		}
		return rst;
	}
}
