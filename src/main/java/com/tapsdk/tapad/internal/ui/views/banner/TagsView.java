/*
 * Builds a horizontal, centred row of small text badges from a list of tag details, and each
 * setTags call rebuilds all of its child views. Each kept tag becomes one TextView with an sp text
 * size, a fixed colour and background, and a 4dp padding that also serves as the end margin
 * between badges.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.model.entities.TagDetail;

import java.util.List;

/** A row of an ad's highlight tags. */
public class TagsView extends LinearLayout {
    public TagsView(Context context) {
        this(context, null);
    }

    /**
     * Horizontal orientation lines the badges up in one row, and centre gravity keeps the group
     * centred within the view.
     */
    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows up to maxTags tags in text of textSizeSp, leaving out the first skip; maxChars cuts a
     * tag's text where it is positive.
     */
    public void setTags(List<TagDetail> tags, int textSizeSp, int maxTags, int skip, int maxChars) {
        // Clears earlier badges first, so a repeated call replaces the row rather than appending
        // to it; a null list leaves the row empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // Converts 4dp to pixels for the screen density, e.g. 8 px at density 2; the vertical
        // padding uses half of this value.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int shown = 0;
        // A negative skip counts as 0, and a maxTags of 0 or less means no limit; e.g. skip 1 and
        // maxTags 2 over five tags shows tags 2 and 3, or later ones if those are empty.
        for (int i = Math.max(skip, 0); i < tags.size() && (maxTags <= 0 || shown < maxTags); i++) {
            TagDetail detail = tags.get(i);
            String text = detail == null ? null : detail.text;
            // Null entries and empty texts are passed over without counting toward maxTags.
            if (text == null || text.isEmpty()) {
                continue;
            }
            // e.g. with maxChars 4, a 6-character text keeps only its first 4 characters.
            if (maxChars > 0 && text.length() > maxChars) {
                text = text.substring(0, maxChars);
            }
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tag.setTextColor(getResources().getColor(R.color.tapad_reward_button, null));
            tag.setBackgroundResource(R.drawable.tapad_bg_reward_tag);
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            addView(tag, params);
            shown++;
        }
    }
}
