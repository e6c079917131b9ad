// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: one entry of a page's Connects (a connector end glued to a shape).
package com.belvovio.comparison.internal.binary.records;

public class Connect {

    private long fromSheet;
    private String fromCell = "";
    private int fromPart = Integer.MIN_VALUE;
    private long toSheet;
    private String toCell = "";
    private int toPart = Integer.MIN_VALUE;

    public long getFromSheet() {
        return fromSheet;
    }

    public void setFromSheet(long fromSheet) {
        this.fromSheet = fromSheet;
    }

    public String getFromCell() {
        return fromCell;
    }

    public void setFromCell(String fromCell) {
        this.fromCell = fromCell;
    }

    public int getFromPart() {
        return fromPart;
    }

    public void setFromPart(int fromPart) {
        this.fromPart = fromPart;
    }

    public long getToSheet() {
        return toSheet;
    }

    public void setToSheet(long toSheet) {
        this.toSheet = toSheet;
    }

    public String getToCell() {
        return toCell;
    }

    public void setToCell(String toCell) {
        this.toCell = toCell;
    }

    public int getToPart() {
        return toPart;
    }

    public void setToPart(int toPart) {
        this.toPart = toPart;
    }
}
