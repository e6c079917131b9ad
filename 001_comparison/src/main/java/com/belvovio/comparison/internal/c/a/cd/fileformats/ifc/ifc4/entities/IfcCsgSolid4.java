/*
 * Stores the root expression of a solid model's CSG tree and exposes it through the
 * CsgSelectHolder interface. getCsgSelect hands back the same object as getTreeRootExpression,
 * widened to IIfcSelect, so callers that hold only the interface can read the root without the
 * concrete type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.lib.vendor.cad.core.model.CsgSelectHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCsgSelect4;

public class IfcCsgSolid4 extends IfcSolidModel4 implements CsgSelectHolder
{
    private IfcCsgSelect4 treeRootExpression;
    
    @Override
    @ModelMethod(order = 0)
    public final IIfcSelect getCsgSelect() {
        return this.getTreeRootExpression();
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcCsgSelect4 getTreeRootExpression() {
        return this.treeRootExpression;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final void setTreeRootExpression(final IfcCsgSelect4 treeRootExpression) {
        // The value is stored as given, with no check of what the select holds.
        this.treeRootExpression = treeRootExpression;
    }
}
