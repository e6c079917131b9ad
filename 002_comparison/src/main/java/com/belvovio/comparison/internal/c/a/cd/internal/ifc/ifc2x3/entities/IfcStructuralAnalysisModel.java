package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcStructuralAnalysisModel brings together a set of structural items with one or more loading conditions for the purposes of structural analysis. Items can include structural members, structural terminals, actions and reactions. In addition a set of tables to hold sets of available loading conditions may be attached to the group.
 */
public class IfcStructuralAnalysisModel extends IfcSystem
    implements IfcEntity
{
}
