/*
 * Stand-in for OvershootInLeftAnimator of wasabeef's recyclerview-animators: the served
 * support-library versions break on RecyclerView 28 and 4.x is androidx. Added rows slide in from
 * the left with an overshoot; removals, moves and changes are DefaultItemAnimator's.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

/**
 * Removed rows fade out the DefaultItemAnimator way, unlike the library's OvershootInLeftAnimator,
 * which slides removed rows out to the left.
 */
public class OvershootInLeftAnimator extends DefaultItemAnimator {
    private final ArrayList<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> mAdds = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setTranslationX(-holder.itemView.getWidth());
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : mPendingAdds) {
            final View view = holder.itemView;
            mAdds.add(holder);
            view.animate().translationX(0).setDuration(getAddDuration())
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchAddStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationX(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.animate().setListener(null);
                            mAdds.remove(holder);
                            dispatchAddFinished(holder);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    }).start();
        }
        mPendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        endAdd(holder);
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdds)) {
            endAdd(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mAdds)) {
            endAdd(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !mPendingAdds.isEmpty() || !mAdds.isEmpty();
    }

    /**
     * A started slide ends through its listener; one not started yet is finished here.
     */
    private void endAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        if (mPendingAdds.remove(holder) | mAdds.remove(holder)) {
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
    }
}
