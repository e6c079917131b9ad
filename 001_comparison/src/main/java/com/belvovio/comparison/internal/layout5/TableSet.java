/*
 * Stores six BitMaskPattern fields, each non-null from construction and replaced only through its
 * own setter.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Holds copies of six patterns.
 */
final class TableSet extends StyleSettings2 {
    /**
     * Each field starts as a fresh pattern, so it holds a value before any setter is called.
     */
    private BitMaskPattern headTable = new BitMaskPattern();
    private BitMaskPattern nameTable = new BitMaskPattern();
    private BitMaskPattern postTable = new BitMaskPattern();

    private BitMaskPattern os2Table = new BitMaskPattern();

    private BitMaskPattern hheaTable = new BitMaskPattern();
    private BitMaskPattern maxpTable = new BitMaskPattern();

    public TableSet() {}

    /**
     * Each setter keeps table.copy() rather than the argument itself; a null argument throws
     * NullPointerException.
     */
    public final void setHeadTable(BitMaskPattern table) {
        headTable = table.copy();
    }

    public final void setNameTable(BitMaskPattern table) {
        nameTable = table.copy();
    }

    public final void setPostTable(BitMaskPattern table) {
        postTable = table.copy();
    }

    public final void setOs2Table(BitMaskPattern table) {
        os2Table = table.copy();
    }

    public final void setHheaTable(BitMaskPattern table) {
        hheaTable = table.copy();
    }

    public final void setMaxpTable(BitMaskPattern table) {
        maxpTable = table.copy();
    }
}
