/*
 * Writes one CAD page as SVG text. exportPage reads SvgExportOptions, builds RasterSettings for
 * exactly the given sheet, and picks a font provider and a quality. RasterHelper.rasterize then
 * returns the SVG markup, which is encoded and written to the data source when no background is
 * set. isValidOptions accepts only SvgExportOptions whose page setup is a PageSettingsSource,
 * matching the casts in exportPage. adjustPageSize computes the page width and height in pixels at
 * 96 per inch, either from explicit page dimensions or from the drawing's page corner, and writes
 * them back into the page setup.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgexport;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.SizeF;
import com.belvovio.comparison.internal.c.a.cd.e.ExportOptions;
import com.belvovio.comparison.internal.c.a.cd.e.ImageQuality;
import com.belvovio.comparison.internal.c.a.cd.e.MeasureUnit;
import com.belvovio.comparison.internal.c.a.cd.e.PageSetup;
import com.belvovio.comparison.internal.c.a.cd.e.PageSettingsSource;
import com.belvovio.comparison.internal.c.a.cd.e.SvgExportOptions;
import com.belvovio.comparison.internal.c.a.cd.f.F.TextEncoder;
import com.belvovio.comparison.internal.c.a.cd.f.aD.FontProvider;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.CadDrawContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.CadRasterExporter;
import com.belvovio.comparison.internal.c.a.cd.f.ef.Paint;
import com.belvovio.comparison.internal.c.a.cd.f.ef.PaintFactory;
import com.belvovio.comparison.internal.c.a.cd.f.kS.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.f.oT.CadPage;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.vw.RasterHelper;
import com.belvovio.comparison.internal.c.a.cd.f.vw.RasterSettings;
import com.belvovio.comparison.internal.c.a.cd.l.c.ByteStream;
import com.belvovio.comparison.internal.c.a.cd.l.c.DataSource;

public class SvgPageSaver extends CadRasterExporter {
    @Override
    protected boolean exportPage(com.belvovio.comparison.internal.imaging.cad.Image image, ExportOptions options,
                                          DataSource dataSource, CadPage sheet) {
        // Both casts expect the option types that isValidOptions checks for.
        SvgExportOptions svgOptions = TypeUtils.cast(options, SvgExportOptions.class);
        PageSettingsSource pageSource = TypeUtils.cast(svgOptions.getPageSetup(), PageSettingsSource.class);

        // Stays null when no background is set, and RasterSettings then receives null paint.
        Paint bkg = null;
        if (svgOptions.getBackground() != null) {
            bkg = PaintFactory.create(svgOptions.getBackground());
        }

        RasterSettings settings = new RasterSettings(false, false, bkg);
        settings.setResolution(svgOptions.getResolution());
        settings.setRotation(svgOptions.getRotation());
        // Start 0 and count 1 match the one-element page array built below.
        settings.setStartPage(0);
        settings.setPageCount(1);
        settings.setCompression(svgOptions.getCompression());
        settings.setSmoothing(svgOptions.getSmoothing());
        settings.setDither(svgOptions.getDither());

        // With no font settings, a null provider is passed to rasterize.
        FontProvider font = options.getFontSettings() != null ? options.getFontSettings().getProvider() : null;
        // Without a page settings source, quality falls back to High.
        ImageQuality quality = pageSource == null ? ImageQuality.High : pageSource.getPageSetup().getQuality();

        // rasterize cad images and write binary data to image data source
        CadPage[] cadPages = {sheet};
        // rasterize receives the one-element array holding this sheet and returns the SVG text.
        String svg = RasterHelper.rasterize(cadPages, settings, svgOptions.getPageRange(), quality, font);
        CadPage rasterizedImage = cadPages[0];

        // Output is written only when no background is set. With a background, nothing reaches
        // dataSource here.
        if (svgOptions.getBackground() == null) {
            byte[] data = TextEncoder.getDefault().encode(svg);
            ByteStream stream = new ByteStream(data);
            // The position is reset to 0 so that writeTo copies the encoded bytes from their
            // beginning.
            stream.setPosition( 0L);
            stream.writeTo(dataSource);
        }

        // The method returns false on every path.
        return false;
    }

    @Override
    protected boolean isValidOptions(ExportOptions options) {
        // Both conditions must hold, which matches the two casts exportPage makes.
        return TypeUtils.isInstance(options, SvgExportOptions.class)
            && TypeUtils.isInstance(options.getPageSetup(), PageSettingsSource.class);
    }

    @Override
    protected void adjustPageSize(com.belvovio.comparison.internal.imaging.cad.Image image, ExportOptions options,
                                  CadDrawContext context, int pageIndex, SizeF pageSize) {
        double height = 0;
        double width = 0;

        PageSetup setup = options.getPageSetup();
        MeasureUnit unitType = image.getUnitType();
        // A unitless image takes its default unit, so a known unit can still drive the page-corner
        // conversion.
        if (unitType == MeasureUnit.Unitless) {
            unitType = image.getUnitlessDefaultUnitType();
        }

        MeasureUnit output = setup.getUnitType();
        // applyPages runs with the current page size when both explicit dimensions are non-zero or
        // a page list exists.
        if ((setup.getPageHeight() != 0 && setup.getPageWidth() != 0) || setup.getPages().size() != 0) {
            SizeF pixelSize = pageSize.getSize();
            setup.applyPages(pixelSize);
        }

        // Positive explicit dimensions are used as they are when the output is unitless. Otherwise
        // they are scaled to pixels at 96 per inch. For example, if getFactor gives 1/25.4 for
        // millimetres, 254 becomes 960.
        if (setup.getPageWidth() > 0 && setup.getPageHeight() > 0) {
            height = setup.getPageHeight();
            width = setup.getPageWidth();
            if (output != MeasureUnit.Unitless) {
                double factor = UnitConverter.getFactor(output, MeasureUnit.Inch);
                height = height * factor * 96;
                width = width * factor * 96;
            }
        } else {
            // Without explicit dimensions, the page corner from the draw context gives the size in
            // drawing units.
            CadPoint location = context.getPageCorner(pageIndex, options);
            // When both units are unitless, height and width stay 0. Otherwise the output unit,
            // when set, overrides the image unit for the conversion.
            if (unitType != MeasureUnit.Unitless || output != MeasureUnit.Unitless) {
                if (output != MeasureUnit.Unitless) {
                    unitType = output;
                }

                double factor = UnitConverter.getFactor(unitType, MeasureUnit.Inch);
                height = location.getY() * factor * 96;
                width = location.getX() * factor * 96;
            }
        }

        // The results are written back as floats, and this replaces whatever size the setup held
        // before.
        setup.setPageHeight((float) height);
        setup.setPageWidth((float) width);
    }
}
