/*
 * Unpacks a zip archive into a directory one entry at a time, copying each file's bytes through a
 * single 8 KB buffer; any I/O error is logged and ends the whole extraction.
 */
package com.lenovo.lsf.push.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {
    /** Unpacks the zip file into dir. */
    public static void extract(String zipPath, String dir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // getNextEntry moves the stream to the start of that entry's data, so the reads below
            // see only the current entry's bytes.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive need not list a file's folders as entries of their own, so they are
                // created here first.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Files already written stay on disk, and the caller is not told.
            Log.e("FileUtil", "extract " + zipPath + " : " + e);
        }
    }
}
