/*
 * Builds the small horizontal ad label placed on ad creatives: an optional logo followed by a
 * short text label, on an optional rounded background. buildTagView reads the ad's LogoInfo to
 * decide whether a tag is shown at all and which text it uses, then lays out the container and
 * asks createLogoView for the logo. createLogoView prefers a remote image loaded through Glide and
 * otherwise falls back to a bundled drawable tinted with the style's content color. AdTagStyle
 * sizes are dp (text is sp) and are converted to pixels with DensityUtils at build time.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.LogoInfo;

public final class AdTagBuilder {

    /**
     * Mutable style holder that is read once per build, so callers set its public fields before
     * passing it in; backgroundColor defaults to ARGB 0x66000000, which is black at alpha 102 of
     * 255, about 40% opacity.
     */
    public static final class AdTagStyle {

        public int logoSize = 10;

        public int textSize = 8;
        public int padding = 6;
        public int cornerRadius = 2;
        public int textMargin = 2;
        public int backgroundColor = 0x66000000;
        public int contentColor = Color.WHITE;
        /**
         * When false the container gets no background drawable at all, only its padding.
         */
        public boolean showBackground = true;
        /**
         * Applies contentColor as a color filter after either logo source is set, so a remote
         * image is recolored too; the default drawable is tinted whatever this flag says.
         */
        public boolean tintLogo = false;
    }

    /**
     * Returns an ImageView holding the remote logo or the default drawable, or null when neither
     * could be set, which lets the caller leave the logo slot out entirely.
     */
    @Nullable
    public static ImageView createLogoView(@NonNull Context context, @Nullable LogoInfo logoInfo, @NonNull AdTagStyle style) {
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Records whether any source succeeded; it gates the fallback, the optional color filter
        // and the null return.
        boolean set = false;

        // Priority 1: Try to load backend logo
        if (logoInfo != null
                && logoInfo.logoImage != null
                && logoInfo.logoImage.imageUrl != null
                && !logoInfo.logoImage.imageUrl.isEmpty()) {
            try {
                // Glide loads asynchronously, so set only means the request was issued without
                // throwing; the fallback below runs only when issuing the request throws.
                Glide.with(context).load(logoInfo.logoImage.imageUrl).into(logo);
                set = true;
            } catch (Exception e) {
                TapADLogger.e("AdTagBuilder: Failed to load backend logo image", e);
            }
        }

        // Priority 2: Fallback to default logo
        if (!set) {
            try {
                // Load default drawable
                Drawable defaultDrawable =
                        context.getResources().getDrawable(R.drawable.tapad_ic_new_ad_logo);
                if (defaultDrawable != null) {
                    // Tinting here makes the bundled icon match the text color even when tintLogo
                    // is false.
                    defaultDrawable.setTint(style.contentColor);
                    logo.setImageDrawable(defaultDrawable);
                    set = true;
                }
            } catch (Exception e) {
                TapADLogger.e("AdTagBuilder: Failed to load default logo", e);
            }
        }

        if (set && style.tintLogo) {
            logo.setColorFilter(style.contentColor);
        }

        // Return null if no logo was successfully set
        return set ? logo : null;
    }

    /**
     * Returns null only when the ad carries LogoInfo whose displayType is not 1; a null ad or null
     * LogoInfo still yields a tag with the default text and default logo.
     */
    public static LinearLayout buildTagView(@NonNull Context context, @Nullable AdInfo ad,
                                            @NonNull AdTagStyle style) {
        // Determine tag name from backend, fallback to "广告"
        String tagName = "广告";
        LogoInfo logoInfo = null;

        if (ad != null && ad.logoInfo != null) {
            logoInfo = ad.logoInfo;
            int displayType = logoInfo.displayType;
            // The tag is only shown when the display type is 1
            if (displayType != 1) {
                return null;
            }

            // Get custom tag text (only apply if length < 5)
            if (logoInfo.tagText != null && !logoInfo.tagText.isEmpty() && logoInfo.tagText.length() < 5) {
                // Custom text of 1 to 4 characters replaces the default label; e.g. a 4-character
                // tagText is used, while a 5-character one is ignored and the default stays.
                tagName = logoInfo.tagText;
            }
        }

        // Always build tag (logo will fallback to default if backend pic is empty)
        // Create container with padding and background
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // Converted once and applied to all four sides, so logo and text get equal breathing room.
        int paddingPx = DensityUtils.dpToPx(style.padding);
        container.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // Add rounded semi-transparent black background
        if (style.showBackground) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // Radius is in dp like the other sizes, so corners keep their look across screen
            // densities.
            shape.setCornerRadius(DensityUtils.dpToPx(style.cornerRadius));
            shape.setColor(style.backgroundColor);
            container.setBackground(shape);
        }

        // Add logo ImageView
        ImageView logo = createLogoView(context, logoInfo, style);
        if (logo != null) {
            // Square logo box of logoSize dp; the FIT_CENTER scale type set in createLogoView
            // keeps the image's aspect ratio inside it.
            int logoSize = DensityUtils.dpToPx(style.logoSize);
            LinearLayout.LayoutParams logoParams =
                    new LinearLayout.LayoutParams(logoSize, logoSize);
            container.addView(logo, logoParams);
        }

        // Add tag name
        TextView labelText = new TextView(context);
        labelText.setTextColor(style.contentColor);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        labelText.setText(tagName);
        labelText.setSingleLine(true);
        labelText.setGravity(Gravity.CENTER);
        // Removing the font padding keeps the text box close to the glyph height, so it centers
        // against the logo under CENTER_VERTICAL.
        labelText.setIncludeFontPadding(false);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        int spacing = DensityUtils.dpToPx(style.textMargin);
        // Left margin only, separating the text from the logo; it is still applied when no logo
        // was added.
        textParams.setMargins(spacing, 0, 0, 0);
        container.addView(labelText, textParams);

        return container;
    }
}
