package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcSpace represents a space defined by constraining elements, usually including floor reference lines. It provides a volumetric or two dimensional representation of space within a building project. It does not have to coincide with true architectural or interior design spaces, but can divide a whole building into space divisions that serve the planning requirements of the AEC discipline.
 */
public class IfcSpace extends IfcSpatialStructureElement
    implements IfcEntity
{
}
