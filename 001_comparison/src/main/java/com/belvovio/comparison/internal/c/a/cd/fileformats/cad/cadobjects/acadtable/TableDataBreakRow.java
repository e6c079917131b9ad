package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Table data break row.
 */
@CadSerializable
public class TableDataBreakRow {
    /**
     * Table data break row.
     */
    public TableDataBreakRow() {
        // Position starts as a fresh point and is non-null until setPosition replaces it. Both row
        // indices start at 0.
        this.setPosition(new Cad3DPoint());
    }

    /**
     * Position (3D point).
     */
    private Cad3DPoint position;

    /**
     * Position (3D point).
     */
    public final Cad3DPoint getPosition() {
        return position;
    }

    /**
     * Position (3D point).
     */
    public final void setPosition(Cad3DPoint value) {
        position = value;
    }

    /**
     * Table data start break row.
     */
    private int startRowIndex;

    /**
     * Table data start break row.
     */
    public final int getStartRowIndex() {
        // Start and end indices are stored independently. No check keeps start at or below end, or
        // within the table's row count.
        return startRowIndex;
    }

    /**
     * Table data start break row.
     */
    public final void setStartRowIndex(int value) {
        startRowIndex = value;
    }

    /**
     * Table data end break row.
     */
    private int endRowIndex;

    /**
     * Table data end break row.
     */
    public final int getEndRowIndex() {
        return endRowIndex;
    }

    /**
     * Table data end break row.
     */
    public final void setEndRowIndex(int value) {
        endRowIndex = value;
    }

}
