package com.youth.banner;

/**
 * Stand-in for the youth Banner's page animations (not served by any registry): the names the
 * app passes to Banner.setBannerAnimation; the stand-in Banner draws no page animation.
 */
public class Transformer {
    public static final Class<?> DepthPage = DepthPageTransformer.class;

    /** Marks the depth-page animation. */
    public static class DepthPageTransformer {
    }
}
