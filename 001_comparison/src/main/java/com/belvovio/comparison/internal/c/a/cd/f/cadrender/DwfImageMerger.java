/*
 * Merges content into a DWF image and writes the result. Method a(ag, ...) reads the merge options
 * carried by the export options and changes the target DwfImage in place, using one of three merge
 * kinds. It then writes the image's item streams to the output stream. The raster-overlay kind
 * renders a source picture into a bitmap sized to each chosen plot section's proportions and
 * attaches it as a resource. The page kinds copy plot or model sections from a second DWF file.
 * The DGN kind first converts a DGN file to DWF in memory, then copies its plot sections under new
 * model names. Each helper reports failure with false, which a turns into an exception, so output
 * is written only after the merge completes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.aH;
import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.f.i_2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.M;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.N;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.c;
import com.belvovio.comparison.internal.c.a.cd.f.l.ay;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.an;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ax;
import com.belvovio.comparison.internal.render.commands.aB;
import com.belvovio.comparison.internal.render.commands.ab;
import com.belvovio.comparison.internal.render.commands.bK;
import com.belvovio.comparison.internal.render.commands.dk;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfMergeOptions;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.e;

import java.util.Iterator;

/**
 * Internal DWF image merger.
 */
public class DwfImageMerger implements com.belvovio.comparison.internal.c.a.cd.f.ec.q {
    /**
     * Reports DwfImage as the image class this merger works with; the method below casts its input
     * to that class.
     */
    @Override
    public final Class<?> a() {
        return DwfImage.class;
    }

    @Override
    public final void a(ag image, com.belvovio.comparison.internal.c.a.cd.l.c.f stream,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions, aH boundsRect) {
        // Both casts go through eb.d.a; the options must be of type e.i for awW() to supply the
        // merge settings.
        DwfImage dwfImg = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(image, DwfImage.class);
        com.belvovio.comparison.internal.c.a.cd.e.i dwfOptions = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(exportOptions,
                com.belvovio.comparison.internal.c.a.cd.e.i.class);
        // A null awW() means no merge is configured, so the call fails before the image is
        // changed.
        if (dwfOptions.awW() == null) {
            throw new com.belvovio.comparison.internal.c.a.cd.b.g("Options.MergeOptions has to be perform DWF->DWF export.");
        }
        // Each merge kind maps to one helper, and a false result becomes an exception naming that
        // kind; any other enum value is rejected by the default branch.
        switch (dwfOptions.awW().getMergeType()) {
            case AddRasterOverlay:
                if (!addRasterOverlay(dwfImg, dwfOptions.awW())) {
                    throw new com.belvovio.comparison.internal.c.a.cd.b.g("Can't add raster overlay to dwf image.");
                }
                break;
            case AddPages:
                if (!addPages(dwfImg, dwfOptions.awW())) {
                    throw new com.belvovio.comparison.internal.c.a.cd.b.g("Can't add pages to dwf image.");
                }
                break;
            case AddDgnFile:
                if (!addDgnFile(dwfImg, dwfOptions.awW())) {
                    throw new com.belvovio.comparison.internal.c.a.cd.b.g("Can't add DGN file to dwf image.");
                }
                break;
            default:
                throw new com.belvovio.comparison.internal.c.a.cd.b.g("Unknown DWF merge type.");
        }

        // This runs after the merge, so the image handed the export options already holds the
        // added sections or resources.
        dwfImg.m().a(exportOptions);

        com.belvovio.comparison.internal.c.a.cd.l.b.a.a whipItems = dwfImg.m().f();
        // Both branches share the same loop. When eb.d.b accepts the options as e.j, the items go
        // to an ay instance; otherwise they go to the object from c.chN(). Either target receives
        // each key, a null second argument and the value stream, and then writes to stream.
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.j.class)) {
            ay packageWriter = new ay();
            try {
                {
                    Iterator iterator = whipItems.iterator();
                    try {
                        while (iterator.hasNext()) {
                            com.belvovio.comparison.internal.c.a.cd.l.b.a.h keyValuePair = (com.belvovio.comparison.internal.c.a.cd.l.b.a.h) iterator.next();
                            // A stream may already have been read or written, so each non-null
                            // value is seeked to offset 0 before it is passed on; null values are
                            // passed through unchanged.
                            if (keyValuePair.getValue() != null)
                                ((com.belvovio.comparison.internal.c.a.cd.l.c.f) keyValuePair.getValue()).seek(0L, 0);
                            packageWriter.a((String) keyValuePair.getKey(), null,
                                    (com.belvovio.comparison.internal.c.a.cd.l.c.f) keyValuePair.getValue());
                        }
                    } finally {
                        // The iterator is disposed only when it implements ar, and this happens
                        // even if the loop throws.
                        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                            ((ar) iterator).dispose();
                        }

                    }
                }
                // Runs only after every item has been added; the finally disposes packageWriter
                // whether or not writing succeeds.
                packageWriter.c(stream);
            } finally {
                if (packageWriter != null) {
                    packageWriter.dispose();
                }
            }
        } else {
            c contextFactory = c.chN();
            try {
                {
                    Iterator iterator = whipItems.iterator();
                    try {
                        while (iterator.hasNext()) {
                            com.belvovio.comparison.internal.c.a.cd.l.b.a.h keyValuePair = (com.belvovio.comparison.internal.c.a.cd.l.b.a.h) iterator.next();
                            if (keyValuePair.getValue() != null)
                                ((com.belvovio.comparison.internal.c.a.cd.l.c.f) keyValuePair.getValue()).seek(0L, 0);
                            contextFactory.b((String) keyValuePair.getKey(), null,
                                    (com.belvovio.comparison.internal.c.a.cd.l.c.f) keyValuePair.getValue());
                        }
                    } finally {
                        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                            ((ar) iterator).dispose();
                        }

                    }
                }
                // Same order as the other branch: all items are added before ab(stream) runs, and
                // the finally disposes contextFactory.
                contextFactory.ab(stream);
            } finally {
                if (contextFactory != null) {
                    contextFactory.dispose();
                }
            }
        }
    }

    /**
     * Returns false without changes when the target lacks the ePlot interface or the source file
     * check a() fails. Otherwise it visits every section and skips those whose cek() does not
     * convert to hZ.i or whose location does not match DestinationPageNames. It builds one
     * resource per remaining section, and returns true even if no section matched.
     */
    private boolean addRasterOverlay(DwfImage image, DwfMergeOptions options) {
        // Check DwfImage interfaces
        if (!image.m().a("ePlot"))
            return false;
        // adding raster image
        com.belvovio.comparison.internal.c.a.cd.f.af.t sourceFile = new com.belvovio.comparison.internal.c.a.cd.f.af.t(options.getSourcePath());
        if (!sourceFile.a())
            return false;
        // Append raster overlay only for PLOT sections
        for (com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.O sc : image.m().cdZ()) {
            com.belvovio.comparison.internal.c.a.cd.f.hZ.i subSc = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(sc.cek(),
                    com.belvovio.comparison.internal.c.a.cd.f.hZ.i.class);
            if (subSc == null)
                continue;
            // The location compared with page names is ceX().i(), or Y.a when that is null.
            String location = (subSc.ceX().i() == null) ? com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a : subSc.ceX().i();
            // A null or empty DestinationPageNames array means every plot section gets the
            // overlay; otherwise a section is kept only when some name compares to its location
            // with result 0 under Y.e.
            if ((options.getDestinationPageNames() != null) && (options.getDestinationPageNames().length > 0)) {
                // Analyze Page name
                boolean found = false;
                for (String pageName : options.getDestinationPageNames())
                    if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(pageName, location, (short)3) == 0) {
                        found = true;
                        break;
                    }

                if (!found)
                    continue;
            }
            // RasterImageOverlay
            com.belvovio.comparison.internal.c.a.cd.l.c.f rasStream = new e();
            new bK();

            // The source picture is opened from sourceFile.m() and disposed in the outer finally,
            // after the bitmap has been encoded.
            aB sourceRaster = new aB(sourceFile.m());
            double nImgWidth;
            double nImgHeight;
            try {
                nImgWidth = sourceRaster.s();
                nImgHeight = sourceRaster.i();
                double ratio = nImgWidth / nImgHeight;
                double dwfratio = subSc.ceX().cer().e() / subSc.ceX().cer().d();
                // Widens or heightens the canvas so its ratio equals cer().e() / cer().d().
                // Example: a 400x300 source (ratio 1.33) on a section with ratio 2.0 takes the
                // first branch, so width becomes 2.0 * 300 = 600 and height stays 300. A 400x100
                // source (ratio 4) keeps width 400 and gets height 400 / 2.0 = 200.
                if (ratio < dwfratio)
                    nImgWidth = dwfratio * nImgHeight;
                else
                    nImgHeight = nImgWidth / dwfratio;

                // Adding Opacity (drawImage())
                float[][] colorMatrixElements = {
                    new float[] {1f, 0f, 0f, 0f, 0f},
                    new float[] {0f, 1f, 0f, 0f, 0f},
                    new float[] {0f, 0f, 1f, 0f, 0f},
                    new float[] {0f, 0f, 0f, 0.25f, 0f},
                    new float[] {0f, 0f, 0f, 0f, 1f}
                };
                // This is an identity matrix except for the fourth diagonal entry, 0.25. In line
                // with the opacity note above, that entry scales the alpha channel, so the overlay
                // is drawn at a quarter of its opacity.
                com.belvovio.comparison.internal.c.a.cd.f.A.L colorMatrix = new com.belvovio.comparison.internal.c.a.cd.f.A.L(colorMatrixElements);
                com.belvovio.comparison.internal.c.a.cd.f.A.a imageAttr = new com.belvovio.comparison.internal.c.a.cd.f.A.a();
                imageAttr.a(colorMatrix);

                // The three points are the canvas origin and its far ends on each axis, using the
                // sizes converted by eb.d.e; rectSrc covers the whole source, so the full picture
                // is mapped onto the padded canvas.
                ab[] destPoints = {
                        new ab(0, 0),
                        new ab(com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(nImgWidth), 0),
                        new ab(0, com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(nImgHeight))
                };
                bK rectSrc = new bK(0, 0, sourceRaster.s(), sourceRaster.i());

                aB bitmap = new aB(com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(nImgWidth),
                        com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(nImgHeight));
                try {
                    dk graphics = dk.d(bitmap);
                    try {
                        graphics.a(sourceRaster, destPoints, rectSrc.aDV(), 2, imageAttr);
                    } finally {
                        if (graphics != null)
                            graphics.dispose();
                    }
                    // The bitmap is encoded into rasStream with the format from A.g.aFr();
                    // rasStream is kept because the resource built below takes it as its data.
                    bitmap.a(rasStream, com.belvovio.comparison.internal.c.a.cd.f.A.g.aFr());
                } finally {
                    if (bitmap != null)
                        bitmap.dispose();
                }
            } finally {
                if (sourceRaster != null)
                    sourceRaster.dispose();
            }
            // Add resource to the section's shapes
            M rasterShape = sc.cem().cex().rS("Resource");
            rasterShape.c_("raster overlay");
            rasterShape.rZ(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0}\\{1}", new Object[]{sc.i(), sourceFile.b()}));
            rasterShape.d_("image/png");

            sc.cem().cex().addItem(rasterShape);

            // add data and value
            com.belvovio.comparison.internal.c.a.cd.f.hZ.e resource = new com.belvovio.comparison.internal.c.a.cd.f.hZ.e(image.m().cdY());
            resource.c_(rasterShape.ar_());
            resource.rZ(rasterShape.az_());
            resource.d_(rasterShape.ceN());
            // Builds 16 numbers forming a 4x4 diagonal whose first two entries scale the padded
            // bitmap back to the section: cer().e() / nImgWidth and cer().d() / nImgHeight. With
            // the 600x300 example and cer().e() = 1200, cer().d() = 600, both entries are 2.
            resource.rV(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0} 0 0 0 0 {1} 0 0 0 0 1 0 0 0 0 1",
                    new Object[]{com.belvovio.comparison.internal.c.a.cd.f.p.ab.a(subSc.ceX().cer().e() / nImgWidth,
                    com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo()),
                    com.belvovio.comparison.internal.c.a.cd.f.p.ab.a(subSc.ceX().cer().d() / nImgHeight,
                    com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo())}));
            resource.f_("1");
            // The four values are 0, 0, cer().e() and cer().d(), so the region spans the section
            // from the origin to those values.
            resource.sa(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0} {1} {2} {3}",
                    new Object[]{Integer.valueOf(0), Integer.valueOf(0),
                    com.belvovio.comparison.internal.c.a.cd.f.p.ab.a(subSc.ceX().cer().e(),
                    com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo()),
                    com.belvovio.comparison.internal.c.a.cd.f.p.ab.a(subSc.ceX().cer().d(),
                    com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo())}));
            // Records the length of the encoded stream, formatted by ax.a, before the stream
            // itself is attached.
            resource.k(ax.a(rasStream.getLength(), com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo()));
            resource.rW(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.m(an.aCp().toString()));
            // The resource then goes into the first collection of subSc.ceX().cep(); when that
            // list is empty, one made by ceE() is added first so that get_Item(0) exists.
            resource.a(rasStream);

            // add to the first shape collection of the page, creating it if needed
            if (subSc.ceX().cep().size() <= 0)
                subSc.ceX().cep().addItem(subSc.ceX().cep().ceE());
            ((N) subSc.ceX().cep().get_Item(0)).addItem(resource);
        }
        return true;
    }

    /**
     * Tries the ePlot route first, then the eModel route. A false from the plot helper falls
     * through to the model check, and false is returned only when no route both applies and
     * succeeds.
     */
    private boolean addPages(DwfImage image, DwfMergeOptions options) {
        // adding EPlot section pages
        if (image.m().a("ePlot"))
            if (addPlotPages(image, options))
                return true;

        // adding EModel section pages
        if (image.m().a("eModel"))
            if (addModelPages(image, options))
                return true;

        return false;
    }

    private boolean addPlotPages(DwfImage image, DwfMergeOptions options) {
        // When Y.b accepts the source path, nothing is loaded and the method still returns true.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(options.getSourcePath())) {
            com.belvovio.comparison.internal.c.a.cd.f.af.t sourceFile = new com.belvovio.comparison.internal.c.a.cd.f.af.t(options.getSourcePath());
            if (!sourceFile.a())
                return false;

            // 1. Open DWF source file
            DwfImage dwfImg = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(ag.load(sourceFile.m()), DwfImage.class);
            // A null cast result, or a source without ePlot, returns false before the target is
            // touched.
            if (dwfImg == null)
                return false;

            // Check DwfImage interfaces
            if (!dwfImg.m().a("ePlot"))
                return false;

            // 2. Parse WhipSections and loop through the SC_Plot shapes
            for (com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.O sc : dwfImg.m().cdZ()) {
                com.belvovio.comparison.internal.c.a.cd.f.hZ.i subSc = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(sc.cek(),
                        com.belvovio.comparison.internal.c.a.cd.f.hZ.i.class);
                if (subSc == null)
                    continue;
                String location = (subSc.ceX().i() == null) ? com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a : subSc.ceX().i();
                // Source pages are chosen the same way as the overlay's destination pages: a null
                // or empty array takes every plot section.
                if ((options.getSourcePageNames() != null) && (options.getSourcePageNames().length > 0)) {
                    // Analyze Page name
                    boolean found = false;
                    for (String pageName : options.getSourcePageNames())
                        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(pageName, location, (short)3) == 0) {
                            found = true;
                            break;
                        }

                    if (!found)
                        continue;
                }
                // 3. Adding SC_Plot sections to the image
                image.m().cea().a(sc);
            }
        }
        return true;
    }

    /**
     * Mirrors addPlotPages for eModel sources: it keeps sections whose sub-part is hZ.g and reads
     * the location from ceW() instead of ceX(). It returns true at once when Y.b accepts the
     * source path.
     */
    private boolean addModelPages(DwfImage image, DwfMergeOptions options) {
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(options.getSourcePath()))
            return true;

        com.belvovio.comparison.internal.c.a.cd.f.af.t sourceFile = new com.belvovio.comparison.internal.c.a.cd.f.af.t(options.getSourcePath());
        if (!sourceFile.a())
            return false;

        // 1. Open DWF source file
        DwfImage dwfImg = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(ag.load(sourceFile.m()), DwfImage.class);
        if (dwfImg == null)
            return false;

        // Check DwfImage interfaces
        if (!dwfImg.m().a("eModel"))
            return false;

        // 2. Parse WhipSections and loop through the SC_Model shapes
        for (com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.O sc : dwfImg.m().cdZ()) {
            com.belvovio.comparison.internal.c.a.cd.f.hZ.g subSc = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(sc.cek(),
                    com.belvovio.comparison.internal.c.a.cd.f.hZ.g.class);
            if (subSc == null)
                continue;
            String location = (subSc.ceW().i() == null) ? com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a : subSc.ceW().i();
            if ((options.getSourcePageNames() != null) && (options.getSourcePageNames().length > 0)) {
                // Analyze Page name
                boolean found = false;
                for (String pageName : options.getSourcePageNames())
                    if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(pageName, location, (short)3) == 0) {
                        found = true;
                        break;
                    }

                if (!found)
                    continue;
            }

            // 3. Adding SC_Model sections to the image
            image.m().cea().a(sc);
        }
        return true;
    }

    /**
     * An ePlot target receives the converted DGN pages. If that fails, or the target lacks ePlot,
     * an eModel target raises i_2. A target with neither interface returns false.
     */
    private boolean addDgnFile(DwfImage image, DwfMergeOptions options) {
        // adding EPlot section pages
        if (image.m().a("ePlot"))
            if (appendSourcePages(image, options))
                return true;

        // adding EModel section pages (not implemented yet)
        if (image.m().a("eModel"))
            throw new i_2("Dwf eModel interface rendering is not implemented yet. Please, choose DWF file with ePlot interface for merging.");

        return false;
    }

    private boolean appendSourcePages(DwfImage image, DwfMergeOptions options) {
        // 1. Locate source DGN file
        com.belvovio.comparison.internal.c.a.cd.f.af.t dgnFile = new com.belvovio.comparison.internal.c.a.cd.f.af.t(options.getSourcePath());
        if (!dgnFile.a())
            return false;
        // 2. Convert the DGN image to DWF through a memory stream
        DwfImage sourceImage;
        {
            // The DGN file is opened, exported into the in-memory tempStream with opts as
            // settings, and read back as a DwfImage; the three resources are disposed innermost
            // first.
            com.belvovio.comparison.internal.c.a.cd.l.c.d stream = new com.belvovio.comparison.internal.c.a.cd.l.c.d(dgnFile.m(), 3);
            try {
                {
                    ag dgnImage = ag.g(stream);
                    try {
                        e tempStream = new e();
                        try {
                            com.belvovio.comparison.internal.c.a.cd.e.i opts = new com.belvovio.comparison.internal.c.a.cd.e.i();
                            com.belvovio.comparison.internal.c.a.cd.e.i dwfInfo = opts;
                            opts.pG(0);
                            dgnImage.a(tempStream, dwfInfo);
                            // tempStream is seeked back to offset 0 after the export, so ag.g
                            // reads the converted data from its start.
                            tempStream.seek(0L, 0);
                            sourceImage = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(ag.g(tempStream), DwfImage.class);
                        } finally {
                            if (tempStream != null)
                                tempStream.dispose();
                        }
                    } finally {
                        if (dgnImage != null)
                            dgnImage.dispose();
                    }
                }
            } finally {
                if (stream != null)
                    stream.dispose();
            }
        }
        if (sourceImage == null)
            return false;

        // Check DwfImage interfaces
        if (!sourceImage.m().a("ePlot"))
            return false;
        // 3. Adding SC_Plot sections to the image
        int page = 0;
        // page counts only sections with an hZ.i sub-part, because skipped sections continue
        // before the increment.
        for (com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.O sc : sourceImage.m().cdZ()) {
            com.belvovio.comparison.internal.c.a.cd.f.hZ.i subSc = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(sc.cek(),
                    com.belvovio.comparison.internal.c.a.cd.f.hZ.i.class);
            if (subSc == null)
                continue;

            // 4. Modify SC_Plot elements for appending to existing Shapes
            String modelname;
            // The first kept section takes dgnFile.b() as its model name, and later ones append
            // _1, _2 and so on. For example, three plot sections from a file whose b() is "plan"
            // become plan, plan_1 and plan_2.
            if (page == 0)
                modelname = dgnFile.b();
            else
                modelname = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0}_{1}",
                        new Object[]{dgnFile.b(), Integer.valueOf(page)});
            subSc.ceX().c(modelname);
            // 5. Adding SC_Plot sections to the image
            image.m().cea().a(sc);
            page++;
        }
        return true;
    }
}
