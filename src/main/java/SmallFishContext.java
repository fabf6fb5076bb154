/*
 * Binds each native function of the extension to the name the ActionScript side passes when
 * calling it. The constants are the keys of the map that getFunctions hands to the runtime, so a
 * function is reachable only through its key, and changing a constant's value breaks the matching
 * call on the other side.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class SmallFishContext extends FREContext {
    public static final String UPDATE_FUNCTION = "update_function";
    public static final String EXIT_FUNCTION = "exit_function";
    public static final String LOG_FUNCTION = "log_function";
    public static final String DownAndOpenApk_FUNCTION = "downAndOpenApk_function";
    public static final String COPY_FUNCTION = "copy_function";
    public static final String DEL_FUNCTION = "del_function";
    public static final String DATA_FUNCTION = "data_function";
    public static final String NET_FUNCTION = "net_function";
    public static final String ALERT_FUNCTION = "alert_function";
    public static final String META_FUNCTION = "meta_function";
    public static final String FILES_FUNCTION = "files_function";
    public static final String CACHE_FUNCTION = "cache_function";
    public static final String DEVICE_FUNCTION = "device_function";
    public static final String RESTART_APP_FUNCTION = "restart_app_function";
    public static final String GET_FILE_MD5_FUNCTION = "get_file_md5_function";

    /**
     * The context holds no resources of its own, so there is nothing to release here.
     */
    @Override
    public void dispose() {

    }


    @Override
    public Map<String, FREFunction> getFunctions() {
        // Each call builds fresh function instances, and within one returned map a single instance
        // serves every call under its key, so UpdateFunction's fields carry over between its
        // calls.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();
        map.put(UPDATE_FUNCTION, new UpdateFunction());
        map.put(EXIT_FUNCTION, new ExitFunction());
        map.put(LOG_FUNCTION, new LogFunction());
        map.put(DownAndOpenApk_FUNCTION, new DownAndOpenApkFunction());
        map.put(COPY_FUNCTION, new CopyFunction());
        map.put(DEL_FUNCTION, new DelFilesFunction());
        map.put(DATA_FUNCTION, new DataFunction());
        map.put(NET_FUNCTION, new NetFunction());
        map.put(ALERT_FUNCTION, new AlertFunction());
        map.put(META_FUNCTION, new MetaDataFunction());
        map.put(FILES_FUNCTION, new FilePathFunction());
        map.put(CACHE_FUNCTION, new CachePathFunction());
        map.put(DEVICE_FUNCTION, new DeviceIdFunction());
        map.put(RESTART_APP_FUNCTION, new RestartApp());
        map.put(GET_FILE_MD5_FUNCTION, new GetFileMd5Function());
        return map;
    }
}
