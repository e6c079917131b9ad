/*
 * Keeps an ordered list of TabStop objects together with indent, hanging indent, column count,
 * ordinal and page width values. add appends a default tab stop and returns it for the caller to
 * fill in; get_Item and getCount read the list. lock passes a one-way locked state down to the
 * stops. deepClone copies each stop's position, leader and alignment into a fresh list.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

public class TabStops implements IDeepCloneable {
    /**
     * Tab stops of this list.
     */
    private ErrorList<TabStop> stops = new ErrorList<TabStop>();
    private boolean locked;
    private double indent;
    private double hangingIndent;
    private int columnCount;
    private int ordinal;
    private double pageWidth;

    private static final NameList typeName = new NameList("TabStop"); // 0

    double getIndent() {
        return indent;

    }

    void setIndent(double value) {
        indent = value;
    }

    double getHangingIndent() {
        return hangingIndent;
    }

    void setHangingIndent(double value) {
        hangingIndent = value;
    }

    int getColumnCount() {
        return columnCount;
    }

    void setColumnCount(int value) {
        columnCount = value;
    }

    int getOrdinal() {
        return ordinal;
    }

    void setOrdinal(int value) {
        ordinal = value;
    }

    double getPageWidth() {
        return pageWidth;
    }

    void setPageWidth(double value) {
        pageWidth = value;
    }

    // / <summary>
    // / Passes the locked status to this list and all of its tab stops.
    // / </summary>
    void lock(boolean locking) {
        // Once locked is true it never changes back; every later call, lock(false) included,
        // returns here without touching the stops.
        if (locked) {
            // Once locked, there's no way to unlock.
            return;
        }

        // On an unlocked list, lock(false) leaves the list unlocked, and because TabStop.setLocked
        // ORs the value in, it leaves every stop as it was.
        locked = locking;

        // Propagate locked status to tab stop children
        for (TabStop dfs : stops) {
            // Only the stops present now are locked; add does not read this flag, so a stop added
            // later starts unlocked.
            dfs.setLocked(locking);
        }
    }

    public TabStop add() {
        // A new stop starts at position -1 with Left alignment and no leader.
        TabStop dfs = new TabStop();

        stops.addItem(dfs);
        return dfs;
    }

    public int getCount() {
        return stops.size();
    }

    @Override
    public Object deepClone() {
        // The clone starts unlocked, which is what lets the setters below take effect. Indent,
        // hanging indent, column count, ordinal and page width are not copied and keep their
        // defaults.
        TabStops clone = new TabStops();

        for (TabStop dfs : stops) {
            TabStop cloneDfs = clone.add();
            cloneDfs.setPosition(dfs.getPosition());
            cloneDfs.setLeaderType(dfs.getLeaderType());
            cloneDfs.setAlignmentType(dfs.getAlignmentType());
        }

        return clone;
    }

    public TabStop get_Item(int index) {
        return stops.get_Item(index);
    }
}
