/*
 * Connects script events for login, logout, review and share to the TapTap SDK and reports results
 * back to script as JSON events. Init must run first: it stores the credentials, replaces the four
 * listeners, starts the SDK with compliance options and registers the compliance callback once.
 * Login has two stages. An account, cached or new, fills the static profile fields, then
 * startCompliance sets complianceChecking and starts the check. The callback answers LoginBack
 * only while that flag is set, and logout clears the flag so a late result is dropped.
 */
package com.cocos.game;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShareBuilder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TapLogin {
    /**
     * These profile fields are written only on a successful login. loginBack sends whatever they
     * hold, so a cancel or failure reply carries the last account's values, or empty strings
     * before any login.
     */
    private static String name = "";
    private static String avatar = "";
    private static String email = "";
    private static String openid = "";
    private static String clientId;
    private static String clientToken;
    /**
     * When true, login asks for the public_profile scope instead of basic_info.
     */
    private static Boolean isScope = false;
    /**
     * Makes repeated Init calls register the compliance callback only once per process.
     */
    private static boolean complianceCallbackRegistered = false;
    /**
     * True only from startCompliance until the first compliance result handled, a startup
     * exception or a logout.
     */
    private static boolean complianceChecking = false;

    /**
     * Clearing the listeners before adding them keeps a repeated Init from stacking duplicate
     * handlers for the same event.
     */
    public static void Init(String gameClientId, String gameClientToken, String gameSecret, String channel,
            Boolean rankScope) {
        clientId = gameClientId;
        clientToken = gameClientToken;
        isScope = rankScope;
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.Login.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.Logout.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.Review.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.Share.name());
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.Login.name(), payload -> {
            doLogin();
        });
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.Logout.name(), payload -> {
            doLogout();
        });
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.Review.name(), payload -> {
            openReview();
        });
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.Share.name(), payload -> {
            share(payload);
        });

        TapTapSdkOptions options = new TapTapSdkOptions(clientId, clientToken, 0);
        options.setEnableLog(false);

        TapTapEventOptions eventOptions = TapTapEventOptions.builder()
                .channel(channel == null ? "" : channel)
                .properties(new JSONObject())
                .disableAutoLogDeviceLogin(false)
                .disableReflectionOAID(true)
                .build();

        TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, false);
        TapTapSdk.init(JsbBridge.getActivity(), options, eventOptions, complianceOptions);
        complianceLog("TapTap compliance initialized");
        registerComplianceCallback();

        // 初始化 TapCloudSave
        TapCloudSaveBridge.init();
        TapLeaderboardBridge.init();

        TapSatistics.Init(gameClientId);
    }

    private static void complianceLog(String message) {
        TapLogger.error(JsbBridge.TAG, "[Compliance] " + message);
    }

    /**
     * A cached account skips the login screen. Both the cached and the new-account path end in
     * startCompliance, so a successful LoginBack comes only from the compliance callback. Cancel
     * and failure reply directly.
     */
    private static void doLogin() {
        final TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
        if (currentAccount != null) {
            TapLogger.info(JsbBridge.TAG, "TapTap authorization succeed");
            openid = currentAccount.getOpenId();
            name = currentAccount.getName();
            avatar = currentAccount.getAvatar();
            email = "";
            TapLogger.info(JsbBridge.TAG, "OpenId: " + openid);
            complianceLog("using cached TapTap account openId=" + openid);
            startCompliance();
            return;
        }

        String[] permissions = new String[] { "basic_info" };
        if (isScope) {
            permissions = new String[] { "public_profile" };
        }
        TapTapLogin.loginWithScopes(JsbBridge.getActivity(), permissions, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                TapLogger.info(JsbBridge.TAG, "TapTap authorization succeed");
                openid = account.getOpenId();
                name = account.getName();
                avatar = account.getAvatar();
                email = "";
                TapLogger.info(JsbBridge.TAG, "OpenId: " + openid);
                complianceLog("TapTap login success openId=" + openid);
                startCompliance();
            }

            @Override
            public void onCancel() {
                TapLogger.info(JsbBridge.TAG, "TapTap authorization cancelled");
                loginBack(false, "已取消登录");
            }

            @Override
            public void onFail(@NonNull TapTapException exception) {
                TapLogger.info(JsbBridge.TAG, "TapTap authorization failed. cause: " + exception.getMessage());
                loginBack(false, "TapTap登录失败，请稍后重试");
            }
        });
    }

    /**
     * The flag is cleared before exit, so any compliance result raised afterwards is ignored. If
     * exit throws, the error is logged and the SDK logout still runs.
     */
    public static void doLogout() {
        complianceChecking = false;
        try {
            TapTapCompliance.exit();
        } catch (Exception e) {
            TapLogger.warn(JsbBridge.TAG, "TapTapCompliance.exit failed: " + e.getMessage());
        }
        TapTapLogin.logout();
        TapSatistics.CleraUser();
    }

    /**
     * Codes not listed get a generic message with the number appended. For example, 9999 ends in
     * "(9999)".
     */
    private static String getComplianceMessage(int code) {
        switch (code) {
        case 1000:
            return "实名认证已取消，请重新登录";
        case 1001:
            return "请切换符合条件的账号后重试";
        case 1030:
            return "当前时段无法进入游戏";
        case 1050:
            return "当前账号今日可玩时长已用完";
        case 1100:
            return "当前账号不满足游戏年龄限制";
        case 1200:
            return "实名认证服务异常，请检查网络后重试";
        default:
            return "当前账号暂时无法进入游戏(" + code + ")";
        }
    }

    /**
     * If building the JSON throws, the error is only logged and the partly filled object is still
     * sent.
     */
    public static void loginBack(boolean ok, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("Ok", ok);
            object.put("OpenId", openid);
            object.put("Name", name);
            object.put("Avatar", avatar);
            object.put("Email", email);
            object.put("Msg", msg);
        } catch (JSONException e) {
            TapLogger.error(JsbBridge.TAG, e.getMessage());
        }
        JsbBridge.jbw.dispatchEventToScript(JsbBridge.JsbType.LoginBack.name(), object.toString());
    }

    public static void openReview() {
        try {
            TapTapReview.openReview();
            TapLogger.info(JsbBridge.TAG, "Open TapTap Review Success");
        } catch (Exception e) {
            TapLogger.error(JsbBridge.TAG, "Open TapTap Review Failed: " + e.getMessage());
        }
    }

    /**
     * Clearing complianceChecking before replying means each startup produces at most one
     * LoginBack, even if the SDK reports several results.
     */
    private static void registerComplianceCallback() {
        if (complianceCallbackRegistered) {
            return;
        }
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, @Nullable Map<String, ? extends Object> extras) {
                complianceLog("result code=" + code + " extras=" + extras);
                if (!complianceChecking) {
                    return;
                }
                complianceChecking = false;
                // Only code 500 counts as success. Every other code becomes a failed LoginBack
                // with a message from getComplianceMessage.
                if (code == 500) {
                    loginBack(true, "success");
                    return;
                }
                // These two codes also log the account out before the failure reply. The profile
                // fields are not cleared, so the reply still carries that account's openid.
                if (code == 1000 || code == 1001) {
                    doLogout();
                }
                loginBack(false, getComplianceMessage(code));
            }
        });
        complianceCallbackRegistered = true;
    }

    /**
     * title, content, hashtag and group are required: a missing one throws a JSONException, which
     * is only logged, so script gets no ShareBack. serverUrl and imageUrls are optional.
     */
    public static void share(String contentParams) {
        try {
            TapLogger.info(JsbBridge.TAG, "share" + contentParams);
            JSONObject jsonRequest = new JSONObject(contentParams);
            String title = jsonRequest.getString("title");
            String content = jsonRequest.getString("content");
            String hashtag = jsonRequest.getString("hashtag");
            String group = jsonRequest.getString("group");
            String serverUrl = jsonRequest.optString("serverUrl", "");

            TapTapShareBuilder shareBuilder = new TapTapShareBuilder()
                    .addTitle(title)
                    .addContents(content)
                    .addHashtagIds(hashtag)
                    .addGroupLabelId(group)
                    .addFailUrl(serverUrl);

            JSONArray imagesArray = jsonRequest.optJSONArray("imageUrls");
            if (imagesArray != null && imagesArray.length() > 0) {
                ArrayList<Uri> imageList = new ArrayList<>();
                for (int i = 0; i < imagesArray.length(); i++) {
                    imageList.add(Uri.parse(imagesArray.getString(i)));
                }
                shareBuilder.addFooterImageUrls(imageList);
            }

            // 0, -1 and -2 get their own messages. Any other result gets a generic failure message
            // with the number, and every outcome is sent as ShareBack with its Code.
            int result = shareBuilder.build().share(JsbBridge.getActivity());
            String msg = "分享失败, Code: " + result;
            if (result == 0) {
                msg = "分享成功";
            }
            if (result == -1) {
                msg = "未安装 TapTap 应用";
            }
            if (result == -2) {
                msg = "平台不支持";
            }
            TapLogger.info(JsbBridge.TAG, "Share Result: " + msg);

            JSONObject object = new JSONObject();
            try {
                object.put("Code", result);
                object.put("Msg", msg);
            } catch (JSONException e) {
                TapLogger.error(JsbBridge.TAG, e.getMessage());
            }
            JsbBridge.jbw.dispatchEventToScript(JsbBridge.JsbType.ShareBack.name(), object.toString());
        } catch (JSONException e) {
            TapLogger.error(JsbBridge.TAG, e.getMessage());
        }
    }

    /**
     * A blank openid fails at once without starting the check. The flag is set before startup so a
     * result delivered during the call is handled. If startup throws, the flag is reset and a
     * failure is reported.
     */
    private static void startCompliance() {
        if (openid == null || openid.trim().isEmpty()) {
            complianceLog("startup blocked: empty openId");
            loginBack(false, "登录标识异常，请重试");
            return;
        }
        complianceChecking = true;
        try {
            complianceLog("startup openId=" + openid.trim());
            TapTapCompliance.startup(JsbBridge.getActivity(), openid.trim());
        } catch (Exception e) {
            complianceChecking = false;
            complianceLog("startup failed: " + e.getMessage());
            loginBack(false, "实名认证启动失败，请重试");
        }
    }
}
