package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.NodeUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.office.document.internal.XmlReader;

/**
 * Represents a package part with its id, data and lines.
 */
public class Part implements Cloneable {
    private String id = "";
    private byte[] data = ByteArrayUtils.EMPTY;
    private LineTo lines = new LineTo();

    /**
     * Creates a new instance.
     */
    public Part() {
    }

    /**
     * Returns the id of the part.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id of the part.
     */
    public void setId(String value) {
        TypeCast.requireNonNull(value, "id");
        id = value;
    }

    /**
     * Returns the list of strings attached to this part.
     */
    public LineTo getLines() {
        return lines;
    }

    /**
     * Gets or sets the part data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Gets or sets the part data.
     */
    public void setData(byte[] value) {
        TypeCast.requireNonNull(value, "data");
        data = value;
    }

    /**
     * Creates a deep copy of this object.
     */
    public Part copy() {
        // The clone shares the data array, but lines are copied so that each part can change its
        // lines on its own.
        Part part = (Part) memberwiseClone();
        part.lines = this.lines.copy();
        return part;
    }

    /**
     * Empty data counts as well formed. Only an IllegalStateException from the reader marks the
     * data as malformed; other exceptions propagate.
     */
    final boolean isWellFormed() throws Exception {
        boolean result = true;

        if (getData().length > 0) {
            ByteStream stream = new ByteStream(getData(), false);
            try {
                XmlReader reader = NodeUtil.openReader(stream);
                while (reader.read()) ;
            } catch (IllegalStateException ex) {
                result = false;
            } finally {
                // The stream is closed on every path, including the failure path.
                stream.close();
            }
        }

        return result;
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
