/*
 * Robolectric tests of DisplayTrigger, which takes push message JSON and checks each message's
 * conditions. Depending on the result, it shows a notification, keeps the message waiting in
 * MessageStore, passes it to another app's DisplayService, or records a failure status. setUp
 * fills shadow system services: an installed com.game at version 2, Wi-Fi, and ample external
 * storage. Messages are fed in through dispatchAction, DisplayService or canDo. drain() waits on
 * the trigger's executor before anything is asserted. start() clears both singletons, so a new
 * trigger reloads waiting and running messages from the same device database, as after a restart.
 */
package com.lenovo.lsf.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.lenovo.lsf.push.message.NotifyConfig;
import com.lenovo.lsf.push.ui.download.DownloadService;
import com.lenovo.lsf.push.ui.download.DownloadStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DisplayTriggerTest {
    /**
     * Millisecond offsets used to place a condition's start/end window relative to now.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    /**
     * The action DisplayService is started with, and the action a message passed to another app
     * carries.
     */
    private static final String ACTION = "com.lenovo.lsf.intent.action.SYSTEM_MSG";

    private Application app;
    private DisplayTrigger trigger;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game";
        // Version 2 is what the preInstalls, lastVersionUri and other version checks below are
        // compared against.
        game.versionCode = 2;
        shadowOf(app.getPackageManager()).installPackage(game);
        network(ConnectivityManager.TYPE_WIFI);
        // Block counts large enough for the downloads here. One test lowers them to 100 to make
        // the space check fail.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        start();
    }

    @After
    public void tearDown() {
        // shutdownNow stops the worker thread, so no queued task runs into the next test.
        trigger.executor.shutdownNow();
    }

    private void start() {
        if (trigger != null) {
            // The old executor is only shut down, not interrupted, so work it already has can
            // still finish.
            trigger.executor.shutdown();
        }
        // Clears the cached instances by reflection, so getInstance builds a new trigger and
        // MessageStore while the stored database stays.
        ReflectionHelpers.setStaticField(DisplayTrigger.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageStore.class, "instance", null);
        trigger = DisplayTrigger.getInstance(app);
    }

    /** Waits for the trigger's queued tasks and the tasks they queue. */
    private void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            // On an executor that runs tasks in submission order, each empty task completes only
            // after those queued before it. Three rounds cover a task that queues a second task,
            // which in turn queues a third.
            trigger.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
    }

    private void network(int type) {
        // A negative type stands for no active network, and a null info is set. The type name is
        // set by reflection as well, so getTypeName answers WIFI or MOBILE.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        if (info != null) {
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private boolean shown(String fbid) {
        // Notifications are looked up by the message's fbid as tag and id 0.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(fbid, 0) != null;
    }

    private String status(String fbid) {
        // The row must exist, or the assert fails. A message still running has a null status,
        // which is returned as it is.
        Cursor cursor = trigger.messageStore.getReadableDatabase().rawQuery("SELECT status FROM msg WHERE fbid = ?", new String[]{fbid});
        assertTrue(cursor.moveToFirst());
        String status = cursor.getString(0);
        cursor.close();
        return status;
    }

    private static String msg(String fbid, String fields) {
        // Single quotes keep the test literals free of escapes. fields is pasted inside the
        // object, so it must start with a comma; msg("a2", "") gives {"fbid":"a2","title":"T a2"}.
        return ("{'fbid':'" + fbid + "','title':'T " + fbid + "'" + fields + "}").replace('\'', '"');
    }

    private static String at(long offset) {
        // Minute precision in the default zone; at(-DAY) is yesterday's date at this minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(new Date().getTime() + offset));
    }

    /** A condition whose start/end window runs from now+from to now+to, with more fields. */
    private static String cond(long from, long to, String fields) {
        return ",'policy':{'condition':{'startTime':'" + at(from) + "','endTime':'" + at(to) + "'" + fields + "}}";
    }

    private static String cond(String fields) {
        // One day back to one day ahead, so the date window always holds and only the extra fields
        // decide.
        return cond(-DAY, DAY, fields);
    }

    /** "HH:mm-HH:mm" from this minute of the local day to two minutes on. */
    private static String aroundNow() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long now = System.currentTimeMillis();
        // The start is the current minute, so now lies inside the window, for example 14:05-14:07.
        return format.format(new Date(now)) + "-" + format.format(new Date(now + 120000L));
    }

    private static String outsideNow() {
        Date now = new Date(System.currentTimeMillis());
        // A one-hour window in the other half of the day: before noon it is 20:00-21:00, from noon
        // on it is 01:00-02:00, so the current time is never inside.
        return Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(now)) < 12 ? "20:00-21:00" : "01:00-02:00";
    }

    private String canDo(String fields) throws Exception {
        // Runs the checks synchronously on the test thread for a message with fbid "c" and returns
        // its status name.
        return trigger.canDo(new NotifyConfig(new JSONObject(msg("c", fields))));
    }

    @Test
    public void showsAMessageWhenItsConditionsHoldAndKeepsItWaitingUntilThen() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.game", "com.game.Main");
        // Puts com.game.Main on top, which a1's activities condition needs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // a1 passes every check. lastver 3 is above the installed version 2, the effect time
        // covers now, the network is Wi-Fi, and 2 lies within versions 1 to 5. a2 wants mobile
        // while on Wi-Fi, so it waits.
        trigger.dispatchAction(msg("a1", ",'lastVersionUri':'intent:#Intent;S.lastver=3;S.packname=com.game;end'"
                + cond(",'effectTime':'" + aroundNow() + "','netModes':'wifi','activities':'com.game.Main',"
                + "'preInstalls':[{'preinstall':true,'minVersion':'1','maxVersion':'5','packageName':'com.game'}]")));
        trigger.dispatchAction(msg("a2", cond(",'netModes':'mobile'")));
        drain();
        assertTrue(shown("a1"));
        assertFalse(shown("a2"));
        assertEquals(1, trigger.getWaitingMsgs().size());

        start(); // the waiting message is kept on the device and loaded again
        // After the reload, switching to mobile lets the re-check show a2 and empty the waiting
        // list.
        network(ConnectivityManager.TYPE_MOBILE);
        trigger.checkPendingMsgs();
        drain();
        assertTrue(shown("a2"));
        assertEquals(0, trigger.getWaitingMsgs().size());
    }

    @Test
    public void passesAMessageForAnotherInstalledAppToItsDisplayService() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        other.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(other);
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        // The manifest must declare a DisplayService for ACTION in this package, or startCommand
        // below would not reflect a real setup.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // minVersion 5 equals the installed version 5, so the target qualifies.
        intent.putExtra("body", msg("p1", ",'passTarget':{'packageName':'com.other','minVersion':5}"));
        Robolectric.buildService(DisplayService.class, intent).create().startCommand(0, 1);
        drain();
        Intent passed = shadowOf(app).getNextStartedService();
        // The message goes to the same service class inside com.other, with the message still in
        // the body extra.
        assertEquals(new ComponentName("com.other", DisplayService.class.getName()), passed.getComponent());
        assertEquals(ACTION, passed.getAction());
        assertEquals("p1", MessageStore.parseMsgs(passed.getStringExtra("body")).get(0).fbid);
        assertFalse(shown("p1"));

        // below its minimum version it is not passed, and shown here only when asked to
        trigger.dispatchAction(msg("p2", ",'passTarget':{'packageName':'com.other','minVersion':6}"));
        trigger.dispatchAction(msg("p3", ",'showIfTargetMissing':true,'passTarget':{'packageName':'com.other','minVersion':6}"));
        drain();
        // Version 6 is above the installed 5, so nothing is passed. p2 is dropped silently, and p3
        // falls back to a local notification.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(shown("p2"));
        assertTrue(shown("p3"));
    }

    @Test
    public void waitsForTheResourceDownloadAndShowsTheMessageWhenItCompletes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A one-entry zip is built in memory, and its exact length becomes res_size.
            zip.putNextEntry(new ZipEntry("big.png"));
            zip.write("picture".getBytes());
        }
        trigger.dispatchAction(msg("r1", ",'resUri':'intent:#Intent;S.res_size=" + bytes.size() + ";S.res_uri=http://localhost/r1.zip;end'"));
        drain();
        assertFalse(shown("r1"));
        Cursor cursor = trigger.downloadManager.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        // The resource download is tagged with the fbid plus "_res".
        assertEquals("r1_res", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
        File file = new File(java.net.URI.create(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))));
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        cursor.close();
        // The zip is written where the download manager would have placed the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Running the main looper delivers the completion broadcast to its receiver. drain then
        // waits for the work the receiver queues, which unpacks the zip and shows the message.
        shadowOf(Looper.getMainLooper()).idle();
        drain();
        assertTrue(shown("r1"));
        assertTrue(new File(MessageStore.getResDir("r1"), "big.png").exists());
    }

    @Test
    public void preDownloadsAWaitingMessagesUrlOnceOnWifiAndMarksItWhenComplete() throws Exception {
        // d1's window opens an hour from now, so it waits, and while waiting its url is downloaded
        // ahead of time.
        Robolectric.buildService(DisplayService.class, new Intent(ACTION).putExtra("body",
                msg("d1", ",'download':{'url':'http://localhost/d1.apk'}" + cond(HOUR, DAY, "")))).create().startCommand(0, 1);
        drain();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        // Running the started DownloadService is what enqueues the download manager request,
        // described by fbid.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Cursor cursor = trigger.downloadManager.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        assertEquals("d1", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        cursor.close();
        DownloadManager.Request request = shadowOf(trigger.downloadManager).getRequest(id);
        // Wi-Fi only, and hidden from the downloads UI.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
        assertFalse(shadowOf(request).getVisibleInDownloadsUi());

        // a second message re-checks the waiting one, whose download is running
        Robolectric.buildService(DisplayService.class, new Intent(ACTION).putExtra("body", msg("d2", cond(HOUR, DAY, "")))).create().startCommand(0, 2);
        drain();
        // No second DownloadService start, since d1's download is already recorded.
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        drain();
        // The completion is stored in DownloadStore under d1 with the status's constant name.
        assertEquals("STATUS_SUCCESSFUL", new DownloadStore(app).getItem("d1").status);
    }

    @Test
    public void dropsRunningMessagesPastTheirEndTimeOrPastTheNewestTen() throws Exception {
        StringBuilder body = new StringBuilder("[");
        for (int i = 0; i < 11; i++) {
            body.append(i == 0 ? "" : ",").append(msg("n" + i, ""));
        }
        // Eleven unconditioned messages, n0 to n10, arrive in one array and are all shown.
        trigger.dispatchAction(body.append("]").toString());
        drain();
        // a message shown while its window was open, now past its end time
        NotifyConfig old = new NotifyConfig(new JSONObject(msg("old", cond(-2 * DAY, -HOUR, ""))));
        // showMsg runs on the executor to skip canDo, which would refuse the expired window.
        trigger.executor.submit(() -> trigger.showMsg(old)).get(10, TimeUnit.SECONDS);
        assertEquals(12, trigger.messageStore.getRunningMsgs().size());

        trigger.checkPendingMsgs();
        drain();
        assertEquals("ERROR_EXPIRED_COUNT", status("n0"));
        assertEquals("ERROR_EXPIRED_COUNT", status("n1"));
        assertEquals("ERROR_EXPIRED_TIME", status("old"));
        assertNull(status("n2"));
        // Twelve are running. Keeping the ten newest drops n0 and n1, because "old" was shown
        // last. "old" is also past its end time, which leaves n2 to n10, nine in all.
        assertEquals(9, trigger.messageStore.getRunningMsgs().size());
    }

    @Test
    public void canDoWaitsOrFailsWhenAConditionDoesNotHold() throws Exception {
        // The window has not opened yet, so the message waits. A window that has closed fails
        // outright.
        assertEquals("TO_WAIT", canDo(cond(HOUR, DAY, "")));
        assertEquals("ERROR_EXPIRED_TIME", canDo(cond(-DAY, -HOUR, "")));
        assertEquals("TO_WAIT", canDo(cond(",'effectTime':'" + outsideNow() + "'")));
        // No task list has been set in this test, so com.game.Main is not on top.
        assertEquals("TO_WAIT", canDo(cond(",'activities':'com.game.Main'")));
        // minVersion 3 is above the installed 2. The next line's preinstall false asks for
        // com.game to be absent, but it is installed.
        assertEquals("TO_WAIT", canDo(cond(",'preInstalls':[{'preinstall':true,'minVersion':'3','maxVersion':'5','packageName':'com.game'}]")));
        assertEquals("TO_WAIT", canDo(cond(",'preInstalls':[{'preinstall':false,'packageName':'com.game'}]")));
        assertEquals("ERROR_FAKE_PKG_NOT_FOUND", canDo(",'fakePackage':'com.missing'"));
        network(-1);
        // With com.game present, the missing network is the check that fails.
        assertEquals("ERROR_NAC_NOT_WORK", canDo(",'fakePackage':'com.game'"));
        // forceShow overrides the fakePackage failure seen above.
        assertEquals("TO_RUN", canDo(",'fakePackage':'com.missing','forceShow':true"));
    }

    @Test
    public void effectTimeIsReadInLocalTime() {
        TimeZone saved = TimeZone.getDefault();
        // a zone whose local day and UTC day differ now
        TimeZone.setDefault(TimeZone.getTimeZone(System.currentTimeMillis() % DAY >= 10 * HOUR ? "GMT+14:00" : "GMT-12:00"));
        try {
            assertTrue(trigger.matchEffectTime(aroundNow()));
            assertFalse(trigger.matchEffectTime(outsideNow()));
        } finally {
            // Restores the zone so later tests see the usual default.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void dropsInvalidMessagesAndRecordsWhyAFailingOneCannotShow() throws Exception {
        // v1 to v3 have preInstalls entries that the trigger drops as invalid, without waiting or
        // a feedback entry. e1's lastver 2 is not above the installed version 2.
        trigger.dispatchAction(msg("v1", cond(",'preInstalls':[{'packageName':'com.a'},{'packageName':'com.b'}]")));
        trigger.dispatchAction(msg("v2", cond(",'preInstalls':[{'preinstall':true,'packageName':'com.a'}]")));
        trigger.dispatchAction(msg("v3", cond(",'preInstalls':[{'preinstall':false,'minVersion':'1','packageName':'com.a'}]")));
        trigger.dispatchAction(msg("e1", ",'lastVersionUri':'intent:#Intent;S.lastver=2;S.packname=com.game;end'"));
        drain();
        assertEquals(0, trigger.getWaitingMsgs().size());
        assertFalse(shown("v1") || shown("v2") || shown("v3") || shown("e1"));
        // The failure reason is kept in the push_feedback preferences under the message's fbid.
        assertEquals("ERROR_NOT_MATCH_LASTVERSION", app.getSharedPreferences("push_feedback", 0).getString("e1", null));
        assertFalse(app.getSharedPreferences("push_feedback", 0).contains("v1"));
    }

    @Test
    public void aResourceThatCannotBeDownloadedFailsTheMessage() throws Exception {
        String res = ",'resUri':'intent:#Intent;S.res_size=10;S.res_uri=http://localhost/r2.zip;end'";
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // With only 100 blocks, the resource download is refused at once.
        assertEquals("ERROR_BIG_NOTIF_RES_DOWNLOAD_FAILED", canDo(res));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        for (int i = 0; i < 5; i++) {
            // With space restored, the same fbid waits five times and fails on the sixth call.
            assertEquals("TO_WAIT", canDo(res));
        }
        assertEquals("ERROR_BIG_NOTIF_RES_DOWNLOAD_FAILED", canDo(res));
    }
}
