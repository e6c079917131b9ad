/*
 * A processing step carrying only a graphics path; ImageContext.apply discards it in favour of a
 * fresh ProcessingSettings.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

import com.belvovio.comparison.internal.imaging2.GraphicsPath2;

public class ImageSource implements ProcessingStep {
    private GraphicsPath2 source;

    public final GraphicsPath2 getSource() {
        return source;
    }

    public final void setSource(GraphicsPath2 value) {
        source = value;
    }
}
