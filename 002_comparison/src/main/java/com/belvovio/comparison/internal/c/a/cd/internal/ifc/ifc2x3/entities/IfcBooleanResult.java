/*
 * Turns a nested boolean result into one Figure. The chain of first operands is followed down to
 * an extruded solid, whose draw items form the outer figure. The draw items of each second operand
 * met on the way become that figure's internal figures. getDrawFigure starts the walk with a fresh
 * list, and collectDrawFigure recurses, sharing that list across all levels.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.utils.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.figures.Figure;
import com.belvovio.comparison.internal.c.a.cd.internal.figures.ItemsFigure;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcBooleanOperand;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
 * IfcBooleanResult Defines the evaluation of the combination of two operands.
 * The first operand is either an IfcExtrudedAreaSolid or a nested
 * IfcBooleanResult; the draw items of each second operand are collected as
 * internal figures of the resulting figure.
 */
public class IfcBooleanResult extends IfcGeometricRepresentationItem implements IfcEntity {

    ///#region Properties

    @OrderAttribute(order = 1)
    private Figure collectDrawFigure(IfcBooleanResult item, List<Figure> internalFigures) {

        // A missing second operand adds nothing, and so does one whose draw items are null or
        // empty.
        if (item.getSecondOperand() != null) {
            List<DrawItem> items = ((IfcRepresentationItem) item.getSecondOperand().getValue()).getDrawItems();
            if (items != null && items.size() > 0)
                internalFigures.addItem(new ItemsFigure(items));
        }

        // This ends the recursion. Any other first operand is cast to IfcBooleanResult, so the
        // chain must end in an IfcExtrudedAreaSolid.
        if (TypeChecks.isInstance(item.getFirstOperand().getValue(), IfcExtrudedAreaSolid.class)) {
            Figure cutFigure = new ItemsFigure(((IfcExtrudedAreaSolid) item.getFirstOperand().getValue()).getDrawItems());
            // Internal figures are in outermost-first order: for Result(Result(Solid, B), C) the
            // solid's figure gets [C, B].
            cutFigure.setInternalFigures(internalFigures);
            return cutFigure;
        } else {
            return collectDrawFigure((IfcBooleanResult) item.getFirstOperand().getValue(), internalFigures);
        }
    }

    /**
     * First Operand
     */
    @OrderAttribute(order = 4)
    public final IfcBooleanOperand getFirstOperand() {
        return firstOperand;
    }

    private IfcBooleanOperand firstOperand;

    /**
     * SecondOperand
     */
    @OrderAttribute(order = 6)
    public final IfcBooleanOperand getSecondOperand() {
        return secondOperand;
    }

    private IfcBooleanOperand secondOperand;
    ///#endregion

    ///#region Methods
    @OrderAttribute(order = 0)
    public final Figure getDrawFigure() {
        return collectDrawFigure(this, new List<Figure>());
    }

}
