/*
 * Exports SVG images by wrapping each one in an SvgRenderer and passing it, with the callback's
 * bounds, to the base class exportRendered. Images that are not SvgImage are rejected with
 * ExportNotSupportedException. Render options for the export are built by SvgOptionsFactory from
 * the export options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgexport;

import com.belvovio.comparison.internal.imaging.cad.CadExportCallback;
import com.belvovio.comparison.internal.c.a.cd.e.ExportOptions;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.CadExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.ef.SvgOptionsFactory;
import com.belvovio.comparison.internal.c.a.cd.f.f.ExportNotSupportedException;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.qw.RenderOptions;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;
import com.belvovio.comparison.internal.c.a.cd.l.c.DataSource;

public class SvgExporter extends CadExporterBase {
    @Override
    public Class<?> getHandledType() {
        // The exporter declares SvgImage as the type it handles, which matches the check in
        // export.
        return SvgImage.class;
    }

    @Override
    public void export(com.belvovio.comparison.internal.imaging.cad.Image image, DataSource dataSource, ExportOptions exportOptions, CadExportCallback baseCallback) {
        if (TypeUtils.isInstance(image , SvgImage.class)) {
            SvgImage svg = (SvgImage) image;
            // The renderer is created with index 1 around the cast image, and the bounds come from
            // the callback.
            exportRendered(image, new SvgRenderer(svg, 1), dataSource, exportOptions, baseCallback.toBounds());
        } else {
            throw new ExportNotSupportedException("Export of this type not supported");
        }
    }

    @Override
    protected RenderOptions createExportOptions(ExportOptions options) {
        // The export options are turned into render options by SvgOptionsFactory.create.
        return SvgOptionsFactory.create(options);
    }
}
