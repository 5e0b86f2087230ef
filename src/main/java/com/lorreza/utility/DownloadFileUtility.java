/*
 * Hands file downloads to the system DownloadManager and provides helpers that decide whether a
 * URL should be downloaded and what name to save it under. A caller can check a URL with
 * isDownloadableFile, derive a name with getFileName, then pass both to downloadFile.
 */
package com.lorreza.utility;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;

import com.lorreza.R;
import com.lorreza.WebViewAppConfig;

public final class DownloadFileUtility {

    private DownloadFileUtility() {}

    public static void downloadFile(Context context, String url, String filename, String mimetype, String useragent) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setTitle(filename);
        request.setDescription(context.getString(R.string.main_downloading));
        // Saves into the shared public Downloads folder under the given name, and the notification
        // stays visible after completion.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();

        if (mimetype != null) {
            request.setMimeType(mimetype);
        }

        if (useragent != null) {
            request.addRequestHeader("User-Agent", useragent);
        }

        // Forwards the WebView's cookies for this URL so the download request carries the same
        // session as the page.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));

        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the download service is unavailable, the request is dropped without any error.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }

    public static boolean isDownloadableFile(String url) {
        url = url.toLowerCase();
        for (String extension : WebViewAppConfig.DOWNLOAD_FILE_TYPES) {
            // String.matches requires the whole lowercased URL to fit each configured pattern, not
            // just its ending.
            if (url.matches(extension)) {
                return true;
            }
        }
        return false;
    }

    public static String getFileName(String url) {
        int index = url.indexOf("?");
        if (index > -1) {
            url = url.substring(0, index);
        }
        url = url.toLowerCase();
        index = url.lastIndexOf("/");
        if (index > -1) {
            url = url.substring(index + 1);
        } else {
            url = Long.toString(System.currentTimeMillis());
        }
        return url;
    }
}
