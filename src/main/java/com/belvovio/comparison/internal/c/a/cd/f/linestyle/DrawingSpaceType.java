package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Identifies a space of the design
 */
public enum DrawingSpaceType
{
    /**
     * Normal
     * 
     */
    Normal,

    /**
     * Sheet
     * 
     */
    Sheet,

    /**
     * Extraction_Deprecated
     * 
     */
    Extraction_Deprecated,

    /**
     * Drawing
     * 
     */
    Drawing,

    /**
     * DgnComponentDefinition
     * 
     */
    DgnComponentDefinition;
}
