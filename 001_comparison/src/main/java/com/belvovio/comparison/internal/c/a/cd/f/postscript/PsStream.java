package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.shared.cad.platform.io.Stream;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ParseException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.shared.cad.runtime.types.TypeUtils;

/**
 * An immutable wrapper around a PostScript stream.
 */
@CadSerializable
public class PsStream extends PostScriptObject {
    /**
     * Stream of the PostScript object.
     */

    private final Stream stream;

    /**
     * Initializes a new wrapper around the given stream.
     *
     * @param stream The stream of the object.
     */
    public PsStream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public boolean isEqualTo(PostScriptObject inputParameter) {

        final PsStream param = TypeUtils.asType(inputParameter, PsStream.class);
        if (param == null) {
            return false;
        }
        // Equality is identity of the wrapped streams, not equality of their bytes.
        return this.getStream() == param.getStream();
    }

    @Override
    public int compareValue(PostScriptObject inputParameter) {

        boolean isStream = TypeUtils.isType(inputParameter, PsStream.class);
        if (!isStream)
        {
            throw new ParseException("Incorrect type for comparing with boolean value.");
        }
        // Ordering uses the stream lengths only, and the argument must also be a PsStream.
        return CadHandleUtils.compare(getStream().getLength(), ((PsStream) inputParameter).getStream().getLength());
    }

    @Override
    public int hashCode() {
        return stream.hashCode();
    }

    /**
     * Get the stream of the object.
     * @return The stream of the object.
     */
    final Stream getStream() {
        return stream;
    }

    @Override
    public PostScriptObject copy() {
        // Copying returns the same instance, which the immutable contract allows.
        return this;
    }

    @Override
    protected String format() {
        return this.getStream().toString();
    }
}
