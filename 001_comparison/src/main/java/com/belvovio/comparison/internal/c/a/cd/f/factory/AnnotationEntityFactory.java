/*
 * Supplies one concrete set of writers through the ObjectFactory overrides: each method takes the
 * bit stream, model object and ObjectContext the caller hands it and returns a new writer built
 * from them, with no checks, caching or branching. The settings writer is the one method that
 * reads inherited state: it wraps the inherited stream and passes along the cad image and options
 * the factory holds. Several methods accept the same model type and return different writers, so
 * the method the caller invokes decides how an object is written. Methods not overridden here keep
 * ObjectFactory's behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.f.factory;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryVarRecordZeroed;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWithDefaultRecord;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWriterLegacy;
import com.belvovio.comparison.internal.cad.objectwriters.DimensionEntity;
import com.belvovio.comparison.internal.cad.objectwriters.CadHatchWriterBase;
import com.belvovio.comparison.internal.cad.objectwriters.LayerTableDefaultWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LayerRecordStateWriter;
import com.belvovio.comparison.internal.cad.objectwriters.InsertObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Face3DWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLineStyleZeroWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MTextWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LayoutBasicWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgIntWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadMinsertGrid;
import com.belvovio.comparison.internal.cad.objectwriters.CadPlotSettingsView;
import com.belvovio.comparison.internal.cad.objectwriters.CadPolyFaceMeshEntity;
import com.belvovio.comparison.internal.cad.objectwriters.PolygonMeshWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Polyline3DWriter;
import com.belvovio.comparison.internal.cad.objectwriters.PolylineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadLeaderAltRecordWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.CadLwPolylineWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.PlaceholderObject2Writer;
import com.belvovio.comparison.internal.cad.objectwriters.TableStyleWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.CadTextWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Ole2FrameWriter;
import com.belvovio.comparison.internal.cad.objectwriters.StyleTableEntryOwnerWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ViewportEntityWriterLite;
import com.belvovio.comparison.internal.cad.objectwriters.ViewportDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriterSimple;
import com.belvovio.comparison.internal.cad.objectwriters.XRecordSimpleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.CadViewportWriter;
import com.belvovio.comparison.internal.c.a.cd.f.objectwriters.CadAttDefWriter;
import com.belvovio.comparison.internal.cad.objectwriters.TextEntity;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.CadSettingsWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.SettingsWriterBase;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

/**
 * Package-private, so only classes in this package can name or construct it directly. It declares
 * no fields and uses only the stream, options and getCadImage() it inherits.
 */
class AnnotationEntityFactory extends ObjectFactory {
    @Override
    public SettingsWriterBase createWriter() {
        // BinaryStream.fromStream runs on every call, so each returned CadSettingsWriter gets a
        // fresh wrapper around the same inherited stream. It also sees whatever cad image and
        // options the factory holds at that moment.
        return new CadSettingsWriter(BinaryStream.fromStream(this.stream), getCadImage(), this.options);
    }

    @Override
    public DwgDataWriter createDataWriter(DwgEntityWriter entityWriter) {
        // Each entity writer passed in is wrapped in a DwgIntWriter. TableEntityFactory wraps it
        // in a DwgByteWriter instead, so the factory in use decides which data writer an entity
        // writer is paired with.
        return new DwgIntWriter(entityWriter);
    }


    @Override
    public CadObjectBase2 createAttDefAnnotation(CadBitStream bitStream, CadAttDef attDef, ObjectContext context) {
        // Attribute definitions and attributes arrive through separate methods with their own
        // model types, CadAttDef and CadAttrib, and each gets a different writer class.
        return new CadAttDefWriter(bitStream, attDef, context);
    }

    @Override
    public CadObjectBase2 createAttribAnnotation(CadBitStream bitStream, CadAttrib attrib, ObjectContext context) {
        // An attribute is handed to a TextEntity writer, built from the stream, model object and
        // context like every other writer in this class.
        return new TextEntity(bitStream, attrib, context);
    }

    @Override
    public CadObjectBase2 createLayoutEntity(CadBitStream bitStream, CadLayout layout, ObjectContext context) {
        return new LayoutBasicWriter(bitStream, layout, context);
    }

    @Override
    public CadObjectBase2 createLeaderEntity(CadBitStream bitStream, CadLeader leader, ObjectContext context) {
        return new CadLeaderAltRecordWriter(bitStream, leader, context);
    }

    @Override
    public CadObjectBase2 createMLineStyleEntity(CadBitStream bitStream, CadMLineStyleObject object, ObjectContext context) {
        return new MLineStyleZeroWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createPlaceholderEntity(CadBitStream bitStream, PlaceholderObject2 placeholder, ObjectContext context) {
        // A PlaceholderObject2 is written by PlaceholderObject2Writer here, whereas
        // TableEntityFactory hands the same model type to DictionaryObjectWriter.
        return new PlaceholderObject2Writer(bitStream, placeholder, context);
    }

    @Override
    public CadObjectBase2 createLayerTableEntity(CadBitStream bitStream, CadLayerTable table, ObjectContext context) {
        // Both layer-table methods take a CadLayerTable. The table itself does not choose between
        // LayerRecordStateWriter and LayerTableDefaultWriter; the method the caller uses does.
        return new LayerRecordStateWriter(bitStream, table, context);
    }

    @Override
    public CadObjectBase2 createLayerTableDefaultEntity(CadBitStream bitStream, CadLayerTable table, ObjectContext context) {
        return new LayerTableDefaultWriter(bitStream, table, context);
    }

    @Override
    public CadObjectBase2 createStyleTableEntity(CadBitStream bitStream, CadStyleTableObject object, ObjectContext context) {
        return new StyleTableEntryOwnerWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createDictionaryEntity(CadBitStream bitStream, CadDictionary dictionary, ObjectContext context) {
        // The three dictionary methods each pair one dictionary model type with its own writer,
        // and none looks at the dictionary before constructing it. TableEntityFactory picks a
        // different writer class for each of the three.
        return new CadDictionaryWriterLegacy(bitStream, dictionary, context);
    }

    @Override
    public CadObjectBase2 createDictionaryVarEntity(CadBitStream bitStream, CadDictionaryVar variable, ObjectContext context) {
        return new CadDictionaryVarRecordZeroed(bitStream, variable, context);
    }

    @Override
    public CadObjectBase2 createDictionaryWithDefaultEntity(CadBitStream bitStream, CadDictionaryWithDefault dictionaryWithDefault, ObjectContext context) {
        return new CadDictionaryWithDefaultRecord(bitStream, dictionaryWithDefault, context);
    }

    @Override
    public DimensionEntity.DimensionHelper createDimensionHelper(DimensionEntity dimensionEntity) {
        // Unlike the other create methods, this one needs no bit stream or context. It builds the
        // nested DimensionHelper from the given DimensionEntity alone.
        return new DimensionEntity.DimensionHelper(dimensionEntity);
    }

    @Override
    public CadObjectBase2 createXRecordEntity(CadBitStream bitStream, CadXRecord record, ObjectContext context) {
        return new XRecordSimpleWriter(bitStream, record, context);
    }

    @Override
    public CadObjectBase2 createViewportEntityLite(CadBitStream bitStream, CadViewport viewport, ObjectContext context) {
        // Both this method and createViewportEntity accept a CadViewport but return different
        // classes: ViewportEntityWriterLite here and ViewportDataWriter below. Which one runs
        // depends only on the method called.
        return new ViewportEntityWriterLite(bitStream, viewport, context);
    }

    @Override
    public CadObjectBase2 createVportTableEntity(CadBitStream bitStream, CadVportTableObject object, ObjectContext context) {
        // A CadVportTableObject goes to CadViewportWriter, a class separate from the two writers
        // used for CadViewport.
        return new CadViewportWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createViewportEntity(CadBitStream bitStream, CadViewport viewport, ObjectContext context) {
        return new ViewportDataWriter(bitStream, viewport, context);
    }

    @Override
    public CadObjectBase2 createTableStyleEntity(CadBitStream bitStream, CadTableStyle style, ObjectContext context) {
        return new TableStyleWriter(bitStream, style, context);
    }

    @Override
    public CadObjectBase2 createFace3DEntity(CadBitStream bitStream, Cad3DFace face, ObjectContext context) {
        return new Face3DWriter(bitStream, face, context);
    }

    @Override
    public CadObjectBase2 createHatchEntity(CadBitStream bitStream, CadHatch hatch, ObjectContext context) {
        // Hatches use CadHatchWriterBase, the same class TableEntityFactory returns, so hatch
        // output does not depend on which of the two factories is in use.
        return new CadHatchWriterBase(bitStream, hatch, context);
    }

    @Override
    public CadObjectBase2 createInsertEntity(CadBitStream bitStream, CadInsertObject object, ObjectContext context) {
        // Insert and minsert share the CadInsertObject model type. This method returns
        // InsertObjectWriter and createMinsertEntity returns CadMinsertGrid, so the caller must
        // pick the method that matches the object.
        return new InsertObjectWriter(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createMinsertEntity(CadBitStream bitStream, CadInsertObject object, ObjectContext context) {
        return new CadMinsertGrid(bitStream, object, context);
    }

    @Override
    public CadObjectBase2 createSortentsEntity(CadBitStream bitStream, SortentsTable sortents, ObjectContext context) {
        // A SortentsTable is written by CadEntityWriterSimple here, while TableEntityFactory uses
        // CadEntityWriter for it.
        return new CadEntityWriterSimple(bitStream, sortents, context);
    }

    @Override
    public CadObjectBase2 createLwPolylineEntity(CadBitStream bitStream, CadLwPolyline polyline, ObjectContext context) {
        // TableEntityFactory does not override this method, so lightweight polylines get
        // CadLwPolylineWriter only through this factory.
        return new CadLwPolylineWriter(bitStream, polyline, context);
    }

    @Override
    public CadObjectBase2 createPolylineEntity(CadBitStream bitStream, CadPolyline polyline, ObjectContext context) {
        // The polyline, 3D polyline, polyface mesh and polygon mesh methods return the same writer
        // classes as in TableEntityFactory, so either factory writes these objects the same way.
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
    public CadObjectBase2 createTextEntity(CadBitStream bitStream, CadText text, ObjectContext context) {
        // Single-line text and multiline text have separate model types and writers.
        // TableEntityFactory overrides only the MText method, and there it returns
        // MTextBasicWriter instead of MTextWriter.
        return new CadTextWriter(bitStream, text, context);
    }

    @Override
    public CadObjectBase2 createMTextEntity(CadBitStream bitStream, CadMText text, ObjectContext context) {
        return new MTextWriter(bitStream, text, context);
    }

    @Override
    public CadObjectBase2 createOle2FrameEntity(CadBitStream bitStream, CadOle2Frame frame, ObjectContext context) {
        return new Ole2FrameWriter(bitStream, frame, context);
    }

    @Override
    public CadObjectBase2 createPlotSettingsEntity(CadBitStream bitStream, CadPlotSettings settings, ObjectContext context) {
        // Plot settings get CadPlotSettingsView here, where TableEntityFactory returns
        // DefaultPlotSettingsWriter.
        return new CadPlotSettingsView(bitStream, settings, context);
    }
}
