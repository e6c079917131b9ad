/*
 * Mutable holder for one change entry: a name, an integer index, text, a long size, a ChangeType2
 * value and a visibility flag, each set through its own setter without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Represents a change record.
 */
public class ChangeRecord {

    private String name;

    public final void setName(String value) {
        name = value;
    }

    private int index;

    public final void setIndex(int value) {
        index = value;
    }

    private String text;

    public final void setText(String value) {
        text = value;
    }

    private long size;

    public final void setSize(long value) {
        size = value;
    }

    private ChangeType2 changeType;

    /**
     * No default is assigned, so changeType stays null until this is called.
     */
    public final void setChangeType(ChangeType2 value) {
        changeType = value;
    }

    private boolean visible;

    public final void setVisible(boolean value) {
        visible = value;
    }
}
