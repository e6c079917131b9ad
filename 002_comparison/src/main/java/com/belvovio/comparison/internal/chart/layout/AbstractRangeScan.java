/*
 * Holds the setup shared by the range scans that evaluate an area framed by the row just above it
 * and the column just left of it. The constructor takes those two indexes as the area start minus
 * one and places the shared ScanContext on them. It then decides which of the two key ranges are
 * tracked, precomputing a RangeKeys cache key for each tracked one and -1 for an untracked one.
 * Subclasses supply scan.
 */
package com.belvovio.comparison.internal.chart.layout;

abstract class AbstractRangeScan extends ScanBase {
    protected ScanContext context;
    protected int targetRow;
    protected int targetColumn;
    protected boolean inProgress;
    protected boolean firstVisit;
    protected long leftKey;
    protected long rightKey;
    protected int startRowIndex;
    protected int startColumnIndex;
    protected boolean hasFirstRange;
    protected boolean hasSecondRange;
    protected boolean isDirectional;
    protected boolean stopped;

    AbstractRangeScan(CellTarget target, ScanContext context) {
        super(target, target.getRange().area);
        this.targetRow = -1;
        this.targetColumn = -1;
        this.inProgress = false;
        this.firstVisit = true;
        this.stopped = false;
        this.context = context;
        RangeSpec range = target.getRange();
        // One before the area start: an area starting at row 3, column 5 gives a header row of 2
        // and a header column of 4.
        this.startRowIndex = range.area.StartRow - 1;
        this.startColumnIndex = range.area.StartColumn - 1;
        boolean scanFirst = false;
        boolean scanSecond = false;
        // A directional range tracks a side only when the spec lacks it. Otherwise a column scan
        // tracks the first range and a row scan tracks the second.
        if (range.isDirectional()) {
            this.isDirectional = true;
            context.row = this.startRowIndex;
            context.column = (short)this.startColumnIndex;
            if (!range.hasFirst()) {
                scanFirst = true;
            }

            if (!range.hasSecond()) {
                scanSecond = true;
            }
        } else {
            this.isDirectional = false;
            if (range.isColumnScan()) {
                context.column = (short)this.startColumnIndex;
                scanFirst = true;
            } else {
                context.row = this.startRowIndex;
                scanSecond = true;
            }
        }

        this.hasFirstRange = scanFirst;
        this.hasSecondRange = scanSecond;
        if (scanFirst) {
            this.leftKey = RangeKeys.keyOf(context.ref, range.firstFrom, range.firstTo);
        } else {
            this.leftKey = -1L;
        }

        if (scanSecond) {
            this.rightKey = RangeKeys.keyOf(context.ref, range.secondFrom, range.secondTo);
        } else {
            this.rightKey = -1L;
        }

    }

    abstract void scan(CellTarget target);
}
