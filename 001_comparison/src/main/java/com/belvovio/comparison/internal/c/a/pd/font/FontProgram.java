/*
 * A font that keeps its own descriptor and owns disposable resources. setDescriptor and
 * getDescriptor override FontBase's package-private accessors and use descriptor2, so
 * DescriptorAccess on a FontProgram goes through these overrides. close delegates to dispose.
 * dispose releases the resource if one is set, then closes the file stream and clears both stream
 * and encoding. A second call therefore returns early after the resource step.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.PdfTextExtractor;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.font.descriptors.DescriptorHolder;

public final class FontProgram extends FontBase implements DescriptorHolder {

    public final Dictionary2<Integer, GlyphEntry> charCache;
    private final Dictionary2<IntPair, CompositeDocumentLoader> glyphCache;
    private IntPair key = new IntPair();
    private Long[] lengths = new Long[1];
    private boolean closed = false;
    private Document2 fileStream;
    private PdfTextExtractor encoding;
    private ValueHolder descriptor2;
    private static final NameIndex FONT_TYPES = new NameIndex("Type0", "Type1", "MMType1", "Type3", "TrueType");
    private FontResource resource;

    public FontProgram() {

        glyphCache = new Dictionary2<IntPair, CompositeDocumentLoader>(2014);
        charCache = new Dictionary2<Integer, GlyphEntry>(256);
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    @Deprecated
    public void dispose() {
        if (resource != null)
            resource.dispose();
        // With no stream open, the encoding is left unchanged.
        if (fileStream == null) {
            return;
        }

        fileStream.close();
        fileStream = null;
        encoding = null;
    }

    @Override
    public final void setDescriptor(ValueHolder value) {
        descriptor2 = value;
    }

    @Override
    public final ValueHolder getDescriptor() {
        return descriptor2;
    }
}
