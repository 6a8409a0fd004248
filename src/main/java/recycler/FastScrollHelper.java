package recycler;

import android.animation.ValueAnimator;

// Fast scroller thumb; animationState 0 hidden, 1 fading in, 2 shown, 3 fading out (DispatchRunnable kind 1).
public final class FastScrollHelper {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public int animationState;
}
