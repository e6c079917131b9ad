/*
 * In-memory binary data with a type string, used as a file-like object. The array passed in is
 * stored as it is and getData returns that same array, while slice builds a new ByteArrayFile from
 * a copied range.
 */
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.thirdparty.core.html.dom.annotations.ContextFactory;
import com.belvovio.comparison.internal.thirdparty.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.dom.EventDispatcher;

@Internal
@Exposed
public class ByteArrayFile extends EventDispatcher implements BinaryData {
    private byte[] bytes;
    private String type;

    @ContextFactory
    public ByteArrayFile() {
        // The default is an empty array and an empty type, so getSize reports 0.
        this(new byte[0], StringUtils.EMPTY);
    }

    public ByteArrayFile(byte[] bytes, String type) {
        this.setData(bytes);
        this.setType(type);
    }

    public byte[] getData() {
        return bytes;
    }

    private void setData(byte[] value) {
        bytes = value;
    }

    public long getSize() {
        return TypeUtils.convertToLong(this.getData().length, 9);
    }

    public String getType() {
        return type;
    }

    private void setType(String value) {
        type = value;
    }

    /**
     * Copies bytes from start up to but not including end; e.g. start 2 and end 5 give a 3-byte
     * result holding indices 2, 3 and 4. The new object gets the type passed here, not this
     * object's type.
     */
    public BinaryData slice(long start, long end, String type) {
        long sliceLength = end - start;
        // The length is narrowed to int, so end minus start must fit in an int.
        byte[] sliceData = new byte[(int) sliceLength];
        ArrayHelper.copyRange(ArrayHelper.wrap(this.getData()), start, ArrayHelper.wrap(sliceData), 0L, sliceLength);
        return new ByteArrayFile(sliceData, type);
    }
}
