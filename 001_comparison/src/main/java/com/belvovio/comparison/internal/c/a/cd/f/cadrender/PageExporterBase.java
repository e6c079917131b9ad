/*
 * Drives page-by-page export for the writers in this package. writeTo validates the options, saves
 * the page size from them, asks RendererRegistry for an ExportLayoutSource and loops over its
 * layouts. For each layout, applyPageSize writes a size into the shared page settings, the page is
 * selected and passed to renderPage, and then the saved size is restored. Subclasses supply
 * getSupportedClass and renderPage and may replace applyPageSize; a renderPage result of false
 * ends the loop. The saved-size fields are instance state that links rememberPageSize,
 * restorePageSize and the finally block.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.library.cad.FloatSize;
import com.belvovio.comparison.internal.vendor.library.cad.ImageFormat;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.library.cad.engine.exceptions.ExportException;
import com.belvovio.comparison.internal.vendor.library.cad.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RendererRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;
import com.belvovio.comparison.internal.vendor.library.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.OperationStatus;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public abstract class PageExporterBase<T extends ExportOptionsBase> implements ObjectWriter
{
    @Override
    public Class<?> getTargetType()
    {
        return null;
    }

    public abstract Class<?> getSupportedClass();

    @Override
    public void writeTo(Drawing drawing, InputSource2 target, ExportOptionsBase options, Rect bounds)
    {
        drawing.rethrowSaveFailure(options, null);
        validateOptions(options);
        boolean pageRendered = false;
        try
        {
            PageSettings layout = options.getPageLayout();
            // The size is captured before the loop because applyPageSize overwrites it in the
            // shared layout for each page.
            rememberPageSize(layout.getPageHeight(), layout.getPageWidth(), layout.getPageDepth());
            ExportLayoutSource layoutSource = createLayoutProvider(drawing, options);
            ItemList<PageLayoutEntry> layouts = layoutSource.getLayouts2((CadSettings)layout);
            // A null list means there are no layouts or the named layout was not matched; an empty
            // list instead skips the loop and leads to the blank-page fallback below.
            if (layouts == null)
                throw new ExportException("The image does not contain any layouts or the layout specified in the options was not found");

            for (int i = 0; i < layouts.size(); i++)
            {
                int pageNumber = layouts.get_Item(i).getPageIndex();
                // The layout's own width and height become the default size passed to
                // applyPageSize.
                applyPageSize(drawing, options, layoutSource, pageNumber, new FloatSize(layouts.get_Item(i).getWidth(), layouts.get_Item(i).getHeight()).copy());
                // selectPage must run before getCurrentDrawing, which may return null; such
                // layouts are skipped without rendering.
                layoutSource.selectPage(options, pageNumber);
                Page2 path = layoutSource.getCurrentDrawing();
                if (path != null)
                {
                    pageRendered = true;

                    // Runs only when the first layout (index 0) has a drawing and the watermark
                    // operation is still pending; if layout 0 has no drawing, this check is never
                    // made.
                    if(i == 0 && ((Operation) drawing.getWatermarkGuardService()).getStatus() == OperationStatus.PENDING) {
                        Operation guardService = (Operation) drawing.getWatermarkGuardService();
                        // The handler gets the operation name and its data as a stream, or null
                        // when the operation has no data.
                        EmbedValidateSource validateHandler = new EmbedValidateSource(guardService.getName(), null != guardService.getData() ? guardService.getData().toInputStream(): null);
                        ComparisonProcessor.register(path, validateHandler, options);
                        // Only a WatermarkProcessor has its status set: SUCCESS when the handler's
                        // flag is set after registration, FAILURE otherwise.
                        if (TypeUtils.is(drawing.getWatermarkGuardService(), WatermarkProcessor.class)) {
                            WatermarkProcessor guard = drawing.getWatermarkGuardService();
                            if (validateHandler.getFlag()) {
                                guard.setStatus(OperationStatus.SUCCESS);
                            }
                            else {
                                guard.setStatus(OperationStatus.FAILURE);
                            }
                        }
                        // For every format except SVG, a CadSettingsObject that is the first child
                        // gets a new Matrix2 as its transform.
                        if (options.getFormat() != ImageFormat.Svg && TypeUtils.is(path.getChild(0), CadSettingsObject.class))
                        {
                            ((CadSettingsObject)path.getChild(0)).setTransform(new Matrix2());
                        }
                    }

                    // A false result from renderPage leaves the loop at once; the finally block
                    // still restores the page size.
                    if (!renderPage(drawing, options, target, path))
                    {
                        break;
                    }
                }
                // Restores the size saved at the start, so the next layout's applyPageSize begins
                // from the caller's settings.
                restorePageSize(layout);
            }

            layoutSource.finishLayouts((CadSettings)layout);

            // If no layout produced a drawing, a single blank Page2 at the restored layout size is
            // rendered, so renderPage runs at least once.
            if (!pageRendered)
            {
                Page2 p = new Page2(layout.getPageWidth(), layout.getPageHeight());
                renderPage(drawing, options, target, p);
            }
        }
        catch (RuntimeException ex)
        {
            // Runtime failures are passed to the drawing's save-failure handling together with the
            // options.
            drawing.rethrowSaveFailure(options, ex);
        }
        finally
        {
            // Runs on success, on failure and after an early break, leaving the options with the
            // size they had on entry.
            restorePageSize(options.getPageLayout());
        }
    }

    protected abstract boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 target, Page2 path);

    protected final void validateOptions(ExportOptionsBase options)
    {
        // Throws for null options or for options whose type is not assignable to
        // getSupportedClass; subclasses of the supported class pass.
        if (options == null || !TypeUtils.getType(getSupportedClass()).isAssignableFrom(ObjectUtils.getType(options)))
        {
            throw new ExportException(StringUtils.concat(new String[]{"Drawing export options type has to be compatible with ", TypeUtils.getType(getSupportedClass()).getFullName()}));
        }
    }

    private ExportLayoutSource createLayoutProvider(Drawing drawing, ExportOptionsBase options)
    {
        // The registry receives index 0 and the drawing name from the page layout, which must be a
        // CadSettings.
        ExportLayoutSource layoutSource = RendererRegistry.render(drawing, 0, ((CadSettings)options.getPageLayout()).getDrawingName());
        // Defaults are used for compound drawings or when direct rendering is requested.
        layoutSource.setUseDefaults(drawing.isCompound() || options.isDirectRender());
        return layoutSource;
    }

    protected void applyPageSize(Drawing drawing, ExportOptionsBase options, ExportLayoutSource layoutSource, int pageNumber, FloatSize defSize)
    {
        PageSettings layout = options.getPageLayout();
        UnitType unitType = drawing.getUnitType();
        // Auto-detect treats the drawing as unitless, which changes both the factor and the
        // divider below.
        if (options.isAutoDetect())
            unitType = UnitType.Unitless;

        UnitType sizeUnit = layout.getUnitType();
        double factor = UnitConverter.convert(unitType, sizeUnit);
        // The divider uses the drawing unit when the size unit is unitless, and the size unit
        // otherwise.
        double defDivider = sizeUnit == UnitType.Unitless ? UnitConverter.getFactor(unitType) : UnitConverter.getFactor(sizeUnit);

        double l = defSize.getHeight() * factor / defDivider;
        double w = defSize.getWidth() * factor / defDivider;

        if (sizeUnit == UnitType.Unitless && unitType == UnitType.Unitless)
        {
            // both sides unitless: rescale by the pixel-to-point ratio
            l = l / 1.333333;
            w = w / 1.333333;
        }

        // clamp to the maximum page size, keeping the proportions
        if (l >= 14390.0 || w >= 14390.0) {
            // For example, w = 20000 and l = 10000 give a scale of 0.7195, so w becomes 14390 and
            // l becomes 7195.
            double scale = 14390.0 / MathUtils.max(w, l);
            l *= scale;
            w *= scale;
        }
        layout.setPageHeight((float)l);
        layout.setPageWidth((float)w);
    }

    /**
     * Page size taken from the options at the start of writeTo and written back by
     * restorePageSize.
     */
    private float savedPageHeight;
    private float savedPageWidth;
    private float savedPageDepth;

    private void rememberPageSize(float pageHeight, float pageWidth, float pageDepth)
    {
        this.savedPageHeight = pageHeight;
        this.savedPageWidth = pageWidth;
        this.savedPageDepth = pageDepth;
    }

    private void restorePageSize(PageSettings options)
    {
        options.setPageHeight(this.savedPageHeight);
        options.setPageWidth(this.savedPageWidth);
        options.setPageDepth(this.savedPageDepth);
    }
}
