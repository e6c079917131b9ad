/*
 * Bridges the FndVisitor traversal to a ReferenceProcessor by turning a few record types into
 * processor calls. ExtendedRecord feeds an index-to-GUID mapping, ReferenceRecord2 picks the
 * current object space, ConnectorElement records a revision dependency on DefaultGuids.DEFAULT_ID,
 * and HeaderOnlyRecord reaches onHeaderOnly. Leaving a ContainerRecord finishes the current object
 * space. Container-like records and some markers are accepted without action so the traversal can
 * pass through them, while the remaining methods here throw UnsupportedOperationException.
 * finishCurrent reads the id set by setPending, so the ReferenceRecord2 for a space must be
 * visited before its ContainerRecord is left.
 */
package com.belvovio.comparison.internal.core.engine.notes.format.processing;

import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ConnectorElement;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ContainerRecord;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.ControlledRecord;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.DataRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.EmptyRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ExtendedRecord;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.ExtendedTypeRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndDeclarationFileData;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndHeaderOnlyObject;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount2;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithChildren;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndVisitor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.HeaderOnlyRecord;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.LayoutItem;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.LineReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ListRecord;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.ObjectDeclaration2Record;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.ObjectDeclaration3Record;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectGroupDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectReferenceDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectSpaceLeafNode;
import com.belvovio.comparison.internal.core.engine.notes.format.fileDataStore.OneStoreRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.PairRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord2;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TripleRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.WrapperRecord;

@SuppressWarnings("unused")
public class VisitorAdapter implements FndVisitor {
    /**
     * Receives every forwarded callback; it is set by the constructor and never reassigned here.
     */
    private ReferenceProcessor processor;

    public VisitorAdapter(ReferenceProcessor processor) {
        this.processor = processor;
    }

    protected final ReferenceProcessor getProcessor() {
        return processor;
    }

    @Override
    public void visit(ControlledRecord controlledRecord) {
        // Each throwing method propagates an UnsupportedOperationException out of the visit call
        // unless a subclass overrides it for that record type.
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(DataRecord dataRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(OneStoreRecord oneStoreRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void leave(ByteRecord byteRecord) {
        // Leaving a ByteRecord is rejected, even though leaving FndObjectWithChildren and
        // ContainerRecord is accepted.
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(WrapperRecord wrapperRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ExtendedRecord extendedRecord) {
        // Maps the record's offset, used as an index, to the GUID reference in its extra data, on
        // the same writer that resolves compact ids in addReference.
        getProcessor().mapIndex(extendedRecord.getOffset(), extendedRecord.getExtra().getGuidReference());
    }

    @Override
    public void visit(HeaderOnlyRecord headerOnlyRecord) {
        // Delegates to onHeaderOnly, which does nothing in the base processor but can be
        // overridden.
        getProcessor().onHeaderOnly();
    }

    @Override
    public void visit(PairRecord pairRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(TripleRecord tripleRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectDeclarationWithRefCount objectRecord) {
        // Every object declaration type handled in this class throws, so
        // ReferenceProcessor.addObjectPropSet has no caller here and a subclass that handles
        // object data must override these methods.
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectReferenceDeclaration objectReferenceRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectDeclaration2Record data2Record) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectDeclaration3Record data3Record) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FndDeclarationFileData fndDeclarationFileDataRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectGroupDeclaration dataGroupRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ObjectSpaceLeafNode objectGroupRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FndObjectWithBodyRefCount fndObjectBodyRefCountRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FndObjectWithBodyRefCount2 fndObjectBodyRefCount2Record) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FlagsByteRecord endRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FlagsRecord flagsRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(LayoutItem indexRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(LineReader lineReaderRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(FileDataStoreObjectReference fndRootNodesRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(ReferenceRecord2 otherRecord) {
        // Makes the record's target the processor's current object space id, which later
        // addRevision, addObjectPropSet and finishCurrent calls use.
        getProcessor().setPending(otherRecord.getTarget());
    }

    @Override
    public void visit(ConnectorElement connectorElement) {
        // Records DefaultGuids.DEFAULT_ID as the space's dependent id and stores the record's role
        // for the same id.
        getProcessor().setRevisionDependency(connectorElement.getObjectSpaceId(), DefaultGuids.DEFAULT_ID,
                connectorElement.getRole());
    }

    @Override
    public void visit(ExtendedTypeRecord extendedTypeRecord) {
        throw new UnsupportedOperationException();
    }

    /**
     * Entering or leaving an object with children needs no processor call.
     */
    @Override
    public void visit(FndObjectWithChildren fndExtendedIdRecord) {

    }

    @Override
    public void leave(FndObjectWithChildren fndExtendedIdRecord) {

    }

    /**
     * Entering a container does nothing; the matching leave closes the current object space.
     */
    @Override
    public void visit(ContainerRecord listRecord) {

    }

    @Override
    public void leave(ContainerRecord listRecord) {
        // Closes the space chosen by the latest ReferenceRecord2; if none has been visited, the
        // processor passes a null id to finishObjectSpace.
        getProcessor().finishCurrent();
    }

    /**
     * Header-only objects, objects with a reference and empty records are accepted silently, so
     * the traversal continues past them.
     */
    @Override
    public void visit(FndHeaderOnlyObject headerRecord) {

    }

    @Override
    public void visit(FndObjectWithReference fndHeaderOnlyObject) {
        // nothing to do
    }

    @Override
    public void visit(EmptyRecord emptyRecord) {
        // nothing to do
    }


    /**
     * Unlike a ContainerRecord, a ListRecord never triggers finishCurrent through this adapter.
     */
    @Override
    public void visit(ListRecord listRecord) {
    }
}
