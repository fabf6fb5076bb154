/*
 * Reports to the ActionScript caller whether the device has a usable network and whether that
 * network is Wi-Fi, returned as one JSON text string such as {"net":true,"wifi":false}.
 */
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class NetFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // If either permission is missing, a request is shown, but it does not wait for the user's
        // answer, so the lookup below runs either way.
        if (ActivityCompat.checkSelfPermission(context.getActivity(), "android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context.getActivity(), "android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(getClass().getName() + " ACCESS_NETWORK_STATE或者ACCESS_NETWORK_STATE权限没开,请求开启权限");
            ActivityCompat.requestPermissions(context.getActivity(), new String[]{"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"}, 1);
        }

        ConnectivityManager manager = (ConnectivityManager) context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and both flags stay false, while a Wi-Fi connection
        // gives net true and wifi true.
        Boolean isNet = (info != null && info.isAvailable());
        Boolean isWifi = false;
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        FREObject rst = null;
        try {
            // The flags are joined as text, so the caller gets a String it must parse; a
            // wrong-thread error leaves the result null.
            rst = FREObject.newObject("{\"net\":" + isNet + ",\"wifi\":" + isWifi + "}");
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
            LogUtil.log(getClass().getName() + " wifi check error=" + e.getMessage());
        }
        return rst;
    }
}
