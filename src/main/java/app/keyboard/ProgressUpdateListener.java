/*
 * Mirrors each animation frame's value onto the splash activity's progress bar; the animator must
 * produce Integer values, as ValueAnimator.ofInt does, or the cast throws.
 */
package app.keyboard;

import android.animation.ValueAnimator;

import com.Melrivex.Rtkeybrd.SplashActivity_04;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashActivity_04 activity;

    public ProgressUpdateListener(SplashActivity_04 activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
    }
}
