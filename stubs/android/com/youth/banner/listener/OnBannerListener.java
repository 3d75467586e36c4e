package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner's tap listener (not served by any registry): position is the
 * tapped image's index in the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
