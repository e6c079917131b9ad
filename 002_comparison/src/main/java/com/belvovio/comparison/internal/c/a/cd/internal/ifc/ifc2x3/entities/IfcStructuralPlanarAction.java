package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A planar structural load is one that is distributed over a plane of a planar structural member, i.e. a structural surface member, planar and represents a variety of NNDC24 actions from a sole self weight action to loads such as piled earth or water, acting over a plane of the element.
 * 
 * NOTE  Areal load is a convenient name that does at first suggest the action being smaller over any area of the element due to propagation along the length. It may also represent a planar load acting over a fixed area, such as from a machine.
 */
public class IfcStructuralPlanarAction extends IfcStructuralAction
    implements IfcEntity
{
}
