/*
 * Base of the stand-ins for recyclerview-animators' item animators (jp.wasabeef.recyclerview
 * .animators), whose only served build is for androidx and does not fit the support RecyclerView.
 * Own code on the support library's SimpleItemAnimator: added rows fade in while sliding from an
 * offset that the subclass gives, removed rows fade out sliding towards it, moved rows slide to
 * their new place and changed rows cross-fade. Removes run first, then moves and changes, then
 * adds, each for its set duration (setAddDuration, setRemoveDuration, setMoveDuration,
 * setChangeDuration of the RecyclerView's ItemAnimator).
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class FadeSlideItemAnimator extends SimpleItemAnimator {
    private static final Interpolator MOVE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final Interpolator interpolator;

    private final List<ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<Move> pendingMoves = new ArrayList<>();
    private final List<Change> pendingChanges = new ArrayList<>();

    /** Batches waiting for the earlier steps of their run to end. */
    private final List<List<ViewHolder>> additionBatches = new ArrayList<>();
    private final List<List<Move>> moveBatches = new ArrayList<>();
    private final List<List<Change>> changeBatches = new ArrayList<>();

    /** Holders whose view is animating now. */
    private final List<ViewHolder> running = new ArrayList<>();

    private static class Move {
        final ViewHolder holder;
        final int fromX, fromY, toX, toY;

        Move(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    private static class Change {
        ViewHolder oldHolder, newHolder;
        final int fromX, fromY, toX, toY;

        Change(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** interpolator: for adds and removes; null gives a decelerating one. */
    protected FadeSlideItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator != null ? interpolator : new DecelerateInterpolator();
    }

    /** Puts an added row's view where its add animation starts (besides alpha 0). */
    protected abstract void setAddStart(View view);

    /** Adds to a removed row's animation where its view goes (besides alpha 0). */
    protected abstract void animateRemoveTarget(View view, ViewPropertyAnimator animator);

    @Override
    public boolean animateRemove(ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        setAddStart(holder.itemView);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int dx = toX - fromX;
        int dy = toY - fromY;
        if (dx == 0 && dy == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        pendingMoves.add(new Move(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.itemView;
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        endAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - translationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - translationY));
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new Change(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (ViewHolder holder : pendingRemovals) {
            startRemove(holder);
        }
        pendingRemovals.clear();
        long removeDelay = removals ? getRemoveDuration() : 0;

        if (moves) {
            final List<Move> batch = new ArrayList<>(pendingMoves);
            pendingMoves.clear();
            moveBatches.add(batch);
            runAfter(batch.get(0).holder.itemView, removeDelay, new Runnable() {
                @Override
                public void run() {
                    if (moveBatches.remove(batch)) {
                        for (Move move : batch) {
                            startMove(move);
                        }
                    }
                }
            });
        }
        if (changes) {
            final List<Change> batch = new ArrayList<>(pendingChanges);
            pendingChanges.clear();
            changeBatches.add(batch);
            Change first = batch.get(0);
            View view = first.oldHolder != null ? first.oldHolder.itemView : first.newHolder.itemView;
            runAfter(view, removeDelay, new Runnable() {
                @Override
                public void run() {
                    if (changeBatches.remove(batch)) {
                        for (Change change : batch) {
                            startChange(change);
                        }
                    }
                }
            });
        }
        if (additions) {
            final List<ViewHolder> batch = new ArrayList<>(pendingAdditions);
            pendingAdditions.clear();
            additionBatches.add(batch);
            long delay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            runAfter(batch.get(0).itemView, delay, new Runnable() {
                @Override
                public void run() {
                    if (additionBatches.remove(batch)) {
                        for (ViewHolder holder : batch) {
                            startAdd(holder);
                        }
                    }
                }
            });
        }
    }

    private void runAfter(View view, long delay, Runnable runnable) {
        if (delay <= 0) {
            runnable.run();
        } else {
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        }
    }

    private void startRemove(final ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        running.add(holder);
        animator.alpha(0f);
        animateRemoveTarget(view, animator);
        animator.setDuration(getRemoveDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator.setListener(null);
                        resetView(view);
                        finish(holder);
                        dispatchRemoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void startAdd(final ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        running.add(holder);
        animator.alpha(1f).translationX(0f).translationY(0f)
                .setDuration(getAddDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator.setListener(null);
                        resetView(view);
                        finish(holder);
                        dispatchAddFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void startMove(Move move) {
        final ViewHolder holder = move.holder;
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        running.add(holder);
        animator.translationX(0f).translationY(0f)
                .setDuration(getMoveDuration()).setInterpolator(MOVE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator.setListener(null);
                        resetView(view);
                        finish(holder);
                        dispatchMoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void startChange(Change change) {
        if (change.oldHolder != null) {
            startChangeHalf(change.oldHolder, true, change.toX - change.fromX, change.toY - change.fromY, 0f);
        }
        if (change.newHolder != null) {
            startChangeHalf(change.newHolder, false, 0, 0, 1f);
        }
    }

    private void startChangeHalf(final ViewHolder holder, final boolean oldItem,
                                 int translationX, int translationY, float alpha) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        running.add(holder);
        animator.translationX(translationX).translationY(translationY).alpha(alpha)
                .setDuration(getChangeDuration()).setInterpolator(MOVE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchChangeStarting(holder, oldItem);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator.setListener(null);
                        resetView(view);
                        finish(holder);
                        dispatchChangeFinished(holder, oldItem);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private static void resetView(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    private void finish(ViewHolder holder) {
        running.remove(holder);
    }

    @Override
    public void endAnimation(ViewHolder holder) {
        View view = holder.itemView;
        // A running animation ends through its listener, which puts the view back.
        view.animate().cancel();
        endWaitingMoves(pendingMoves, holder);
        for (int i = moveBatches.size() - 1; i >= 0; i--) {
            endWaitingMoves(moveBatches.get(i), holder);
            if (moveBatches.get(i).isEmpty()) {
                moveBatches.remove(i);
            }
        }
        endWaitingChanges(pendingChanges, holder);
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            endWaitingChanges(changeBatches.get(i), holder);
            if (changeBatches.get(i).isEmpty()) {
                changeBatches.remove(i);
            }
        }
        if (pendingRemovals.remove(holder)) {
            resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            resetView(view);
            dispatchAddFinished(holder);
        }
        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            if (additionBatches.get(i).remove(holder)) {
                resetView(view);
                dispatchAddFinished(holder);
            }
            if (additionBatches.get(i).isEmpty()) {
                additionBatches.remove(i);
            }
        }
        dispatchFinishedWhenDone();
    }

    private void endWaitingMoves(List<Move> moves, ViewHolder holder) {
        for (int i = moves.size() - 1; i >= 0; i--) {
            Move move = moves.get(i);
            if (holder == null || move.holder == holder) {
                resetView(move.holder.itemView);
                moves.remove(i);
                dispatchMoveFinished(move.holder);
            }
        }
    }

    private void endWaitingChanges(List<Change> changes, ViewHolder holder) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            Change change = changes.get(i);
            if (change.oldHolder != null && (holder == null || change.oldHolder == holder)) {
                resetView(change.oldHolder.itemView);
                dispatchChangeFinished(change.oldHolder, true);
                change.oldHolder = null;
            }
            if (change.newHolder != null && (holder == null || change.newHolder == holder)) {
                resetView(change.newHolder.itemView);
                dispatchChangeFinished(change.newHolder, false);
                change.newHolder = null;
            }
            if (change.oldHolder == null && change.newHolder == null) {
                changes.remove(i);
            }
        }
    }

    @Override
    public void endAnimations() {
        endWaitingMoves(pendingMoves, null);
        endWaitingChanges(pendingChanges, null);
        for (ViewHolder holder : pendingRemovals) {
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        pendingRemovals.clear();
        for (ViewHolder holder : pendingAdditions) {
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        pendingAdditions.clear();
        for (List<Move> batch : moveBatches) {
            endWaitingMoves(batch, null);
        }
        moveBatches.clear();
        for (List<Change> batch : changeBatches) {
            endWaitingChanges(batch, null);
        }
        changeBatches.clear();
        for (List<ViewHolder> batch : additionBatches) {
            for (ViewHolder holder : batch) {
                resetView(holder.itemView);
                dispatchAddFinished(holder);
            }
        }
        additionBatches.clear();
        for (ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        running.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !additionBatches.isEmpty() || !moveBatches.isEmpty()
                || !changeBatches.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
