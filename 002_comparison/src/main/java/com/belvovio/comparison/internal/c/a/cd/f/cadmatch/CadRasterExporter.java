/*
 * Exports an image page by page, leaving the actual page writing and option checks to subclasses.
 * The page setup's size is saved first. For each page item, the size is rescaled into output units
 * and capped, the page is selected, an optional watermark is applied, and the page is passed to
 * exportPage. Then the size is put back. If no page is produced, one empty page at the setup's
 * size is written. The saved size lives in instance fields, so one export must finish before the
 * next starts on the same instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.modules.imaging.cad.impl.exporting.CadExporter;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.exporting.DrawContextFactory;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.exceptions.ExportException;
import com.belvovio.comparison.internal.imaging.cad.core.watermark.WatermarkProcessor;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.drawing.CadEntity;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.drawing.CadPage;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.utils.MathUtils;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.styles.CadStyleFilter;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.units.UnitConverter;
import com.belvovio.comparison.internal.imaging.cad.CadExportCallback;
import com.belvovio.comparison.internal.imaging.cad.CadFormat;
import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.imaging.cad.SizeF;
import com.belvovio.comparison.internal.modules.imaging.cad.imageoptions.ExportOptions;
import com.belvovio.comparison.internal.modules.imaging.cad.imageoptions.MeasureUnit;
import com.belvovio.comparison.internal.modules.imaging.cad.imageoptions.PageSetup;
import com.belvovio.comparison.internal.modules.imaging.cad.imageoptions.PageSettingsSource;
import com.belvovio.comparison.internal.modules.imaging.cad.runtime.collections.generic.GenericList;
import com.belvovio.comparison.internal.modules.imaging.cad.runtime.io.DataSource;

public abstract class CadRasterExporter implements CadExporter {
    /**
     * The page setup's height, width and depth at the start of export. They are written back after
     * each page item and again in the finally block.
     */
    private float savedPageHeight;
    private float savedPageWidth;
    private float savedPageDepth;

    @Override
    public Class<?> getHandledType() { return null;}

    /**
     * Exports the image to Cad.
     */
    @Override
    public void export(Image image, DataSource stream, ExportOptions exportOptions,
                       CadExportCallback exportCallback) {
        // The image vets the options before the subclass format check runs.
        image.throwIfCantExportToCad(exportOptions);

        if (!isValidOptions(exportOptions))
            throw new ExportException("Incorrect image option format.");

        try {
            PageSetup pageSetup = exportOptions.getPageSetup();
            // This must run before any call to adjustPageSize, because that call overwrites the
            // setup's size.
            savePageSize(pageSetup.getPageHeight(), pageSetup.getPageWidth(), pageSetup.getPageDepth());
            DrawContext drawContext = createDrawContext(image, exportOptions);
            // The page setup must also be a PageSettingsSource. A failed cast is a
            // RuntimeException, so it is routed to the catch below.
            GenericList pageItems = drawContext.getPageItems((PageSettingsSource) pageSetup);
            boolean pageExported = false;
            for (int i = 0; i < pageItems.size(); i++) {
                int pageNumber = ((PageItem) pageItems.get_Item(i)).getIndex();
                // Only the item's width and height are used, rounded. Its depth is dropped.
                adjustPageSize(image, exportOptions, drawContext, pageNumber,
                               new SizeF(((PageItem) pageItems.get_Item(i)).getWidth(),
                                         ((PageItem) pageItems.get_Item(i)).getHeight()).roundedCopy());

                // The page is selected only after the setup has been resized for this item.
                drawContext.selectPage(exportOptions, pageNumber);

                CadPage page = drawContext.getPage();
                // A null page skips the item, but the size is still restored below.
                if (page != null) {
                    pageExported = true;
                    if (exportOptions.getWatermark() != null) {
                        WatermarkProcessor.apply(page, exportOptions);

                        // The style filter is set only when a watermark exists, the format is not
                        // SVG, and the first entity is a CadEntity.
                        if (exportOptions.getFormat() != CadFormat.Svg &&
                                TypeUtils.isInstanceOf(page.getEntity(0), CadEntity.class)) {
                            ((CadEntity) page.getEntity(0)).setStyleFilter(new CadStyleFilter());
                        }
                    }
                    // A false return from the subclass ends the loop early. The finally block
                    // still restores the size.
                    if (!exportPage(image, exportOptions, stream, page))
                        break;
                }
                restorePageSize(pageSetup);
            }

            drawContext.releaseSettings((PageSettingsSource) pageSetup);

            // The setup's size here is the original one, since it is restored after every item. A
            // 0-item list leaves it untouched.
            if (!pageExported) {
                exportPage(image, exportOptions, stream,
                        new CadPage(pageSetup.getPageWidth(), pageSetup.getPageHeight()));
            }
        } catch (RuntimeException runtimeException) {
            // Runtime failures are handed to the image, which decides what is raised.
            image.throwIfCantExportToCad(exportOptions, runtimeException);
        } finally {
            // Runs on every path, so a failed or aborted export never leaves the rescaled size in
            // the caller's options.
            restorePageSize(exportOptions.getPageSetup());
        }
    }

    protected abstract boolean exportPage(Image image, ExportOptions exportOptions,
                                          DataSource stream, CadPage page);

    protected abstract boolean isValidOptions(ExportOptions exportOptions);

    private DrawContext createDrawContext(Image image, ExportOptions exportOptions) {
        DrawContext instance = DrawContextFactory.create(image, 0,
                ((PageSettingsSource) exportOptions.getPageSetup()).getSource());

        // Multi-page drawing is on when either the image supports it or the options request it.
        instance.setMultiPage(image.supportsMultiplePages() || exportOptions.isMultiPage());

        return instance;
    }

    /**
     * Overrides must write the result into the page setup, since export reads nothing back. The
     * write is undone by restorePageSize.
     */
    protected void adjustPageSize(Image image, ExportOptions exportOptions,
                                  DrawContext drawContext, int pageNumber, SizeF cadImageSize) {
        PageSetup pageSetup = exportOptions.getPageSetup();

        MeasureUnit drawUnitType = image.getUnitType();
        MeasureUnit outUnitType = pageSetup.getUnitType();
        double zoomFactor = UnitConverter.getFactor(drawUnitType, outUnitType);
        // The size is divided by the output unit's value, or by the drawing unit's value when the
        // output is unitless.
        double dpi = (outUnitType == MeasureUnit.Unitless) ? UnitConverter.getUnitValue(drawUnitType) :
                UnitConverter.getUnitValue(outUnitType);
        double newHeight = cadImageSize.getHeight() * zoomFactor / dpi;
        double newWidth = cadImageSize.getWidth() * zoomFactor / dpi;

        // For example, if zoomFactor / dpi is 1, a 1000 x 800 item becomes about 750 x 600 here.
        if (outUnitType == MeasureUnit.Unitless && drawUnitType == MeasureUnit.Unitless) {
            // Both sides unitless: scale the size down by roughly 4/3.
            newHeight /= 1.333333;
            newWidth /= 1.333333;
        }

        // Both sides get the same factor, 14390 / magnitude(width, height), so the aspect ratio is
        // kept while the size shrinks.
        if (newHeight >= 14390 || newWidth >= 14390) {
            double d = 14390 / MathUtils.magnitude(newWidth, newHeight);
            newHeight *= d;
            newWidth *= d;
        }

        pageSetup.setPageHeight((float) newHeight);
        pageSetup.setPageWidth((float) newWidth);
    }

    private void savePageSize(float pageHeight, float pageWidth, float pageDepth) {
        this.savedPageHeight = pageHeight;
        this.savedPageWidth = pageWidth;
        this.savedPageDepth = pageDepth;
    }

    /**
     * Depth is restored too, though adjustPageSize never changes it.
     */
    private void restorePageSize(PageSetup pageSetup) {
        pageSetup.setPageHeight(this.savedPageHeight);
        pageSetup.setPageWidth(this.savedPageWidth);
        pageSetup.setPageDepth(this.savedPageDepth);
    }
}
