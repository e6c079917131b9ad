/*
 * Exports one drawing page as an HTML5 canvas document and sizes pages in pixels at 96 per inch.
 * The inherited writeTo loop calls applyPageSize for each layout, which writes pixel height and
 * width into the shared page settings. It then calls renderPage, which copies the title, font
 * embedding flag and text style from the Html5CanvasOptions into canvas settings and hands the
 * selected page path to HtmlWriter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.library.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.vendor.library.cad.engine.canvas.CanvasSettings;
import com.belvovio.comparison.internal.c.a.cd.f.html.HtmlWriter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.vendor.library.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.Html5CanvasOptions;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadDpiHandler extends PageExporterBase<Html5CanvasOptions>
{
    @Override
    public Class<?> getSupportedClass()
    {
        return Html5CanvasOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 target, Page2 path)
    {
        // The base writeTo has already run validateOptions against getSupportedClass, so the
        // options reaching this point are Html5CanvasOptions.
        Html5CanvasOptions html5CanvasOptions = TypeUtils.as(options, Html5CanvasOptions.class);
        CanvasSettings canvasOptions = new CanvasSettings();
        canvasOptions.setTitle(html5CanvasOptions.getTitle());
        canvasOptions.setEmbedFonts(html5CanvasOptions.isEmbedFonts());
        canvasOptions.setTextStyle(html5CanvasOptions.getTextStyle());
        HtmlWriter.write(target, path, canvasOptions);
        // Returning false makes the base writeTo loop stop after this page, so only the first
        // layout that has a drawing is written.
        return false;
    }

    @Override
    protected void applyPageSize(Drawing drawing, ExportOptionsBase options, ExportLayoutSource layoutSource, int pageNumber, FloatSize defSize)
    {
        // Pixels per inch used to turn inch sizes into canvas pixels; for example 8.5 inches with
        // a conversion factor of 1 becomes 8.5 × 96 = 816.
        final double DefaultDPI = 96.0;

        double pageHeight = 0;
        double pageWidth = 0;

        PageSettings pageSettings = options.getPageLayout();
        UnitType unitType = drawing.getUnitType();
        // A unitless drawing falls back to its default unit, so unitType stays unitless below only
        // when that default is unitless too.
        if (unitType == UnitType.Unitless)
            unitType = drawing.getUnitlessDefaultUnitType();

        UnitType sizeUnit = pageSettings.getUnitType();

        if (((pageSettings.getPageHeight() != 0) && (pageSettings.getPageWidth() != 0)) || pageSettings.getPageSizes().size() != 0)
        {
            // let the page settings adjust the default size
            pageSettings.copyPageSizeTo(defSize.copy());
        }

        // Explicit page sizes are used only when both are positive; with a unitless size unit they
        // are taken as given, without DPI scaling.
        if (pageSettings.getPageWidth() > 0 && pageSettings.getPageHeight() > 0)
        {
            pageHeight = pageSettings.getPageHeight();
            pageWidth = pageSettings.getPageWidth();

            if (sizeUnit != UnitType.Unitless)
            {
                // recalculates absolute page size to the inch based size
                double factor = UnitConverter.convert(sizeUnit, UnitType.Inch);
                pageHeight = pageHeight * factor * DefaultDPI;
                pageWidth = pageWidth * factor * DefaultDPI;
            }
        }
        else
        {
            // Otherwise the layout source supplies the page size, with X as width and Y as height.
            Vector3D drawingPageSize = layoutSource.getPageSize(pageNumber, options);

            double drawingHeight = drawingPageSize.getY();
            double drawingWidth = drawingPageSize.getX();

            // When both the size unit and the drawing unit are unitless, height and width stay 0
            // and are written as 0 below.
            if ((unitType != UnitType.Unitless) || (sizeUnit != UnitType.Unitless))
            {
                // use page size unit type if presented
                unitType = (sizeUnit != UnitType.Unitless) ? sizeUnit : unitType;
                double factor = UnitConverter.convert(unitType, UnitType.Inch);
                pageHeight = drawingHeight * factor * DefaultDPI;
                pageWidth = drawingWidth * factor * DefaultDPI;
            }
        }

        // These values overwrite the shared page settings; the base writeTo restores the saved
        // values after each layout.
        pageSettings.setPageHeight((float)pageHeight);
        pageSettings.setPageWidth((float)pageWidth);
    }
}
