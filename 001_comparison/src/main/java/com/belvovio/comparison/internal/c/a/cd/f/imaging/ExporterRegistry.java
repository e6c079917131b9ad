/*
 * Holds a static list of WriterResolver exporters and turns a drawing plus export options into an
 * ObjectWriter. findExporter picks a resolver whose formats include the requested one and that
 * accepts the drawing. createDescriptor then enforces the license for that resolver's products and
 * builds either a conversion writer or a plain one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.metering.license.MeteredLicense;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.RenderMode;

public final class ExporterRegistry {
    private static final ItemList<WriterResolver> exporters = new ItemList<>();

    static void registerExporter(WriterResolver exporterDescriptor) {
        if (exporterDescriptor == null) {
            throw new ArgumentNullException2("exporterDescriptor");
        } else {
            exporters.addItem(exporterDescriptor);
        }
    }

    public static WriterResolver findExporter(Drawing drawing, ExportOptionsBase options) {
        // later registrations take precedence
        for (int index = exporters.size() - 1; index >= 0; index--) {
            WriterResolver descriptor = exporters.get_Item(index);
            // A resolver that lists the format but refuses canHandle lets the search fall through
            // to earlier registrations; null means none fits.
            ImageFormat2[] fileFormats = descriptor.getFields();

            for (ImageFormat2 fileFormat : fileFormats) {
                if (fileFormat == options.getFormat() && descriptor.canHandle(drawing, options)) {
                    return descriptor;
                }
            }
        }

        return null;
    }

    public static ObjectWriter createDescriptor(Drawing drawing, ExportOptionsBase options, boolean[] converted) {
        ObjectWriter descriptor;
        descriptor = null;
        // converted is a one-element out parameter, reset first so it reads false when no exporter
        // is found and null is returned.
        converted[0] = false;
        WriterResolver exporter = findExporter(drawing, options);

        if (exporter != null) {
            MeteredLicense.requireSuitablePlugin(exporter.getChildren());
            WriterProvider converter = TypeUtils.asType(exporter, WriterProvider.class);
            // Conversion is used only when the render mode is Convert, the resolver also
            // implements WriterProvider and canApply agrees; otherwise createWriter builds the
            // writer.
            converted[0] = options.getRenderMode() == RenderMode.Convert && converter != null && converter.canApply(drawing, options);

            if (converted[0]) {
                descriptor = converter.obtainWriter(drawing, options);
            } else {
                descriptor = exporter.createWriter(drawing, options);
            }
        }
        return descriptor;
    }

    static {
        CodecRegistry.initialize(1);
    }
}
