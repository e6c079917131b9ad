package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

/**
 Writes binary data to a record.
 */
public class StringValue extends Artifact {
    /**
     * Initializes a new instance of the StringValue class.
     *
     * @param parent The parent border object.
     */
    public StringValue(Border3 parent) {
        super(parent);
    }

    /**
     * Writes the data to a record.
     *
     * @param data The byte array containing the data.
     * @param code The identifier written before the data.
     */
    final public void writeData(byte[] data, short code) {
        // Everything written between begin and end goes into one record, which end closes with
        // code 21.
        SetFontHeaderOp writer = new SetFontHeaderOp(getParent());
        writer.begin();
        {
            // The 16-bit identifier comes before the data, so readers take the first two bytes as
            // the identifier.
            getWriter().writeUInt16(code);
            getWriter().writeBytes(data);
        }
        writer.end(21);
    }
}
