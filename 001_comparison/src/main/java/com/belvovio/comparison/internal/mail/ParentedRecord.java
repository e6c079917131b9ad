/*
 * Property value that stores the SequenceParent it belongs to and reports empty data whatever
 * bytes the constructor was given.
 */
package com.belvovio.comparison.internal.mail;

class ParentedRecord extends PropertyValue {
    SequenceParent parent;

    public ParentedRecord(final String name, final long type, final long flags, final byte[] value) {
        super(name, type, flags, value);
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    public SequenceParent getParent() {
        return parent;
    }

    /**
     * The setter is package-private, so only code in this package assigns the parent.
     */
    void setParent(SequenceParent value) {
        parent = value;
    }
}
