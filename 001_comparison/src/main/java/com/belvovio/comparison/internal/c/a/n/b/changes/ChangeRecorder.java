/*
 * Turns each kind of file-data record into one call on the wrapped ReferenceProcessor, so walking
 * a record stream through this visitor replays it as revision and object operations. Revision
 * starts open a revision and byte records close it. Pair and triple records become entry maps and
 * copies, reference records add references, both body-ref-count object records add objects, and
 * both flags records declare objects. It holds no state of its own, and the processor receives its
 * calls in exactly the order the records are visited.
 */
package com.belvovio.comparison.internal.c.a.n.b.changes;

import com.belvovio.comparison.internal.core.engine.notes.format.processing.ReferenceProcessor;
import com.belvovio.comparison.internal.core.engine.notes.format.processing.VisitorAdapter;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionInfo;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount2;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.PairRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.RevisionStartRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TripleRecord;

public class ChangeRecorder extends VisitorAdapter {
    public ChangeRecorder(ReferenceProcessor referenceProcessor) {
        super(referenceProcessor);
    }

    @Override
    public void visitRevisionStart(RevisionStartRecord record) {
        // The revision context guid is always DefaultGuids.REVISION_CONTEXT and never comes from
        // the record; the record supplies only the revision id, its dependent revision id and its
        // role.
        getProcessor().startRevision(new RevisionInfo(record.getRevisionId(), record.getDependentRevisionId(), record.getRole(), DefaultGuids.REVISION_CONTEXT));
    }

    @Override
    public void visitByteRecord(ByteRecord byteRecord) {
        // Nothing in the ByteRecord is read here; its only effect is the endRevision call.
        getProcessor().endRevision();
    }

    @Override
    public void visitPairRecord(PairRecord pairRecord) {
        getProcessor().mapEntry(pairRecord.getFirst(), pairRecord.getSecond());
    }

    @Override
    public void visitTripleRecord(TripleRecord tripleRecord) {
        getProcessor().copyEntries(tripleRecord.getFirst(), tripleRecord.getSecond(), tripleRecord.getThird());
    }

    @Override
    public void visitReferenceRecord(ReferenceRecord record) {
        getProcessor().addReference(record.getReference().getReference());
    }

    @Override
    public void visitObjectWithBodyRefCount(FndObjectWithBodyRefCount fndObjectWithBodyRefCount) {
        getProcessor().addObject(fndObjectWithBodyRefCount.getBody().getObjectReference(), fndObjectWithBodyRefCount.getPropSet());
    }

    @Override
    public void visitObjectWithBodyRefCount2(FndObjectWithBodyRefCount2 fndObjectWithBodyRefCount2) {
        getProcessor().addObject(fndObjectWithBodyRefCount2.getBody().getObjectReference(), fndObjectWithBodyRefCount2.getPropSet());
    }

    @Override
    public void visitFlagsByteRecord(FlagsByteRecord flagsByteRecord) {
        // The two flags records differ only in where the reference comes from: here it comes from
        // getReference, and in visitFlagsRecord it comes from the declaration.
        getProcessor().declareObject(flagsByteRecord.getReference().getReference(), flagsByteRecord.getFirstFlag(), flagsByteRecord.getSecondFlag(), flagsByteRecord.getProperties());
    }

    @Override
    public void visitFlagsRecord(FlagsRecord flagsRecord) {
        getProcessor().declareObject(flagsRecord.getDeclaration().getReference(), flagsRecord.getFirstFlag(), flagsRecord.getSecondFlag(), flagsRecord.getProperties());
    }
}
