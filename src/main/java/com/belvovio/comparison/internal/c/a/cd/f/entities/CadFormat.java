package com.belvovio.comparison.internal.c.a.cd.f.entities;

/**
 * Enumeration of CAD formats to distinct some file-specific aspects
 */
public enum CadFormat {
    /**
     * Drawing Exchange Format file (.dxf extension)
     */
    DXF,

    /**
     * AutoCAD drawing (.dwg extension)
     */
    DWG
}
