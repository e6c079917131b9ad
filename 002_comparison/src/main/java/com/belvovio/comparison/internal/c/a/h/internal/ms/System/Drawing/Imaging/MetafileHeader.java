/*
 * Turns a parsed metafile into a header snapshot. The constructor checks isWmf, casts to the
 * matching metafile class and copies bounds, resolution, version and sizes into either a WMF or an
 * EMF holder, leaving the other one null. The type codes it writes match MetafileType: 1 or 2 for
 * WMF and 3 for EMF. isEmf then tells which holder was filled.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.core.System.Drawing.Imaging.Metafiles.EmfMetafileHeader;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.core.System.Drawing.Imaging.Metafiles.EmfMetafile;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.core.System.Drawing.Imaging.Metafiles.MetafileBase;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.core.System.Drawing.Imaging.Metafiles.WmfMetafile;

public final class MetafileHeader {
    MetafileHeaderWmf wmfHeader;
    MetafileHeaderEmf emfHeader;

    /**
     * The metafile must not be null, and when isWmf is true it must be a WmfMetafile. Any other
     * metafile is cast to EmfMetafile, so a mismatch throws ClassCastException.
     */
    MetafileHeader(MetafileBase metafile) {
        if (metafile.isWmf()) {
            WmfMetafile wmfMetafile = (WmfMetafile) metafile;
            this.wmfHeader = new MetafileHeaderWmf();
            // The int cast cuts WMF bounds toward zero, so a height of 10.7 becomes 10, while the
            // EMF branch rounds.
            this.wmfHeader.height = (int) wmfMetafile.getBounds().getHeight();
            this.wmfHeader.width = (int) wmfMetafile.getBounds().getWidth();
            this.wmfHeader.x = (int) wmfMetafile.getBounds().getMinX();
            this.wmfHeader.y = (int) wmfMetafile.getBounds().getMinY();
            if (wmfMetafile.isPlaceable()) {
                this.wmfHeader.type = 2;
            } else {
                this.wmfHeader.type = 1;
            }

            // sizes in the WMF header are stored in 16-bit words
            this.wmfHeader.metafileSize = wmfMetafile.getHeader().getSizeInWords() * 2;
            this.wmfHeader.dpiX = wmfMetafile.getDpi();
            this.wmfHeader.dpiY = wmfMetafile.getDpi();
            this.wmfHeader.logicalDpiX = 0;
            this.wmfHeader.logicalDpiY = 0;
            this.wmfHeader.version = wmfMetafile.getHeader().getVersion();
            // Like metafileSize, the maximum record size is converted from 16-bit words to bytes;
            // for example, 50 words give 100.
            this.wmfHeader.maxRecordSize = wmfMetafile.getHeader().getMaxRecordInWords() * 2;
            this.wmfHeader.metaHeader = new MetaHeader(wmfMetafile.getHeader());
        } else {
            this.emfHeader = new MetafileHeaderEmf();
            EmfMetafile emfMetafile = (EmfMetafile) metafile;
            EmfMetafileHeader header = emfMetafile.getHeader();
            // Adding 0.5 before the cast rounds non-negative values to the nearest integer, so
            // 10.6 gives 11 and 10.4 gives 10. A negative value such as -1.7 gives -1.
            this.emfHeader.x = (int) (emfMetafile.getLeft() + 0.5);
            this.emfHeader.y = (int) (emfMetafile.getTop() + 0.5);
            this.emfHeader.width = (int) (emfMetafile.getWidth() + 0.5);
            this.emfHeader.height = (int) (emfMetafile.getHeight() + 0.5);
            // pixels per millimetre converted to pixels per inch
            this.emfHeader.dpiX = (float) (header.devicePixels.getWidth() / header.deviceMillimeters.getWidth() * 25.399999618530273D);
            // The vertical axis uses the same millimetre-to-inch conversion, with the factor 25.4
            // at float precision.
            this.emfHeader.dpiY = (float) (header.devicePixels.getHeight() / header.deviceMillimeters.getHeight() * 25.399999618530273D);
            this.emfHeader.type = 3;
            this.emfHeader.version = header.version;
            this.emfHeader.metafileSize = header.size;
            this.emfHeader.flags = 1;
            // totalSize adds a fixed 80 to the EMF size, so 1000 becomes 1080.
            this.emfHeader.totalSize = header.size + 80;
            this.emfHeader.logicalDpiX = 0;
            this.emfHeader.logicalDpiY = 0;
        }

    }

    /**
     * Throws ArgumentException when neither holder is set. A header built from a WMF returns
     * false, and one built from an EMF returns true while its type is still 3.
     */
    public boolean isEmf() {
        if (this.wmfHeader == null && this.emfHeader == null) {
            throw new ArgumentException("Invalid state");
        } else {
            return this.emfHeader != null && this.emfHeader.type == 3;
        }
    }
}
