package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Describes surface characteristics of features using raster image data.
 */
@SuppressWarnings("unused")
public class IfcImageTexture extends IfcSurfaceTexture implements IfcEntity
{
}
