package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcSite, part of the spatial structure of the project, is an aggregation of buildings or other
 * structures and their spaces. Examples include: a bounded area of land for the building (with
 * adjacent paving, roads, etc.), a building, an offshore structure and so on. The decomposition of
 * sites into buildings follows the concept of quantifiable site components (see \[ISO 6707\]) and
 * expands these concepts to objects suitable for off-shore and civil engineering.
 */
public class IfcSite extends IfcSpatialStructureElement
    implements IfcEntity
{
}
