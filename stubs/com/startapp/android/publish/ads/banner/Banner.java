/*
 * Stand-in for the StartApp banner view that layout startapp_banner holds: with no ad server here
 * it shows a plain placeholder strip that says what it is.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("StartApp banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#333333"));
        setTextColor(Color.WHITE);
    }
}
