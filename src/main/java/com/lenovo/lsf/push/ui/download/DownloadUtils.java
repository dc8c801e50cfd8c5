/*
 * Helpers for the download path. One builds the intent that starts DownloadService in this
 * package, one reports free space on external storage, and one looks up a DownloadManager entry by
 * its description, which is the fbid that DownloadService sets.
 */
package com.lenovo.lsf.push.ui.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;

public final class DownloadUtils {
    public static Intent createDownloadIntent(Context context, String fbid, String url, String title, String flags) {
        Intent intent = new Intent("com.lenovo.lsf.intent.action.DOWNLOAD");
        // setPackage confines the action to this app's own components.
        intent.setPackage(context.getPackageName());
        intent.putExtra("fbid", fbid);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flags", flags);
        return intent;
    }

    public static long getAvailableSpace() {
        // Counts the bytes available to the app on the primary external storage.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Status and id of the DownloadManager download with this description; {0, -1} when there is none. */
    public static int[] queryDownload(Context context, String description) {
        int[] state = {0, -1};
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Queries every download visible to the app and scans all of them.
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            // When several rows match, the last one scanned wins, and both entries of state are
            // replaced together.
            if (description.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)))) {
                state[0] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // The long id is cast to int, so ids above Integer.MAX_VALUE would wrap.
                state[1] = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            }
        }
        cursor.close();
        return state;
    }
}
