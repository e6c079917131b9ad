/*
 * Writer whose only method, drawLabel, has an empty body, so labels passed to it emit nothing.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;

public class PathRenderer extends ContentWriterBase {
    public final void drawLabel(TextLabel textLabel) {
    }
}
