/*
 * Enumerates the object type names, one constant per name, with NONE first at ordinal 0 as the
 * value documented as not recognized. The doc comments record spellings such as AcDbDictionary or
 * ACDB_BREAKDATA_VERSION, but name(), toString() and valueOf use only the identifiers. So
 * valueOf("BREAKDATA") succeeds, while valueOf("AcDbDictionary") throws IllegalArgumentException.
 * ordinal() and compareTo follow declaration order, so inserting or moving a constant shifts the
 * ordinal of every constant after it.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * ObjectTypeName is enumeration of all supported object names
 */
public enum CadObjectTypeName {
    /**
     * Not Recognized
     */
    NONE,
    /**
     * ACSH_HISTORY_CLASS
     */
    ACSH_HISTORY_CLASS,
    /**
     * ACSH_PYRAMID_CLASS
     */
    ACSH_PYRAMID_CLASS,
    /**
     * AcDb:ProxyObject
     */
    ACAD_PROXY_OBJECT,
    /**
     * ACDBNAVISWORKSMODELDEF
     */
    ACDBNAVISWORKSMODELDEF,
    /**
     * ACMDATAENTRYBLOCK
     */
    ACMDATAENTRYBLOCK,
    /**
     * ACDB_BLOCKREPRESENTATION_DATA
     */
    ACDB_BLOCKREPRESENTATION_DATA,
    /**
     * ACDB_ALDIMOBJECTCONTEXTDATA_CLASS
     */
    ACDB_ALDIMOBJECTCONTEXTDATA_CLASS,
    /**
     * ACDB_MTEXTOBJECTCONTEXTDATA_CLASS
     */
    ACDB_MTEXTOBJECTCONTEXTDATA_CLASS,
    /**
     * ACDB_MLEADEROBJECTCONTEXTDATA_CLASS
     */
    ACDB_MLEADEROBJECTCONTEXTDATA_CLASS,
    /**
     * ACDB_DYNAMICBLOCKPURGEPREVENTER_VERSION
     */
    ACDB_DYNAMICBLOCKPURGEPREVENTER_VERSION,
    /**
     * ACAD_EVALUATION_GRAPH
     */
    ACAD_EVALUATION_GRAPH,

    /**
     * BLOCKVISIBILITYGRIP follows ACAD_EVALUATION_GRAPH at 11, so its ordinal is 12.
     */
    BLOCKVISIBILITYGRIP,

    /**
     * BLOCKFLIPGRIP has ordinal 13 and is a separate constant from BLOCKFLIPACTION at 19 and
     * BLOCKFLIPPARAMETER at 37.
     */
    BLOCKFLIPGRIP,

    /**
     * BLOCKLINEARGRIP has ordinal 14; BLOCKLINEARPARAMETER, declared further down, is 36.
     */
    BLOCKLINEARGRIP,

    BLOCKXYGRIP,

    /**
     * BLOCKALIGNMENTGRIP has ordinal 16; BLOCKALIGNMENTPARAMETER comes later at 33.
     */
    BLOCKALIGNMENTGRIP,

    /**
     * BLOCKSTRETCHACTION starts the action constants at ordinal 17, with the scale, flip and move
     * actions following at 18 to 20.
     */
    BLOCKSTRETCHACTION,

    BLOCKSCALEACTION,

    BLOCKFLIPACTION,

    BLOCKMOVEACTION,

    /**
     * BLOCKGRIPLOCATIONCOMPONENT has ordinal 21, and BLOCKROTATIONGRIP follows at 22.
     */
    BLOCKGRIPLOCATIONCOMPONENT,
    /**
     * ACDB_BLOCKROTATIONGRIP
     */
    BLOCKROTATIONGRIP,
    /**
     * ACDB_BLOCKPOINTPARAMETER
     */
    BLOCKPOINTPARAMETER,
    /**
     * ACAMGFILTERDAT
     */
    ACAMGFILTERDAT,
    /**
     * ACDBASSOCPERSSUBENTMANAGER
     */
    ACDBASSOCPERSSUBENTMANAGER,
    /**
     * ACDBPERSSUBENTMANAGER
     */
    ACDBPERSSUBENTMANAGER,
    /**
     * ACDBDICTIONARYWDFLT
     */
    ACDBDICTIONARYWDFLT,
    /**
     * ACDBASSOCNETWORK
     */
    ACDBASSOCNETWORK,
    /**
     * ACDBPLACEHOLDER
     */
    ACDBPLACEHOLDER,
    /**
     * ACDB_BREAKDATA_VERSION
     */
    BREAKDATA,
    /**
     * ACDB_BLOCKVISIBILITYPARAMETER
     */
    BLOCKVISIBILITYPARAMETER,
    /**
     * ACDB_BLOCKBASEPOINTPARAMETER
     */
    BLOCKBASEPOINTPARAMETER,
    /**
     * ACDB_BLOCKALIGNMENTPARAMETER
     */
    BLOCKALIGNMENTPARAMETER,
    /**
     * ACDB_BLOCKROTATIONPARAMETER
     */
    BLOCKROTATIONPARAMETER,
    /**
     * ACDB_BLOCKROTATEACTION
     */
    BLOCKROTATEACTION,
    /**
     * ACDB_BLOCKLINEARPARAMETER
     */
    BLOCKLINEARPARAMETER,
    /**
     * ACDB_BLOCKFLIPPARAMETER
     */
    BLOCKFLIPPARAMETER,
    /**
     * AcDbDataTable
     */
    DATATABLE,
    /**
     * DbColor
     */
    DBCOLOR,
    /**
     * DGNDEFINITION
     */
    DGNDEFINITION,
    /**
     * DWFDEFINITION
     */
    DWFDEFINITION,
    /**
     * PDFDEFINITION
     */
    PDFDEFINITION,
    /**
     * AcDbDictionary
     */
    DICTIONARY,
    /**
     * ACMDATADICTIONARY
     */
    ACMDATADICTIONARY,
    /**
     * DictionaryVar
     */
    DICTIONARYVAR,
    /**
     * AcDbDimAssoc
     */
    DIMASSOC,

    /**
     * FIELD has ordinal 47, just before FIELDLIST at 48; valueOf treats the two names as distinct
     * and does no prefix matching.
     */
    FIELD,
    /**
     * AcDbField list
     */
    FIELDLIST,
    /**
     * AcDbGeoData
     */
    GEODATA,
    /**
     * AcDbGroup
     */
    GROUP,
    /**
     * ACDB_IDBUFFER_CLASS
     */
    IDBUFFER,
    /**
     * ACDB_RASTERIMAGEDEF
     */
    IMAGEDEF,

    /**
     * IMAGEDATA sits between IMAGEDEF (52) and IMAGEDEF_REACTOR (54), so its ordinal is 53.
     */
    IMAGEDATA,
    /**
     * ACDB_RASTERIMAGEDEFREACTOR
     */
    IMAGEDEF_REACTOR,
    /**
     * ACDB_LAYERINDEX
     */
    LAYER_INDEX,

    /**
     * LAYER_FILTER has ordinal 56, after LAYER_INDEX at 55; the underscore is part of the
     * identifier that valueOf expects.
     */
    LAYER_FILTER,

    /**
     * AcDbLayout
     */
    LAYOUT,

    /**
     * LIGHTLIST has ordinal 58, directly after LAYOUT at 57.
     */
    LIGHTLIST,


    /**
     * AcDbMaterial
     */
    MATERIAL,

    /**
     * AcDbMlineStyle
     */
    MLINESTYLE,
    /**
     * AcDbObjectPointer
     */
    OBJECT_PTR,
    /**
     * AcDbPlotSettings
     */
    PLOTSETTINGS,
    /**
     * AcDbRasterVariables
     */
    RASTERVARIABLES,
    /**
     * AcDbRenderEnvironment
     */
    RENDERENVIRONMENT,
    /**
     * AcDbRenderGlobal
     */
    RENDERGLOBAL,
    /**
     * AcDbRenderSettings
     */
    MENTALRAYRENDERSETTINGS,
    /**
     * AcDbRTRenderEnvironment
     */
    RAPIDRTRENDERENVIRONMENT,
    /**
     * AcDbRTRenderSettings
     */
    RAPIDRTRENDERSETTINGS,
    /**
     * AcDbSectionManager
     */
    SECTIONMANAGER,
    /**
     * AcDbSectionSettings
     */
    SECTIONSETTINGS,
    /**
     * AcDbSection
     */
    SECTION,
    /**
     * AcDbSpatialIndex
     */
    SPATIAL_INDEX,
    /**
     * AcDbSpatialFilter
     */
    SPATIAL_FILTER,
    /**
     * AcDbSortentsTable
     */
    SORTENTSTABLE,
    /**
     * AcDbSkyLightBackground
     */
    SKYLIGHT_BACKGROUND,

    /**
     * TABLESTYLE has ordinal 76; TABLECONTENT, TABLEGEOMETRY and TABLEFORMAT are separate
     * constants further down.
     */
    TABLESTYLE,
    /**
     * AcDbUnderlayDefinition
     */
    UNDERLAYDEFINITION,

    /**
     * VISUALSTYLE has ordinal 78, between UNDERLAYDEFINITION (77) and ACDBDETAILVIEWSTYLE (79).
     */
    VISUALSTYLE,
    /**
     * ACDBDETAILVIEWSTYLE
     */
    ACDBDETAILVIEWSTYLE,
    /**
     * VBA_PROJECT
     */
    VBA_PROJECT,
    /**
     * WipeoutVariables
     */
    WIPEOUTVARIABLES,
    /**
     * ACDBSUNSTUDY
     */
    SUNSTUDY,
    /**
     * TableContent
     */
    TABLECONTENT,
    /**
     * TableGeometry
     */
    TABLEGEOMETRY,
    /**
     * ACDBSUN
     */
    SUN,
    /**
     * AcDbXrecord
     */
    XRECORD,
    /**
     * CellStyleMap
     */
    CELLSTYLEMAP,
    /**
     * AcDbTstackTableFormat
     */
    TABLEFORMAT,
    /**
     * AcDbTstackTableContentFormat
     */
    CONTENTFORMAT,
    /**
     * AcDbTstackTableMargin
     */
    MARGIN,
    /**
     * ACDBGRIDFORMAT
     */
    GRIDFORMAT,
    /**
     * AcDbTStackTableCellMargin
     */
    CELLMARGIN,

    /**
     * CELLSTYLE has ordinal 93, distinct from CELLSTYLEMAP at 87; the constants after it run to
     * ACDBASSOCVARIABLE, the last, at 97.
     */
    CELLSTYLE,
    /**
     * AcDbMLeaderStyle
     */
    MLEADERSTYLE,
    /**
     * Scale List
     */
    SCALE,
    /**
     * ACDBSECTIONVIEWSTYLE
     */
    ACDBSECTIONVIEWSTYLE,
    /**
     * ACDBASSOCVARIABLE
     */
    ACDBASSOCVARIABLE
}
