/*
 * Holds the root expression of a CSG solid's tree in one field. Callers reach it both as the
 * IfcCsgSelect4X3 it was stored as and, through CsgRootHolder, as a general IIfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCsgSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.f.model.CsgRootHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCsgSolid4X3 extends IfcSolidModel4X3 implements CsgRootHolder
{
    private IfcCsgSelect4X3 treeRootExpression;

    /**
     * Delegates to getTreeRootExpression, so both getters return the same reference, and it is
     * null before the setter is called. The return widens because IfcCsgSelect4X3 is assignable to
     * IIfcSelect, and this method holds order 0 ahead of the field's own accessors.
     */
    @Override
    @ModelMethod(order = 0)
    public final IIfcSelect getTreeRoot()
    {
        return getTreeRootExpression();
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcCsgSelect4X3 getTreeRootExpression()
    {
        return treeRootExpression;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setTreeRootExpression(IfcCsgSelect4X3 csgSelect)
    {
        treeRootExpression = csgSelect;
    }
}
