/*
 * Page-layout options holding an image resolution, 96 by 96 for new instances.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageResolution;

public class ResolutionOptions extends PageLayoutOptions {
    private ImageResolution resolution;

    public ResolutionOptions() {
        super();
        this.resolution = new ImageResolution(96d, 96d);
    }

    protected ResolutionOptions(ResolutionOptions source) {
        super(source);
        // The resolution object is assigned, not rebuilt, so a copy refers to the same instance as
        // its source.
        this.resolution = source.resolution;
    }

    public final ImageResolution getResolution() {
        return this.resolution;
    }


    @Override
    protected Object memberwiseClone() {
        return new ResolutionOptions(this);
    }
}
