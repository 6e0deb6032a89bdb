/*
 * Checks the ad SDK's wire messages and models without a running ad server. A BidRequest is built,
 * serialized and parsed back. An AdObject with many kinds of fields is passed through BidResponse
 * bytes, mapped into AdInfo and then through a Parcel. The AdInfo's trackers are fired against a
 * local HttpServer that records each request. readAd serves the last two tests and points every
 * monitor URL at the base it is given. Each message is built empty with newBuilder().build() and
 * then filled by static setters that take the message as their first argument.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;
import com.tapsdk.tapad.ViewMonitorConditionType;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.TapAdReq$BidRequest;
import com.tapsdk.tapad.model.entities.TapAdReq$DeviceObject;
import com.tapsdk.tapad.model.entities.TapAdReq$ImpressionObject;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.model.entities.TapAdResp$AppInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$BidResponse;
import com.tapsdk.tapad.model.entities.TapAdResp$Header;
import com.tapsdk.tapad.model.entities.TapAdResp$VideoInfo;
import com.tapsdk.tapad.model.entities.TrackBackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The ad SDK's wire messages, their mapping into AdInfo, and the monitor requests of its trackers. */
@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    @Test
    public void bidRequestRoundTripsThroughBytes() throws Exception {
        TapAdReq$ImpressionObject impression = TapAdReq$ImpressionObject.newBuilder().build();
        TapAdReq$ImpressionObject.setSpaceId(impression, 1001L);
        TapAdReq$ImpressionObject.setQuery(impression, "q");
        TapAdReq$DeviceObject device = TapAdReq$DeviceObject.newBuilder().build();
        TapAdReq$DeviceObject.setModel(device, "Pixel");
        TapAdReq$DeviceObject.addAllInstalledPackage(device, Arrays.asList("a.b", "c.d"));
        TapAdReq$BidRequest request = TapAdReq$BidRequest.newBuilder().build();
        TapAdReq$BidRequest.setRequestId(request, "req-1");
        TapAdReq$BidRequest.setDevice(request, device);
        TapAdReq$BidRequest.addImpressions(request, impression);

        // The request goes through its own bytes and is parsed back as a new object.
        byte[] bytes = request.toByteArray();
        TapAdReq$BidRequest read = TapAdReq$BidRequest.parser().parseFrom(bytes);
        assertEquals("req-1", read.getRequestId());
        assertEquals(1, read.getImpressionsCount());
        assertEquals(1001L, read.getFirstImpression().getSpaceId());
        // The parsed copy serializes to the very same bytes. So the fields not asserted one by
        // one, such as the device's model and its two packages, also survive the round trip.
        assertTrue(Arrays.equals(bytes, read.toByteArray()));
    }

    /** One ad as the stand-in builds it, sent through the envelope's bytes. */
    private static TapAdResp.AdObject readAd(String monitorBase) throws Exception {
        TapAdResp.AdObject ad = TapAdResp.AdObject.newBuilder().build();
        TapAdResp.AdObject.setTrackId(ad, "track-9");
        TapAdResp.AdObject.setBidPrice(ad, 120L);
        TapAdResp.AdObject.setSpaceId(ad, 1001L);
        TapAdResp.AdObject.setIncentiveTime(ad, 15);
        // extra is a JSON text. Its feed_ui_style of 2 is what getExpressFeedAdStyle later
        // returns, as the string "2".
        TapAdResp.AdObject.setExtra(ad, "{\"feed_ui_style\":2}");
        TapAdResp$AppInfo app = TapAdResp$AppInfo.newBuilder().build();
        TapAdResp$AppInfo.setAppName(app, "Game");
        TapAdResp.AdObject.setAppInfo(ad, app);
        TapAdResp$VideoInfo video = TapAdResp$VideoInfo.newBuilder().build();
        TapAdResp$VideoInfo.setVideoUrl(video, "http://host/v.mp4");
        TapAdResp.Material material = TapAdResp.Material.newBuilder().build();
        TapAdResp.Material.setTitle(material, "Title");
        TapAdResp.Material.addVideos(material, video);
        TapAdResp.AdObject.setMaterial(ad, material);
        TapAdResp.TagDetail tag = TapAdResp.TagDetail.newBuilder().build();
        TapAdResp.TagDetail.setText(tag, "hot");
        TapAdResp.AdObject.addTags(ad, tag);
        TapAdResp.SampleRatio ratio = TapAdResp.SampleRatio.newBuilder().build();
        TapAdResp.SampleRatio.setDownload(ratio, 30);
        TapAdResp.AdObject.setSampleRatio(ad, ratio);
        // The monitor URLs keep their macros unfilled. The trackers replace __SPACE_WIDTH__ and
        // __CLICK_TYPE__ when they fire. With a new View of width 0 and click type 3 they become
        // w=0 and t=3.
        TapAdResp.AdObject.addAllViewMonitorUrls(ad, Collections.singletonList(monitorBase + "/view"));
        TapAdResp.AdObject.addAllValidViewSizeMonitorUrls(ad,
                Collections.singletonList(monitorBase + "/valid?w=__SPACE_WIDTH__"));
        TapAdResp.AdObject.addAllClickMonitorUrls(ad, Collections.singletonList(monitorBase + "/click?t=__CLICK_TYPE__"));
        // X-Ad is set only among the click monitor headers. So the view and valid-view requests
        // arrive without it, which the tracker test sees as "null".
        TapAdResp$Header header = TapAdResp$Header.newBuilder().build();
        TapAdResp$Header.setName(header, "X-Ad");
        TapAdResp$Header.addAllValue(header, Collections.singletonList("v1"));
        TapAdResp.HeaderSet headers = TapAdResp.HeaderSet.newBuilder().build();
        TapAdResp.HeaderSet.addClickMonitorHeaders(headers, header);
        TapAdResp.AdObject.setComprehensiveHeaders(ad, headers);
        TapAdResp.ValidViewMonitorCondition condition = TapAdResp.ValidViewMonitorCondition.newBuilder().build();
        // The ad-area-percent condition at 50 maps to exposureTracker.adAreaPercentOn and
        // adAreaPercent 50.
        TapAdResp.ValidViewMonitorCondition.addConditions(condition, ViewMonitorConditionType.ViewMonitorConditionType_ad_area_percent);
        TapAdResp.ValidViewMonitorCondition.setAdAreaPercent(condition, 50);
        TapAdResp.AdObject.setValidViewMonitorCondition(ad, condition);

        TapAdResp$BidResponse response = TapAdResp$BidResponse.newBuilder().build();
        TapAdResp$BidResponse.setRequestId(response, "req-1");
        TapAdResp$BidResponse.addAds(response, ad);
        // The ad is returned from parsed response bytes rather than from the built object, so the
        // mapping sees what a bid response carries.
        return TapAdResp$BidResponse.parser().parseFrom(response.toByteArray()).getAdsList().get(0);
    }

    @Test
    public void adObjectMapsIntoAdInfoAndThroughAParcel() throws Exception {
        // No tracker fires in this test, so nothing ever connects to the monitor base at port 1.
        AdInfo info = new AdInfo(readAd("http://127.0.0.1:1"), new TrackBackData("req-1", "load"));
        // The AdInfo is written into a Parcel and read back from position 0. The loop then runs
        // the same assertions on both the original and the copy.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        parcel.setDataPosition(0);
        AdInfo copy = parcel.readParcelable(AdInfo.class.getClassLoader());
        parcel.recycle();
        for (AdInfo ad : Arrays.asList(info, copy)) {
            assertEquals("track-9", ad.trackId);
            assertEquals(120L, ad.bidPrice);
            assertEquals(Long.valueOf(1001L), ad.spaceId);
            assertEquals(15, ad.incentiveTime);
            assertEquals("Game", ad.appInfo.appName);
            assertEquals("Title", ad.materialInfo.title);
            assertEquals("http://host/v.mp4", ad.materialInfo.videos.get(0).url);
            assertEquals("hot", ad.highlightTags.get(0).text);
            assertEquals(30, ad.sampleRatioDownload);
            assertEquals("2", ad.getExpressFeedAdStyle());
            assertEquals("X-Ad", ad.getClickMonitorHeaderListWrapper().get(0).name);
            assertEquals("req-1", ad.trackBackData.requestId);
            // readAd sets no close button or button interaction, so both stay null after mapping
            // and after the Parcel.
            assertNull(ad.closeButtonInfo);
            assertNull(ad.btnInteractionInfo);
            // No render style was set, and orientation comes out as 0.
            assertEquals(0, ad.renderStyles.orientation);
            assertTrue(ad.tapADTrackerObject.exposureTracker.adAreaPercentOn);
            assertEquals(50, ad.tapADTrackerObject.exposureTracker.adAreaPercent);
        }
    }

    @Test
    public void trackersSendMonitorRequestsWithHeadersAndMacros() throws Exception {
        // The server thread adds the requests and the test polls them with timeouts, so each check
        // waits until a request arrives.
        LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // Bound to loopback on port 0, so it takes a free port. readAd's URLs then use that port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded as its path and query plus the X-Ad header value, which
            // becomes "null" when absent, for example "/view null".
            hits.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Ad"));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The TrackBackData is null here. The trackers below work from the AdInfo alone.
            AdInfo info = new AdInfo(readAd("http://127.0.0.1:" + server.getAddress().getPort()), null);
            // Exposure: the view URL (no view headers) goes out once.
            info.tapADTrackerObject.exposureTracker.sendExposureMessages();
            assertEquals("/view null", hits.poll(5, TimeUnit.SECONDS));
            // Valid view with the view's size put into the URL's macro.
            info.tapADTrackerObject.exposureTracker.trackExposure(new android.view.View(
                    org.robolectric.RuntimeEnvironment.getApplication()));
            assertEquals("/valid?w=0 null", hits.poll(5, TimeUnit.SECONDS));
            // Click on the ad area: type 3 in the click macro, with the click headers.
            info.tapADTrackerObject.trackClick(3);
            assertEquals("/click?t=3 v1", hits.poll(5, TimeUnit.SECONDS));
            // Nothing more arrives within 500 ms, so the three actions sent exactly one request
            // each.
            assertNull(hits.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
