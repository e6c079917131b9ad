/*
 * Record that holds nothing but a table position and reports object type 11 through the TableCell
 * interface.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class EndPathRecord implements TableCell {
    private long position;

    @Override
    public int getObjectType() {
        return 11;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        position = value;
    }

}
