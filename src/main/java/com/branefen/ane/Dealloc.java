/*
 * AIR-callable function that calls onDestroy on the XYSDK singleton and then dispatches
 * "DeallocBack". The event carries getJsonObject(true) on success, or getJsonObject(false) when
 * super.call or onDestroy throws.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

public class Dealloc extends FREFun {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			super.call(context, args);
			
			XYSDK.getInstance().onDestroy();
			
			dispatch("DeallocBack", getJsonObject(true));
		} catch (Exception e) {
			e.printStackTrace();
			Print(" Exception:" + e.getMessage());
			dispatch("DeallocBack", getJsonObject(false));
		}

		return getFREObject();
	}

}
