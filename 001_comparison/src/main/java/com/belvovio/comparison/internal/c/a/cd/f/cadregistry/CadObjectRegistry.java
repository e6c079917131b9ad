/*
 * Keeps static lookup tables that turn CAD type names into entity, object and ACDS instances
 * through factory objects. It also builds, by reflection, a table that maps each concrete
 * CadObjectBase class to its property names and the group handlers derived from the annotations on
 * its readable members. The static block at the end of the class fills every factory table and the
 * annotation table once, when the class is loaded. After that the lookup methods only read those
 * maps, with two exceptions: getEntityByName calls initEntityFactories when the by-name entity map
 * is empty, and getMappings calls initAnnotatedClasses when the annotation table is null or empty.
 * Annotation scanning walks the packages of a few root and extra types, collects each class's
 * members parent first, and turns each recognized annotation into a handler. Each handler is
 * checked against the member's declared type, and a mismatch throws CadFormatException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadregistry;

import com.belvovio.comparison.internal.shaded.vendor.cad.impl.reflection.BaseRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.util.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.util.KeyIndex;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.Cad2DPointProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.Cad3DPointProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBinaryProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDoubleProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadIntValueHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadLongValueHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadGroupHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadIndexedHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadSizeHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadTextMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.MethodInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.MethodRange;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.TypeRegistry;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPersSubentManagerFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadHatchFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadHelixFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadIdBufferFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLayerFilterFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLeaderFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLightFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLwPolylineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMultiLeaderFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMLineStyleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMTextFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMaterialFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadObjectPtrFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadOle2FrameFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadOleFrameFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadGroupFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadVertex2dFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSkylightBackgroundFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSolidFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSortEntsTableFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSpatialFilterFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSpatialIndexFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSplineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSunFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSunObjectFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSunStudyFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadTableContentFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcadTableFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadTableGeometryFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadTableStyleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadTextFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadToleranceFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadTraceFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadUnderlayFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadUnderlayDefinitionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadVbaProjectFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPolyFaceMeshVertexFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadViewportFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadBreakDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadCellStyleMapFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadCircleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadCoordinationModelFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDataTableFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDbColorFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDetailViewStyleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDictionaryFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDictionaryVarFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDictionaryWithDefaultFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDimAssocFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.Cad2LineAngularDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAlignedDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadArcDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDiametricDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadOrdinateDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadEllipseFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadExtrudedSurfaceFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadFaceRecordFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadFieldFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadFieldListFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadGeoDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSeqEndFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadShapeFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadFace3DFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadWipeoutObjectFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRasterImageFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadWipeoutVariablesFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadXLineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadXRecordFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcdsFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadEntityFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadObjectFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSolid3DFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.Cad3dPolylineVertexFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPlaceholderFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAlDimContextDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAssocNetworkFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAssocPersSubentManagerFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAssocVariableFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadBlockRepresentationDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDynamicBlockPurgePreventerFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMLeaderContextDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMTextContextDataFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadNavisworksModelDefFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAmgFilterFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadEvaluationGraphFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcadProxyEntityFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadVisualStyleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadWipeoutFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLayoutFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPointFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPolyFaceMeshFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPolygonMeshFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPolygonMeshVertexFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.Cad3dPolylineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.Cad2dPolylineFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRapidRtRenderEnvironmentFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRapidRtRenderSettingsFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadImageFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadImageDefFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadImageDefReactorFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRasterVariablesFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRayFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRegionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRenderEnvironmentFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRenderGlobalFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRevolvedSurfaceFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadRotatedDimensionFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadScaleFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadSectionFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadSectionManagerFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadSectionSettingsFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadSectionViewStyleFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcadProxyObjectFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcdsDataFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcdsRecordFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcdsSchemaFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcidBlockReferenceEntityFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcmDataDictionaryFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcmDataEntryBlockFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAcshHistoryClassFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadPolylineBaseFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockBasePointParameterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockFlipParameterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockGripLocationComponentFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockLinearParameterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockMoveActionFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockRotateActionFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockRotationGripFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockVisibilityGripFactory;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderEnvironment;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.cad.objects.LayerIndex;
import com.belvovio.comparison.internal.c.a.cd.f.fX.AcmDataDictionary;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.typemapping.IntegralTypeMapper;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.scanning.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.collections.StringMap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcdsTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadIntegralParameterType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseAcds;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSize;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlock2PtParameters;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.datatable.CadDataTable;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryBase;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbAlDimObjectContextData;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.section.CadSectionGeometrySettings;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.sunstudy.CadSunStudy;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadAppIdTableObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements TypeRegistry through getMappings, which is the only instance method here. All tables
 * and every other method are static, so every instance and every static caller shares the same
 * maps. The maps are filled by the static initializer before any instance can exist.
 */
public class CadObjectRegistry implements TypeRegistry {
    /**
     * Property names that collectAnnotations drops before it looks at annotations. A readable
     * record named "ChildEntities" or "ParentEntity" never gets a handler, even if it carries a
     * recognized annotation. The list is filled in the static block below, which runs before any
     * other static code in this class because it comes first in textual order.
     */
    private static com.belvovio.comparison.internal.collections3.ItemList<String> reservedPropertyNames;

    static {
        reservedPropertyNames = new com.belvovio.comparison.internal.collections3.ItemList<String>();
        reservedPropertyNames.addItem("ChildEntities");
        reservedPropertyNames.addItem("ParentEntity");
    }

    /**
     * Monitor object that, in the shown code, is taken only by initAnnotatedClasses while it swaps
     * in a new annotation map and fills it. The factory maps are filled without it.
     */
    private static Object lock = new Object();
    /**
     * Annotation table keyed by the Class object of each scanned type. Each value is the
     * Dictionary2 from property name to an Integer-keyed dictionary of CadGroupHandler, as
     * returned by buildAnnotations. collectAnnotations sets this field to null just before it
     * throws CadFormatException for a handler that fails checkAnnotationType.
     */
    private static StringMap annotatedClasses = new StringMap();
    /**
     * Entity factories keyed by CadEntityTypeName constants and cast to CadEntityFactory on read,
     * so only CadEntityFactory instances may be put here. initEntityFactories fills it.
     */
    private static StringMap entityFactories = new StringMap();
    /**
     * Object factories keyed by CadObjectTypeName constants and cast to CadObjectFactory on read.
     * initObjectFactories fills it.
     */
    private static StringMap objectFactories = new StringMap();
    /**
     * Entity factories keyed by literal class-name strings such as "AcDbAlignedDimension", which
     * getEntityByName and hasEntityNamed query. initEntityNameFactories fills it.
     */
    private static StringMap entityFactoriesByName = new StringMap();
    /**
     * Object factories for getObjectByName and hasEntityNamed. The keys are a mix of literal
     * strings and CadObjectTypeName constants, as initObjectNameFactories shows.
     */
    private static StringMap objectFactoriesByName = new StringMap();
    /**
     * ACDS factories keyed by CadAcdsTypeName constants and cast to CadAcdsFactory on read.
     * initAcdsFactories fills it with three entries.
     */
    private static StringMap acdsFactories = new StringMap();

    /**
     * Declared final and static, so it must be assigned exactly once in a static initializer. The
     * last static block assigns it a KeyIndex built from three entity names.
     */
    private static final KeyIndex unsupportedEntityNames;

    /**
     * Returns whatever the registered factory's createEntity returns, or null when no factory is
     * registered for the type. Because the value is cast to CadEntityFactory, any other kind of
     * value under an entity type key would throw ClassCastException here.
     */
    public static CadEntityBase getEntity(CadEntityTypeName type) {
        if (entityFactories.containsKey(type)) {
            return ((CadEntityFactory) entityFactories.get(type)).createEntity();
        } else {
            return null;
        }
    }

    /**
     * Asks CadSpecialEntityRegistry first and returns its result when that result is not null.
     * Only a null answer falls through to the factory table through getEntity. A type that is
     * known to both sources therefore yields the special registry's entity, and a type known to
     * neither yields null.
     */
    public static CadEntityBase findEntity(CadEntityTypeName type) {
        CadEntityBase entity = com.belvovio.comparison.internal.shaded.vendor.cad.impl.specialentities.CadSpecialEntityRegistry.lookupEntity(type);
        if (entity != null)
            return entity;
        else
            return getEntity(type);
    }

    /**
     * Same lookup pattern as getEntity, but against objectFactories and
     * CadObjectFactory.createObject. An unregistered type gives null rather than an exception.
     */
    public static CadBaseObject getObject(CadObjectTypeName type) {
        if (objectFactories.containsKey(type)) {
            return ((CadObjectFactory) objectFactories.get(type)).createObject();
        } else {
            return null;
        }
    }

    /**
     * Looks up ACDS types in acdsFactories. Only ACDSDATA, ACDSSCHEMA and ACDSRECORD are
     * registered by initAcdsFactories, so any other CadAcdsTypeName returns null.
     */
    public static CadBaseAcds getAcds(CadAcdsTypeName type) {
        if (acdsFactories.containsKey(type)) {
            return ((CadAcdsFactory) acdsFactories.get(type)).createAcds();
        } else {
            return null;
        }
    }

    /**
     * Looks up an entity factory by its string class name. An empty by-name map first triggers
     * initEntityFactories. A name missing from the by-name map gives null.
     */
    public static CadEntityBase getEntityByName(String type) {
        if (entityFactoriesByName.size() == 0)
            initEntityFactories();

        if (entityFactoriesByName.containsKey(type)) {
            return ((CadEntityFactory) entityFactoriesByName.get(type)).createEntity();
        } else {
            return null;
        }
    }

    /**
     * Unlike getEntityByName, this method performs no initialization step and relies on the static
     * initializer having filled objectFactoriesByName. The key is compared as a String, and the
     * map also holds non-string keys.
     */
    public static CadBaseObject getObjectByName(String type) {
        if (objectFactoriesByName.containsKey(type)) {
            return ((CadObjectFactory) objectFactoriesByName.get(type)).createObject();
        } else {
            return null;
        }
    }

    /**
     * Hands TypeRegistry callers the annotation table. A null or empty table is first sent through
     * initAnnotatedClasses. Entries are copied one by one into a fresh outer Dictionary2, so
     * adding or removing classes in the result does not touch annotatedClasses. The inner
     * per-class dictionaries are the same object references, so changes made to them are visible
     * to every caller.
     */
    @Override
    public final com.belvovio.comparison.internal.collections3.Dictionary2<Class<?>, com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>>> getMappings() {
        if (annotatedClasses == null || annotatedClasses.size() == 0)
            initAnnotatedClasses();

        com.belvovio.comparison.internal.collections3.Dictionary2<Class<?>, com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>>> retVal = new com.belvovio.comparison.internal.collections3.Dictionary2<Class<?>, com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>>>();
        // The keys come back as Object and are cast to Class below. This relies on the scan
        // visitors putting only Class keys into annotatedClasses.
        Iterator<Object> iterator = annotatedClasses.keys().iterator();

        try {
            while (iterator.hasNext()) {
                Object currClass = iterator.next();
                retVal.addItem((Class<?>) currClass, (com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>>) annotatedClasses.get(currClass));
            }
        } finally {
            // The finally block runs even when a cast or addItem throws. Any iterator that
            // implements the library's Disposable interface is released whether or not the copy
            // finished.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return retVal;
    }

    /**
     * Reports whether a non-null factory is registered under the name, checking the entity map
     * first. The object map is consulted only when the entity map has no such key at all. Example:
     * a name present in entityFactoriesByName with a null value returns false without checking
     * objectFactoriesByName. A name absent there but mapped to a factory in objectFactoriesByName
     * returns true.
     */
    public static boolean hasEntityNamed(String type) {
        boolean result = false;

        if (entityFactoriesByName.containsKey(type)) {
            if (entityFactoriesByName.get(type) != null)
                result = true;
        } else if (objectFactoriesByName.containsKey(type)) {
            if (objectFactoriesByName.get(type) != null)
                result = true;
        }
        return result;
    }

    /**
     * Runs once from the final static block. Every init method begins by clearing its own map and
     * only adds entries, so calling one again yields the same contents. The five factory tables do
     * not depend on each other. The annotation scan comes last and reads none of the factory maps.
     */
    private static void initializeAll() {
        initEntityFactories();
        initEntityNameFactories();
        initObjectFactories();
        initObjectNameFactories();
        initAcdsFactories();
        initAnnotatedClasses();
    }

    /**
     * The registration visitors write through the static field annotatedClasses. Replacing the
     * field with a fresh StringMap inside the lock, before registerAnnotatedClasses runs, means
     * the scan fills the new map. The clear call on the old map happens outside the lock.
     */
    private static void initAnnotatedClasses() {
        annotatedClasses.clear();
        synchronized (lock) {
            annotatedClasses = new StringMap();
            registerAnnotatedClasses();
        }
    }

    /**
     * Collects two lists of anchor classes. Each root class's package is scanned unconditionally.
     * Each extra class's package is scanned only under the condition noted further down. Every
     * class that the scanner passes to a visitor and that qualifies is stored in annotatedClasses
     * together with its annotation mapping.
     */
    private static void registerAnnotatedClasses() {
        List<Class> rootTypes = new ArrayList<Class>();
        List<Class> extraTypes = new ArrayList<Class>();

        // CadImage and ProxyObject are the two root anchors. Their packages are passed to
        // TopologyRasterizer.scan together with the class itself.
        rootTypes.add(CadImage.class);
        extraTypes.add(CadTableCell.class);
        extraTypes.add(CadAttDef.class);
        extraTypes.add(CadBlock2PtParameters.class);
        extraTypes.add(Cad2LineAngularDimension.class);
        extraTypes.add(CadDataTable.class);
        extraTypes.add(CadDimAssoc.class);
        extraTypes.add(CadField.class);
        extraTypes.add(CadHatch.class);
        extraTypes.add(CadMLineStyleElement.class);
        extraTypes.add(CadAcDbAlDimObjectContextData.class);
        extraTypes.add(CadAcDbAssocPersSubentManager.class);
        extraTypes.add(CadPolyFaceMesh.class);
        extraTypes.add(CadSectionGeometrySettings.class);
        extraTypes.add(CadSunStudy.class);
        extraTypes.add(CadTableStyleCell.class);
        extraTypes.add(CadUnderlayDefinition.class);
        extraTypes.add(Cad2DVertex.class);
        extraTypes.add(CadWipeout.class);
        extraTypes.add(CadDictionaryBase.class);
        extraTypes.add(CadAppIdTableObject.class);

        // A second root from another package. It is added after the extra list was built, but all
        // roots are scanned before any extra.
        rootTypes.add(ProxyObject.class);
        extraTypes.add(RapidRtRenderEnvironment.class);
        extraTypes.add(AcmDataDictionary.class);
        extraTypes.add(LayerIndex.class);
        extraTypes.add(CadDictionary.class);


        // Each root's scan uses an anonymous visitor. Its descend() always returns true, and
        // visit() stores qualifying classes and always returns false.
        for (Class root : rootTypes) {
            TopologyRasterizer.scan(root.getPackage().getName(), root, new TopologyRasterizer.Visitor() {
                @Override
                public boolean visit(Class type) {
                    // Because && binds tighter than ||, this reads as "type is CadObjectBase
                    // itself, or a non-abstract subclass of it". CadObjectBase is therefore
                    // registered whatever its modifiers, while abstract intermediate classes are
                    // skipped. Example: an abstract entity base class is not stored, but its
                    // concrete subclasses are, each with the inherited members included by
                    // collectAnnotations.
                    if (type == CadObjectBase.class ||
                            CadObjectBase.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                        // put replaces any earlier entry for the same class. A class reached
                        // through two scans is rebuilt and overwritten rather than duplicated.
                        // buildAnnotations can throw CadFormatException here, which stops the scan
                        // part-way through.
                        annotatedClasses.put(type, buildAnnotations(type));
                    }
                    return false;
                }

                @Override
                public boolean descend() {
                    return true;
                }
            });
        }

        // The extra packages are scanned only when the root scan did not reach them
        if (!annotatedClasses.containsKey(extraTypes.get(0))) {
            // This loop uses the same acceptance test and visitor shape as the root loop, once per
            // extra anchor class.
            for (Class type : extraTypes) {
                TopologyRasterizer.scan(type.getPackage().getName(), type, new TopologyRasterizer.Visitor() {
                    @Override
                    public boolean visit(Class visitedClass) {
                        if (visitedClass == CadObjectBase.class ||
                                CadObjectBase.class.isAssignableFrom(visitedClass) && !Modifier.isAbstract(visitedClass.getModifiers())) {
                            annotatedClasses.put(visitedClass, buildAnnotations(visitedClass));
                        }
                        return false;
                    }

                    @Override
                    public boolean descend() {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Creates an empty name-keyed mapping and lets collectAnnotations fill it from the class's
     * geometry handle. That call covers the class and all of its ancestors.
     */
    private static com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>> buildAnnotations(Class<?> clazz) {
        com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>> mapping = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>>();
        collectAnnotations(TypeUtils.geometryOf(clazz), mapping);
        return mapping;
    }

    /**
     * Recurses to the parent geometry before handling this level, so ancestor members are
     * registered first. Example: for C extends B extends CadObjectBase, records of CadObjectBase
     * are processed, then those of B, then those of C. All three write into the same mapping, so a
     * subclass handler with the same name lands in the inner dictionary that its ancestors already
     * created.
     */
    private static void collectAnnotations(GeometryHandle clazz, com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>> mapping) {
        if (clazz.getParent() != null) {
            collectAnnotations(clazz.getParent(), mapping);
        }

        // member lookup flags
        BaseRecord[] recordsByCode = clazz.getRecordsByCode(54);
        // Holds the records of this level that survive the filter: the name is not reserved and
        // the record is readable. Records that are not readable never get a handler, even when
        // they are annotated.
        com.belvovio.comparison.internal.collections3.ItemList<BaseRecord> finalRecords = new com.belvovio.comparison.internal.collections3.ItemList<BaseRecord>();

        for (BaseRecord recordByCode : recordsByCode) {
            if (!reservedPropertyNames.containsItem(recordByCode.getName()))
                if (recordByCode.isReadable())
                    finalRecords.addItem(recordByCode);
        }

        Iterator iterator = finalRecords.iterator();

        while (true) {
            while (iterator.hasNext()) {
                BaseRecord finalRecord = (BaseRecord) iterator.next();
                Annotation[] annotations = null;
                // A record exposes either field info or property info. Annotations are read from
                // the field member when field info is present, and otherwise from the property
                // member. A record with neither would fail on the property branch.
                if (finalRecord.getFieldInfo() != null) {
                    annotations = finalRecord.getFieldInfo().getMember().getAnnotations();
                } else {
                    annotations = finalRecord.getPropertyInfo().getMember().getAnnotations();
                }

                // A member with no annotations contributes nothing. Each annotation on an
                // annotated member is handled independently, so one member can yield several
                // handlers.
                if (annotations != null && annotations.length > 0) {
                    for (int k = 0; k < annotations.length; ++k) {
                        Annotation annotation = annotations[k];
                        CadGroupHandler handler = null;
                        // CadPropertyAlias annotations are passed over without building a handler,
                        // so an alias alone never creates a mapping entry.
                        if (TypeUtils.isOfType(annotation, CadPropertyAlias.class)) {
                            continue;
                        } else {
                            // Each recognized annotation kind maps to one handler class, built
                            // from that annotation's own attributes. For CadOperation the optional
                            // flag comes from deprecated(), not from an optional() attribute.
                            if (TypeUtils.isOfType(annotation, CadOperation.class)) {
                                CadOperation prop = (CadOperation) annotation;
                                handler = new CadDoubleProperty(prop.minVersion(), prop.maxVersion(), prop.name());
                                handler.setOptional(prop.deprecated());
                            } else if (TypeUtils.isOfType(annotation, CadBooleanAttribute.class)) {
                                CadBooleanAttribute prop = (CadBooleanAttribute) annotation;
                                handler = new CadBooleanProperty(prop.minVersion(), prop.maxVersion(), prop.name());
                                handler.setOptional(prop.optional());
                            } else if (TypeUtils.isOfType(annotation, com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadIntegerAttribute.class)) {
                                com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadIntegerAttribute prop = (com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadIntegerAttribute) annotation;
                                handler = new CadIntValueHandler(prop.minCode(), prop.maxCode(), prop.label());
                                handler.setOptional(prop.optional());
                            } else if (TypeUtils.isOfType(annotation, CadFlagMarker.class)) {
                                CadFlagMarker prop = (CadFlagMarker) annotation;
                                handler = new com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadShortValueHandler(prop.minCode(), prop.maxCode(), prop.label());
                                handler.setOptional(prop.optional());
                            } else if (TypeUtils.isOfType(annotation, com.belvovio.comparison.internal.c.a.cd.f.cadmodel.MethodInfo.class)) {
                                MethodInfo prop = (MethodInfo) annotation;
                                handler = new CadLongValueHandler(prop.index(), prop.count(), prop.label());
                            } else if (TypeUtils.isOfType(annotation, com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadStringAttribute.class)) {
                                com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadStringAttribute handle = (com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.CadStringAttribute) annotation;
                                handler = new com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadStringValueHandler(handle.minCode(), handle.maxCode(), handle.label());
                                handler.setOptional(handle.optional());
                            } else if (TypeUtils.isOfType(annotation, MethodRange.class)) {
                                MethodRange prop = (MethodRange) annotation;
                                handler = new CadSizeHandler(prop.startIndex(), prop.endIndex(), prop.flags(), prop.name());
                            } else if (TypeUtils.isOfType(annotation, CadTextMarker.class)) {
                                CadTextMarker prop = (CadTextMarker) annotation;
                                handler = new CadBinaryProperty(prop.minCode(), prop.maxCode(), prop.label());
                            } else if (TypeUtils.isOfType(annotation, com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.Cad2DPointAttribute.class)) {
                                com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.Cad2DPointAttribute prop = (com.belvovio.comparison.internal.shaded.vendor.cad.impl.dxf.Cad2DPointAttribute) annotation;
                                handler = new Cad2DPointProperty(prop.firstCode(), prop.secondCode(), prop.thirdCode(), prop.label());
                            } else if (TypeUtils.isOfType(annotation, CadExtendedMarker.class)) {
                                CadExtendedMarker prop = (CadExtendedMarker) annotation;
                                handler = new Cad3DPointProperty(prop.firstCode(), prop.secondCode(), prop.thirdCode(), prop.fourthCode(), prop.label());
                            } else {
                                // An annotation of any kind not listed above prints the class, the
                                // record and a message to standard output and leaves the handler
                                // null. That annotation is then skipped without an exception.
                                System.out.println(clazz.toString());
                                System.out.println(finalRecord.toString());
                                System.out.println("DxfPropertyAnnotation null!");
                            }

                            if (null != handler) {
                                handler.setAttribute(finalRecord);
                                // tryGetValue reports its result through a one-element array. Slot
                                // 0 receives the existing inner dictionary when the handler's name
                                // is already in the mapping.
                                com.belvovio.comparison.internal.collections3.Dictionary2[] listPtr = new com.belvovio.comparison.internal.collections3.Dictionary2[]{null};
                                boolean notExist = !mapping.tryGetValue(handler.getName(), listPtr);
                                com.belvovio.comparison.internal.collections3.Dictionary2 list = listPtr[0];
                                // The first handler for a name creates that name's Integer-keyed
                                // dictionary and inserts it into the mapping. Later handlers with
                                // the same name, from this class or a subclass, reuse it. This
                                // happens before the type check, so a rejected handler still
                                // leaves its entry in the mapping.
                                if (notExist) {
                                    list =
                                            new com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadGroupHandler>();
                                    mapping.addItem(handler.getName(), list);
                                }

                                // A handler whose kind does not fit the member's declared type
                                // aborts the whole build. The shared annotation field is nulled
                                // first, then CadFormatException propagates out through
                                // buildAnnotations and the scan.
                                if (!checkAnnotationType(handler)) {
                                    annotatedClasses = null;
                                    throw new CadFormatException();
                                }

                                // Registration into the inner dictionary is left to the handler
                                // itself, which picks its own Integer keys. This happens only
                                // after the handler has passed the type check and the name has a
                                // dictionary.
                                handler.registerInto(list);
                            }
                        }
                    }
                }
            }

            // Reached once the iterator is exhausted, so the outer loop body runs exactly one
            // pass.
            return;
        }
    }

    // Checks that the handler kind fits the type of the annotated member
    private static boolean checkAnnotationType(CadGroupHandler value) {
        // Stays Unknown for handlers that are not CadIndexedHandler. For those, only the point and
        // size checks under Unknown can succeed.
        CadIntegralParameterType type = CadIntegralParameterType.Unknown;
        // castTo yields null for a handler that is not a CadIndexedHandler, which the null check
        // relies on.
        CadIndexedHandler attr = TypeUtils.castTo(value, CadIndexedHandler.class);
        if (attr != null)
            type = IntegralTypeMapper.toIntegralType(attr.getIndex());
        // Within each numeric and boolean case, three combinations pass. A boxed member passes
        // when getCode() is 1. A primitive member passes when getCode() is 1 and the handler is
        // optional. A primitive member passes when getCode() is 0 without any optional condition.
        switch (type) {
            case Boolean:
                // Example for Boolean: a CadBooleanProperty on a boolean field with getCode() 1
                // passes only when optional is true. The same handler with getCode() 0 passes
                // regardless of optional. On a Boolean field it passes only with getCode() 1.
                if (TypeUtils.isOfType(value, CadBooleanProperty.class) &&
                        TypeUtils
                                .geometryOf(Boolean.class) ==
                                value.getAttribute().getGeometry() &&
                        value.getCode() == 1)
                    return true;

                if (TypeUtils.isOfType(value, CadBooleanProperty.class) &&
                        TypeUtils
                                .geometryOf(Boolean.TYPE) ==
                                value.getAttribute().getGeometry() &&
                        value.getCode() == 1 &&
                        value.isOptional())
                    return true;

                if (TypeUtils.isOfType(value, CadBooleanProperty.class) &&
                        TypeUtils
                                .geometryOf(Boolean.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 0) {
                    return true;
                }
                break;
            // Same three-way rule as the Boolean case, applied to CadDoubleProperty and the Double
            // and double member types. A CadDoubleProperty built from a CadOperation annotation
            // gets its optional flag from deprecated().
            case Double:
                if (TypeUtils.isOfType(value, CadDoubleProperty.class) &&
                        TypeUtils
                                .geometryOf(Double.class) ==
                                value.getAttribute().getGeometry() &&
                        value.getCode() == 1)
                    return true;

                if (TypeUtils.isOfType(value, CadDoubleProperty.class) &&
                        TypeUtils.geometryOf(Double.TYPE)
                                == value.getAttribute().getGeometry() &&
                        value.getCode() == 1 &&
                        value.isOptional()) {
                    return true;
                }

                if (TypeUtils.isOfType(value, CadDoubleProperty.class) &&
                        TypeUtils.geometryOf(Double.TYPE)
                                == value.getAttribute().getGeometry() &&
                        value.getCode() == 0) {
                    return true;
                }
                break;
            // Same rule for CadIntValueHandler and the Integer and int member types. Any other
            // handler class under this index type fails.
            case Integer:
                if (TypeUtils.isOfType(value, CadIntValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Integer.class) ==
                                value.getAttribute().getGeometry() &&
                        value.getCode() == 1)
                    return true;

                if (TypeUtils.isOfType(value, CadIntValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Integer.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 1 &&
                        value.isOptional())
                    return true;

                if (TypeUtils.isOfType(value, CadIntValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Integer.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 0) {
                    return true;
                }
                break;
            // Same rule for CadShortValueHandler, built from CadFlagMarker, against the Short and
            // short member types.
            case Short:
                if (TypeUtils.isOfType(value, com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadShortValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Short.class) ==
                                value
                                        .getAttribute().getGeometry() &&
                        value.getCode() == 1)
                    return true;

                if (TypeUtils.isOfType(value, com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadShortValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Short.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 1 &&
                        value.isOptional())
                    return true;

                if (TypeUtils.isOfType(value, com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadShortValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Short.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 0) {
                    return true;
                }
                break;
            // Same rule for CadLongValueHandler, built from MethodInfo, against the Long and long
            // member types. MethodInfo handlers are never given an optional flag, so the
            // primitive-with-code-1 branch depends on the constructor's default.
            case Long:
                if (TypeUtils.isOfType(value, CadLongValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Long.class) ==
                                value.getAttribute().getGeometry() &&
                        value.getCode() == 1)
                    return true;

                if (TypeUtils.isOfType(value, CadLongValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Long.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 1 &&
                        value.isOptional())
                    return true;

                if (TypeUtils.isOfType(value, CadLongValueHandler.class) &&
                        TypeUtils
                                .geometryOf(Long.TYPE) == value
                                .getAttribute().getGeometry() &&
                        value.getCode() == 0) {
                    return true;
                }
                break;
            // Strings need only the handler class and an exact String member type. getCode() and
            // the optional flag are not examined.
            case String:
                if (TypeUtils.isOfType(value, com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadStringValueHandler.class) &&
                        TypeUtils
                                .geometryOf(String.class) ==
                                value
                                        .getAttribute().getGeometry())
                    return true;
                break;
            // Binary members must be exactly byte[] and carry a CadBinaryProperty, which is built
            // from CadTextMarker.
            case Binary:
                if (TypeUtils.isOfType(value, CadBinaryProperty.class))
                    if (TypeUtils.geometryOf(byte[].class) == value.getAttribute().getGeometry()) {
                        return true;
                    }
                break;
            // Point and size handlers reach this case. Each must sit on a member whose type is
            // exactly Cad2DPoint, Cad3DPoint or CadSize respectively, so a subtype or boxed
            // wrapper member fails.
            case Unknown:
                if (TypeUtils.isOfType(value, Cad2DPointProperty.class) &&
                        TypeUtils.geometryOf(Cad2DPoint.class) == value
                                .getAttribute().getGeometry())
                    return true;

                if (TypeUtils.isOfType(value, Cad3DPointProperty.class) &&
                        TypeUtils.geometryOf(Cad3DPoint.class) == value
                                .getAttribute().getGeometry())
                    return true;

                if (TypeUtils.isOfType(value, CadSizeHandler.class) &&
                        TypeUtils.geometryOf(CadSize.class) == value
                                .getAttribute().getGeometry()) {
                    return true;
                }
                break;
        }
        // Reached by every case that matched nothing and by any integral type without a case here.
        // A false result makes collectAnnotations throw.
        return false;
    }

    /**
     * Maps entity type constants to factories. Each put replaces the previous value for that key,
     * and the clear at the top drops keys that a later edit removes from this list.
     */
    private static void initEntityFactories() {
        entityFactories.clear();
        entityFactories.put(CadEntityTypeName.LINE, new CadLineFactory());
        entityFactories.put(CadEntityTypeName.CIRCLE, new CadCircleFactory());
        entityFactories.put(CadEntityTypeName.ARC, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadArcFactory());
        entityFactories.put(CadEntityTypeName.BODY, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadBodyFactory());
        entityFactories.put(CadEntityTypeName.ACAD_PROXY_ENTITY, new CadAcadProxyEntityFactory());
        entityFactories.put(CadEntityTypeName.REGION, new CadRegionFactory());
        entityFactories.put(CadEntityTypeName.MLEADERSTYLE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMLeaderStyleFactory());
        // The three underlay kinds share one factory class. Each instance receives its own type
        // name at construction.
        entityFactories.put(CadEntityTypeName.DGNUNDERLAY, new CadUnderlayFactory(CadEntityTypeName.DGNUNDERLAY));
        entityFactories.put(CadEntityTypeName.DWFUNDERLAY, new CadUnderlayFactory(CadEntityTypeName.DWFUNDERLAY));
        entityFactories.put(CadEntityTypeName.PDFUNDERLAY, new CadUnderlayFactory(CadEntityTypeName.PDFUNDERLAY));
        entityFactories.put(CadEntityTypeName.WIPEOUT, new CadWipeoutFactory());
        entityFactories.put(CadEntityTypeName.SUN, new CadSunFactory());
        // POLYLINE and VERTEX use generic base factories here. The specific 2D, 3D and mesh
        // variants are reachable only by class name through initEntityNameFactories.
        entityFactories.put(CadEntityTypeName.POLYLINE, new CadPolylineBaseFactory());
        entityFactories.put(CadEntityTypeName.VERTEX, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadVertexBaseFactory());
        entityFactories.put(CadEntityTypeName.ELLIPSE, new CadEllipseFactory());
        entityFactories.put(CadEntityTypeName.TEXT, new CadTextFactory());
        entityFactories.put(CadEntityTypeName.MTEXT, new CadMTextFactory());
        entityFactories.put(CadEntityTypeName.RAY, new CadRayFactory());
        entityFactories.put(CadEntityTypeName.SECTION, new CadSectionFactory());
        entityFactories.put(CadEntityTypeName.POINT, new CadPointFactory());
        entityFactories.put(CadEntityTypeName.OLE2FRAME, new CadOle2FrameFactory());
        entityFactories.put(CadEntityTypeName.XLINE, new CadXLineFactory());
        entityFactories.put(CadEntityTypeName.SEQEND, new CadSeqEndFactory());
        entityFactories.put(CadEntityTypeName.LWPOLYLINE, new CadLwPolylineFactory());
        entityFactories.put(CadEntityTypeName.LIGHT, new CadLightFactory());
        entityFactories.put(CadEntityTypeName.HELIX, new CadHelixFactory());
        entityFactories.put(CadEntityTypeName.SPLINE, new CadSplineFactory());
        entityFactories.put(CadEntityTypeName.SOLID3D, new CadSolid3DFactory());
        entityFactories.put(CadEntityTypeName.COORDINATIONMODEL, new CadCoordinationModelFactory());
        entityFactories.put(CadEntityTypeName.MESH, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMeshFactory());
        // The fully qualified factory on the next line is the same class as the imported
        // CadDimensionFactory. DIMENSION and ARC_DIMENSION therefore get separate instances of one
        // factory class.
        entityFactories.put(CadEntityTypeName.DIMENSION, new CadDimensionFactory());
        entityFactories.put(CadEntityTypeName.ARC_DIMENSION, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadDimensionFactory());
        entityFactories.put(CadEntityTypeName.HATCH, new CadHatchFactory());
        entityFactories.put(CadEntityTypeName.INSERT, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadInsertFactory());
        entityFactories.put(CadEntityTypeName.MLINE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMLineFactory());
        entityFactories.put(CadEntityTypeName.ATTDEF, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAttDefFactory());
        entityFactories.put(CadEntityTypeName.OLEFRAME, new CadOleFrameFactory());
        entityFactories.put(CadEntityTypeName.ATTRIB, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadAttribFactory());
        entityFactories.put(CadEntityTypeName.ACAD_TABLE, new CadAcadTableFactory());
        entityFactories.put(CadEntityTypeName.VIEWPORT, new CadViewportFactory());
        entityFactories.put(CadEntityTypeName.FACE3D, new CadFace3DFactory());
        entityFactories.put(CadEntityTypeName.LEADER, new CadLeaderFactory());
        entityFactories.put(CadEntityTypeName.MULTILEADER, new CadMultiLeaderFactory());
        entityFactories.put(CadEntityTypeName.PLANESURFACE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadPlaneSurfaceFactory());
        entityFactories.put(CadEntityTypeName.REVOLVEDSURFACE, new CadRevolvedSurfaceFactory());
        entityFactories.put(CadEntityTypeName.EXTRUDEDSURFACE, new CadExtrudedSurfaceFactory());
        entityFactories.put(CadEntityTypeName.LOFTEDSURFACE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLoftedSurfaceFactory());
        entityFactories.put(CadEntityTypeName.SWEPTSURFACE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadSweptSurfaceFactory());
        entityFactories.put(CadEntityTypeName.IMAGE, new CadImageFactory());
        entityFactories.put(CadEntityTypeName.SOLID, new CadSolidFactory());
        entityFactories.put(CadEntityTypeName.TRACE, new CadTraceFactory());
        entityFactories.put(CadEntityTypeName.TOLERANCE, new CadToleranceFactory());
        entityFactories.put(CadEntityTypeName.ACIDBLOCKREFERENCE, new CadAcidBlockReferenceEntityFactory());
        entityFactories.put(CadEntityTypeName.SHAPE, new CadShapeFactory());
    }

    /**
     * Entity factories looked up by class-name string. These cover the dimension subclasses,
     * vertex and polyline variants, wipeout and raster image, which the type-keyed table above
     * does not separate.
     */
    private static void initEntityNameFactories() {
        entityFactoriesByName.clear();
        entityFactoriesByName.put("AcDb2LineAngularDimension", new Cad2LineAngularDimensionFactory());
        entityFactoriesByName.put("AcDbAlignedDimension", new CadAlignedDimensionFactory());
        entityFactoriesByName.put("AcDbRotatedDimension", new CadRotatedDimensionFactory());
        entityFactoriesByName.put("AcDbRadialDimension", new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadRadialDimensionFactory());
        entityFactoriesByName.put("AcDbDiametricDimension", new CadDiametricDimensionFactory());
        entityFactoriesByName.put("AcDbOrdinateDimension", new CadOrdinateDimensionFactory());
        entityFactoriesByName.put("AcDb3PointAngularDimension", new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.Cad3PointAngularDimensionFactory());
        entityFactoriesByName.put("AcDbArcDimension", new CadArcDimensionFactory());
        // The same CadVertexBaseFactory class serves the VERTEX type constant in the type-keyed
        // table, as a separate instance.
        entityFactoriesByName.put("AcDbVertex", new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadVertexBaseFactory());
        entityFactoriesByName.put("AcDb2dVertex", new CadVertex2dFactory());
        entityFactoriesByName.put("AcDb3dPolylineVertex", new Cad3dPolylineVertexFactory());
        entityFactoriesByName.put("AcDbPolyFaceMeshVertex", new CadPolyFaceMeshVertexFactory());
        entityFactoriesByName.put("AcDbFaceRecord", new CadFaceRecordFactory());
        entityFactoriesByName.put("AcDbPolygonMeshVertex", new CadPolygonMeshVertexFactory());
        entityFactoriesByName.put("AcDb2dPolyline", new Cad2dPolylineFactory());
        entityFactoriesByName.put("AcDb3dPolyline", new Cad3dPolylineFactory());
        entityFactoriesByName.put("AcDbPolyFaceMesh", new CadPolyFaceMeshFactory());
        entityFactoriesByName.put("AcDbPolygonMesh", new CadPolygonMeshFactory());
        entityFactoriesByName.put("AcDbWipeout", new CadWipeoutObjectFactory());
        entityFactoriesByName.put("AcDbRasterImage", new CadRasterImageFactory());
    }

    /**
     * Maps object type constants to factories. Several keys share a factory class and differ only
     * in the type name passed to the constructor.
     */
    private static void initObjectFactories() {
        objectFactories.clear();
        // LAYOUT and PLOTSETTINGS share CadLayoutFactory, and each factory is told which type it
        // stands for.
        objectFactories.put(CadObjectTypeName.LAYOUT, new CadLayoutFactory(CadObjectTypeName.LAYOUT));
        objectFactories.put(CadObjectTypeName.PLOTSETTINGS, new CadLayoutFactory(CadObjectTypeName.PLOTSETTINGS));
        // MLEADERSTYLE also appears in the entity table, with a different factory. getEntity and
        // getObject therefore produce different results for it.
        objectFactories.put(CadObjectTypeName.MLEADERSTYLE, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMLeaderStyleObjectFactory());
        objectFactories.put(CadObjectTypeName.IMAGEDEF, new CadImageDefFactory());
        objectFactories.put(CadObjectTypeName.IMAGEDEF_REACTOR, new CadImageDefReactorFactory());
        objectFactories.put(CadObjectTypeName.DICTIONARYVAR, new CadDictionaryVarFactory());
        objectFactories.put(CadObjectTypeName.DICTIONARY, new CadDictionaryFactory());
        objectFactories.put(CadObjectTypeName.ACMDATADICTIONARY, new CadAcmDataDictionaryFactory());
        objectFactories.put(CadObjectTypeName.SORTENTSTABLE, new CadSortEntsTableFactory());
        objectFactories.put(CadObjectTypeName.RASTERVARIABLES, new CadRasterVariablesFactory());
        objectFactories.put(CadObjectTypeName.XRECORD, new CadXRecordFactory());
        objectFactories.put(CadObjectTypeName.ACDBDICTIONARYWDFLT, new CadDictionaryWithDefaultFactory());
        objectFactories.put(CadObjectTypeName.ACDBDETAILVIEWSTYLE, new CadDetailViewStyleFactory());
        objectFactories.put(CadObjectTypeName.MATERIAL, new CadMaterialFactory());
        objectFactories.put(CadObjectTypeName.ACDBNAVISWORKSMODELDEF, new CadNavisworksModelDefFactory());
        objectFactories.put(CadObjectTypeName.RAPIDRTRENDERENVIRONMENT, new CadRapidRtRenderEnvironmentFactory());
        objectFactories.put(CadObjectTypeName.MLINESTYLE, new CadMLineStyleFactory());
        objectFactories.put(CadObjectTypeName.ACDBPLACEHOLDER, new CadPlaceholderFactory());
        objectFactories.put(CadObjectTypeName.SCALE, new CadScaleFactory());
        objectFactories.put(CadObjectTypeName.ACDBSECTIONVIEWSTYLE, new CadSectionViewStyleFactory());
        objectFactories.put(CadObjectTypeName.TABLESTYLE, new CadTableStyleFactory());
        objectFactories.put(CadObjectTypeName.VISUALSTYLE, new CadVisualStyleFactory());
        objectFactories.put(CadObjectTypeName.CELLSTYLEMAP, new CadCellStyleMapFactory());
        objectFactories.put(CadObjectTypeName.ACAD_PROXY_OBJECT, new CadAcadProxyObjectFactory());
        objectFactories.put(CadObjectTypeName.DATATABLE, new CadDataTableFactory());
        objectFactories.put(CadObjectTypeName.RAPIDRTRENDERSETTINGS, new CadRapidRtRenderSettingsFactory());
        objectFactories.put(CadObjectTypeName.RENDERGLOBAL, new CadRenderGlobalFactory());
        objectFactories.put(CadObjectTypeName.RENDERENVIRONMENT, new CadRenderEnvironmentFactory());
        objectFactories.put(CadObjectTypeName.MENTALRAYRENDERSETTINGS, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadMentalRayRenderSettingsFactory());
        objectFactories.put(CadObjectTypeName.TABLEGEOMETRY, new CadTableGeometryFactory());
        objectFactories.put(CadObjectTypeName.TABLECONTENT, new CadTableContentFactory());
        objectFactories.put(CadObjectTypeName.SUN, new CadSunObjectFactory());
        objectFactories.put(CadObjectTypeName.ACMDATAENTRYBLOCK, new CadAcmDataEntryBlockFactory());
        objectFactories.put(CadObjectTypeName.SPATIAL_FILTER, new CadSpatialFilterFactory());
        objectFactories.put(CadObjectTypeName.GEODATA, new CadGeoDataFactory());
        objectFactories.put(CadObjectTypeName.SECTIONSETTINGS, new CadSectionSettingsFactory());
        objectFactories.put(CadObjectTypeName.SECTIONMANAGER, new CadSectionManagerFactory());
        objectFactories.put(CadObjectTypeName.SUNSTUDY, new CadSunStudyFactory());
        objectFactories.put(CadObjectTypeName.VBA_PROJECT, new CadVbaProjectFactory());
        // Four underlay-definition types share CadUnderlayDefinitionFactory, each constructed with
        // its own type name.
        objectFactories.put(CadObjectTypeName.UNDERLAYDEFINITION, new CadUnderlayDefinitionFactory(CadObjectTypeName.UNDERLAYDEFINITION));
        objectFactories.put(CadObjectTypeName.DGNDEFINITION, new CadUnderlayDefinitionFactory(CadObjectTypeName.DGNDEFINITION));
        objectFactories.put(CadObjectTypeName.DWFDEFINITION, new CadUnderlayDefinitionFactory(CadObjectTypeName.DWFDEFINITION));
        objectFactories.put(CadObjectTypeName.PDFDEFINITION, new CadUnderlayDefinitionFactory(CadObjectTypeName.PDFDEFINITION));
        objectFactories.put(CadObjectTypeName.WIPEOUTVARIABLES, new CadWipeoutVariablesFactory());
        objectFactories.put(CadObjectTypeName.ACDB_ALDIMOBJECTCONTEXTDATA_CLASS, new CadAlDimContextDataFactory());
        objectFactories.put(CadObjectTypeName.ACSH_HISTORY_CLASS, new CadAcshHistoryClassFactory());
        objectFactories.put(CadObjectTypeName.ACSH_PYRAMID_CLASS, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcshPyramidClassFactory());
        objectFactories.put(CadObjectTypeName.SKYLIGHT_BACKGROUND, new CadSkylightBackgroundFactory());
        objectFactories.put(CadObjectTypeName.ACDB_MTEXTOBJECTCONTEXTDATA_CLASS, new CadMTextContextDataFactory());
        objectFactories.put(CadObjectTypeName.ACDB_MLEADEROBJECTCONTEXTDATA_CLASS, new CadMLeaderContextDataFactory());
        objectFactories.put(CadObjectTypeName.FIELD, new CadFieldFactory());
        objectFactories.put(CadObjectTypeName.BLOCKSTRETCHACTION, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockStretchActionFactory());
        objectFactories.put(CadObjectTypeName.BLOCKMOVEACTION, new CadBlockMoveActionFactory());
        objectFactories.put(CadObjectTypeName.BLOCKLINEARGRIP, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockLinearGripFactory());
        objectFactories.put(CadObjectTypeName.BLOCKFLIPPARAMETER, new CadBlockFlipParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKLINEARPARAMETER, new CadBlockLinearParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKPOINTPARAMETER, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockPointParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKALIGNMENTPARAMETER, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockAligmentParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKROTATIONPARAMETER, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockRotationParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKROTATIONGRIP, new CadBlockRotationGripFactory());
        objectFactories.put(CadObjectTypeName.BLOCKFLIPACTION, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockFlipActionFactory());
        objectFactories.put(CadObjectTypeName.SPATIAL_INDEX, new CadSpatialIndexFactory());
        objectFactories.put(CadObjectTypeName.OBJECT_PTR, new CadObjectPtrFactory());
        objectFactories.put(CadObjectTypeName.LIGHTLIST, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLightListFactory());
        objectFactories.put(CadObjectTypeName.LAYER_FILTER, new CadLayerFilterFactory());
        objectFactories.put(CadObjectTypeName.GROUP, new CadGroupFactory());
        objectFactories.put(CadObjectTypeName.ACDB_BLOCKREPRESENTATION_DATA, new CadBlockRepresentationDataFactory());
        objectFactories.put(CadObjectTypeName.BLOCKGRIPLOCATIONCOMPONENT, new CadBlockGripLocationComponentFactory());
        objectFactories.put(CadObjectTypeName.BLOCKXYGRIP, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockXYGripFactory());
        objectFactories.put(CadObjectTypeName.BLOCKFLIPGRIP, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockFlipGripFactory());
        objectFactories.put(CadObjectTypeName.BLOCKBASEPOINTPARAMETER, new CadBlockBasePointParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKSCALEACTION, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockScaleActionFactory());
        objectFactories.put(CadObjectTypeName.BLOCKROTATEACTION, new CadBlockRotateActionFactory());
        objectFactories.put(CadObjectTypeName.BLOCKVISIBILITYPARAMETER, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockVisibilityParameterFactory());
        objectFactories.put(CadObjectTypeName.BLOCKVISIBILITYGRIP, new CadBlockVisibilityGripFactory());
        objectFactories.put(CadObjectTypeName.BLOCKALIGNMENTGRIP, new com.belvovio.comparison.internal.c.a.cd.f.cadfactories.CadBlockAligmentGripFactory());
        objectFactories.put(CadObjectTypeName.DIMASSOC, new CadDimAssocFactory());
        objectFactories.put(CadObjectTypeName.BREAKDATA, new CadBreakDataFactory());
        objectFactories.put(CadObjectTypeName.ACAD_EVALUATION_GRAPH, new CadEvaluationGraphFactory());
        objectFactories.put(CadObjectTypeName.ACDBASSOCNETWORK, new CadAssocNetworkFactory());
        objectFactories.put(CadObjectTypeName.ACAMGFILTERDAT, new CadAmgFilterFactory());
        objectFactories.put(CadObjectTypeName.ACDBASSOCPERSSUBENTMANAGER, new CadAssocPersSubentManagerFactory());
        objectFactories.put(CadObjectTypeName.ACDBPERSSUBENTMANAGER, new CadPersSubentManagerFactory());
        objectFactories.put(CadObjectTypeName.DBCOLOR, new CadDbColorFactory());
        objectFactories.put(CadObjectTypeName.ACDB_DYNAMICBLOCKPURGEPREVENTER_VERSION, new CadDynamicBlockPurgePreventerFactory());
        objectFactories.put(CadObjectTypeName.FIELDLIST, new CadFieldListFactory());
        objectFactories.put(CadObjectTypeName.LAYER_INDEX, new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadLayerIndexFactory());
        objectFactories.put(CadObjectTypeName.IDBUFFER, new CadIdBufferFactory());
        objectFactories.put(CadObjectTypeName.ACDBASSOCVARIABLE, new CadAssocVariableFactory());
    }

    /**
     * Keys here are both literal strings and CadObjectTypeName constants. A String passed to
     * getObjectByName matches only an entry whose key compares equal to that String.
     */
    private static void initObjectNameFactories() {
        objectFactoriesByName.clear();
        // This entry uses the no-argument CadLayoutFactory constructor, unlike the PLOTSETTINGS
        // entry in the type-keyed table, which passes its type name.
        objectFactoriesByName.put("AcDbPlotSettings", new CadLayoutFactory());
        objectFactoriesByName.put("AcDbLayout", new com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadfactories.CadAcDbLayoutFactory());
        objectFactoriesByName.put(CadObjectTypeName.DICTIONARYVAR, new CadDictionaryVarFactory());
        objectFactoriesByName.put(CadObjectTypeName.DICTIONARY, new CadDictionaryFactory());
    }

    /**
     * Registers the only three ACDS kinds that getAcds can build.
     */
    private static void initAcdsFactories() {
        acdsFactories.clear();
        acdsFactories.put(CadAcdsTypeName.ACDSDATA, new CadAcdsDataFactory());
        acdsFactories.put(CadAcdsTypeName.ACDSSCHEMA, new CadAcdsSchemaFactory());
        acdsFactories.put(CadAcdsTypeName.ACDSRECORD, new CadAcdsRecordFactory());
    }

    static {
        initializeAll();
        // Assigned in this block because the field is final. Any change to the three names takes
        // effect only when the class is loaded.
        unsupportedEntityNames = new KeyIndex(new String[]{"3DSOLID", "3DFACE", "MLEADER"});
    }
}
