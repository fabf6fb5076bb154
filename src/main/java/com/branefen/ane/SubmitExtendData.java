/*
 * Reports the player's role data to the SDK. It reads eleven string fields from the JSON argument,
 * renames them into the key set the report call takes, adds fixed gender and profession values,
 * and dispatches SubmitExtendDataBack.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

import java.util.HashMap;
import java.util.Map;

/* ================================================
 * 文件名称: SubmitExtendData.java
 * 功能说明: 玩家登录上报
 * ================================================
 */
public class SubmitExtendData extends FREFun
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// super.call sits outside the try, but it catches its own parsing errors; a null m_params
		// then fails on the first getString inside the try and is reported as succ false.
		super.call(context, args);
		try 
		{
			String serverId = m_params.getString("serverId");
			String serverName = m_params.getString("serverName");
			String userId = m_params.getString("userId");
			String nickname = m_params.getString("nickname");
			String grade = m_params.getString("level");
			String partyId = m_params.getString("partyId");
			String partyName = m_params.getString("partyName");
			String roleCreateTime = m_params.getString("roleCreateTime");
			String VIP = m_params.getString("VIP");
			String id = m_params.getString("id") ;
			String fightNum = m_params.getString("fightNum");
			String gender = "无";
			String profession = "无";
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
			// Argument names differ from report keys: userId becomes roleId, nickname becomes
			// roleName, level becomes roleLevel, VIP becomes vipLevel, partyId becomes party_id
			// and fightNum becomes power.
			map.put("roleId", userId);
			map.put("roleName", nickname);
			map.put("roleLevel", grade);
			map.put("serverId", serverId);
			map.put("serverName", serverName);
			map.put("roleCreateTime", roleCreateTime);
			map.put("vipLevel", VIP);
			map.put("party_id", partyId);
			map.put("partyName", partyName);
			map.put("gender", gender);
			map.put("profession", profession);
			map.put("power", fightNum);

			XYSDK.getInstance().report(map);
			// Success is dispatched as soon as report returns, without waiting for any result from
			// the SDK.
			dispatch(SUBMIT_EXTEND_DATA,getJsonObject(true));
			
		} 
		catch(Exception e)
		{	
			e.printStackTrace();
			Print("Exception:" + e.getMessage());
			dispatch(SUBMIT_EXTEND_DATA,getJsonObject(false));
		}
		return getFREObject();
	}
}
