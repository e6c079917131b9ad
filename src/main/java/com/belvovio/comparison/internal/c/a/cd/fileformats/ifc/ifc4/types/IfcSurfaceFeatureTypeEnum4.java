package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcSurfaceFeatureTypeEnum.
 * The enumeration defining the type of features that can be represented as surface features within the surface representation and annotation.<br><br>
 * - MARK<br>
 * - TAG<br>
 * - TREATMENT<br>
 * - USERDEFINED<br>
 * - NOTDEFINED<br><br>
 * 
 */
public enum IfcSurfaceFeatureTypeEnum4
{
    /**
     * Ordinals: MARK 0, TAG 1, TREATMENT 2, USERDEFINED 3, NOTDEFINED 4. Inserting an item shifts
     * the later ones.
     */
    MARK,
    TAG,
    TREATMENT,
    USERDEFINED,
    NOTDEFINED;
}
