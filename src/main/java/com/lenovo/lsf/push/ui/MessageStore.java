/*
 * Singleton SQLite helper for push_msg.db. show posts a notification and inserts the message row
 * with a null status, getRunningMsgs reads back the rows whose status is still null, and
 * updateStatus closes them by fbid. parseMsgs is the shared parser from JSON to NotifyConfig.
 * getInstance must run before getResDir or getResFilePath, since it sets the static root they
 * build on.
 */
package com.lenovo.lsf.push.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;

import com.lenovo.lsf.push.message.NotifyConfig;
import com.lenovo.lsf.push.stat.vo.AppInstall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The shown push messages and their status (null while running) in SQLite, and their resource files. */
final class MessageStore extends SQLiteOpenHelper {
    private static MessageStore instance;
    /**
     * Set once, together with the instance, from the context of the first caller of getInstance.
     */
    private static String resRoot;
    private final Context context;

    private MessageStore(Context context) {
        super(context, "push_msg.db", null, 1);
        this.context = context;
    }

    static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton does not hold on to an activity.
            instance = new MessageStore(context.getApplicationContext());
            // Resource files live under the app's external push_res directory, named by fbid.
            resRoot = context.getExternalFilesDir("push_res").getPath();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status stays NULL until updateStatus writes it, and NULL is what marks a message as
        // running.
        db.execSQL("CREATE TABLE msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, fbid TEXT, body TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Messages from a JSON object or array of objects; each keeps its own JSON as body. */
    static ArrayList<NotifyConfig> parseMsgs(String str) throws JSONException {
        // A leading [ after trimming selects the array form, and anything else must be one object,
        // which is wrapped in a one-element array. For example, {"fbid":"a"} yields one config and
        // [{…},{…}] yields two. Malformed text throws JSONException to the caller.
        JSONArray array = str.trim().startsWith("[") ? new JSONArray(str) : new JSONArray().put(new JSONObject(str));
        ArrayList<NotifyConfig> msgs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            msgs.add(new NotifyConfig(array.getJSONObject(i)));
        }
        return msgs;
    }

    /** Shown messages without a final status, oldest first. */
    ArrayList<NotifyConfig> getRunningMsgs() {
        ArrayList<NotifyConfig> msgs = new ArrayList<>();
        // ORDER BY _id follows insertion order, so the oldest message comes first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT body FROM msg WHERE status IS NULL ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                msgs.addAll(parseMsgs(cursor.getString(0)));
            }
        } catch (JSONException e) {
            DisplayTrigger.logDebug(this.context, "getRunningMsgs : " + e);
        }
        cursor.close();
        return msgs;
    }

    void updateStatus(String fbid, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Updates every row with that fbid, so rows that share an fbid also share one status.
        getWritableDatabase().update("msg", values, "fbid = ?", new String[]{fbid});
    }

    void show(NotifyConfig notifyConfig) {
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this.context)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(notifyConfig.title)
                .setAutoCancel(true);
        // Notification channels are needed from Android O, and creating the same channel id again
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("push");
        }
        // The fbid is the tag with id 0, so a later message with the same fbid replaces the
        // earlier notification.
        manager.notify(notifyConfig.fbid, 0, builder.build());
        // The row is inserted only after notify, with status left NULL so that it counts as
        // running.
        ContentValues values = new ContentValues();
        values.put("fbid", notifyConfig.fbid);
        values.put("body", notifyConfig.body);
        getWritableDatabase().insert("msg", null, values);
    }

    boolean isNotificationEnabled(NotifyConfig notifyConfig) {
        // Before Android N, notifications are taken as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    void onAppInstalled(AppInstall appInstall) {
        // Gives every row of that fbid the final status APP_INSTALLED, which removes it from
        // getRunningMsgs.
        updateStatus(appInstall.fbid, "APP_INSTALLED");
    }

    static String getResDir(String fbid) {
        // For example, fbid abc gives <resRoot>/abc.
        return resRoot + "/" + fbid;
    }

    static String getResFilePath(String fbid, Intent intent) {
        // Appends _ and the last path segment of the res_uri extra, so fbid abc with a res_uri
        // ending in /img/p.png gives <resRoot>/abc_p.png.
        return getResDir(fbid) + "_" + Uri.parse(intent.getStringExtra("res_uri")).getLastPathSegment();
    }
}
