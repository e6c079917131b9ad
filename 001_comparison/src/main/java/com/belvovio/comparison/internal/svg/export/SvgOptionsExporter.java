/*
 * Renders a single page to SVG text under SvgSaveOptions and sets the page size the exporter uses,
 * in scaled units. renderPage copies the options into a writer context fixed to one page and asks
 * SvgExporter for the markup. It writes the markup to the stream only when no font options are
 * set. applyPageSize takes the size from the options when both dimensions are positive, and
 * otherwise from the layout source in drawing units; it stores the result back on the options'
 * page settings.
 */
package com.belvovio.comparison.internal.svg.export;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.imaging.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.SvgSaveOptions;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.progress.ProgressListener;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.CallbackFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.DocumentCallbackBridge;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.wu.SvgExporter;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.svgwriter.SvgWriterContext;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * 
 Exports pages to SVG according to SvgSaveOptions.
 */
public class SvgOptionsExporter extends PageExporterBase<SvgSaveOptions> {

    @Override
    public Class<?> getSupportedClass() {
        return SvgSaveOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 stream, Page2 page) {
        SvgSaveOptions exportOptions = TypeUtils.cast(options, SvgSaveOptions.class);
        // layout may be null when the page layout is not CadSettings; quality then defaults to
        // High below.
        CadSettings layout = TypeUtils.cast(exportOptions.getPageLayout(), CadSettings.class);
        DocumentCallbackBridge bridge = null;
        // A document callback bridge is built only when font options are present; otherwise the
        // context gets null.
        if (exportOptions.getFontOptions() != null) {
            bridge = CallbackFactory.newDocumentBridge(exportOptions.getFontOptions());
        }

        SvgWriterContext svgContext = new SvgWriterContext(false, false, bridge);

        svgContext.setLineWidthScale(exportOptions.getLineWidthScale());
        svgContext.setGroupShapes(exportOptions.isGroupShapes());
        // The context covers one page because this method renders exactly the page it was given.
        svgContext.setFirstPage(0);
        svgContext.setPageCount(1);
        svgContext.setExportHidden(exportOptions.isExportHidden());
        svgContext.setZoom(exportOptions.getZoom());
        svgContext.setMaxImageSize(exportOptions.getMaxImageSize());
        svgContext.setIncludeMetadata(exportOptions.isIncludeMetadata());
        svgContext.setClippingMode(exportOptions.getClippingMode());
        svgContext.setSimplified(exportOptions.isSimplified());
        svgContext.setOptimizedOutput(exportOptions.isOptimizedOutput());


        // Progress is reported only when the options carry a source stream.
        ProgressListener progressListener = (options.getSourceStream() != null) ? options.getSourceStream().getProgressListener() : null;

        QualityLevel quality = layout == null ? QualityLevel.High : layout.getOptions().getQualityLevel();

        Page2[] pages = new Page2[]{page};

        String svg = SvgExporter.toSvgPages(pages, svgContext, exportOptions.isDisplayable(), quality, progressListener);

        page = pages[0];

        // With font options set, the markup is not written to the stream here.
        if (exportOptions.getFontOptions() == null) {
            byte[] svgBytes = AsciiDecoder.getInstance().encode(svg);
            MemoryStream ms = new MemoryStream(svgBytes);

            // The position is reset to 0 so that copyTo starts from the first byte.
            ms.setPosition(0);
            ms.copyTo(stream);
        }


        // The result is false on every path.
        return false;
    }

    /**
     * Stores the page width and height back on the options' page settings. A unitless page size is
     * used as-is; otherwise it is converted to inches and multiplied by 96.0. For example, if the
     * unit factor is 1, a width of 8.5 becomes 816.
     */
    @Override
    protected void applyPageSize(Drawing drawing, ExportOptionsBase options, ExportLayoutSource source, int pageNumber, FloatSize pageSize) {
        double pageWidthPt = 0;
        double pageHeightPt = 0;

        PageSettings pageSettings = options.getPageLayout();
        UnitType dwgUnitType = drawing.getUnitType();

        // A unitless drawing takes the drawing's default unit, so the fallback below can still
        // convert.
        if (dwgUnitType == UnitType.Unitless)
            dwgUnitType = drawing.getUnitlessDefaultUnitType();
        UnitType pageUnitType = pageSettings.getUnitType();

        // && binds tighter than ||, so this runs when both dimensions are nonzero or when the page
        // size list is non-empty.
        if ((pageSettings.getPageHeight() != 0) && (pageSettings.getPageWidth() != 0) || pageSettings.getPageSizes().size() != 0) {
            pageSettings.copyPageSizeTo(pageSize.copy());
        }

        if ((pageSettings.getPageWidth() > 0) && (pageSettings.getPageHeight() > 0)) {
            double pageHeight = (double) pageSettings.getPageHeight();
            double pageWidth = (double) pageSettings.getPageWidth();
            if (pageUnitType == UnitType.Unitless) {
                pageWidthPt = pageWidth;
                pageHeightPt = pageHeight;
            } else {
                double mult = UnitConverter.convert(pageUnitType, UnitType.Inch);
                pageHeightPt = pageHeight * mult * 96.0;
                pageWidthPt = pageWidth * mult * 96.0;
            }
        } else {
            // Without a positive explicit size, the size comes from the layout source in drawing
            // units and is converted with the page unit, or with the drawing unit when the page is
            // unitless.
            Vector3D sz = source.getPageSize(pageNumber, options);
            double pageHeight = sz.getY();
            double pageWidth = sz.getX();
            // When both units are unitless, both values stay 0 and are written as 0 below.
            if ((dwgUnitType == UnitType.Unitless) && (pageUnitType == UnitType.Unitless)) {
                //no conversion possible..
            } else {
                pageUnitType = (pageUnitType == UnitType.Unitless) ? dwgUnitType : pageUnitType;
                double mult = UnitConverter.convert(pageUnitType, UnitType.Inch);
                pageHeightPt = pageHeight * mult * 96.0;
                pageWidthPt = pageWidth * mult * 96.0;
            }
        }

        pageSettings.setPageHeight((float) pageHeightPt);
        pageSettings.setPageWidth((float) pageWidthPt);
    }
}
