/*
 * Neither animation is started here; that is left to the caller. Each is tied to the view passed
 * in, so its visibility change applies to that view whichever view the animation later runs on.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fade animations for loading layouts and progress bars. Fading in shows the view at once; fading
 * out leaves it GONE when the animation ends.
 */
public class UiUtils {

    private static final long FADE_DURATION = 300;

    public static Animation getFadeInAnimation(Context context, final View view) {
        // Made visible now, before the fade starts, because a GONE view is not drawn and the fade
        // would not be seen.
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(FADE_DURATION);
        return animation;
    }

    public static Animation getFadeOutAnimation(Context context, final View view) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(FADE_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the view would show at full opacity again once the fade ends, since
                // the alpha is not kept after the animation.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }
}
