package jp.co.renmeto.quiz_kit.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The step before the first question of a challenge. With a layout it shows that view over the
 * container until complete() has notified the listener; with layout 0 it shows nothing and
 * complete() notifies at once.
 */
public class ChallengeReadyViewHolder {
    public interface Listener {
        void onReady(ChallengeReadyViewHolder holder);
    }

    private final View view;
    private Listener listener;

    public ChallengeReadyViewHolder(ChallengeActivity activity, ViewGroup container, int layoutResId) {
        if (layoutResId != 0) {
            view = LayoutInflater.from(activity).inflate(layoutResId, container, false);
            container.addView(view);
        } else {
            view = null;
        }
    }

    public View getView() {
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void complete() {
        notifyListener();
    }

    protected void notifyListener() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onReady(this);
        }
    }
}
