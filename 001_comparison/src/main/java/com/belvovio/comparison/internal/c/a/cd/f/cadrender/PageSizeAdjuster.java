/*
 * Exporter for WmfInfo with two steps. renderPage draws a page onto a canvas of the page's size
 * and saves that canvas to the output stream. applyPageSize works out the page dimensions in units
 * of 1440 per inch. It takes them either from explicit page settings or from the layout source,
 * converting them through UnitScale to inches. It then shrinks both sides proportionally when
 * either reaches 16383. Finally it writes the results back as floats into the page layout obtained
 * from the options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.CellRange;
import com.belvovio.comparison.internal.imaging.FloatSize;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.drawing2.PageCanvas;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.core.renderers.PageRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.rendering.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.core.units.UnitScale;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.viewports.CanvasViewport;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.codec.options.WmfInfo;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class PageSizeAdjuster extends PageExporterBase<WmfInfo> {
    @Override
    public Class<?> getSupportedClass() {
        return WmfInfo.class;
    }

    @Override
    protected boolean renderPage(CellRange range, ExportOptionsBase options, InputSource2 output, Page2 page) {
        PageCanvas pageCanvas = new PageCanvas(TypeUtils.toDouble(page.getWidth()), TypeUtils.toDouble(page.getHeight()));
        // The viewport spans the full page from the origin and uses a copy() of the canvas
        // transform.
        CanvasViewport viewport = new CanvasViewport(new Rectangle2(0, 0, TypeUtils.toDouble(page.getWidth()), TypeUtils.toDouble(page.getHeight())), pageCanvas.getTransform().copy());
        RenderContext ctx = new RenderContext(pageCanvas, page);
        new PageRenderer(ctx, viewport).render();
        viewport.getSurface().save(output.toOutputStream());
        // Reports false to the base class in every case.
        return false;
    }

    @Override
    protected void applyPageSize(CellRange range, ExportOptionsBase options, ExportLayoutSource layoutSource, int pageIndex, FloatSize size) {
        double heightPt = 0;
        double widthPt = 0;
        PageSettings pageSettings = options.getPageLayout();
        UnitType pageUnits = range.getUnitType();
        // A Unitless range falls back to the range's default unit type, so the layout branch can
        // still scale.
        if (pageUnits == UnitType.Unitless) {
            pageUnits = range.getUnitlessDefaultUnitType();
        }
        UnitType pageUnitTypeFromSettings = pageSettings.getUnitType();

        if ((pageSettings.getPageHeight() != 0 && pageSettings.getPageWidth() != 0) || pageSettings.getPageSizes().size() != 0) {
            pageSettings.copyPageSizeTo(size.copy());
        }
        // Explicit settings are used only when both sizes are positive. Example: with a scale of
        // 1, 8.5 x 11 gives 12240 x 15840.
        if (pageSettings.getPageWidth() > 0 && pageSettings.getPageHeight() > 0) {
            heightPt = pageSettings.getPageHeight();
            widthPt = pageSettings.getPageWidth();
            if (pageUnitTypeFromSettings != UnitType.Unitless) {
                double scale = UnitScale.convert(pageUnitTypeFromSettings, UnitType.Inch);
                heightPt = heightPt * scale * 1440;
                widthPt = widthPt * scale * 1440;
            } else {
                // Unitless settings are treated as 96 per inch. Example: 960 becomes 14400.
                heightPt = heightPt * 1440 / 96;
                widthPt = widthPt * 1440 / 96;
            }
        } else {
            // X of the layout size is taken as the width and Y as the height.
            Vector3D pageSize = layoutSource.getPageSize(pageIndex, options);
            double heightInTwips = pageSize.getY();
            double widthInTwips = pageSize.getX();
            // A unit type from the settings overrides the range's unit type. If both are Unitless,
            // height and width stay 0, and 0 is stored.
            if (pageUnits != UnitType.Unitless || pageUnitTypeFromSettings != UnitType.Unitless) {
                if (pageUnitTypeFromSettings != UnitType.Unitless) {
                    pageUnits = pageUnitTypeFromSettings;
                }
                double scaleFactor = UnitScale.convert(pageUnits, UnitType.Inch);
                heightPt = heightInTwips * scaleFactor * 1440;
                widthPt = widthInTwips * scaleFactor * 1440;
            }
        }
        // The larger side is scaled to exactly 16383 and the aspect ratio is kept. Example: 20000
        // x 10000 becomes 16383 x 8191.5. A side of exactly 16383 also takes this path, with a
        // factor of 1.
        if (heightPt >= 16383 || widthPt >= 16383) {
            double scaleFactor = 16383 / MathUtils.max(widthPt, heightPt);
            heightPt = scaleFactor * heightPt;
            widthPt = scaleFactor * widthPt;
        }
        pageSettings.setPageHeight((float) heightPt);
        pageSettings.setPageWidth((float) widthPt);
    }
}
