package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Represents temperature differentials across the section of a structural member and may affect each side in either a linear or non - linear manner. Internal stresses resulting from this differential across a section of a structural member are then calculated by structural analysis computations.
 */
public class IfcStructuralLoadTemperature extends IfcStructuralLoadStatic
    implements IfcEntity
{
}
