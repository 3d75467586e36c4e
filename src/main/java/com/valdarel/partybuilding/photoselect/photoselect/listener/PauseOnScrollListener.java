/*
 * Pauses and resumes a PhotoPickerImageLoader's requests as a RecyclerView's scroll state changes.
 * The loader's pauseOnScroll and pauseOnFling choices are copied at construction, so later changes
 * to what it returns are not seen.
 */
package com.valdarel.partybuilding.photoselect.photoselect.listener;

import android.support.v7.widget.RecyclerView;

import com.valdarel.partybuilding.photoselect.photoselect.imageloader.PhotoPickerImageLoader;

public class PauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final PhotoPickerImageLoader imageLoader;

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    /**
     * @param imageLoader loader whose requests are paused and resumed while scrolling
     */
    public PauseOnScrollListener(PhotoPickerImageLoader imageLoader) {
        this.pauseOnScroll = imageLoader.pauseOnScroll();
        this.pauseOnFling = imageLoader.pauseOnFling();
        this.imageLoader = imageLoader;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // Idle always resumes; dragging and settling pause only when their flag is set and
        // otherwise resume. With the base defaults, a drag resumes loading and a fling pauses it
        // until the list comes to rest.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                resume(recyclerView);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    pause(recyclerView);
                } else {
                    resume(recyclerView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    pause(recyclerView);
                } else {
                    resume(recyclerView);
                }
                break;
        }
    }

    /**
     * The RecyclerView's context is what the loader receives for both pausing and resuming.
     */
    private void pause(RecyclerView recyclerView) {
        imageLoader.pauseRequests(recyclerView.getContext());
    }

    private void resume(RecyclerView recyclerView) {
        imageLoader.resumeRequests(recyclerView.getContext());
    }
}
