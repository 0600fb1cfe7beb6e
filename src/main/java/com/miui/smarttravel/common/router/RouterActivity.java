package com.miui.smarttravel.common.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.resources.ActionDispatcher;

import com.miui.smarttravel.garridor.GarriDorActivity;
import app.notify.NotificationHelper;
import c.d.d.c.notification.TravelNotifier;
import app.travel.repo.AlarmClockRepo;
import app.footprint.util.CommonUtils;
import com.miui.smarttravel.main.todo.TodoListCheckActivity;
import covid19.data.CovidStatus;

import miui.app.Activity;

public class RouterActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRouteIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would still return the first intent and the old link would be
        // routed again.
        setIntent(intent);
        handleRouteIntent();
    }

    public final void handleRouteIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        String action = CommonUtils.emptyIfNull(data.getPath());
        int state = -1;
        // Unmatched paths leave state at -1, which falls to the default case below and only
        // finishes.
        switch (action) {
            case "/garridor":
                state = 0;
                break;
            case "/todolist/create":
                state = 1;
                break;
            case "/alarmclock/dep":
                state = 2;
                break;
            case "/alarmclock/arr":
                state = 3;
                break;
            default:
        }
        switch (state) {
            case 0:
                GarriDorActivity.start(this, true);
                break;
            case 1:
                // tripId may be absent from the query, in which case null is passed on.
                String id = data.getQueryParameter("tripId");
                TodoListCheckActivity.checkAndOpen(this, id, true);
                break;
            case 2:
                setDepAlarmClock();
                break;
            case 3:
                setAndOpenArrAlarmClock(data);
                break;
            default:
                break;
        }
        // Runs after any route, matched or not, so this activity has no lasting screen of its own.
        finish();
    }

    private void setDepAlarmClock() {
        CovidStatus data = AlarmClockRepo.getAlarmConfig();
        // With no stored alarm config, nothing is set and handleRouteIntent still finishes.
        if (data == null) {
            //数据为空
            return;
        }

        CommonUtils.setSystemAlarm(this, data.getCode(),
                data.getLevel(), data.getTitle(), data.visible);
    }

    private void setAndOpenArrAlarmClock(Uri data) {
        try {
            String hourS = data.getQueryParameter("hour");
            String minuteS = data.getQueryParameter("minute");
            // A missing or empty hour or minute becomes 0. For example, hour=7 with an empty
            // minute gives 7:00. A non-numeric value throws NumberFormatException, which the catch
            // below logs, and then no alarm is requested.
            int hour = Integer.parseInt(TextUtils.isEmpty(hourS) ? "0" : hourS);
            int minute = Integer.parseInt(TextUtils.isEmpty(minuteS) ? "0" : minuteS);
            String message = data.getQueryParameter("msg");
            String src = data.getQueryParameter("src");
            // The click is tracked only when the link names a source.
            if (!TextUtils.isEmpty(src)) {
                TravelNotifier.trackButtonClick("ticket", src);
            }
            // The extras ask the clock app for an alarm deleted after use, with days-of-week 0,
            // tagged with this package and the message.
            Intent clockIntent = new Intent("com.android.deskclock.SET_ALARM");
            clockIntent.putExtra("request_package", "com.miui.smarttravel");
            clockIntent.putExtra("request_alarm_hour", hour);
            clockIntent.putExtra("request_alarm_minute", minute);
            clockIntent.putExtra("request_alarm_delete_after_use", true);
            clockIntent.putExtra("request_alarm_message", message);
            clockIntent.putExtra("request_alarm_days_of_week", 0);

            clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActionDispatcher.startActivity(this, clockIntent);
        } catch (Exception e) {
            // Any parsing or launch failure is logged rather than rethrown, so routing still
            // reaches finish.
            NotificationHelper.logErrorDetailed("AlarmClockManager", "startClockBeforeArrIn5Min fail", false, e);
        }
    }
}
