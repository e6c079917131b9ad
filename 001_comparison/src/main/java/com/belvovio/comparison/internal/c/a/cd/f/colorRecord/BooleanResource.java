package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

/**
 * <summary>
 * Base class for boolean-based resources (0/1).
 * </summary>
 */
public abstract class BooleanResource extends ResourceBase {
    private boolean value;

    /**
     * <summary>
     * Initializes a new instance of the <b>BooleanResource</b> class
     * </summary>
     *
     * @param isTrue The is true.
     */
    protected BooleanResource(boolean isTrue) {
        this.value = isTrue;
    }

    /**
     * <summary>
     * Initializes a new instance of the <b>BooleanResource</b> class
     * </summary>
     *
     * @param value The value.
     */
    protected BooleanResource(byte[] value) {
        // Exactly 4 bytes are required. Only the first byte carries the value, and the other three
        // are ignored.
        if (value.length != 4) {
            throw new InvalidDataException2(
                    StringUtils.title(new Object[]{"Invalid ", ObjectUtils.getTypeName(this), " length. Expected 4"}));
        }

        this.value = HandleParser.toBoolean(value[0]);
    }

    @Override
    public int getType() {
        return 943868237;
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public void writeContent(BinaryStream stream, int flags) {
        writeHeader(stream);
        byte val = HandleParser.toByte(value);
        // The value byte is followed by three zero bytes to keep the fixed size of 4.
        stream.write(new byte[]{val, 0, 0, 0});
    }
}
