/*
 * Runs one-time setup of ConstTool and Preferences. isInit becomes true only for a non-null
 * context, so a call with null repeats the setup next time.
 */
package com.app.kaoi.tool;

import android.content.Context;

public class Tools {
	private static Boolean isInit = false;
	public static void init(Context ctx)
	{
		if(isInit==false)
		{
			if(ctx != null)
			{
				isInit = true;
			}
			ConstTool.InitBaseInfo(ctx);
			
			Preferences.init(ctx);
		}
	}
}
