// Stand-in for the ad SDK's banner, which is not served and not rebuilt: a loaded ad is a plain
// grey placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Fetches nothing, unlike the SDK, which loads an ad asynchronously.
        setBackgroundColor(Color.LTGRAY);
    }
}
