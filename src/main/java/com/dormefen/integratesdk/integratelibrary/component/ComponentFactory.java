/*
 * A singleton that maps each component type number to a class name, read from the plugin elements
 * of plugin_config.xml when init runs. initComponent then creates an instance of the mapped class
 * by reflection, passing the SDK's context to a constructor that takes an Activity. Until init
 * runs the map is empty, so every initComponent call returns null. getConfigData reads
 * developer_config.properties again on each call.
 */
package com.dormefen.integratesdk.integratelibrary.component;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.XYSDKTools;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.entity.SDKConfigData;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentFactory {

    private static ComponentFactory sInstance = null;
    /**
     * Keyed by the type attribute. A later plugin with the same type replaces the earlier class
     * name, and calling init again re-adds the same entries.
     */
    private Map<Integer, String> mComponents = new HashMap();

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (sInstance == null) {
            synchronized (ComponentFactory.class) {
                if (sInstance == null)
                    sInstance = new ComponentFactory();
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The asset is read through XYSDK.getInstance().getContext(), so that context has to be
        // set before init runs.
        loadComponentInfo();
    }

    /**
     * 初始化组件 返回ILogin、IPay ...
     *
     * @param type
     */
    public Object initComponent(int type) {
        Object orgs = null;
        Class cls = null;
        try {
            // null comes back for a type the configuration lacks, a class that cannot be found, or
            // any failure while constructing; callers check for null.
            if (!isSupportComponent(type)) {
                return orgs;
            }
            String className = getComponentName(type);
            cls = Class.forName(className);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return orgs;
        }

        try {
            // The class needs a constructor taking exactly one Activity. A missing constructor, or
            // one that throws, is printed and gives null.
            Constructor<?> constructor = cls.getDeclaredConstructor(Activity.class);
            orgs = constructor.newInstance(XYSDK.getInstance().getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgs;
    }


    /**
     * 该渠道 是否支持该组件
     */
    private boolean isSupportComponent(int type) {
        return mComponents.containsKey(type);
    }

    private String getComponentName(int type) {
        return mComponents.containsKey(type) ? mComponents.get(type) : null;
    }

    private void loadComponentInfo() {
        String name;
        int type;
        String xmlStr = XYSDKTools.getAssetConfigs(XYSDK.getInstance().getContext(), "plugin_config.xml");
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if ("plugin".equals(nodeName)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second is the type. For example, <plugin name="a.B"
                            // type="2"/> maps 2 to a.B. A non-numeric second attribute throws
                            // NumberFormatException, which neither catch below handles, so the
                            // exception leaves init.
                            name = xmlPullParser.getAttributeValue(0);
                            type = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                            LogUtils.e("name=" + name + ",type=" + type);
                            mComponents.put(type, name);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed file stops the scan at that point; plugins read before the error stay in
            // the map.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SDKConfigData getConfigData() {
        // A new SDKConfigData is built from the properties on every call.
        Map<String, String> datas = XYSDKTools.getPlatformsConfig(XYSDK.getInstance().getContext(), "developer_config.properties");
        return new SDKConfigData(datas);
    }
}
