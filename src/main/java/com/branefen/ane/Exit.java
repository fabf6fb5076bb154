/*
 * Forwards an exit request to onExit on the XYSDK singleton. It dispatches "ExitBack" with
 * getJsonObject(false) only on failure, so a successful call sends no event from here.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

public class Exit extends FREFun {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			super.call(context, args);
			
			XYSDK.getInstance().onExit();
			
		} catch (Exception e) {
			e.printStackTrace();
			Print(" Exception:" + e.getMessage());
			dispatch("ExitBack", getJsonObject(false));
		}

		return getFREObject();
	}

}
