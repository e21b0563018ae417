/*
 * Runs background work as an AbsWorkService subclass: startWork turns on location updates and a
 * battery broadcast receiver, and stopWork tears them down. Two static flags hold the state,
 * shared by every instance and by callers: sShouldStopService answers shouldStopService and
 * sIsWorking answers isWorkRunning. stopWork unregisters the receiver that startWork registered,
 * so startWork must run first.
 */
package com.dorrerix.sksh.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.susyimes.backgroudjob.AbsWorkService;
import com.dorrerix.sksh.receiver.BatteryReceiver;
import com.dorrerix.sksh.util.MyLog;

public class ServiceImpl extends AbsWorkService {

    private static String LOG_TAG = "ServiceImplTAG";

    public static boolean sShouldStopService;
    public static boolean sIsWorking;

    private BatteryReceiver mBatteryReceiver;

    /**
     * Static and callable without an instance; it only raises the flag that shouldStopService
     * returns and calls cancelJobAlarmSub. Nothing here stops a running instance directly.
     */
    public static void stopService() {
        sShouldStopService = true;
        cancelJobAlarmSub();
        MyLog.d(LOG_TAG, "stopService");
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        MyLog.d(LOG_TAG, "startWork");
        sIsWorking = true;
        BackgroundLocationManager.INSTANCE.startLocation(getApplicationContext());

        mBatteryReceiver = new BatteryReceiver();
        IntentFilter intenFilter = new IntentFilter();
        //注册监听电量广播
        intenFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intenFilter.addAction(Intent.ACTION_BATTERY_LOW);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        registerReceiver(mBatteryReceiver, intenFilter);
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        //关闭服务
        stopService();
        // Expects mBatteryReceiver to be the receiver registered in startWork.
        unregisterReceiver(mBatteryReceiver);
        sIsWorking = false;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sIsWorking;
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        MyLog.d(LOG_TAG, "onServiceKilled");
    }
}
