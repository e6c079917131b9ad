/*
 * Abstract base for exporting a drawing to PDF. The public a(ag, f, y, aH) saves the page size,
 * builds a layout source from the drawing and this subclass's b() value, and walks its layouts.
 * For each layout it sizes the page and renders it through one of two abstract hooks, chosen by
 * the source's bpY() flag. It then writes document metadata and finishes the writer. The fields
 * hAt and a_4 are set before any hook runs, and the saved width and height in c and d_3 are
 * restored after every layout and again in finally.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gq;

import com.belvovio.comparison.internal.c.a.cd.aH;
import com.belvovio.comparison.internal.c.a.cd.aO;
import com.belvovio.comparison.internal.c.a.cd.ag;
import com.belvovio.comparison.internal.c.a.cd.c_2;
import com.belvovio.comparison.internal.c.a.cd.e.J;
import com.belvovio.comparison.internal.c.a.cd.e.Z;
import com.belvovio.comparison.internal.c.a.cd.e.aa;
import com.belvovio.comparison.internal.c.a.cd.e.ab;
import com.belvovio.comparison.internal.c.a.cd.e.y;
import com.belvovio.comparison.internal.c.a.cd.f.dH.m;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.ec.ap;
import com.belvovio.comparison.internal.c.a.cd.f.ec.q;
import com.belvovio.comparison.internal.c.a.cd.f.f.i_2;
import com.belvovio.comparison.internal.c.a.cd.f.fJ.C;
import com.belvovio.comparison.internal.c.a.cd.f.fM.u;
import com.belvovio.comparison.internal.c.a.cd.f.fx.n;
import com.belvovio.comparison.internal.c.a.cd.f.gc.bH;
import com.belvovio.comparison.internal.c.a.cd.f.oT.S;
import com.belvovio.comparison.internal.c.a.cd.f.oT.V;
import com.belvovio.comparison.internal.c.a.cd.f.oT.g;
import com.belvovio.comparison.internal.c.a.cd.f.oT.k;
import com.belvovio.comparison.internal.c.a.cd.f.p.Y;
import com.belvovio.comparison.internal.c.a.cd.f.p.aG;
import com.belvovio.comparison.internal.c.a.cd.f.qi.eN;
import com.belvovio.comparison.internal.c.a.cd.f.qi.eQ;
import com.belvovio.comparison.internal.c.a.cd.f.tY.Q;
import com.belvovio.comparison.internal.c.a.cd.f.tY.aw;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.i;
import com.belvovio.comparison.internal.c.a.cd.l.c.e;
import com.belvovio.comparison.internal.c.a.cd.l.c.f;

import java.util.List;

public abstract class c implements q {
    protected boolean a_4 = false;
    protected ag hAt = null;

    /**
     * Hook for the branch where bpY() is false. The one-element array carries writer state between
     * pages: it starts null and the caller stores slot 0 back after each call.
     */
    protected abstract void a(Q writer, k drawing, y options, com.belvovio.comparison.internal.c.a.cd.f.oT.c[] pathSink);

    /**
     * Hook for the branch where bpY() is true. Returning false lets the caller add a blank page
     * instead.
     */
    protected abstract boolean a(Q writer, k drawing, c_2 minimum, c_2 maximum, n layoutSource, int pageIndex, y options, S cadSettingsObject, m transform);

    /**
     * The value returned here is passed to ap.a when the layout source is built.
     */
    protected abstract int b();

    /**
     * Called first in export, before the page size is saved, so any change it makes to the page
     * width or height becomes the value restored after each layout.
     */
    protected abstract void a(aH bounds, ab pageSettings);

    protected final g a(g clipGeometry, float pageWidth, float pageHeight) {
        return a(clipGeometry, pageWidth, pageHeight, false);
    }

    protected final g a(g clipGeometry, float pageWidth, float pageHeight, boolean wrapInPage) {
        // If the first child of the geometry is an S, its transform is replaced with a freshly
        // built m before the geometry is serialized.
        if (d.b(((V) clipGeometry).Jf(0), S.class)) {
            d.a(((V) clipGeometry).Jf(0), S.class).c(new m());
        }

        g pathElement = null;
        byte[] u3dData = null;
        e u3dStream = new e();
        try {

            // Serializes the geometry into the in-memory stream; the stream is disposed even if
            // this throws.
            new com.belvovio.comparison.internal.c.a.cd.f.mw.a(u3dStream, new Z(), null).j(clipGeometry);

            u3dData = u3dStream.toArray();
        } finally {
            if (u3dStream != null) {
                u3dStream.dispose();
            }
        }
        // One-element array used as an out parameter: gB.a.a writes the result into slot 0. It
        // also reads hAt, so this only works once export has set the drawing.
        g[] tempVar2 = {pathElement};
        com.belvovio.comparison.internal.c.a.cd.f.gB.a.a(u3dData, pageWidth, pageHeight, hAt, tempVar2);
        pathElement = tempVar2[0];
        // When wrapInPage is true, the result is nested in an S inside a k of the requested page
        // size, rather than returned bare.
        if (wrapInPage) {
            S cadSettingsObject = new S();
            cadSettingsObject.v(pathElement);
            k paperPage = new k(pageWidth, pageHeight);
            paperPage.v(cadSettingsObject);
            return paperPage;
        }
        return pathElement;
    }

    /**
     * Gets the type of output image.
     */
    @Override
    public final Class<?> a() {
        return null;
    }

    /**
     * Exports the image pages to the result stream as PDF.
     */
    @Override
    public final void a(ag drawing, f resultStream, y options, aH rectangle) {
        a(rectangle.avt(), options.axz());
        // This cast is outside the try block, so options that are not a J fail without the "Error
        // during PDF export" wrapper.
        J pdfOptions = (J) options;
        ab pageLayout = options.axz();
        // Saves the width and height left by the hook above; c(pageLayout) puts them back after
        // each layout and in finally.
        a(pageLayout.getPageWidth(), pageLayout.getPageHeight());
        try {
            aw errorStyle = new aw();
            if (pdfOptions.aye() != null) {
                errorStyle.b(pdfOptions.aye().ayc());
            }

            // No progress listener is used when options.axC() is null.
            com.belvovio.comparison.internal.c.a.cd.f.aD.b progressListener1 = null != options.axC() ? options.axC().auT() :
                    null;
            this.hAt = drawing;
            // a_4 is true only when ayf() is set and the drawing is not a U3dImage.
            a_4 = pdfOptions.ayf() && !d.b(drawing, U3dImage.class);
            com.belvovio.comparison.internal.c.a.cd.e.d settings = (com.belvovio.comparison.internal.c.a.cd.e.d) pageLayout;
            n layoutSource = a(drawing, pageLayout);
            i layouts = layoutSource.a(settings);

            // The same bpY() flag picks both the writer class (C or Q) and, inside the loop, which
            // rendering hook is used.
            Q pdfWriter = layoutSource.bpY() ? new C(resultStream, errorStyle, progressListener1) : new Q(resultStream, errorStyle, progressListener1);

            int pageCount = 0;
            com.belvovio.comparison.internal.c.a.cd.f.oT.c writer = null;
            for (int i = 0; i < layouts.size(); i++) {
                int layoutTemp = ((com.belvovio.comparison.internal.c.a.cd.f.fx.q) layouts.get_Item(i)).bry();
                // Calculate Page Size
                aO size = new aO(((com.belvovio.comparison.internal.c.a.cd.f.fx.q) layouts.get_Item(i)).brz(),
                        ((com.belvovio.comparison.internal.c.a.cd.f.fx.q) layouts.get_Item(i)).brA());
                // The page is first set to the layout's own size and then converted to export
                // units. cf then gets the ratio of converted width to layout width: for example, a
                // layout 210 wide converted to 595 gives about 2.83.
                pageLayout.b(size.avC());
                a(drawing, pageLayout, size.avC());
                pageLayout.cf(pageLayout.getPageWidth() / ((com.belvovio.comparison.internal.c.a.cd.f.fx.q) layouts.get_Item(i)).brz());
                if (layoutSource.bpY()) {
                    c_2 optimizedMinimum = null;
                    c_2 optimizedMaximum = null;
                    com.belvovio.comparison.internal.c.a.cd.f.oT.n clipGeometry = null;
                    m clipTransform = null;
                    m sourceTransform = null;

                    // One-element arrays act as out parameters for the five values the layout
                    // source computes for this layout.
                    c_2[] tempVar = {optimizedMinimum};
                    c_2[] tempVar2 = {optimizedMaximum};
                    com.belvovio.comparison.internal.c.a.cd.f.oT.n[] tempVar3 = {clipGeometry};
                    m[] tempVar4 = {clipTransform};
                    m[] tempVar5 = {sourceTransform};
                    layoutSource.a(options, layoutTemp, tempVar, tempVar2, tempVar3, tempVar4, tempVar5);
                    optimizedMinimum = tempVar[0];
                    optimizedMaximum = tempVar2[0];
                    clipGeometry = tempVar3[0];
                    clipTransform = tempVar4[0];
                    sourceTransform = tempVar5[0];
                    k paperPage = layoutSource.bro();
                    S cadSettingsObject = new S();
                    cadSettingsObject.a(clipGeometry);
                    cadSettingsObject.c(clipTransform);
                    boolean successfulRendering = false;
                    if (paperPage != null) {
                        successfulRendering = a(pdfWriter, paperPage, optimizedMinimum, optimizedMaximum, layoutSource, layoutTemp, options, cadSettingsObject, sourceTransform);
                        // pageCount is only tested for being positive after the loop, so setting
                        // it to 1 is enough here.
                        if (successfulRendering) {
                            pageCount = 1;
                        }
                    }
                    // A failed render adds a blank page of the current size only when a non-empty
                    // awC() list is set.
                    if (!successfulRendering && (settings.awC() != null && (settings.awC() == null || settings.awC().length != 0))) {
                        pdfWriter.a((g) new k(pageLayout.getPageWidth(), pageLayout.getPageHeight()));
                    }
                } else {
                    layoutSource.a(options, layoutTemp);
                    k paperPage = layoutSource.bro();
                    if (paperPage != null) {
                        pageCount++;
                        com.belvovio.comparison.internal.c.a.cd.f.oT.c[] tempVar7 = {writer};
                        a(pdfWriter, paperPage, options, tempVar7);
                        writer = tempVar7[0];
                    } else if (settings.awC() != null && (settings.awC() == null || settings.awC().length != 0)) {
                        pdfWriter.a((g) new k(pageLayout.getPageWidth(), pageLayout.getPageHeight()));
                    }
                }
                // Restores the saved page size so that the next layout starts from the same
                // values.
                c(pageLayout);
            }
            layoutSource.b(settings);
            // Ensures the PDF has at least one page: if nothing rendered, one blank page of the
            // restored size is written.
            if (pageCount <= 0) {
                pdfWriter.a((g) new k(pageLayout.getPageWidth(), pageLayout.getPageHeight()));
            }
            a(pdfWriter, pdfOptions);
        } catch (RuntimeException ex) {
            // Check if error in CAD version
            if (d.b(drawing, CadImage.class)) {
                CadStringParameter versionParameter = null;
                try {
                    versionParameter = (CadStringParameter) ((List) ((CadImage) drawing).getHeader().a()
                            .get_Item(CadHeaderAttribute.ACADVER)).get(0);
                } catch (RuntimeException ex2) {
                    com.belvovio.comparison.internal.c.a.cd.f.p.b.b(ex2.toString());
                }
                if (versionParameter != null && !bH.b(versionParameter.getValue()) && !u.a(versionParameter.getValue())) {
                    throw new com.belvovio.comparison.internal.c.a.cd.f.ee.a().wf(3);
                }
            }
            // Every other runtime failure is rethrown as i_2 with the message "Error during PDF
            // export: " and the original message, keeping the cause.
            throw new i_2(Y.a("Error during PDF export: {0}", new Object[]{ex.getMessage()}), ex);
        } finally {
            eN.a(true);
            // Runs on success and on failure, so the caller's page size is always put back.
            c(pageLayout);
        }
    }

    /**
     * Converts the layout size into export units and stores it as the page size. It is skipped
     * only when the render mode is not Wireframe and drawing.f() is true.
     */
    protected void a(ag drawing, ab pageLayout, aO size) {
        // Document and export units
        // Calculate Size in Points
        if (!(((com.belvovio.comparison.internal.c.a.cd.e.d) pageLayout).awP() != com.belvovio.comparison.internal.c.a.cd.e.S.Wireframe && drawing.f())) {
            aa docUnitType = drawing.getUnitType();
            aa exportUnitType = pageLayout.getUnitType();
            // Multiplies by the document-to-export unit factor, then divides by the export unit's
            // mD.b.c value. When the export unit is Unitless, the document unit's value is used
            // instead.
            double height = size.getHeight() * (com.belvovio.comparison.internal.c.a.cd.f.mD.b.a(docUnitType, exportUnitType)) / (exportUnitType == aa.Unitless ? com.belvovio.comparison.internal.c.a.cd.f.mD.b.c(docUnitType) : com.belvovio.comparison.internal.c.a.cd.f.mD.b.c(exportUnitType));
            double width = size.getWidth() * (com.belvovio.comparison.internal.c.a.cd.f.mD.b.a(docUnitType, exportUnitType)) / (exportUnitType == aa.Unitless ? com.belvovio.comparison.internal.c.a.cd.f.mD.b.c(docUnitType) : com.belvovio.comparison.internal.c.a.cd.f.mD.b.c(exportUnitType));
            if (exportUnitType == aa.Unitless && docUnitType == aa.Unitless) {
                height /= 1.333333;
                width /= 1.333333;
            }
            // If either side reaches 14390, both sides are multiplied by the same ratio, so the
            // aspect ratio is kept.
            if (height >= 14390 || width >= 14390) {
                double ratio = 14390 / (aG.c(width, height));
                height *= ratio;
                width *= ratio;
            }
            pageLayout.setPageHeight((float) height);
            pageLayout.setPageWidth((float) width);
        }
    }

    /**
     * c holds the saved page height and d_3 the saved width; a(float, float) fills them, in that
     * order, from its height and width arguments.
     */
    private float c, d_3;

    private void c(ab pageLayout) {
        pageLayout.setPageHeight(this.c);
        pageLayout.setPageWidth(this.d_3);
    }

    private void a(float pageWidth, float pageHeight) {
        c = pageHeight;
        d_3 = pageWidth;
    }

    private n a(ag drawing, ab settings) {
        return ap.a(drawing, b(), ((com.belvovio.comparison.internal.c.a.cd.e.d) settings).awH());
    }

    /**
     * Writes fixed producer strings and the value from p.q.aBX(), then the author, keywords,
     * subject and title from pdfOptions.ayd(). It calls dGI() last.
     */
    private static void a(Q pdfWriter, J pdfOptions) {
        // write meta info
        pdfWriter.dGJ().dGu().e("Example Vendor Corp");
        pdfWriter.dGJ().dGu().b(com.belvovio.comparison.internal.c.a.cd.f.p.q.aBX());
        pdfWriter.dGJ().dGu().a("Aspose.CAD for Java " + eQ.kjK);

        pdfWriter.dGJ().dGu().c(pdfOptions.ayd().getAuthor());
        pdfWriter.dGJ().dGu().f(pdfOptions.ayd().getKeywords());
        pdfWriter.dGJ().dGu().d(pdfOptions.ayd().getSubject());
        pdfWriter.dGJ().dGu().b(pdfOptions.ayd().getTitle());
        pdfWriter.dGI();
    }
}
