/*
 * Writes FBX pages and scales the page size into the units chosen in the page layout. renderPage
 * hands each page to a SceneWriter on the output stream, and applyPageSize rewrites the layout's
 * page width and height from the given size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fbx;

import com.belvovio.comparison.internal.imaging.FloatSize;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.FbxOptions;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.impl.writers.SceneWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FbxPageSizeAdjuster extends PageExporterBase<FbxOptions> {

    @Override
    public Class<?> getSupportedClass() {
        return FbxOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing root, ExportOptionsBase run, InputSource2 stream, Page2 page2) {
        new SceneWriter(stream, root).writePage(page2);
        // Always returns false once the page has been written.
        return false;
    }

    @Override
    protected void applyPageSize(Drawing root, ExportOptionsBase options, ExportLayoutSource box, int page,
                                 FloatSize fSize) {
        PageSettings pageSettings = options.getPageLayout();
        UnitType mmUnit = root.getUnitType();
        UnitType unit = pageSettings.getUnitType();
        // factor converts from the drawing's units to the layout's units. inchFactor is the layout
        // unit's factor, or the drawing unit's factor when the layout is unitless, and the size is
        // divided by it.
        double factor = UnitConverter.convert(mmUnit, unit);
        double inchFactor = unit == UnitType.Unitless ? UnitConverter.getFactor(mmUnit) : UnitConverter.getFactor(unit);

        // For example, a height of 400 with factor and inchFactor both 1 stays 400 here, and
        // becomes about 300 after the unitless division below.
        double pageHeight = fSize.getHeight() * factor / inchFactor;
        double pageWidth = fSize.getWidth() * factor / inchFactor;
        // both sides unitless: apply the fixed 1.333333 scale
        if (unit == UnitType.Unitless && mmUnit == UnitType.Unitless) {
            pageHeight /= 1.333333;
            pageWidth /= 1.333333;
        }
        // The results are narrowed to float and written back into the options' PageSettings, so
        // the options object is changed in place.
        pageSettings.setPageHeight((float) pageHeight);
        pageSettings.setPageWidth((float) pageWidth);
    }
}
