package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 *
 Types of dependency data
 * 
 */
public enum DependencyDataType
{
    /**
     * DEPENDENCY_DATA_TYPE_ELEM_ID
     * 
     */
    DEPENDENCY_DATA_TYPE_ELEM_ID,

    /**
     * DEPENDENCY_DATA_TYPE_ELEM_ID_V
     * 
     */
    DEPENDENCY_DATA_TYPE_ELEM_ID_V,

    /**
     * DEPENDENCY_DATA_TYPE_ASSOC_POINT
     * 
     */
    DEPENDENCY_DATA_TYPE_ASSOC_POINT,

    /**
     * DEPENDENCY_DATA_TYPE_ASSOC_POINT_I
     * 
     */
    DEPENDENCY_DATA_TYPE_ASSOC_POINT_I,

    /**
     * DEPENDENCY_DATA_TYPE_FAR_ELEM_ID
     * 
     */
    DEPENDENCY_DATA_TYPE_FAR_ELEM_ID,

    /**
     * DEPENDENCY_DATA_TYPE_FAR_ELEM_ID_V
     * 
     */
    DEPENDENCY_DATA_TYPE_FAR_ELEM_ID_V,

    /**
     * DEPENDENCY_DATA_TYPE_PATH_V
     * 
     */
    DEPENDENCY_DATA_TYPE_PATH_V;
}
