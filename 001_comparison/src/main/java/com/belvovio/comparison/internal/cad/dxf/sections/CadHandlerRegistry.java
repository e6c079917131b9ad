/*
 * Maps CAD object classes to the writer and serializer objects that handle them, so a caller
 * holding a CadBaseObject can fetch the one handler registered for its type. The constructor fills
 * a single private map, keyed by TypeUtils.typeKey of each class, and creates a new handler for
 * each entry. Nothing in this class adds to or removes from that map afterwards. getHandler
 * derives a key from the object with ObjectUtils.handleOf, checks the map, and returns the stored
 * instance cast to CadHandler, or null when nothing is registered under that key. Because the map
 * is filled only in the constructor, a registry is fully populated and ready for lookups as soon
 * as it is built.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.core.drawing.cad.impl.DocumentStyles.StringMap;
import com.belvovio.comparison.internal.core.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fX.AcmDataDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.MentalRayRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderEnvironment;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RenderEnvironment;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RenderGlobal;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.objects.AmgFilterDataObject;
import com.belvovio.comparison.internal.cad.objects.DataEntryBlock;
import com.belvovio.comparison.internal.cad.objects.IdBuffer;
import com.belvovio.comparison.internal.cad.objects.LayerIndex;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.cad.objects.NavisworksModelDefObject;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AcadEvaluationGraphWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AcmDataDictionaryWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.AmgFilterDataSerializer;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AcshHistoryClassWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AcshPyramidClassWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AlDimObjectContextDataWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AssocNetworkWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.AssocPersSubentManagerWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockAlignmentParameterWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockBasepointParameterWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockFlipActionWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockFlipGripWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockFlipParameterWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockGripLocationComponentWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockLinearGripWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockLinearParameterWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockMoveActionWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockPointParameterWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.BlockRepresentationDataWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockRotationGripWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockRotationParameterWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockScaleActionWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockStretchActionWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockVisibilityGripWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockVisibilityParameterWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BlockXYGripWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.BreakDataWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.CadDictionaryWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.CellStyleMapWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.ColorWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.DataEntryBlockWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DataTableWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DictionaryVariablesWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DictionaryWithDefaultWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DimAssocWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DxfAlignmentGripWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DxfBlockRotationWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DxfMaterialWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DxfRenderSettingsWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.DynamicBlockPurgePreventerWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.FieldWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.GeoDataWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.GroupWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.IblBackgroundWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.IdBufferWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.IdSetWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.LayerFilterWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.LayerIndexWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.LayoutWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.LightListWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.MLeaderObjectContextDataWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.MLeaderStyleObjectWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.MLineStyleObjectWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.MTextObjectContextDataWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.ModelDocViewStyleWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.NavisworksModelDefWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.ObjectPtrWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.PersSubentManagerWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.PlaceholderObjectWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.PlotSettingsWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.ProxyObjectWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RapidRtRenderSettingsWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RasterImageDefReactorWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RasterImageDefWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RasterVariablesWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RenderEnvironmentWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.RenderGlobalWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.ScaleObjectWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.SectionManagerWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.SectionSettingsWriter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.SectionViewStyleWriter;
import com.belvovio.comparison.internal.cad.dxfwriters.SkyBackgroundSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.SortentsTableSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.SpatialFilterSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.SpatialIndexSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.SunObjectSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.SunStudySerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.TableContentSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.TableGeometrySerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.TableStyleSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.UnderlayDefinitionSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.VbaProjectSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.VisualStyleSerializer;
import com.belvovio.comparison.internal.cad.dxfwriters.WipeoutVariablesSerializer;
import com.belvovio.comparison.internal.core.drawing.cad.impl.dxfwriters.XRecordWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcDbBlockRepresentationData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcDbDynamicBlockPurgePreventerVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshPyramidClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBreakData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCellStyleMap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGeoData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayerFilter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLightList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectPtr;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialIndex;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSunObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableGeometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocNetwork;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockAligmentGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockAligmentParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockBasePointParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockFlipAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockFlipGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockFlipParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockGripLocationComponent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockLinearGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockLinearParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockMoveAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockPointParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockRotateAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockRotationGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockRotationParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockScaleAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockStretchAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockVisibilityGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockVisibilityParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockXYGrip;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.datatable.CadDataTable;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbAlDimObjectContextData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbMLeaderObjectContextData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbMTextObjectContextData;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.section.CadSectionManager;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.section.CadSectionSettings;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.cad.cadobjects.sunstudy.CadSunStudy;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDwfDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;

/**
 * Holds one set of handler objects for the lifetime of each registry instance. The constructor
 * makes 88 put calls, each with its own new handler, so building a registry allocates all of them
 * at once; create it once and reuse it rather than constructing one per object.
 */
public class CadHandlerRegistry {

    /**
     * Keys are the values TypeUtils.typeKey returns for classes, and values are handler objects.
     * The constructor is the only writer and getHandler is the only reader, so the contents are
     * fixed once construction ends. getHandler casts what it reads back to CadHandler, so every
     * value put here has to be usable as one, or that cast throws ClassCastException at lookup
     * time.
     */
    private final StringMap handlers = new StringMap();


    /**
     * All registration happens here, eagerly and in one pass, with no lazy path. A class left out
     * of this list stays unhandled for the registry's whole life, and getHandler returns null for
     * objects of that class.
     */
    public CadHandlerRegistry() {
        // Each entry pairs the key of one object class with a new handler instance. To support
        // another type, add a put here with its class and handler, because getHandler has no other
        // source of handlers and no default to fall back on.
        handlers.put(TypeUtils.typeKey(CadAcadEvaluationGraph.class), new AcadEvaluationGraphWriter());
        // Handler class names do not always mirror the object class names, and some end in
        // Serializer rather than Writer. Here AmgFilterDataObject is served by
        // AmgFilterDataSerializer, so read the pairings in this list rather than inferring them
        // from names.
        handlers.put(TypeUtils.typeKey(AmgFilterDataObject.class), new AmgFilterDataSerializer());
        handlers.put(TypeUtils.typeKey(ProxyObject.class), new ProxyObjectWriter());
        handlers.put(TypeUtils.typeKey(AcmDataDictionary.class), new AcmDataDictionaryWriter());
        handlers.put(TypeUtils.typeKey(DataEntryBlock.class), new DataEntryBlockWriter());
        // The object context data classes each get their own entry: AlDim here, MLeader and MText
        // further down. Every one of these classes is matched on its own key, and none shares a
        // handler instance with another.
        handlers.put(TypeUtils.typeKey(CadAcDbAlDimObjectContextData.class), new AlDimObjectContextDataWriter());
        handlers.put(TypeUtils.typeKey(CadAcDbAssocNetwork.class), new AssocNetworkWriter());
        handlers.put(TypeUtils.typeKey(CadAcDbAssocPersSubentManager.class), new AssocPersSubentManagerWriter());
        // From here the block classes each map to their own writer. CadBlockAligmentGrip goes to
        // DxfAlignmentGripWriter, while CadBlockAligmentParameter two entries below goes to
        // BlockAlignmentParameterWriter. The grip and the parameter therefore never share a
        // handler.
        handlers.put(TypeUtils.typeKey(CadBlockAligmentGrip.class), new DxfAlignmentGripWriter());
        handlers.put(TypeUtils.typeKey(CadAcDbBlockRepresentationData.class), new BlockRepresentationDataWriter());
        handlers.put(TypeUtils.typeKey(CadBlockAligmentParameter.class), new BlockAlignmentParameterWriter());
        handlers.put(TypeUtils.typeKey(CadBlockBasePointParameter.class), new BlockBasepointParameterWriter());
        // The flip action, flip grip and flip parameter classes are three separate keys with three
        // separate writers. Registering only one of them would leave getHandler returning null for
        // the other two.
        handlers.put(TypeUtils.typeKey(CadBlockFlipAction.class), new BlockFlipActionWriter());
        handlers.put(TypeUtils.typeKey(CadBlockFlipGrip.class), new BlockFlipGripWriter());
        handlers.put(TypeUtils.typeKey(CadBlockFlipParameter.class), new BlockFlipParameterWriter());
        handlers.put(TypeUtils.typeKey(CadBlockGripLocationComponent.class), new BlockGripLocationComponentWriter());
        handlers.put(TypeUtils.typeKey(CadBlockLinearGrip.class), new BlockLinearGripWriter());
        handlers.put(TypeUtils.typeKey(CadBlockLinearParameter.class), new BlockLinearParameterWriter());
        handlers.put(TypeUtils.typeKey(CadBlockMoveAction.class), new BlockMoveActionWriter());
        handlers.put(TypeUtils.typeKey(CadBlockPointParameter.class), new BlockPointParameterWriter());
        // CadBlockRotateAction is paired with DxfBlockRotationWriter, whereas the rotation grip
        // and rotation parameter entries below get their own writer types. These three classes are
        // looked up independently, and each receives a different handler.
        handlers.put(TypeUtils.typeKey(CadBlockRotateAction.class),
                new DxfBlockRotationWriter());
        handlers.put(TypeUtils.typeKey(CadBlockRotationGrip.class),
                new BlockRotationGripWriter());
        handlers.put(TypeUtils.typeKey(CadBlockRotationParameter.class),
                new BlockRotationParameterWriter());
        handlers.put(TypeUtils.typeKey(CadBlockScaleAction.class),
                new BlockScaleActionWriter());
        // The stretch action sits among the other block action entries but is keyed and handled on
        // its own. Adding a new block action class means adding another put like this one, since
        // no entry covers a family of classes.
        handlers.put(TypeUtils.typeKey(CadBlockStretchAction.class), new BlockStretchActionWriter());
        handlers.put(TypeUtils.typeKey(CadBlockVisibilityGrip.class),
                new BlockVisibilityGripWriter());
        handlers.put(TypeUtils.typeKey(CadBlockVisibilityParameter.class),
                new BlockVisibilityParameterWriter());
        handlers.put(TypeUtils.typeKey(CadBlockXYGrip.class),
                new BlockXYGripWriter());
        handlers.put(TypeUtils.typeKey(CadBreakData.class),
                new BreakDataWriter());
        // CadCellStyleMap is handled by CellStyleMapWriter. The table content, geometry and style
        // classes near the end of the list use other serializers, so the table-related objects are
        // spread across several handlers.
        handlers.put(TypeUtils.typeKey(CadCellStyleMap.class),
                new CellStyleMapWriter());
        handlers.put(TypeUtils.typeKey(CadDataTable.class),
                new DataTableWriter());
        handlers.put(TypeUtils.typeKey(CadDbColor.class),
                new ColorWriter());
        handlers.put(TypeUtils.typeKey(ModelDocViewStyle.class),
                new ModelDocViewStyleWriter());
        // The three dictionary kinds get separate entries. A CadDictionaryWithDefault object only
        // finds DictionaryWithDefaultWriter if its derived key equals that class's key; getHandler
        // tries no fallback to the CadDictionary entry two lines down.
        handlers.put(TypeUtils.typeKey(CadDictionaryVar.class), new DictionaryVariablesWriter());
        handlers.put(TypeUtils.typeKey(CadDictionaryWithDefault.class), new DictionaryWithDefaultWriter());
        handlers.put(TypeUtils.typeKey(CadDictionary.class), new CadDictionaryWriter());
        handlers.put(TypeUtils.typeKey(CadDimAssoc.class), new DimAssocWriter());
        // This call is split across two lines only for width. Like every other entry, it stores
        // one new handler under one class key.
        handlers.put(TypeUtils.typeKey(CadAcDbDynamicBlockPurgePreventerVersion.class),
                new DynamicBlockPurgePreventerWriter());
        // CadFieldList is handled by IdSetWriter, not by the FieldWriter registered for CadField
        // on the next entry. The list and the individual field objects are therefore written by
        // different handlers.
        handlers.put(TypeUtils.typeKey(CadFieldList.class), new IdSetWriter());
        handlers.put(TypeUtils.typeKey(CadField.class),
                new FieldWriter());
        handlers.put(TypeUtils.typeKey(CadGeoData.class),
                new GeoDataWriter());
        handlers.put(TypeUtils.typeKey(CadGroup.class),
                new GroupWriter());
        // IdBuffer maps to IdBufferWriter, which is distinct from the IdSetWriter used for
        // CadFieldList above. The similar names do not mean the two classes share a handler.
        handlers.put(TypeUtils.typeKey(IdBuffer.class),
                new IdBufferWriter());
        handlers.put(TypeUtils.typeKey(CadLayerFilter.class), new LayerFilterWriter());
        handlers.put(TypeUtils.typeKey(LayerIndex.class),
                new LayerIndexWriter());
        // Layout, light list and material are consecutive independent entries. Their order in this
        // constructor has no bearing on which handler getHandler returns, since each lookup uses a
        // single key.
        handlers.put(TypeUtils.typeKey(CadLayout.class), new LayoutWriter());
        handlers.put(TypeUtils.typeKey(CadLightList.class), new LightListWriter());
        handlers.put(TypeUtils.typeKey(CadMaterial.class), new DxfMaterialWriter());
        // MentalRayRenderSettings uses DxfRenderSettingsWriter. The RapidRt settings class further
        // down has its own RapidRtRenderSettingsWriter, so the two render settings classes are
        // handled separately.
        handlers.put(TypeUtils.typeKey(MentalRayRenderSettings.class),
                new DxfRenderSettingsWriter());
        handlers.put(TypeUtils.typeKey(CadAcDbMLeaderObjectContextData.class), new MLeaderObjectContextDataWriter());
        handlers.put(TypeUtils.typeKey(CadMLeaderStyleObject.class), new MLeaderStyleObjectWriter());
        handlers.put(TypeUtils.typeKey(CadMLineStyleObject.class), new MLineStyleObjectWriter());
        handlers.put(TypeUtils.typeKey(CadAcDbMTextObjectContextData.class), new MTextObjectContextDataWriter());
        handlers.put(TypeUtils.typeKey(NavisworksModelDefObject.class),
                new NavisworksModelDefWriter());
        // CadObjectPtr maps to ObjectPtrWriter. The placeholder entry two lines below pairs
        // PlaceholderObject2 with PlaceholderObjectWriter; the key class name carries a trailing 2
        // and the writer's name does not.
        handlers.put(TypeUtils.typeKey(CadObjectPtr.class), new ObjectPtrWriter());
        // CadAcDbPersSubentManager uses PersSubentManagerWriter, while
        // CadAcDbAssocPersSubentManager near the top uses AssocPersSubentManagerWriter. The two
        // manager classes are looked up independently.
        handlers.put(TypeUtils.typeKey(CadAcDbPersSubentManager.class), new PersSubentManagerWriter());
        handlers.put(TypeUtils.typeKey(PlaceholderObject2.class),
                new PlaceholderObjectWriter());
        handlers.put(TypeUtils.typeKey(CadPlotSettings.class), new PlotSettingsWriter());
        // RapidRtRenderEnvironment maps to IblBackgroundWriter, whose name does not follow the key
        // class name. RapidRtRenderSettings on the next entry maps to RapidRtRenderSettingsWriter.
        handlers.put(TypeUtils.typeKey(RapidRtRenderEnvironment.class),
                new IblBackgroundWriter());
        handlers.put(TypeUtils.typeKey(RapidRtRenderSettings.class),
                new RapidRtRenderSettingsWriter());
        // The raster image definition and its reactor are separate classes with separate writers.
        // Removing either put leaves getHandler returning null for that class while the other
        // still resolves.
        handlers.put(TypeUtils.typeKey(CadRasterImageDefReactor.class), new RasterImageDefReactorWriter());
        handlers.put(TypeUtils.typeKey(CadRasterImageDef.class), new RasterImageDefWriter());
        handlers.put(TypeUtils.typeKey(RasterVariables.class),
                new RasterVariablesWriter());
        // RenderEnvironment and RenderGlobal are keyed separately from the RapidRt and MentalRay
        // classes registered above. A lookup for one of them never returns a handler registered
        // for another.
        handlers.put(TypeUtils.typeKey(RenderEnvironment.class),
                new RenderEnvironmentWriter());
        handlers.put(TypeUtils.typeKey(RenderGlobal.class),
                new RenderGlobalWriter());
        // The section manager, settings and view style classes are registered together, each with
        // its own writer. CadSectionViewStyle is imported from a different package than the other
        // two but is keyed the same way through TypeUtils.typeKey.
        handlers.put(TypeUtils.typeKey(ScaleObject.class), new ScaleObjectWriter());
        handlers.put(TypeUtils.typeKey(CadSectionManager.class), new SectionManagerWriter());
        handlers.put(TypeUtils.typeKey(CadSectionSettings.class), new SectionSettingsWriter());
        handlers.put(TypeUtils.typeKey(CadSectionViewStyle.class), new SectionViewStyleWriter());
        handlers.put(TypeUtils.typeKey(CadAcshHistoryClass.class), new AcshHistoryClassWriter());
        handlers.put(TypeUtils.typeKey(CadAcshPyramidClass.class), new AcshPyramidClassWriter());
        // From here on most handlers are Serializer classes rather than Writer classes. They are
        // stored and returned exactly like the writers, and getHandler treats every value the same
        // way through its CadHandler cast.
        handlers.put(TypeUtils.typeKey(CadSkyLightBackGround.class),
                new SkyBackgroundSerializer());
        handlers.put(TypeUtils.typeKey(SortentsTable.class),
                new SortentsTableSerializer());
        // The spatial filter and spatial index are separate keys with separate serializers. An
        // object of either class resolves only to its own entry.
        handlers.put(TypeUtils.typeKey(CadSpatialFilter.class), new SpatialFilterSerializer());
        handlers.put(TypeUtils.typeKey(CadSpatialIndex.class), new SpatialIndexSerializer());
        // CadSunObject and CadSunStudy on the next line are distinct entries with distinct
        // serializer types. A sun study lookup does not fall back to the sun object handler.
        handlers.put(TypeUtils.typeKey(CadSunObject.class), new SunObjectSerializer());
        handlers.put(TypeUtils.typeKey(CadSunStudy.class), new SunStudySerializer());
        handlers.put(TypeUtils.typeKey(CadTableContent.class), new TableContentSerializer());
        handlers.put(TypeUtils.typeKey(CadTableGeometry.class), new TableGeometrySerializer());
        handlers.put(TypeUtils.typeKey(CadTableStyle.class), new TableStyleSerializer());
        // The four underlay definition classes are each registered with a separate
        // UnderlayDefinitionSerializer instance. Because getHandler tries only the one key derived
        // from the object, each of these classes needs its own entry to be found. The four
        // instances are distinct objects even though they share a type.
        handlers.put(TypeUtils.typeKey(CadUnderlayDefinition.class), new UnderlayDefinitionSerializer());
        handlers.put(TypeUtils.typeKey(CadDgnDefinition.class), new UnderlayDefinitionSerializer());
        handlers.put(TypeUtils.typeKey(CadDwfDefinition.class), new UnderlayDefinitionSerializer());
        handlers.put(TypeUtils.typeKey(CadPdfDefinition.class), new UnderlayDefinitionSerializer());
        // The VBA project, visual style and wipeout variables entries each bring a serializer of
        // their own. Like the rest, they are created here once and then reused by every matching
        // lookup.
        handlers.put(TypeUtils.typeKey(CadVbaProject.class), new VbaProjectSerializer());
        handlers.put(TypeUtils.typeKey(CadVisualStyle.class), new VisualStyleSerializer());
        handlers.put(TypeUtils.typeKey(CadWipeoutVariables.class), new WipeoutVariablesSerializer());
        // CadXRecord is the last entry. Once the constructor returns, the map is complete and no
        // code in this class changes it.
        handlers.put(TypeUtils.typeKey(CadXRecord.class), new XRecordWriter());
    }

    /**
     * Returns the handler stored under the key derived from obj, or null when there is none, so
     * callers must check for null before using the result. The same instance is returned on every
     * matching call for the life of the registry. For example, if ObjectUtils.handleOf(obj) yields
     * the key TypeUtils.typeKey produced for CadLayout.class, the LayoutWriter created in the
     * constructor comes back; an object whose key matches no entry yields null.
     */
    public final CadHandler getHandler(CadBaseObject obj) {
        // The key comes from ObjectUtils.handleOf rather than TypeUtils.typeKey. A lookup hits
        // only when this value equals, under the map's key comparison, one of the keys stored at
        // construction.
        GeometryHandle key = ObjectUtils.handleOf(obj);
        // Testing containsKey first makes the miss case explicit. Only keys that were registered
        // reach the cast below; every other key goes straight to the null return.
        if (handlers.containsKey(key)) {
            // The cast relies on the constructor having stored a CadHandler under this key. A
            // value of any other type would fail here with ClassCastException rather than when it
            // was registered.
            return (CadHandler) handlers.get(key);
        }

        // Null means no handler is registered for this object's key. Nothing is thrown and no
        // default handler is substituted, so the decision about unhandled objects rests with the
        // caller.
        return null;
    }
}
