/*
 * Represents one line-to coordinate row with a delete flag, an index and x and y values. A
 * LinePath node links the row to a parent element, reports empty through isDefault and labels
 * itself with the row index. hasFormula tells whether either coordinate carries a real formula,
 * which Geometry2.hasReference relies on.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.shapes.support.util.StringUtil;

public class GeometryLineTo extends Coordinate {
    private int deleteMode = 0;
    private int index = Integer.MIN_VALUE;
    private ElementContainer path;
    private Dimension2 x = new Dimension2(-1.7976931348623157E308, Integer.MIN_VALUE);
    private Dimension2 y = new Dimension2(-1.7976931348623157E308, Integer.MIN_VALUE);

    /**
     * Builds a row with no parent, since LinePath(owner) passes null on.
     */
    public GeometryLineTo() {
        path = new LinePath(this);
    }

    GeometryLineTo(ElementContainer parent) {
        path = new LinePath(this, parent);
    }

    @Override
    ElementContainer getNode() {
        return this.path;
    }

    String getName() {
        return "LineTo";
    }

    /**
     * An unset row keeps index Integer.MIN_VALUE, delete flag 0 and empty x and y.
     */
    boolean isDefault() {
        return deleteMode == 0 && index == Integer.MIN_VALUE && x.isEmpty() && y.isEmpty();
    }

    @Override
    public int getIX() {
        return index;
    }

    @Override
    public void setIX(int index) {
        this.index = index;
    }

    @Override
    public int getDel() {
        return deleteMode;
    }

    @Override
    public void setDel(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public Dimension2 getX() {
        return x;
    }

    public void setX(Dimension2 x) {
        this.x = x;
    }

    public Dimension2 getY() {
        return y;
    }

    public void setY(Dimension2 y) {
        this.y = y;
    }

    @Override
    void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * A formula counts only if its text is non-empty and not "Inh": x "Inh" with y empty gives
     * false, while any other non-empty text in x or in y gives true.
     */
    boolean hasFormula() {
        return (x.getUfe().getFormulaText().length() > 0 && !"Inh".equals(x.getUfe().getFormulaText())) ||
                (y.getUfe().getFormulaText().length() > 0 && !"Inh".equals(y.getUfe().getFormulaText()));
    }

    class LinePath extends ElementContainer {
        private GeometryLineTo owner;

        LinePath(GeometryLineTo owner, ElementContainer parent) {
            super(owner.getName(), parent);
            this.owner = owner;
        }

        LinePath(GeometryLineTo owner) {
            this(owner, null);
        }

        @Override
        boolean isEmpty() {
            return owner.isDefault();
        }

        /**
         * Appends the row's IX in brackets, so rows differ in the description.
         */
        @Override
        protected String describe() {
            return super.describe() + StringUtil.format("[{0}]", new Object[]{Integer.valueOf(owner.getIX())});
        }
    }
}
