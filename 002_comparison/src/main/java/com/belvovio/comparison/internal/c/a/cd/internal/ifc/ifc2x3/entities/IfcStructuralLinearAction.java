package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A general linear structural load is one that is distributed over a length of a structural curve member, i.e. a structural curve member or curve member varying and represents a variety of NNDC24 actions from a sole self weight action to loads such as piled earth or water, acting over a length of the element. The term linear is purely a convenient name that does at first suggest, the action not actually being linear in all but the simplest cases in propagation along the length.
 */
public class IfcStructuralLinearAction extends IfcStructuralAction
    implements IfcEntity
{
}
