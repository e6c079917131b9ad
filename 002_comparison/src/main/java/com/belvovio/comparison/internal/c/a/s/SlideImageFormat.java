/*
 * Describes a slide image output format; svg, the only factory, builds an SVG format with kind 0
 * and the given SVG options.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageOptions;

public class SlideImageFormat implements ISlideImageFormat {
    private ImageOptions options;
    private SVGOptions svgOptions;
    private float scale;
    private int kind;

    /**
     * Options and scale stay at their defaults, null and 0.
     */
    public static SlideImageFormat svg(SVGOptions options) {
        SlideImageFormat format = new SlideImageFormat();
        format.kind = 0;
        format.svgOptions = options;
        return format;
    }

    int getKind() {
        return kind;
    }

    final ImageOptions getOptions() {
        return options;
    }

    final SVGOptions getSvgOptions() {
        return svgOptions;
    }

    final float getScale() {
        return scale;
    }
}
