package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

/// <summary>
/// Represents the Industry Foundation Classes (IFC) versions.
/// </summary>
public enum IfcVersion
{
    /// <summary>
    /// IFC2X3.
    /// </summary>
    IFC2X3,
    /// <summary>
    /// IFC4.
    /// </summary>
    IFC4,
    /// <summary>
    /// IFC4X3.
    /// </summary>
    IFC4X3
}
