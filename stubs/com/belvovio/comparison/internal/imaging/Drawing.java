// Plain stand-in for the imaging engine's CAD drawing (internal.imaging.Drawing, which the product
// code also names internal.imaging.ag; the tree's Drawing needs the whole missing CAD engine). No
// package served here reads or renders DWG or DXF, so canLoad accepts no stream and load refuses
// every one; no Drawing is ever made in this build.
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class Drawing {

    public static boolean canLoad(InputStream stream) {
        return false;
    }

    public static Drawing load(InputStream stream) {
        throw new UnsupportedOperationException("CAD drawings (dwg, dxf) are not read by this build.");
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void save(OutputStream stream, PdfSaveOptions options);

    public abstract void dispose();
}
