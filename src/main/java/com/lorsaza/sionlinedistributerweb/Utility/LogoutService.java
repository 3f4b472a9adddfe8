package com.lorsaza.sionlinedistributerweb.Utility;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogoutService extends Service {
     final long checkIntervalMs = 1000; // change to set refresh time
    public Context context = this;
    final Handler handler = new Handler();


    String LogoutTime = "03:00:00 AM";
    // The time of the previous check. A tick may skip the exact logout second, so the logout runs
    // on the first check at or after LogoutTime whose previous check came before it.
    String lastCheckTime = LogoutTime;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Checks repeatedly whether the logout time has been reached
        Runnable eachCheck = new Runnable() {
            @Override
            public void run() {

                clearDetails();

                handler.postDelayed(this, checkIntervalMs);
            }
        };
        handler.postDelayed(eachCheck, checkIntervalMs);
    }

    @Override
    public void onDestroy() {
        // Stops the checks, which would otherwise keep running and hold this service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("debug", "onTaskRemoved=====...");
        Intent broadcastIntent = new Intent(context, LogoutService.class);
        sendBroadcast(broadcastIntent);
    }
    @Override
    public void onStart(Intent intent, int startid) {


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    public void clearDetails() {

        String currentTime = new SimpleDateFormat("HH:mm:ss aa").format(new Date());

        System.out.println("currentTime====service===" + currentTime);

        String previousTime = lastCheckTime;
        lastCheckTime = currentTime;
        if (previousTime.compareTo(LogoutTime) < 0 && currentTime.compareTo(LogoutTime) >= 0) {

            System.out.println("====Logout sucess===" + currentTime);

            StorePrefs.clearDefaults("dealerId", context);
            StorePrefs.clearDefaults("username", context);
            StorePrefs.clearDefaults("token", context);
            StorePrefs.clearDefaults("mobile_phone", context);
            StorePrefs.clearDefaults("id", context);
            StorePrefs.clearDefaults("LogIn", context);
            StorePrefs.clearDefaults("email", context);


            Intent loginIntent = new Intent(context, LoginActivity.class);
            // Starting an activity from a service requires a new task
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }

    }
}
