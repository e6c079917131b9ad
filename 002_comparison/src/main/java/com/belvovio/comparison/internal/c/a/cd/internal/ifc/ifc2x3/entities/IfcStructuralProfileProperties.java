package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Structural profile properties are the additional engineering properties that are used in structural analysis to document the computed geometric and material properties of a profile.
 */
public class IfcStructuralProfileProperties extends IfcGeneralProfileProperties
    implements IfcEntity
{
}
