// Stand-in for the ad server's bid endpoint (a route of AdServer).
package com.cocos.host;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import com.sun.net.httpserver.HttpExchange;
import com.tapsdk.tapad.ApkDownloadType;
import com.tapsdk.tapad.BidType;
import com.tapsdk.tapad.InteractionTypeSource;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.model.entities.TapAdResp$ApkUrlInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$AppInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$BidResponse;
import com.tapsdk.tapad.model.entities.TapAdResp$ImageInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$InteractionInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$VideoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad server's bid: POST /bid takes a BidRequest (protobuf) and answers a
 * BidResponse with the ads of the data file for the first impression's space id; a path that
 * starts with "/" becomes a URL on this server. An unknown space id gets 400 with
 * {"data":{"code":...,"msg":...}}. Prints {@code @ad-server bid <space> -> <n ads>}, with
 * {@code installed=<packages>} when the device names installed packages.
 */
public final class AdBidRoutes {
    /** The code of the error answer for a space id that the data file does not hold. */
    public static final int UNKNOWN_SPACE = 400001;

    private final AdServer server;

    private AdBidRoutes(AdServer server) {
        this.server = server;
    }

    public static void install(AdServer server) {
        server.route("/bid", new AdBidRoutes(server)::bid);
    }

    private void bid(HttpExchange exchange) throws Exception {
        CodedInputStream in = CodedInputStream.newInstance(exchange.getRequestBody().readAllBytes());
        String requestId = "";
        long spaceId = 0;
        List<String> installed = new ArrayList<>();
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int field = WireFormat.getTagFieldNumber(tag);
            if (field == 2) {
                requestId = in.readString();
            } else if (field == 4) {
                CodedInputStream device = in.readBytes().newCodedInput();
                for (int inner = device.readTag(); inner != 0; inner = device.readTag()) {
                    if (WireFormat.getTagFieldNumber(inner) == 9) {
                        installed.add(device.readString());
                    } else {
                        device.skipField(inner);
                    }
                }
            } else if (field == 5 && spaceId == 0) {
                CodedInputStream impression = in.readBytes().newCodedInput();
                for (int inner = impression.readTag(); inner != 0; inner = impression.readTag()) {
                    if (WireFormat.getTagFieldNumber(inner) == 1) {
                        spaceId = impression.readInt64();
                    } else {
                        impression.skipField(inner);
                    }
                }
            } else {
                in.skipField(tag);
            }
        }
        JSONObject space = server.ads().getJSONObject("spaces").optJSONObject(String.valueOf(spaceId));
        if (space == null) {
            server.out().println("@ad-server bid " + spaceId + " -> unknown space");
            JSONObject error = new JSONObject().put("data", new JSONObject().put("code", UNKNOWN_SPACE)
                    .put("msg", "unknown space id " + spaceId));
            AdServer.answer(exchange, 400, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray ads = space.getJSONArray("ads");
        TapAdResp$BidResponse response = TapAdResp$BidResponse.newBuilder().build();
        TapAdResp$BidResponse.setRequestId(response, requestId);
        TapAdResp$BidResponse.setSource(response, "stand-in");
        for (int i = 0; i < ads.length(); i++) {
            TapAdResp$BidResponse.addAds(response, ad(ads.getJSONObject(i), spaceId));
        }
        server.out().println("@ad-server bid " + spaceId + " -> " + ads.length() + " ads"
                + (installed.isEmpty() ? "" : " installed=" + String.join(",", installed)));
        AdServer.answer(exchange, 200, "application/x-protobuf", response.toByteArray());
    }

    private TapAdResp.AdObject ad(JSONObject json, long spaceId) throws Exception {
        TapAdResp.AdObject ad = TapAdResp.AdObject.newBuilder().build();
        TapAdResp.AdObject.setTrackId(ad, json.getString("track_id"));
        TapAdResp.AdObject.setBidPrice(ad, json.optLong("bid_price"));
        TapAdResp.AdObject.setBidType(ad, "cpc".equals(json.optString("bid_type")) ? BidType.BidType_cpc : BidType.BidType_cpm);
        TapAdResp.AdObject.setSpaceId(ad, spaceId);
        TapAdResp.AdObject.setBtnName(ad, json.optString("button_name"));
        TapAdResp.AdObject.setExpireTime(ad, System.currentTimeMillis() / 1000 + json.optLong("expire_seconds"));
        TapAdResp.AdObject.setIncentiveTime(ad, json.optInt("incentive_time"));
        TapAdResp.AdObject.setInterstitialAdKeepTime(ad, json.optInt("interstitial_keep_time"));
        TapAdResp.AdObject.setExtra(ad, json.optJSONObject("extra") == null ? "{}" : json.getJSONObject("extra").toString());

        JSONObject materialJson = json.getJSONObject("material");
        TapAdResp.Material material = TapAdResp.Material.newBuilder().build();
        TapAdResp.Material.setTitle(material, json.getString("title"));
        TapAdResp.Material.setDescription(material, json.optString("description"));
        TapAdResp.Material.setMaterialId(material, json.getString("track_id"));
        TapAdResp.Material.setMaterialType(material, materialJson.optInt("type", 1));
        JSONArray videos = materialJson.optJSONArray("videos");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject videoJson = videos.getJSONObject(i);
            TapAdResp$VideoInfo video = TapAdResp$VideoInfo.newBuilder().build();
            TapAdResp$VideoInfo.setVideoUrl(video, url(videoJson.optString("url")));
            TapAdResp$VideoInfo.setCover(video, image(videoJson.optString("cover")));
            TapAdResp$ImageInfo.setWidth(video.getCover(), videoJson.optInt("width"));
            TapAdResp$ImageInfo.setHeight(video.getCover(), videoJson.optInt("height"));
            TapAdResp$VideoInfo.setMuted(video, videoJson.optInt("muted"));
            TapAdResp.Material.addVideos(material, video);
        }
        TapAdResp.AdObject.setMaterial(ad, material);

        JSONObject appJson = json.optJSONObject("app");
        if (appJson != null) {
            TapAdResp$AppInfo app = TapAdResp$AppInfo.newBuilder().build();
            TapAdResp$AppInfo.setAppId(app, appJson.optLong("app_id"));
            TapAdResp$AppInfo.setAppName(app, appJson.optString("app_name"));
            TapAdResp$AppInfo.setPackageName(app, appJson.optString("package_name"));
            TapAdResp$AppInfo.setVersionName(app, appJson.optString("version_name"));
            TapAdResp$AppInfo.setDeveloperName(app, appJson.optString("developer_name"));
            TapAdResp$AppInfo.setAppDescription(app, appJson.optString("app_description"));
            TapAdResp$AppInfo.setAppSize(app, appJson.optLong("app_size"));
            TapAdResp$AppInfo.setRating(app, (float) appJson.optDouble("rating"));
            TapAdResp$AppInfo.setIconInfo(app, image(appJson.optString("icon")));
            TapAdResp$AppInfo.setPrivacyUrl(app, url(appJson.optString("privacy_url")));
            TapAdResp$AppInfo.setPermissionUrl(app, url(appJson.optString("permission_url")));
            TapAdResp$AppInfo.setFunctionDescUrl(app, url(appJson.optString("function_desc_url")));
            JSONArray apks = appJson.optJSONArray("apk_urls");
            for (int i = 0; apks != null && i < apks.length(); i++) {
                TapAdResp$ApkUrlInfo apk = TapAdResp$ApkUrlInfo.newBuilder().build();
                TapAdResp$ApkUrlInfo.setUrl(apk, url(apks.getString(i)));
                TapAdResp$ApkUrlInfo.setApkDownloadType(apk, ApkDownloadType.ApkDownloadType_default);
                TapAdResp$AppInfo.addApkUrlInfos(app, apk);
            }
            AdWebRoutes.app(app, appJson);
            TapAdResp.AdObject.setAppInfo(ad, app);
        }

        TapAdResp$InteractionInfo interaction = TapAdResp$InteractionInfo.newBuilder().build();
        TapAdResp$InteractionInfo.setInteractionType(interaction, InteractionTypeSource.forNumber(json.optInt("interaction_type")));
        TapAdResp$InteractionInfo.setLandingUrl(interaction, url(json.optString("landing_url")));
        TapAdResp$InteractionInfo.setExtra(interaction, "{}");
        TapAdResp$InteractionInfo.setTriggerStyle(interaction, json.optInt("trigger_style"));
        TapAdResp$InteractionInfo.setFloatingLayerStyle(interaction, json.optInt("floating_layer_style"));
        TapAdResp$InteractionInfo.setFloatingLayerStyleStartDownload(interaction, json.optInt("floating_layer_style_start_download"));
        TapAdResp.AdObject.setBtnInteractionInfo(ad, interaction);
        TapAdResp.AdObject.setViewInteractionInfo(ad, interaction);

        JSONObject stylesJson = json.optJSONObject("render_styles");
        if (stylesJson != null) {
            TapAdResp.RenderStyle styles = TapAdResp.RenderStyle.newBuilder().build();
            TapAdResp.RenderStyle.setOrientation(styles, stylesJson.optInt("orientation"));
            TapAdResp.RenderStyle.setComponentInfoStyle(styles, stylesJson.optInt("component_info_style"));
            TapAdResp.RenderStyle.setStyle(styles, stylesJson.optInt("style"));
            TapAdResp.RenderStyle.setBackgroundStyle(styles, stylesJson.optInt("background_style"));
            TapAdResp.AdObject.setRenderStyles(ad, styles);
        }

        JSONObject monitor = json.optJSONObject("monitor");
        if (monitor != null) {
            TapAdResp.AdObject.addAllWinNoticeUrls(ad, urls(monitor.optJSONArray("win_notice")));
            TapAdResp.AdObject.addAllViewMonitorUrls(ad, urls(monitor.optJSONArray("view")));
            TapAdResp.AdObject.addAllClickMonitorUrls(ad, urls(monitor.optJSONArray("click")));
            TapAdResp.AdObject.addAllVideoViewMonitorUrls(ad, urls(monitor.optJSONArray("video_view")));
            TapAdResp.AdObject.addAllDownloadStartMonitorUrls(ad, urls(monitor.optJSONArray("download_start")));
            TapAdResp.AdObject.addAllDownloadFinishMonitorUrls(ad, urls(monitor.optJSONArray("download_finish")));
            TapAdResp.AdObject.addAllInstallStartMonitorUrls(ad, urls(monitor.optJSONArray("install_start")));
            TapAdResp.AdObject.addAllInstalledMonitorUrls(ad, urls(monitor.optJSONArray("installed")));
            TapAdResp.AdObject.addAllReminderActivationMonitorUrls(ad, urls(monitor.optJSONArray("reminder_activation")));
        }
        AdWebRoutes.ad(ad, json, this::url);
        return ad;
    }

    private TapAdResp$ImageInfo image(String path) {
        TapAdResp$ImageInfo image = TapAdResp$ImageInfo.newBuilder().build();
        TapAdResp$ImageInfo.setImageUrl(image, url(path));
        return image;
    }

    private List<String> urls(JSONArray paths) throws Exception {
        List<String> urls = new ArrayList<>();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            urls.add(url(paths.getString(i)));
        }
        return urls;
    }

    /** A path on this server as its URL; anything else as it is. */
    private String url(String path) {
        return path.startsWith("/") ? server.baseUrl() + path : path;
    }
}
