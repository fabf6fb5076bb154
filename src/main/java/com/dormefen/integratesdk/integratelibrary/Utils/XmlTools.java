/*
 * Scans the plugin_config.xml asset with a pull parser, one event at a time, until it finds an
 * application start tag or reaches the end.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.content.Context;
import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads assets/plugin_config.xml.
 */
public class XmlTools {

	/**
	 * The class named by the name attribute of an application element, or null when there is none.
	 */
	public static String getApplicationName(Context context) {
		String xmlStr = XYSDKTools.getAssetConfigs(context, "plugin_config.xml");
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(new StringReader(xmlStr));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The scan stops at the first application tag, so any later one is ignored; a
				// missing name attribute returns null.
				if (eventType == XmlPullParser.START_TAG && "application".equals(xmlPullParser.getName())) {
					return xmlPullParser.getAttributeValue(null, "name");
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Read and parse failures are logged and end in null, the same result as a file
			// without the element.
			LogUtils.e(e.getMessage());
		}
		return null;
	}
}
