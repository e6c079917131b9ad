/*
 * Contract for checking whether a drawing is supported and creating an indexed ScalarSource
 * exporter for it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;

public interface ExporterFactory {
    boolean accepts(Drawing drawing);

    ScalarSource createExporter(Drawing drawing, int index);
}
