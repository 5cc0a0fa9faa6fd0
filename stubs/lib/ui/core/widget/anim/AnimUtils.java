// Stand-in for the host UI library's AnimUtils (lib.ui.core.widget.anim.AnimUtils): a float animated from one value to another.
package lib.ui.core.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class AnimUtils {
    public interface AnimListener {
        /** index: ms run so far, total: ms in all, duration: the current value. */
        void onUpdate(float index, float total, float duration);

        void onEnd(float index, float total);
    }

    public static void animate(float from, float to, final long ms, final AnimListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ms);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(animation.getCurrentPlayTime(), ms, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd(ms, ms);
            }
        });
        animator.start();
    }
}
