/*
 * Exports drawings to DXF through DxfCadOptions in one of two ways. When the drawing is a CadImage
 * and the render mode is Convert, writeTo hands the whole image straight to DxfWriter and skips
 * paging. Otherwise the base writeTo loop runs: applyPageSize writes inch-based height, width and
 * depth into the shared page settings. renderPage then builds a CadImage from the selected page
 * with CadImageBuilder and writes it through the same DxfWriter path. Mesh handling is switched by
 * detecting STL or OBJ in the drawing's source stream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.library.cad.FloatSize;
import com.belvovio.comparison.internal.vendor.library.cad.ImageFormat;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadImageBuilder;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.vendor.library.cad.engine.graphics.Color;
import com.belvovio.comparison.internal.external.libs.cad.engine.geometry.CadEntityImporter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.vendor.library.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.DxfCadOptions;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.RenderMode;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadPageHandler extends PageExporterBase<DxfCadOptions>
{
    @Override
    public Class<?> getSupportedClass()
    {
        return DxfCadOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 target, Page2 path)
    {
        Color bkColor = Color.DEFAULT;
        if (options.getPageLayout() != null)
            bkColor = new Color(options.getPageLayout().getTransformA().toArgb());

        CadImageBuilder cadImageBuilder = new CadImageBuilder(new Page2[] {path});

        // The cast holds because the base writeTo runs validateOptions against DxfCadOptions
        // before any page is rendered.
        DxfCadOptions cadOptions = (DxfCadOptions) options;
        // The second render flag is set when the source stream is STL or OBJ; the third is set
        // only when plotting is on and CadEntityImporter also sees the drawing as a mesh format.
        convertCadImage(cadImageBuilder.render(cadOptions, isMeshFormat(drawing.getDataStreamContainer()), cadOptions.isPlotting() && CadEntityImporter.isMeshFormat(drawing)), target, cadOptions);

        // Returning false stops the base loop after this page, so only one layout is converted.
        return false;
    }

    /**
     * Returns false for a null stream or for any detected format other than STL and OBJ.
     */
    private boolean isMeshFormat(BinaryStream binaryStream)
    {
        if (binaryStream != null)
        {
            // Rewinds first so that detection reads the stream from its start, wherever earlier
            // reads left the position.
            binaryStream.seekBegin();
            ImageFormat detectedFormat = Drawing.detectFormat(binaryStream.getStream());
            if (detectedFormat == ImageFormat.STL || detectedFormat == ImageFormat.OBJ)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeTo(Drawing drawing, InputSource2 target, ExportOptionsBase options, Rect bounds)
    {
        // All three checks must hold for the direct path; any other drawing or render mode goes
        // through the base per-layout loop with a copy of the bounds.
        if (TypeUtils.is(drawing, CadImage.class) && TypeUtils.is(options, DxfCadOptions.class) && ((DxfCadOptions)options).getRenderMode() == RenderMode.Convert)
            convertCadImage((CadImage)drawing, target, (DxfCadOptions)options);
        else
            super.writeTo(drawing, target, options, bounds.copy());
    }

    private void convertCadImage(CadImage cadImage, InputSource2 target, DxfCadOptions options)
    {
        // Assumes the page layout is a CadSettings; the quality level comes from its nested
        // options.
        QualityLevel qualityLevel = ((CadSettings)options.getPageLayout()).getOptions().getQuality();
        // Output goes to the target's stream, with the file format and auto-scale flag taken from
        // the options.
        DxfWriter writer = new DxfWriter(target.toInputStream(), cadImage, qualityLevel, options.getFileFormat(), options.isAutoScale());
        writer.write();
    }

    @Override
    protected void applyPageSize(Drawing drawing, ExportOptionsBase options, ExportLayoutSource layoutSource, int pageNumber, FloatSize defSize)
    {
        double pageHeight = 0.0;
        double pageWidth = 0.0;
        double pageDepth = 0.0;

        PageSettings pageSettings = options.getPageLayout();
        UnitType unitType = drawing.getUnitType();
        if (unitType == UnitType.Unitless)
            unitType = drawing.getUnitlessDefaultUnitType();

        UnitType sizeUnit = pageSettings.getUnitType();

        if (((pageSettings.getPageHeight() != 0) && (pageSettings.getPageWidth() != 0)) || pageSettings.getPageSizes().size() != 0)
        {
            // let the page settings adjust the default size
            pageSettings.copyPageSizeTo(defSize.copy());
        }

        // Unlike the canvas handler, sizes stay in inches and are not multiplied by a DPI; depth
        // is carried along with height and width.
        if (pageSettings.getPageWidth() > 0 && pageSettings.getPageHeight() > 0)
        {
            pageHeight = pageSettings.getPageHeight();
            pageWidth = pageSettings.getPageWidth();
            pageDepth = pageSettings.getPageDepth();

            if (sizeUnit != UnitType.Unitless)
            {
                // recalculates absolute page size to the inch based size
                double factor = UnitConverter.convert(sizeUnit, UnitType.Inch);
                // For example, a width of 254 in a unit whose factor to inches is 1/25.4 becomes
                // 10.
                pageHeight *= factor;
                pageWidth *= factor;
                pageDepth *= factor;
            }
        }
        else
        {
            // Without a positive explicit size, the layout source supplies width, height and depth
            // as X, Y and Z.
            Vector3D drawingPageSize = layoutSource.getPageSize(pageNumber, options);

            double drawingHeight = drawingPageSize.getY();
            double drawingWidth = drawingPageSize.getX();
            double drawingDepth = drawingPageSize.getZ();

            // If both units are unitless, all three sizes stay 0 and are written as 0.
            if ((unitType != UnitType.Unitless) || (sizeUnit != UnitType.Unitless))
            {
                // use page size unit type if presented
                unitType = (sizeUnit != UnitType.Unitless) ? sizeUnit : unitType;
                double factor = UnitConverter.convert(unitType, UnitType.Inch);
                pageHeight = drawingHeight * factor;
                pageWidth = drawingWidth * factor;
                pageDepth = drawingDepth * factor;
            }
        }

        pageSettings.setPageHeight((float)pageHeight);
        pageSettings.setPageWidth((float)pageWidth);
        pageSettings.setPageDepth((float)pageDepth);
    }
}
