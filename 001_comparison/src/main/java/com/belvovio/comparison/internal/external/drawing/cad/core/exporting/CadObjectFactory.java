/*
 * Export factory, built on ObjectFactory, that chooses for each kind of CAD object the writer
 * class that turns it into bit-stream records. Each create method wraps the stream, the object and
 * the context in one new writer and returns it for the caller to drive. Several choices differ
 * from CadTableFactory. Data writers use DwgByteIntWriter instead of DwgBooleanWriter, XRecords
 * use XRecordUnicodeWriter instead of XRecordTwoFlagWriter, view tables use ViewTableFullWriter
 * instead of ViewTableTitleWriter, and multileaders use CadMLeaderWriter instead of
 * CadMLeaderWriterExtended.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.exporting;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objectwriters.AttribTextEntity;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.ByteConverter;
import com.belvovio.comparison.internal.cad.objectwriters.CadLeaderTextRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadMLeaderWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.CadWipeoutWriterNoClipping;
import com.belvovio.comparison.internal.cad.objectwriters.DimensionEntity;
import com.belvovio.comparison.internal.cad.objectwriters.DwgByteIntWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.LwPolylineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderContextWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderDataWriterBase;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderStyleWriterExt;
import com.belvovio.comparison.internal.cad.objectwriters.MaterialWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.PlaceholderEntityWriter;
import com.belvovio.comparison.internal.cad.objectwriters.RasterImageNoClipWriter;
import com.belvovio.comparison.internal.cad.objectwriters.SolidHatchWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Vertex2DSimpleRecord;
import com.belvovio.comparison.internal.cad.objectwriters.ViewTableFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.XRecordUnicodeWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadViewTableObject;

class CadObjectFactory extends ObjectFactory {

    /**
     * The data writer wraps the given entity writer, not a bit stream, unlike the entity methods
     * below.
     */
    @Override
    public DwgDataWriter createObjectWriter(DwgEntityWriter writer) {
        return new DwgByteIntWriter(writer);
    }

    @Override
    public CadObjectBase2 createAttDefEntity(CadBitStream stream, CadAttDef entity, ObjectContext settings) {
        return new ByteConverter(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createAttribEntity(CadBitStream stream, CadAttrib entity, ObjectContext settings) {
        return new AttribTextEntity(stream, entity, settings);
    }

    /**
     * Unlike the other methods, this creates no writer from a stream; it wraps an existing
     * dimension entity in a PlainHelper.
     */
    @Override
    public DimensionEntity.DimensionHelper wrapEntity(DimensionEntity entity) {
        return new DimensionEntity.PlainHelper(entity);
    }

    @Override
    public CadObjectBase2 createHatchEntity(CadBitStream stream, CadHatch entity, ObjectContext settings) {
        return new SolidHatchWriter(stream, entity, settings);
    }

    /**
     * Raster images are always written through RasterImageNoClipWriter here.
     */
    @Override
    public CadObjectBase2 createRasterImageEntity(CadBitStream stream, CadRasterImage entity, ObjectContext settings) {
        return new RasterImageNoClipWriter(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createLeaderEntity(CadBitStream stream, CadLeader entity, ObjectContext settings) {
        return new CadLeaderTextRecordWriter(stream, entity, settings);
    }

    /**
     * A multileader gets two writers: this one for the entity itself, and createMLeaderContext
     * below for its context data.
     */
    @Override
    public CadObjectBase2 createMLeaderEntity(CadBitStream stream, CadMLeader mleader, ObjectContext settings) {
        return new CadMLeaderWriter(stream, mleader, settings);
    }

    /**
     * Passes only mleader.getContextData() to the writer, so the context is written apart from the
     * leader entity.
     */
    @Override
    public MLeaderDataWriterBase createMLeaderContext(CadBitStream stream, CadMLeader mleader, ObjectContext settings) {
        return new MLeaderContextWriter(stream, mleader.getContextData(), settings);
    }

    @Override
    public CadObjectBase2 createPolylineEntity(CadBitStream stream, CadLwPolyline entity, ObjectContext settings) {
        return new LwPolylineWriter(stream, entity, settings);
    }

    /**
     * Two-dimensional vertices are written as Vertex2DSimpleRecord.
     */
    @Override
    public CadObjectBase2 createVertexEntity(CadBitStream stream, Cad2DVertex entity, ObjectContext settings) {
        return new Vertex2DSimpleRecord(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createMaterialEntity(CadBitStream stream, CadMaterial entity, ObjectContext settings) {
        return new MaterialWriter(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createMLeaderStyleEntity(CadBitStream stream, CadMLeaderStyleObject entity, ObjectContext settings) {
        return new MLeaderStyleWriterExt(stream, entity, settings);
    }

    /**
     * Objects held as PlaceholderObject2 go to PlaceholderEntityWriter.
     */
    @Override
    public CadObjectBase2 createGenericEntity(CadBitStream stream, PlaceholderObject2 entity, ObjectContext settings) {
        return new PlaceholderEntityWriter(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createViewTableEntity(CadBitStream stream, CadViewTableObject table, ObjectContext settings) {
        return new ViewTableFullWriter(stream, table, settings);
    }

    @Override
    public CadObjectBase2 createXRecordEntity(CadBitStream stream, CadXRecord record, ObjectContext settings) {
        return new XRecordUnicodeWriter(stream, record, settings);
    }

    /**
     * Wipeouts are always written through CadWipeoutWriterNoClipping here.
     */
    @Override
    public CadObjectBase2 createWipeoutEntity(CadBitStream stream, CadWipeout parsed, ObjectContext settings) {
        return new CadWipeoutWriterNoClipping(stream, parsed, settings);
    }
}
