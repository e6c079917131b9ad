/*
 * Holds one laid-out line of text runs. addRun places each run at the running width and grows the
 * extent. createPath gathers the runs' shapes into a path shifted right by offset, and toString
 * joins the runs.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.util.ArrayList;

abstract class LineBase implements RunContainer, LayoutLine {

    private RunExtent extent = new RunExtent();
    private double endPosition;
    private double totalWidth;
    private ArrayList<TextRun> runs = new ArrayList<TextRun>();
    private double offset;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (TextRun r : runs) {
            TypeCast.append(sb, r);
        }
        return sb.toString();
    }

    @Override
    public final ShapeCollection2 createPath() throws Exception {
        ShapeCollection2 path = new ShapeCollection2();
        for (TextRun r : runs)
            path.addShapes(r.getShapes());
        path.setTransform(new Matrix3());
        path.getTransform().translate((float) offset, 0f, 0);

        return path;
    }

    @Override
    public final void addRun(TextRun run) {
        // Runs are placed left to right: widths 10 then 5 give lefts 0 and 10 and a total of 15.
        // endPosition is reset to the new total on every add, so a value set earlier is lost.
        run.setLeft(totalWidth);
        totalWidth += run.getWidth();
        endPosition = totalWidth;
        extent.include(run);
        ListUtil.add(runs, run);
    }

    @Override
    public final void setOffset(double offset) {
        this.offset = offset;
    }

    @Override
    public final double getTotalWidth() {
        return totalWidth;
    }

    @Override
    public final ArrayList<TextRun> getRuns() {
        return runs;
    }

    @Override
    public final Extent getExtent() {
        return this.extent;
    }

    @Override
    public final double getEndPosition() {
        return endPosition;
    }

    @Override
    public final void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }
}
