/*
 * Holds a brush, a pen and a font on top of AbstractRecord; the pen and font are typed as
 * GraphicsObject. Each setter stores the reference as given. equals rejects null and differing
 * type ids, accepts the same reference, and otherwise defers to contentEquals. contentEquals
 * compares base content and then the three references with objectsEqual. hashCode mixes the same
 * three into the base hash.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.objectsEqual;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class ObjectPropertiesRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush brush;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush getBrush() { return brush; }

    public final void setBrush(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush value) { brush = value; }

    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject pen;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject getPen() { return pen; }

    public final void setPen(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject value) { pen = value; }

    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject font;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject getFont() { return font; }

    public final void setFont(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.GraphicsObject value) { font = value; }

    public ObjectPropertiesRecord(MetafileRecord document) {
        super(document);
    }

    /**
     * The order base, brush, pen, font matches hashCode, and the chain stops at the first
     * difference.
     */
    protected final boolean contentEquals(ObjectPropertiesRecord other) {
        return super.contentEquals(other)
                && objectsEqual(brush, other.brush)
                && objectsEqual(pen, other.pen)
                && objectsEqual(font, other.font);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((ObjectPropertiesRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // Each step is (hash * 397) ^ field hash, and a null field adds 0. A record whose
            // three fields are all null therefore hashes to the base hash multiplied by 397 three
            // times, with int overflow.
            hash = hash * 397 ^ (brush != null ? brush.hashCode() : 0);
            hash = hash * 397 ^ (pen != null ? pen.hashCode() : 0);
            hash = hash * 397 ^ (font != null ? font.hashCode() : 0);
        }

        return hash;
    }

}
