/*
 * Builds a single line of text from a member's basics, joined with " | " and skipping empty parts.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.data.BodyProfile;
import us.quatatia.cecommon.utils.ProfileOptions;

/**
 * One line of a member's basics: area, age, height and weight or body type, the blank ones
 * left out.
 */
public class UserProfileView extends TextView {

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfile(String area, int age, final int height, final String heightFt, final int weight, final String bodyType) {
        // Wraps the raw values in a BodyProfile so ProfileOptions can format the height and the
        // weight or body type from them.
        BodyProfile body = new BodyProfile() {
            public String getBodyType() { return bodyType; }
            public int getHeight() { return height; }
            public String getHeightFt() { return heightFt; }
            public int getWeight() { return weight; }
        };
        List<String> parts = new ArrayList<>();
        // The order is fixed: area, age, height, then weight or body type. An age of 0 or less
        // counts as blank. With area A, age 0, height text H and an empty last part, the line
        // reads "A | H".
        for (String part : new String[]{area, age > 0 ? String.valueOf(age) : null,
                ProfileOptions.formatHeight(body), ProfileOptions.formatWeightOrBodyType(body)}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        setText(TextUtils.join(" | ", parts));
    }
}
