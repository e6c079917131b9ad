/*
 * Holds raw font bytes and parses them lazily into one TrueType font face, which is cached after
 * the first successful load. Equality compares the byte content of two FontFile instances, while
 * close and dispose drop the byte reference.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.typing.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.typography.FontByteStream;
import com.belvovio.comparison.internal.c.a.pd.internal.typography.FontFace;
import com.belvovio.comparison.internal.c.a.pd.internal.typography.FontFormat;

import java.io.Closeable;
import java.util.logging.Level;
import java.util.logging.Logger;

/* *
 * Font source holding raw font bytes.
 * */
public final class FontFile extends ShapeRecord implements Disposable, Closeable {
    private static final Logger logger = Log.getLogger(FontFile.class.getName());

    /**
     * Gets the Font bytes.
     */
    private byte[] fontBytes;

    /**
     * Font Bytes
     */
    public byte[] getFontBytes() {
        return fontBytes;
    }


    private FontFace[] fontFaces;

    @Override
    FontFace[] getFontFaces() {
        try {
            if (this.fontFaces == null) {
                // Parsing happens only while fontFaces is null, so the bytes are read once; the
                // result always holds exactly one face.
                this.fontFaces = new FontFace[]{FontFace.load(new FontByteStream(fontBytes), FontFormat.TTF)};
            }
            return this.fontFaces;
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur.", ex);
            // Parse errors are logged and yield an empty array without caching it, so the next
            // call tries parsing again.
            return new FontFace[0];
        }
    }

    /* *
    * <summary>
    * Determines whether the specified object is equal to the current object.
    * </summary>
    * <param name="obj">
    * The object to compare with the current object.
    * </param>
    * */
    @Override
    public boolean equals(Object obj) {
        if (TypeHelper.isInstance(obj, FontFile.class)) {
            // Compares array contents via PdfString.areEqual, so two instances holding equal bytes
            // are equal.
            return PdfString.areEqual(((FontFile) obj).getFontBytes(), getFontBytes());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void close() {
        this.dispose();
    }

    @Override
    @Deprecated
    public void dispose() {
        // Only the bytes are released; faces already cached stay in fontFaces and are still
        // returned.
        this.fontBytes = null;
    }
}
