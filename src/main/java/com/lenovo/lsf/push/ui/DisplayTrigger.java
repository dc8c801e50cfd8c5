/*
 * Decides, for each push message, whether it should be shown now, held as waiting, or dropped with
 * an error code, and does the heavier work on one background thread. canDo runs a chain of checks
 * and returns "TO_RUN", "TO_WAIT" or an "ERROR_..." string. The chain covers the fake package and
 * NAC, the last-version uri, the time window, the time of day, the preinstall tags, the network
 * mode, a resource download and the top activity. Tasks queued on the single executor receive this
 * instance and run one at a time in submission order. Waiting messages are kept both in the
 * in-memory SparseArray and in WaitingStore. Resource downloads go through the system
 * DownloadManager, whose completion broadcast is received here.
 */
package com.lenovo.lsf.push.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;

import com.lenovo.lsf.push.log.LogHelper;
import com.lenovo.lsf.push.message.DisplayCondition;
import com.lenovo.lsf.push.message.NotifyConfig;
import com.lenovo.lsf.push.message.PassTarget;
import com.lenovo.lsf.push.message.PreInstallTag;
import com.lenovo.lsf.push.stat.AbstractData;
import com.lenovo.lsf.push.stat.FeedBackDataImpl;
import com.lenovo.lsf.push.stat.NacUtil;
import com.lenovo.lsf.push.stat.vo.AppInstall;
import com.lenovo.lsf.push.ui.download.DownloadItem;
import com.lenovo.lsf.push.ui.download.DownloadStore;
import com.lenovo.lsf.push.ui.download.DownloadUtils;
import com.lenovo.lsf.push.util.AppRegistry;
import com.lenovo.lsf.push.util.AppUtil;
import com.lenovo.lsf.push.util.CommonUtil;
import com.lenovo.lsf.push.util.FileUtil;
import com.lenovo.lsf.push.util.PrefStore;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DisplayTrigger {
    /**
     * Application context taken in the constructor, so the long-lived singleton holds no
     * shorter-lived Context.
     */
    final Context appContext;
    /**
     * Single worker thread: tasks queued by the constructor, dispatchAction, checkPendingMsgs and
     * DownloadReceiver run one after another, never in parallel with each other.
     */
    ExecutorService executor;
    WaitingStore waitingStore;
    /**
     * In-memory copy of held messages keyed by an int id; deleteWaitingMsg removes an id from both
     * this and waitingStore so the two stay in step.
     */
    SparseArray<ArrayList<NotifyConfig>> waitingMsgs;
    DownloadManager downloadManager;
    private static DisplayTrigger instance = null;
    MessageStore messageStore = null;
    /**
     * Created at field initialisation so it exists before the constructor registers it.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    public final double earthRadius = 6378137.0d;

    private DisplayTrigger(Context context) {
        this.executor = Executors.newSingleThreadExecutor();
        this.appContext = context.getApplicationContext();
        this.messageStore = MessageStore.getInstance(context);
        this.waitingMsgs = new SparseArray<>();
        this.waitingStore = new WaitingStoreImpl(this.appContext);
        // The system-message load is queued first, so it runs before any task later queued through
        // dispatchAction or checkPendingMsgs.
        this.executor.execute(new SysMsgLoadTask(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context with high priority for every DownloadManager
        // completion broadcast; DownloadCompleteTask filters them by description.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        this.appContext.registerReceiver(this.downloadReceiver, intentFilter);
        this.downloadManager = (DownloadManager) this.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * ignores its context argument.
     */
    public static synchronized DisplayTrigger getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayTrigger(context);
        }
        return instance;
    }

    /**
     * Returns null when the message passes, else an error code. The checks apply only when the
     * message is not force-shown and names a fakePackage. The package must then be found
     * installed, and after that NacUtil.testNac must succeed. For example, a fakePackage that is
     * not found gives "ERROR_FAKE_PKG_NOT_FOUND" without the NAC test running.
     */
    private String checkPackageAndNac(NotifyConfig notifyConfig) {
        if (!NotificationSender.isForceShow(notifyConfig) && notifyConfig.fakePackage != null) {
            if (NotificationSender.findInstalledPackage(this.appContext, notifyConfig) == null) {
                return "ERROR_FAKE_PKG_NOT_FOUND";
            } else if (!NacUtil.testNac(this.appContext)) {
                return "ERROR_NAC_NOT_WORK";
            }
        }
        return null;
    }

    /**
     * Each later check runs only while the result is still "TO_RUN", so the first failing check
     * decides the outcome. Without a policy condition, the time, effect-time, preinstall, network
     * and activity checks are skipped and only the resource check can still hold the message. For
     * example, with a window that covers now and an effectTime of "9:00-10:00" at 11:00 local
     * time, the result is "TO_WAIT".
     */
    String canDo(NotifyConfig notifyConfig) {
        String fbid = notifyConfig.fbid;
        DisplayCondition condition = null;
        String result = checkPackageAndNac(notifyConfig);
        if (result == null) {
            if (!matchLastVersion(notifyConfig.lastVersionUri)) {
                logDebug(this.appContext, "canDo : matchLastVersion=false");
                result = "ERROR_NOT_MATCH_LASTVERSION";
            } else if (notifyConfig.policy != null && notifyConfig.policy.condition != null) {
                condition = notifyConfig.policy.condition;
                result = checkTimeWindow(notifyConfig);
                // An expired or unparsable window is not "TO_WAIT" or "TO_RUN", so its error code
                // passes straight through as the result.
                if (result.equals("TO_WAIT")) {
                    logDebug(this.appContext, "canDo : wait for Time, fbid=" + fbid);
                } else if (result.equals("TO_RUN")) {
                    if (!matchEffectTime(condition.effectTime)) {
                        logDebug(this.appContext, "canDo : wait for EffectTime, fbid=" + fbid);
                        result = "TO_WAIT";
                    } else if (!matchPreInstallTags(condition.preInstalls)) {
                        logDebug(this.appContext, "canDo : wait for PreInstall, fbid=" + fbid);
                        result = "TO_WAIT";
                    } else {
                        String netModes = condition.netModes;
                        boolean netMatched;
                        // The match is a plain substring test on the lowercased list. If netModes
                        // is "WIFI,4G" and getNetType returns "wifi", it matches. An empty netType
                        // never matches, so the message waits.
                        if (netModes != null && netModes.length() > 0) {
                            String lowerModes = netModes.toLowerCase(Locale.getDefault());
                            String netType = CommonUtil.getNetType(this.appContext);
                            logDebug(this.appContext, "netType:" + netType);
                            netMatched = !"".equals(netType) && lowerModes.contains(netType);
                        } else {
                            netMatched = true;
                        }
                        if (!netMatched) {
                            logDebug(this.appContext, "canDo : wait for NetModes, fbid=" + fbid);
                            result = "TO_WAIT";
                        }
                    }
                }
            } else {
                result = "TO_RUN";
            }
        }
        // The resource check comes after the cheaper checks because it may queue a DownloadManager
        // download; it can turn "TO_RUN" into "TO_WAIT" or into an error.
        if ("TO_RUN".equals(result) && !TextUtils.isEmpty(notifyConfig.resUri)) {
            result = getResStatus(notifyConfig);
        }
        // The top-activity check is last and applies only when a condition exists; the message
        // waits until the foreground activity is one of those listed.
        if ("TO_RUN".equals(result) && condition != null && !matchActivities(condition.activities)) {
            logDebug(this.appContext, "canDo : wait for activities, fbid=" + fbid + ", activities=" + condition.activities);
            result = "TO_WAIT";
        }
        return result;
    }

    /**
     * Records a final status. When a download item exists for the fbid, the status is mirrored
     * onto it and an app-download stat is added. The message store's status is updated in every
     * case.
     */
    private void finishMsg(DownloadStore downloadStore, NotifyConfig notifyConfig) {
        DownloadItem item = downloadStore.getItem(notifyConfig.fbid);
        if (item != null) {
            item.setStatus(notifyConfig.status);
            AbstractData.addAppDownload(this.appContext, "", "", notifyConfig.fbid, item.detail);
        }
        this.messageStore.updateStatus(notifyConfig.fbid, notifyConfig.status);
    }

    /**
     * The log always reports count=1, whether or not the id was present.
     */
    void deleteWaitingMsg(int id) {
        this.waitingMsgs.remove(id);
        this.waitingStore.remove(id);
        logDebug(this.appContext, "delete waiting msg >> id=" + id + ", count=1");
    }

    /**
     * Starts a wifi-only pre-download of the message's download url. Every one of these must hold:
     * the url is non-empty, no DownloadStore item exists yet for the fbid, so the same message is
     * not downloaded twice, the package/NAC check passes, the last version matches, notifications
     * are enabled, and the preinstall tags match when a condition exists. The time window, effect
     * time and net modes are not consulted here. When wifi is not connected, nothing is started
     * and nothing is recorded, so a later call can try again.
     */
    void preDownloadIfNeed(NotifyConfig notifyConfig, DownloadStore downloadStore) {
        String url;
        if (notifyConfig.download == null) {
            url = "";
        } else {
            url = notifyConfig.download.url;
        }
        if (!TextUtils.isEmpty(url) && downloadStore.getItem(notifyConfig.fbid) == null && checkPackageAndNac(notifyConfig) == null) {
            if (!matchLastVersion(notifyConfig.lastVersionUri)) {
                logDebug(this.appContext, "preDownloadIfNeed: matchLastVersion=false, return");
            } else if (!this.messageStore.isNotificationEnabled(notifyConfig)) {
                logDebug(this.appContext, "Do not start predownload since notification is disabled.");
            } else if (notifyConfig.policy == null || notifyConfig.policy.condition == null
                    || matchPreInstallTags(notifyConfig.policy.condition.preInstalls)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                String netType;
                // Wifi wins when both wifi and mobile report connected; only the "wifi" outcome
                // starts a download.
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    netType = "wifi";
                } else if (mobileInfo != null && mobileInfo.isConnected()) {
                    netType = "mobile";
                } else {
                    netType = "other";
                }
                if ("wifi".equalsIgnoreCase(netType)) {
                    logDebug(this.appContext, "predownload app >>> fbid=" + notifyConfig.fbid + ", title=" + notifyConfig.title);
                    Intent intent = DownloadUtils.createDownloadIntent(this.appContext, notifyConfig.fbid, url, notifyConfig.title, "(pre_download)(wifi_only)");
                    this.appContext.startService(intent);
                }
            }
        }
    }

    /**
     * Walks the running messages from last to first. Indices below size-10 are finished as
     * "ERROR_EXPIRED_COUNT", so with 13 entries indices 0 to 2 are finished; with 10 or fewer,
     * keepFrom is 0 or less and none are. Each kept message is finished if its window has expired.
     * Otherwise, if its download succeeded and the installed version has reached the target
     * version, it is reported to MessageStore.onAppInstalled.
     */
    void checkRunningMsgs(DownloadStore downloadStore) {
        ArrayList<NotifyConfig> runningMsgs = MessageStore.getInstance(this.appContext).getRunningMsgs();
        int size = runningMsgs.size();
        logDebug(this.appContext, "Running msg list size : " + size);
        // only the newest 10 running messages are kept
        int keepFrom = size - 10;
        for (int i = size - 1; i >= 0; i--) {
            NotifyConfig notifyConfig = runningMsgs.get(i);
            if (i < keepFrom) {
                notifyConfig.status = "ERROR_EXPIRED_COUNT";
                finishMsg(downloadStore, notifyConfig);
            } else if ("ERROR_EXPIRED_TIME".equals(checkTimeWindow(notifyConfig))) {
                notifyConfig.status = "ERROR_EXPIRED_TIME";
                finishMsg(downloadStore, notifyConfig);
            } else {
                String fbid = notifyConfig.fbid;
                DownloadItem item = downloadStore.getItem(fbid);
                if (item != null && item.status.equals("STATUS_SUCCESSFUL")) {
                    AppInstall appData = AbstractData.getAppData(this.appContext, fbid);
                    if (appData != null) {
                        // A non-numeric targetVersion throws NumberFormatException, which is
                        // caught here so one bad record does not stop the loop over the rest.
                        try {
                            int targetVersion = Integer.parseInt(appData.targetVersion);
                            if (AppUtil.getVersionCode(this.appContext, appData.packageName) >= targetVersion) {
                                MessageStore.getInstance(this.appContext).onAppInstalled(appData);
                            }
                        } catch (RuntimeException e) {
                            logDebug(this.appContext, "checkApp : " + e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes invalid entries in place through the iterator, so the caller's list itself shrinks.
     * Only messages whose condition has a non-null preInstalls list are checked. There must be
     * exactly one tag, and an empty list is removed too. A tag with preinstall true needs both
     * minVersion and maxVersion. A tag with preinstall false must have neither. For example,
     * preinstall false with minVersion "3" is removed.
     */
    void validateSystemMsgs(ArrayList<NotifyConfig> msgs) {
        if (msgs != null) {
            Iterator<NotifyConfig> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                NotifyConfig notifyConfig = iterator.next();
                if (notifyConfig != null && notifyConfig.policy != null && notifyConfig.policy.condition != null
                        && notifyConfig.policy.condition.preInstalls != null) {
                    List<PreInstallTag> preInstalls = notifyConfig.policy.condition.preInstalls;
                    if (preInstalls.size() != 1) {
                        iterator.remove();
                        LogHelper.debug(this.appContext, "DisplayTrigger.validate", "Remove SystemMsg, more than one preinstall-tag");
                        continue;
                    }
                    PreInstallTag preInstallTag = preInstalls.get(0);
                    if (preInstallTag.preinstall) {
                        if (TextUtils.isEmpty(preInstallTag.minVersion) || TextUtils.isEmpty(preInstallTag.maxVersion)) {
                            iterator.remove();
                            LogHelper.debug(this.appContext, "DisplayTrigger.validate",
                                    "Remove SystemMsg, required version info when preinstall is true");
                        }
                    } else if (!TextUtils.isEmpty(preInstallTag.minVersion) || !TextUtils.isEmpty(preInstallTag.maxVersion)) {
                        iterator.remove();
                        LogHelper.debug(this.appContext, "DisplayTrigger.validate",
                                "Remove SystemMsg, forbidden version info when preinstall is false");
                    }
                }
            }
        }
    }

    /**
     * A negative version code gives false. Both bounds are inclusive: with min "100" and max
     * "200", version 200 gives true and 201 gives false. A bound that is missing or non-numeric
     * makes parseInt throw, and the range then counts as matched.
     */
    private static boolean matchVersionRange(PreInstallTag preInstallTag, int versionCode) {
        boolean inRange = false;
        if (versionCode < 0) {
            return false;
        }
        try {
            int minVersion = Integer.parseInt(preInstallTag.minVersion);
            int maxVersion = Integer.parseInt(preInstallTag.maxVersion);
            if (versionCode >= minVersion && versionCode <= maxVersion) {
                inRange = true;
            }
            return inRange;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Compares the file's length with the intent's "res_size" extra. When they are equal, the
     * archive is extracted into resDir if one is given, and true is returned even when resDir is
     * empty; the extraction runs on every call that finds a complete file. A missing or
     * non-numeric res_size throws NumberFormatException, which gives false.
     */
    private boolean resDownloaded(String fbid, Intent intent) {
        try {
            int expectedLength = Integer.parseInt(intent.getStringExtra("res_size"));
            String filePath = MessageStore.getResFilePath(fbid, intent);
            if (!TextUtils.isEmpty(filePath)) {
                long length = new File(filePath).length();
                logDebug(this.appContext, "File length=" + length + ",expectLength=" + expectedLength);
                if (length == expectedLength) {
                    String resDir = MessageStore.getResDir(fbid);
                    if (TextUtils.isEmpty(resDir)) {
                        logDebug(this.appContext, "Empty resDir, return.");
                    } else {
                        FileUtil.extract(filePath, resDir);
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            logDebug(this.appContext, "resDownloaded : " + e);
            return false;
        }
    }

    /**
     * A null list, or one without exactly one tag, imposes no constraint. With preinstall true,
     * the package's version code must fall within the tag's range. With preinstall false, the
     * version code must be negative.
     */
    private boolean matchPreInstallTags(List<PreInstallTag> preInstalls) {
        if (preInstalls == null || preInstalls.size() != 1) {
            return true;
        }
        PreInstallTag preInstallTag = preInstalls.get(0);
        int versionCode = AppUtil.getVersionCode(this.appContext, preInstallTag.packageName);
        boolean inRange = matchVersionRange(preInstallTag, versionCode);
        return (preInstallTag.preinstall && inRange) || (!preInstallTag.preinstall && versionCode < 0);
    }

    /**
     * A resource already downloaded gives "TO_RUN". Under 20 MB of free space gives an error. A
     * pending, paused or running download with description fbid+"_res" gives "TO_WAIT". Otherwise
     * a finished entry is removed from DownloadManager and the attempt counter decides. With five
     * or more earlier attempts the result is an error; otherwise the counter is incremented and a
     * new download is enqueued. With 4 earlier attempts, the fifth is enqueued; if it also fails,
     * the next call returns "ERROR_BIG_NOTIF_RES_DOWNLOAD_FAILED".
     */
    final String getResStatus(NotifyConfig notifyConfig) {
        String result = "TO_RUN";
        try {
            Intent resIntent = Intent.parseUri(notifyConfig.resUri, Intent.URI_INTENT_SCHEME);
            if (!resDownloaded(notifyConfig.fbid, resIntent)) {
                boolean downloading;
                if (DownloadUtils.getAvailableSpace() < 20971520) {
                    logDebug(this.appContext, "space in the filesystem is below 20MB availability. return.");
                    downloading = false;
                } else {
                    String description = notifyConfig.fbid + "_res";
                    // The description fbid+"_res" is how both this query and DownloadCompleteTask
                    // find the resource download again; element 0 is read as the status and
                    // element 1 as the id passed to remove.
                    int[] downloadState = DownloadUtils.queryDownload(this.appContext, description);
                    if (downloadState[0] == DownloadManager.STATUS_PENDING || downloadState[0] == DownloadManager.STATUS_PAUSED || downloadState[0] == DownloadManager.STATUS_RUNNING) {
                        downloading = true;
                    } else {
                        if (downloadState[0] == DownloadManager.STATUS_SUCCESSFUL || downloadState[0] == DownloadManager.STATUS_FAILED) {
                            this.downloadManager.remove(downloadState[1]);
                        }
                        if (getResDownloadTimes(notifyConfig.fbid) >= 5) {
                            logDebug(this.appContext, "res download time exceeds. return false.");
                            downloading = false;
                        } else {
                            PrefStore prefStore = new PrefStore(this.appContext, "res_download");
                            // The counter is raised before enqueueing, so after the first attempt
                            // DownloadCompleteTask reads 1 and queues a pending-message check.
                            prefStore.putInt(notifyConfig.fbid, prefStore.getInt(notifyConfig.fbid) + 1);
                            String resUri = resIntent.getStringExtra("res_uri");
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(resUri));
                            request.setTitle(notifyConfig.title);
                            if (!(notifyConfig.policy == null || notifyConfig.policy.condition == null)) {
                                String netModes = notifyConfig.policy.condition.netModes;
                                // Only a netModes of exactly "wifi" after trimming, in any case,
                                // restricts the download; "wifi,4g" leaves every network allowed.
                                if (netModes != null && netModes.trim().equalsIgnoreCase("wifi")) {
                                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                                }
                            }
                            request.setShowRunningNotification(false);
                            request.setVisibleInDownloadsUi(false);
                            String filePath = MessageStore.getResFilePath(notifyConfig.fbid, resIntent);
                            request.setDestinationUri(Uri.parse("file://" + filePath));
                            // Any earlier file at the destination is deleted first, so
                            // resDownloaded measures only the new download's length.
                            new File(filePath).delete();
                            request.setDescription(description);
                            long downloadId = this.downloadManager.enqueue(request);
                            logDebug(this.appContext, "start download res. id=" + downloadId + ", filePath=" + filePath + ", title=" + notifyConfig.title + ", uri=" + resUri);
                            downloading = true;
                        }
                    }
                }
                if (downloading) {
                    logDebug(this.appContext, "canDo : wait for ResDownload, fbid=" + notifyConfig.fbid);
                    result = "TO_WAIT";
                } else {
                    logDebug(this.appContext, "res can not be downloaded, to be removed.");
                    result = "ERROR_BIG_NOTIF_RES_DOWNLOAD_FAILED";
                }
            }
        } catch (URISyntaxException e) {
            logDebug(this.appContext, "getResStatus : " + e);
            result = "ERROR_BIG_NOTIF_URI_SYNTAX_EXCEPTION";
        }
        return result;
    }

    /**
     * Returns null for a null list. A message without a passTarget is kept. If the target
     * package's version code reaches minVersion, the message is kept when the target is this app;
     * otherwise it is sent to that package and left out of the result. Below minVersion, the
     * message is kept only when showIfTargetMissing is set. For example, with minVersion 5 and
     * installed version 3, the "target does not exist" branch runs.
     */
    ArrayList<NotifyConfig> passToAppIfNeeded(ArrayList<NotifyConfig> msgs) {
        ArrayList<NotifyConfig> result = null;
        if (msgs != null) {
            result = new ArrayList<>();
            for (NotifyConfig notifyConfig : msgs) {
                PassTarget passTarget = notifyConfig.passTarget;
                if (passTarget == null) {
                    result.add(notifyConfig);
                    continue;
                }
                if (AppUtil.getVersionCode(this.appContext, passTarget.packageName) >= passTarget.minVersion) {
                    if (this.appContext != null && this.appContext.getPackageName().equals(passTarget.packageName)) {
                        LogHelper.verbose(this.appContext, "DisplayTrigger.passToAppifNeeded", "pass to myself");
                        result.add(notifyConfig);
                    } else {
                        LogHelper.verbose(this.appContext, "DisplayTrigger.passToAppifNeeded", "pass to app : " + passTarget.packageName);
                        String packageName = notifyConfig.passTarget.packageName;
                        if (!TextUtils.isEmpty(packageName)) {
                            Intent intent = new Intent("com.lenovo.lsf.intent.action.SYSTEM_MSG");
                            // This package's DisplayService class name is used as the component
                            // inside the target package, so the target must have a service with
                            // that same class name.
                            intent.setClassName(packageName, DisplayService.class.getName());
                            intent.putExtra("packageName", packageName);
                            intent.putExtra("body", notifyConfig.body);
                            this.appContext.startService(intent);
                        }
                    }
                } else {
                    LogHelper.verbose(this.appContext, "DisplayTrigger.passToAppifNeeded", "target does not exist");
                    if (notifyConfig.showIfTargetMissing) {
                        LogHelper.verbose(this.appContext, "DisplayTrigger.passToAppifNeeded", "show it anyway");
                        result.add(notifyConfig);
                    }
                }
            }
        }
        return result;
    }

    static void logDebug(Context context, String msg) {
        LogHelper.debug(context, "DisplayTrigger", msg);
    }

    /**
     * Shows the message through MessageStore. Unless this app is the push service package, it then
     * broadcasts to the app: the action is the app's registered "sid", the category is its package
     * name, and FLAG_INCLUDE_STOPPED_PACKAGES lets stopped apps receive it. A RuntimeException is
     * reported as a display error, and the message's status is reset to null.
     */
    void showMsg(NotifyConfig notifyConfig) {
        logDebug(this.appContext, "showMsg >> id=" + notifyConfig.fbid);
        try {
            this.messageStore.show(notifyConfig);
            String packageName = this.appContext.getPackageName();
            if (!AppUtil.isPushServicePackage(packageName)) {
                JSONObject regInfo = AppRegistry.getRegInfo(this.appContext, packageName);
                if (regInfo == null) {
                    LogHelper.info(this.appContext, "keyPushLog", "sendMsgBroadcast : no reg of " + packageName);
                } else {
                    String sid = regInfo.optString("sid");
                    if (TextUtils.isEmpty(sid)) {
                        LogHelper.info(this.appContext, "keyPushLog", "sendMsgBroadcast : empty appid of " + packageName);
                    } else {
                        Intent intent = new Intent(sid);
                        intent.putExtra("messagefbid", notifyConfig.fbid);
                        intent.putExtra("title", notifyConfig.title);
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.addCategory(packageName);
                        CommonUtil.sendBroadcast(this.appContext, intent, regInfo.optInt("engine_code"));
                        LogHelper.info(this.appContext, "keyPushLog", "sendMsgBroadcast to " + packageName);
                    }
                }
            }
        } catch (RuntimeException e) {
            logDebug(this.appContext, "showMsg : " + e);
            FeedBackDataImpl.getInstance(this.appContext).displayError(notifyConfig, "ERROR_SHOW_MSG_EXCEPTION");
            this.messageStore.updateStatus(notifyConfig.fbid, null);
        }
    }

    /**
     * Number of resource download attempts for the fbid, kept in the "res_download" PrefStore;
     * getResStatus increments it.
     */
    int getResDownloadTimes(String fbid) {
        return new PrefStore(this.appContext, "res_download").getInt(fbid);
    }

    /**
     * Parses both bounds as "yyyy-MM-dd HH:mm" in the default time zone. The message runs only
     * when now is strictly after the start and strictly before the end. At exactly the start or
     * end time, neither test holds, so the result is "TO_WAIT". A missing condition or time, or an
     * unparsable one, gives "ERROR_INVALID_TIME".
     */
    private static String checkTimeWindow(NotifyConfig notifyConfig) {
        if (notifyConfig == null || notifyConfig.policy == null || notifyConfig.policy.condition == null) {
            return "ERROR_INVALID_TIME";
        }
        String startStr = notifyConfig.policy.condition.startTime;
        String endStr = notifyConfig.policy.condition.endTime;
        if (startStr == null || endStr == null) {
            return "ERROR_INVALID_TIME";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date startDate = simpleDateFormat.parse(startStr);
            Date endDate = simpleDateFormat.parse(endStr);
            Date date = new Date();
            if (date.after(startDate) && date.before(endDate)) {
                return "TO_RUN";
            }
            if (date.after(endDate)) {
                return "ERROR_EXPIRED_TIME";
            }
            return "TO_WAIT";
        } catch (ParseException e) {
            return "ERROR_INVALID_TIME";
        }
    }

    /**
     * Checks a daily "H:mm-H:mm" window in local time, both ends inclusive. Both bounds are parsed
     * by a UTC formatter, so they become milliseconds since midnight. The current local time of
     * day is computed the same way, as epoch millis plus the zone offset, modulo one day. For
     * "9:00-17:30", begin is 32,400,000 and end is 63,000,000, so local 12:00 (43,200,000)
     * matches. A window crossing midnight, such as "22:00-6:00", has begin >= end and always
     * matches, as does a string that fails the pattern.
     */
    final boolean matchEffectTime(String effectTime) {
        if (TextUtils.isEmpty(effectTime)) {
            return true;
        }
        if (!Pattern.compile("^([0-9]|([0-1][0-9])|2[0-3]):([0-9]|[0-5][0-9])-([0-9]|([0-1][0-9])|2[0-3]):([0-9]|[0-5][0-9])$").matcher(effectTime).matches()) {
            logDebug(this.appContext, "matchEffectTime >>> illegal time, return true. " + effectTime);
            return true;
        }
        String[] times = effectTime.split("-");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long timeOfDay = (System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) % DateUtils.DAY_IN_MILLIS;
        Date begin = new Date(0);
        Date now = new Date(timeOfDay);
        Date end = new Date(DateUtils.SECOND_IN_MILLIS + timeOfDay);
        try {
            begin = simpleDateFormat.parse(times[0]);
        } catch (ParseException e) {
        }
        try {
            end = simpleDateFormat.parse(times[1]);
        } catch (ParseException e) {
        }
        if (begin.compareTo(end) >= 0) {
            logDebug(this.appContext, "matchEffectTime >>> illegal begin>=end, return true. " + effectTime);
            return true;
        }
        if (now.compareTo(begin) < 0 || now.compareTo(end) > 0) {
            return false;
        }
        return true;
    }

    /**
     * The uri is an intent uri carrying the extras "lastver" and "packname". The result is false
     * only when both are present and the installed version is already at or above lastver. With
     * lastver "120", an installed 118 gives true and 120 gives false. A missing extra, a uri
     * syntax error or any RuntimeException, such as a non-numeric lastver, gives true.
     */
    final boolean matchLastVersion(String lastVersionUri) {
        boolean match = false;
        try {
            Intent intent = Intent.parseUri(lastVersionUri, Intent.URI_INTENT_SCHEME);
            String lastVer = intent.getStringExtra("lastver");
            String packName = intent.getStringExtra("packname");
            if (!TextUtils.isEmpty(lastVer) && !TextUtils.isEmpty(packName)) {
                int oldVersion = AppUtil.getVersionCode(this.appContext, packName);
                int newVersion = Integer.valueOf(lastVer).intValue();
                if (oldVersion < newVersion) {
                    match = true;
                }
                LogHelper.debug(this.appContext, "DisplayTrigger.matchLastVersion", "match:" + match + ",old version:" + oldVersion + ", new version:" + newVersion);
                return match;
            }
            return true;
        } catch (URISyntaxException e) {
            LogHelper.error(this.appContext, "DisplayTrigger.matchLastVersion", "URISyntaxException =" + e + ". return match.");
            return true;
        } catch (RuntimeException e) {
            LogHelper.error(this.appContext, "DisplayTrigger.matchLastVersion", "RuntimeException =" + e + ". return match.");
            return true;
        }
    }

    /**
     * The list is comma-separated and each name is trimmed before an exact comparison with the top
     * activity. For "a.Main, a.Detail" with top activity "a.Detail", the result is true. A null
     * list always matches.
     */
    final boolean matchActivities(String activities) {
        boolean found = true;
        if (activities == null) {
            return true;
        }
        String topActivity = AppUtil.getTopActivity(this.appContext);
        String[] names = activities.split(",");
        int length = names.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = false;
                break;
            } else if (topActivity.equals(names[i].trim())) {
                break;
            } else {
                i++;
            }
        }
        return found;
    }

    /**
     * Returns the live array itself, the same object the executor tasks use.
     */
    public final SparseArray<ArrayList<NotifyConfig>> getWaitingMsgs() {
        return this.waitingMsgs;
    }

    /**
     * Returns at once; AddMsgTask runs later on the executor thread, after any tasks queued before
     * it.
     */
    public final void dispatchAction(String body) {
        this.executor.execute(new AddMsgTask(this, body));
    }

    /**
     * Also called by DownloadCompleteTask after a first resource download attempt completes.
     */
    public final void checkPendingMsgs() {
        this.executor.execute(new TriggerTask(this));
    }

    /**
     * Any exception, including a parse failure, gives null; only a fixed message is logged.
     */
    static ArrayList<NotifyConfig> parseMsgs(String body) {
        ArrayList<NotifyConfig> msgs = null;
        try {
            msgs = MessageStore.parseMsgs(body);
        } catch (Exception e) {
            Log.i("DisplayTrigger.parseMsg:", "parseNotificationBodyNode exception");
        }
        return msgs;
    }
}
