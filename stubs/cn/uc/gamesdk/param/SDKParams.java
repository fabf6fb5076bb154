/*
 * Stand-in for the UC game SDK's parameter map (cn.uc.gamesdk), a sign-in and billing service that
 * is not rebuilt here: named values passed to the SDK's calls.
 */
package cn.uc.gamesdk.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKParams {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value put under key, or null. */
    public Object get(String key) {
        return values.get(key);
    }
}
