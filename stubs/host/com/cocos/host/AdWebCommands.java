// The host's part of the ad SDK's pages and downloads: the page events, the notification actions and the installer.
package com.cocos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric's WebView loads no page and calls no callback, and the device has no notification
 * shade and no package installer; the host plays them:
 * <ul>
 * <li>{@code @web loaded|link|download|error <url>} calls the foreground web view's client, chrome
 * client or download listener as the page would (a download first asks the server for the file's
 * headers with HEAD);</li>
 * <li>{@code @notification <action>} sends the PendingIntent of the app's latest notification whose
 * intent action ends with that name (its buttons, its tap and its swipe-away);</li>
 * <li>the installer takes each VIEW intent of an APK, reads the APK through the app's content URI,
 * installs its package with a launcher activity and broadcasts PACKAGE_ADDED.</li>
 * </ul>
 */
public final class AdWebCommands {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    private AdWebCommands() {
    }

    static void web(View window, String rest, PrintStream out) throws Exception {
        int space = rest.indexOf(' ');
        String kind = space < 0 ? rest : rest.substring(0, space);
        String url = space < 0 ? "" : rest.substring(space + 1).trim();
        WebView view = Device.findWebView(window);
        if (view == null) {
            out.println("@error no web view");
            return;
        }
        ShadowWebView shadow = shadowOf(view);
        WebViewClient client = shadow.getWebViewClient();
        switch (kind) {
            case "loaded":
                if (client != null) {
                    client.onPageStarted(view, url, null);
                }
                if (shadow.getWebChromeClient() != null) {
                    shadow.getWebChromeClient().onProgressChanged(view, 100);
                }
                if (client != null) {
                    client.onPageFinished(view, url);
                }
                break;
            case "link":
                boolean handled = client != null && client.shouldOverrideUrlLoading(view, request(url, true));
                if (!handled) {
                    view.loadUrl(url);
                }
                out.println("@web link " + url + (handled ? " handled by the app" : " loaded"));
                break;
            case "error":
                if (client != null) {
                    client.onReceivedError(view, request(url, true), new WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return WebViewClient.ERROR_HOST_LOOKUP;
                        }

                        @Override
                        public CharSequence getDescription() {
                            return "net::ERR_NAME_NOT_RESOLVED";
                        }
                    });
                }
                break;
            case "download":
                HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
                head.setRequestMethod("HEAD");
                int code = head.getResponseCode();
                String disposition = head.getHeaderField("Content-Disposition");
                String type = head.getContentType();
                long length = head.getContentLengthLong();
                head.disconnect();
                if (shadow.getDownloadListener() == null || code >= 400) {
                    out.println("@error no download of " + url + " (" + code + ")");
                    return;
                }
                shadow.getDownloadListener().onDownloadStart(url, "Robolectric", disposition, type, length);
                break;
            default:
                out.println("@error unknown @web " + kind);
        }
    }

    /** A GET of that URL: of the page itself (a tap on a link), or of one of its resources. */
    public static WebResourceRequest request(String url, boolean forMainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return forMainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return forMainFrame;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    static void notification(String action, PrintStream out) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification latest = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (latest == null || notification.when >= latest.when) {
                latest = notification;
            }
        }
        if (latest == null) {
            out.println("@error no notification");
            return;
        }
        PendingIntent target = null;
        if (latest.actions != null) {
            for (Notification.Action button : latest.actions) {
                target = matching(button.actionIntent, action, target);
            }
        }
        target = matching(latest.contentIntent, action, target);
        target = matching(latest.deleteIntent, action, target);
        if (target == null) {
            out.println("@error no notification action " + action);
            return;
        }
        target.send();
    }

    private static PendingIntent matching(PendingIntent candidate, String action, PendingIntent found) {
        if (found != null || candidate == null) {
            return found;
        }
        Intent intent = shadowOf(candidate).getSavedIntent();
        String name = intent == null ? null : intent.getAction();
        return name != null && (name.equals(action) || name.endsWith("_" + action)) ? candidate : null;
    }

    /** The device's package installer: takes the APK intents that the app starts. */
    static boolean install(Intent intent, PrintStream out) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || !APK_TYPE.equals(intent.getType()) || intent.getData() == null) {
            return false;
        }
        Application application = RuntimeEnvironment.getApplication();
        File apk;
        InputStream in = null;
        try {
            in = application.getContentResolver().openInputStream(intent.getData());
            apk = File.createTempFile("installer", ".apk");
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            out.println("@installer cannot read " + intent.getData() + ": " + e);
            return true;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // Robolectric cannot release a file descriptor unless java.io is opened to it.
            }
        }
        PackageManager packageManager = application.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
        apk.delete();
        if (archive == null) {
            out.println("@installer not an APK " + intent.getData());
            return true;
        }
        String packageName = archive.packageName;
        String activity = archive.activities != null && archive.activities.length > 0
                ? archive.activities[0].name : packageName + ".MainActivity";
        ComponentName main = new ComponentName(packageName, activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addActivityIfNotPresent(main);
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
        out.println("@installer installed " + packageName);
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        return true;
    }
}
