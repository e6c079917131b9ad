/*
 * Holds filter image bounds plus a separate clip rectangle, copying the clip on construction, on
 * every set and on every get.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

public class ClippedImage extends FilterImage {
    private Bounds clip;

    public ClippedImage(Bounds bounds, Bounds clip) {
        super(bounds.copy());
        this.clip = new Bounds();
        setClip(clip.copy());
    }

    public Bounds getClip() {
        return this.clip.copy();
    }

    public void setClip(Bounds value) {
        this.clip = value.copy();
    }
}
