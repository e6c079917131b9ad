/*
 * Export factory, built on CadDwgWriter, that supplies the header writer and the data writer. It
 * also supplies writers for block records, lines, multileaders, splines, XRecords, line types, UCS
 * entries and view entries. CadAnnotationFactory extends it, so these choices hold there unless
 * overridden again, as happens with createWriter. Each create method only wraps the given stream,
 * object and context in a new writer.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.exporting;

import com.belvovio.comparison.internal.external.drawing.cad.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objectwriters.BlockRecordHidden;
import com.belvovio.comparison.internal.cad.objectwriters.CadMLeaderWriterExtended;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.CadSplineWriterFlagged;
import com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterAlt;
import com.belvovio.comparison.internal.cad.objectwriters.DwgBooleanWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LineTypeFlagsWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.LineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.UcsTableEntryWriterNoFlag;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.UcsTableWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ViewTableTitleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.XRecordTwoFlagWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.CadHeaderWriterExtended;
import com.belvovio.comparison.internal.external.drawing.cad.core.xdatawriters.HeaderWriterBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadViewTableObject;

class CadTableFactory extends CadDwgWriter {

    /**
     * Uses the inherited stream, image and settings rather than arguments, so they must be set
     * before the header is written; CadAnnotationFactory replaces this writer.
     */
    @Override
    public HeaderWriterBase createWriter() {
        return new CadHeaderWriterExtended(SeekableStream.wrap(stream), getImage(), settings);
    }

    /**
     * Data writers here wrap the entity writer in DwgBooleanWriter.
     */
    @Override
    public DwgDataWriter createObjectWriter(DwgEntityWriter writer) {
        return new DwgBooleanWriter(writer);
    }

    /**
     * Block table objects are written through BlockRecordHidden.
     */
    @Override
    public CadObjectBase2 createBlockTableEntity(CadBitStream stream, CadBlockTableObject table, ObjectContext settings) {
        return new BlockRecordHidden(stream, table, settings);
    }

    @Override
    public CadObjectBase2 createLineEntity(CadBitStream stream, CadLine entity, ObjectContext settings) {
        return new LineWriter(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createMLeaderEntity(CadBitStream stream, CadMLeader mleader, ObjectContext settings) {
        return new CadMLeaderWriterExtended(stream, mleader, settings);
    }

    @Override
    public CadObjectBase2 createSplineEntity(CadBitStream stream, CadSpline spline, ObjectContext settings) {
        return new CadSplineWriterFlagged(stream, spline, settings);
    }

    @Override
    public CadObjectBase2 createXRecordEntity(CadBitStream stream, CadXRecord record, ObjectContext settings) {
        return new XRecordTwoFlagWriter(stream, record, settings);
    }

    @Override
    public CadObjectBase2 createLineTypeEntity(CadBitStream stream, CadLineTypeTableObject lineType, ObjectContext settings) {
        return new LineTypeFlagsWriter(stream, lineType, settings);
    }

    /**
     * A UCS object can go through two paths. createUcsEntity writes it with
     * UcsTableEntryWriterNoFlag, and createUcsTableEntity below writes it with UcsTableWriter;
     * both take a CadUcsTableObject.
     */
    @Override
    public CadObjectBase2 createUcsEntity(CadBitStream stream, CadUcsTableObject ucsObject, ObjectContext settings) {
        return new UcsTableEntryWriterNoFlag(stream, ucsObject, settings);
    }

    @Override
    public CadObjectBase2 createUcsTableEntity(CadBitStream stream, CadUcsTableObject ucsObject, ObjectContext settings) {
        return new UcsTableWriter(stream, ucsObject, settings);
    }

    /**
     * Views follow the same split: CadViewTableWriterAlt for the entry and ViewTableTitleWriter
     * for the table, both from a CadViewTableObject.
     */
    @Override
    public CadObjectBase2 createViewEntity(CadBitStream stream, CadViewTableObject view, ObjectContext settings) {
        return new CadViewTableWriterAlt(stream, view, settings);
    }

    @Override
    public CadObjectBase2 createViewTableEntity(CadBitStream stream, CadViewTableObject view, ObjectContext settings) {
        return new ViewTableTitleWriter(stream, view, settings);
    }

}
