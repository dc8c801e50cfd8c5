/*
 * Builds a DownloadManager request from the intent extras, enqueues it, then marks the fbid's
 * record STATUS_RUNNING and stops for this start id. The fbid becomes the request description, so
 * queryDownload can find the download again.
 */
package com.lenovo.lsf.push.ui.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/** Takes the intent of DownloadUtils.createDownloadIntent: enqueues the url with the fbid as description and keeps it running. */
public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String fbid = intent.getStringExtra("fbid");
        // Flag tokens are matched as substrings, so (wifi_only)(pre_download) limits the download
        // to Wi-Fi and hides it from the Downloads UI, whatever their order.
        String downloadFlags = intent.getStringExtra("flags");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("url")));
        request.setTitle(intent.getStringExtra("title"));
        request.setDescription(fbid);
        if (downloadFlags.contains("(wifi_only)")) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        if (downloadFlags.contains("(pre_download)")) {
            request.setVisibleInDownloadsUi(false);
        }
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        new DownloadStore(this).newItem(fbid).setStatus("STATUS_RUNNING");
        // stopSelf(startId) stops the service only if no newer start has arrived, so later
        // requests are not cut off.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
