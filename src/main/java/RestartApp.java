/*
 * Restarts the app by asking the alarm service to launch the current activity's class again and
 * then killing this process.
 */
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.kaoi.tool.LogUtil;

public class RestartApp implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            LogUtil.log(getClass().getName() + "RestartApp");
            Activity activity = context.getActivity();
            Application application = activity.getApplication();
            Intent intent = new Intent(application.getApplicationContext(), activity.getClass());
            PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // The alarm is set one millisecond ahead and is held by the system alarm service, so
            // it fires after this process is gone.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, restartIntent); // 1毫秒后重启应用
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(getClass().getName() + " " + e.getMessage());
        }
        // Reached only if a step above throws before the process is killed; the caller always gets
        // null.
        return null;
    }
}
