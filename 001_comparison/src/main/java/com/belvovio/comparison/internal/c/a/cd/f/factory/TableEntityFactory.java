/*
 * Supplies a second set of writers through the ObjectFactory overrides, mostly for symbol tables,
 * dictionaries, layouts and block-related objects. Each method takes the bit stream, model object
 * and ObjectContext from the caller and returns a new writer built from them, with no checks,
 * caching or branching. The settings writer is a HeaderVariablesWriter over a fresh wrapper of the
 * inherited stream, and the data writer wraps each entity writer in a DwgByteWriter. Several pairs
 * of methods accept the same model type and return different writers, so the method chosen decides
 * the output. Methods not overridden here, such as createLayerTableEntity, keep ObjectFactory's
 * behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.f.factory;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.cad.objectwriters.AppIdTableItem;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryVarRecord;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWithDefaultRecordFlags;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWriterWithFlags;
import com.belvovio.comparison.internal.cad.objectwriters.CadHatchWriterBase;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.MarkerC;
import com.belvovio.comparison.internal.cad.objectwriters.BlockRecordPreview;
import com.belvovio.comparison.internal.cad.objectwriters.LayerTableEntriesWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ModelLayoutWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DimStyleWriterBase;
import com.belvovio.comparison.internal.cad.objectwriters.DimStyleFieldWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLineStyleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MTextBasicWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgByteWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadInsertScaled;
import com.belvovio.comparison.internal.cad.objectwriters.CadMinsertScaled;
import com.belvovio.comparison.internal.cad.objectwriters.CadPolyFaceMeshEntity;
import com.belvovio.comparison.internal.cad.objectwriters.PolygonMeshWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Polyline3DWriter;
import com.belvovio.comparison.internal.cad.objectwriters.PolylineWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.LineTypeWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DefaultPlotSettingsWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.UcsTableEntryWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DictionaryObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.StyleTableEntryWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ViewportDetailWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.UcsTableAltWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterBasic;
import com.belvovio.comparison.internal.cad.objectwriters.XRecordDuplicateFlagWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.CadVportTableEntryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.HeaderVariablesWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.SettingsWriterBase;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

/**
 * Package-private and without fields of its own; the stream, options and cad image it uses all
 * come from ObjectFactory.
 */
class TableEntityFactory extends ObjectFactory {
    @Override
    public SettingsWriterBase createWriter() {
        // A new BinaryStream wrapper is made on every call. Repeated calls therefore return
        // separate HeaderVariablesWriter instances over the same underlying stream, each seeing
        // the cad image and options the factory holds at that time.
        return new HeaderVariablesWriter(BinaryStream.fromStream(this.stream), getCadImage(), this.options);
    }

    @Override
    public DwgDataWriter createDataWriter(DwgEntityWriter entityWriter) {
        // Each entity writer is wrapped in a DwgByteWriter here; AnnotationEntityFactory uses
        // DwgIntWriter for the same role.
        return new DwgByteWriter(entityWriter);
    }

    @Override
    public CadObjectBase2 createAppIdTableEntity(CadBitStream bitStream, CadAppIdTableObject object, ObjectContext context) {
        // Application-id table objects are handled only by this factory; AnnotationEntityFactory
        // does not override this method.
        return new AppIdTableItem(bitStream, object, context);
    }


    @Override
    public CadObjectBase2 createBlockTableEntity(CadBitStream bitStream, CadBlockTableObject object, ObjectContext context) {
        // Block table and block record both take a CadBlockTableObject. This method returns
        // MarkerC and createBlockRecordEntity returns BlockRecordPreview, so the same object is
        // written differently depending on which method the caller uses.
        return new MarkerC(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createBlockRecordEntity(CadBitStream bitStream, CadBlockTableObject object, ObjectContext context) {
        return new BlockRecordPreview(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createDimStyleTableEntity(CadBitStream bitStream, CadDimensionStyleTable table, ObjectContext context) {
        // Both dimension-style methods take a CadDimensionStyleTable. This one returns
        // DimStyleWriterBase and createDimStyleEntity returns DimStyleFieldWriter; nothing in the
        // table selects between them.
        return new DimStyleWriterBase(bitStream, table, context);
    }


    @Override
    public CadObjectBase2 createLayoutEntity(CadBitStream bitStream, CadLayout layout, ObjectContext context) {
        // A layout is written by ModelLayoutWriter here and by LayoutBasicWriter in
        // AnnotationEntityFactory.
        return new ModelLayoutWriter(bitStream, layout, context);
    }

    @Override
    public CadObjectBase2 createLineTypeEntity(CadBitStream bitStream, CadLineTypeTableObject object, ObjectContext context) {
        return new LineTypeWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createMLineStyleEntity(CadBitStream bitStream, CadMLineStyleObject object, ObjectContext context) {
        return new MLineStyleWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createPlaceholderEntity(CadBitStream bitStream, PlaceholderObject2 placeholder, ObjectContext context) {
        // PlaceholderObject2 goes to DictionaryObjectWriter. AnnotationEntityFactory uses
        // PlaceholderObject2Writer for the same type.
        return new DictionaryObjectWriter(bitStream, placeholder, context);
    }

    @Override
    public CadObjectBase2 createDictionaryEntity(CadBitStream bitStream, CadDictionary dictionary, ObjectContext context) {
        // The dictionary, dictionary-variable and dictionary-with-default methods each map their
        // model type to one writer. In all three cases that writer differs from
        // AnnotationEntityFactory's choice.
        return new CadDictionaryWriterWithFlags(bitStream, dictionary, context);
    }

    @Override
    public CadObjectBase2 createDictionaryVarEntity(CadBitStream bitStream, CadDictionaryVar variable, ObjectContext context) {
        return new CadDictionaryVarRecord(bitStream, variable, context);
    }

    @Override
    public CadObjectBase2 createDictionaryWithDefaultEntity(CadBitStream bitStream, CadDictionaryWithDefault dictionaryWithDefault, ObjectContext context) {
        return new CadDictionaryWithDefaultRecordFlags(bitStream, dictionaryWithDefault, context);
    }

    @Override
    public CadObjectBase2 createLayerTableDefaultEntity(CadBitStream bitStream, CadLayerTable table, ObjectContext context) {
        // Only the default layer-table method is overridden here, so createLayerTableEntity keeps
        // the version inherited from ObjectFactory.
        return new LayerTableEntriesWriter(bitStream, table, context);
    }

    @Override
    public CadObjectBase2 createMTextEntity(CadBitStream bitStream, CadMText text, ObjectContext context) {
        return new MTextBasicWriter(bitStream, text, context);
    }

    @Override
    public CadObjectBase2 createSortentsEntity(CadBitStream bitStream, SortentsTable sortents, ObjectContext context) {
        // A SortentsTable is written by CadEntityWriter here, rather than the
        // CadEntityWriterSimple that AnnotationEntityFactory uses.
        return new CadEntityWriter(bitStream, sortents, context);
    }

    @Override
    public CadObjectBase2 createStyleTableEntity(CadBitStream bitStream, CadStyleTableObject object, ObjectContext context) {
        return new StyleTableEntryWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createXRecordEntity(CadBitStream bitStream, CadXRecord record, ObjectContext context) {
        // XRecords use XRecordDuplicateFlagWriter in this factory and XRecordSimpleWriter in
        // AnnotationEntityFactory.
        return new XRecordDuplicateFlagWriter(bitStream, record, context);
    }

    @Override
    public CadObjectBase2 createDimStyleEntity(CadBitStream bitStream, CadDimensionStyleTable table, ObjectContext context) {
        return new DimStyleFieldWriter(bitStream, table, context);
    }

    @Override
    public CadObjectBase2 createUcsEntity(CadBitStream bitStream, CadUcsTableObject object, ObjectContext context) {
        // This method and createUcsTableEntity both accept a CadUcsTableObject, returning
        // UcsTableEntryWriter and UcsTableAltWriter respectively. The caller's choice of method is
        // the only thing that picks the writer.
        return new UcsTableEntryWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createUcsTableEntity(CadBitStream bitStream, CadUcsTableObject object, ObjectContext context) {
        return new UcsTableAltWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createVportTableEntryEntity(CadBitStream bitStream, CadVportTableObject object, ObjectContext context) {
        // This factory overrides createVportTableEntryEntity, while AnnotationEntityFactory
        // overrides createVportTableEntity; both methods take a CadVportTableObject.
        return new CadVportTableEntryWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createViewEntity(CadBitStream bitStream, CadViewTableObject object, ObjectContext context) {
        return new CadViewTableWriterBasic(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createViewportEntity(CadBitStream bitStream, CadViewport viewport, ObjectContext context) {
        // A CadViewport is written by ViewportDetailWriter here. createViewportEntityLite is not
        // overridden, so it keeps ObjectFactory's behaviour.
        return new ViewportDetailWriter(bitStream, viewport, context);
    }

    @Override
    public CadObjectBase2 createHatchEntity(CadBitStream bitStream, CadHatch hatch, ObjectContext context) {
        return new CadHatchWriterBase(bitStream, hatch, context);
    }

    @Override
    public CadObjectBase2 createInsertEntity(CadBitStream bitStream, CadInsertObject object, ObjectContext context) {
        // Insert and minsert share CadInsertObject and map to CadInsertScaled and
        // CadMinsertScaled. The caller must use the method that matches the object.
        return new CadInsertScaled(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createMinsertEntity(CadBitStream bitStream, CadInsertObject object, ObjectContext context) {
        return new CadMinsertScaled(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createPolylineEntity(CadBitStream bitStream, CadPolyline polyline, ObjectContext context) {
        // The polyline, 3D polyline, polyface mesh and polygon mesh writers match
        // AnnotationEntityFactory's choices exactly.
        return new PolylineWriter(bitStream, polyline, context);
    }

    @Override
    public CadObjectBase2 createPolyline3DEntity(CadBitStream bitStream, CadPolyline3D polyline3D, ObjectContext context) {
        return new Polyline3DWriter(bitStream, polyline3D, context);
    }

    @Override
    public CadObjectBase2 createPolyFaceMeshEntity(CadBitStream bitStream, CadPolyFaceMesh mesh, ObjectContext context) {
        return new CadPolyFaceMeshEntity(bitStream, mesh, context);
    }

    @Override
    public CadObjectBase2 createPolygonMeshEntity(CadBitStream bitStream, CadPolygonMesh mesh, ObjectContext context) {
        return new PolygonMeshWriter(bitStream, mesh, context);
    }

    @Override
    public CadObjectBase2 createPlotSettingsEntity(CadBitStream bitStream, CadPlotSettings settings, ObjectContext context) {
        // Plot settings go to DefaultPlotSettingsWriter here, where AnnotationEntityFactory
        // returns CadPlotSettingsView.
        return new DefaultPlotSettingsWriter(bitStream, settings, context);
    }
}
