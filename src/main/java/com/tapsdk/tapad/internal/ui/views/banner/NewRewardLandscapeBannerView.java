package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;

/** The app card of a landscape reward screen: the portrait card's parts, in a narrower box. */
public class NewRewardLandscapeBannerView extends NewRewardPortraitBannerView {
    public NewRewardLandscapeBannerView(Context context) {
        super(context);
    }

    public NewRewardLandscapeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
