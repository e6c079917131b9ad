package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.GeometricItem;

/// <summary>
    /// Parent class of all geometric representation items
    /// </summary>
    public class IfcGeometricRepresentationItem extends IfcRepresentationItem implements GeometricItem
    {
    }
