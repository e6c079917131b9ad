/*
 * Records where one property value begins in the input stream and parses it on demand. Each read
 * method seeks the given FbxTokenReader to that position, reads one token and converts it with
 * invariant-culture parsing. The result therefore does not depend on the default locale, and the
 * reader is left just past the token's delimiter. Copies carry only the position, and equality
 * compares positions.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.LayoutRenderer;
import com.belvovio.comparison.internal.common.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.common.imaging.cad.core.structs.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.common.imaging.cad.core.system.ValueSink;

class FbxPropertyValue extends DataObject implements Cloneable {
    /**
     * Position of the property value in the source stream.
     */
    public long position = 0;

    public FbxPropertyValue() {
    }

    public FbxPropertyValue(long position) {
        this.position = position;
    }

    /**
     * The token is parsed by ValueSink.parse and wrapped in a new LayoutRenderer.
     */
    public final LayoutRenderer readObject(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return new LayoutRenderer(ValueSink.parse(reader.readToken(), CultureInfo2.getInvariantCulture()));
    }

    public final double readDouble(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return NumberUtils.parse(reader.readToken(), CultureInfo2.getInvariantCulture());
    }

    public final float readFloat(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return FloatParser.parse(reader.readToken(), CultureInfo2.getInvariantCulture());
    }

    public final int readInt(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return NumberParser.parseWithCulture(reader.readToken(), CultureInfo2.getInvariantCulture());
    }

    public final long readLong(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return CadHandleUtils.parse(reader.readToken(), CultureInfo2.getInvariantCulture());
    }

    /**
     * Returned without conversion; readToken removes surrounding quotes, so "Mesh" comes back as
     * Mesh.
     */
    public final String readString(FbxTokenReader reader) {
        reader.seekTo(this.position);
        return reader.readToken();
    }

    public void copyTo(FbxPropertyValue target) {
        target.position = this.position;
    }

    /**
     * Builds a new instance and copies the position into it through copyTo; both clone spellings
     * return this same kind of copy.
     */
    public FbxPropertyValue copy() {
        FbxPropertyValue clone = new FbxPropertyValue();
        copyTo(clone);
        return clone;
    }

    /**
     * Two values are equal when their positions match.
     */
    private boolean sameAs(FbxPropertyValue value) {
        return value.position == this.position;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FbxPropertyValue)) {
            return false;
        }

        return this.sameAs((FbxPropertyValue) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The target is cast, so a target that is not an FbxPropertyValue throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        this.copyTo((FbxPropertyValue) target);
    }

}
