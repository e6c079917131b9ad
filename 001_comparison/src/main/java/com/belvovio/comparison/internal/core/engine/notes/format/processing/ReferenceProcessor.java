/*
 * Abstract builder that collects parsed file data into a data source and a root object, then hands
 * them to a DocumentFileTree through createSession. setPending picks the current object space id,
 * and addRevision, addObjectPropSet and finishCurrent then read that id. addReference records ids
 * in referenceMap under the data source's current revision. Compact ids become ObjectIds through
 * the shared GlobalIdentifierMapper, whose tables are configured by selectCurrentTables and
 * mapIndex. Several callbacks throw UnsupportedOperationException here and must be overridden by
 * any subclass that receives them.
 */
package com.belvovio.comparison.internal.core.engine.notes.format.processing;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.notes.format.agileencryption.WriteContext2;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.core.engine.notes.format.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionInfo;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionStore;
import com.belvovio.comparison.internal.core.engine.notes.format.system.ExtendedGuid;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.AbstractTreeBuilder;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.DocumentFileTree;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataObjectCache;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.GlobalIdentifierMapper;
import com.belvovio.comparison.internal.core.engine.notes.format.tree.StreamFactory;

import java.util.Collection;
import java.util.HashSet;

@SuppressWarnings("unused")
public abstract class ReferenceProcessor extends AbstractTreeBuilder<FileDataObjectCache> {
    /**
     * Holds one set of referenced ids per revision id; the mapper below builds a fresh empty
     * HashSet for a given id.
     */
    private final WriteContext2<ObjectId, HashSet<ObjectId>> referenceMap;
    private final StreamFactory streamFactory;
    private final Context context;
    private final GlobalIdentifierMapper writer;

    /**
     * Null until setPending is first called, so callbacks that read it before then pass null
     * onward.
     */
    private ObjectId currentId;

    protected ReferenceProcessor(StreamFactory streamFactory, Context context) {
        // The base builder starts with a RevisionStore created for DefaultGuids.DEFAULT_ID and a
        // new FileDataObjectCache.
        super(new RevisionStore(DefaultGuids.DEFAULT_ID), new FileDataObjectCache());

        this.streamFactory = streamFactory;
        this.context = context;
        this.writer = new GlobalIdentifierMapper();
        this.referenceMap = new WriteContext2<>(new ArrayUtil.Mapper() {
            public HashSet<ObjectId> createSet(ObjectId objectId) {
                return new HashSet<ObjectId>();
            }
            
            @Override
            public Object apply(Object t) {
                return createSet((ObjectId) t);
            }
        });
    }

    protected final StreamFactory getStreamFactory() {
        return streamFactory;
    }

    protected final Context getContext() {
        return context;
    }

    protected final GlobalIdentifierMapper getWriter() {
        return writer;
    }

    protected final ObjectId getCurrentId() {
        return currentId;
    }

    private void setCurrentId(ObjectId value) {
        currentId = value;
    }

    protected final WriteContext2<ObjectId, HashSet<ObjectId>> getReferenceMap() {
        return referenceMap;
    }

    /**
     * Builds the result from everything gathered so far: the context, the referenced ids from
     * getReferencedIds, the data source, the id entries and the root object.
     */
    public final FileDataSource createSession() {
        return new DocumentFileTree(getContext(), getReferencedIds(), getDataSource(), getEntriesByIdentifier(), getRootObject());
    }

    public void addReference(ObjectId objectId) {
        // Files the id under whatever revision getCurrentRevision reports at call time, so the
        // right revision has to be current before its references arrive.
        getReferenceMap().get_Item(getDataSource().getCurrentRevision().getId()).add(objectId);
    }

    public void addReference(HeaderData headerData) {
        // The header's compact id is resolved by the same writer that selectCurrentTables and
        // mapIndex configure.
        addReference(getWriter().toObjectId(headerData.getCompactId()));
    }

    public void selectCurrentTables() {
        ObjectId objectId = getDataSource().getCurrentRevision().getId();
        // Points the writer at the current revision and at the id the data source reports as its
        // dependent.
        getWriter().selectTables(objectId, getDataSource().getDependentId(objectId));
    }

    public void mapIndex(long index, ExtendedGuid extendedGuid) {
        getWriter().mapIndex(index, extendedGuid);
    }

    public void finishCurrent() {
        // Closes the object space chosen by the most recent setPending call.
        finishObjectSpace(getCurrentId());
    }

    public void addRevision(RevisionInfo revisionInfo) {
        // Stamps the revision with the current object space id before storing it, so setPending
        // must have run for the revision to be filed under the intended space.
        getDataSource().addRevision(revisionInfo.withObjectSpaceId(getCurrentId()));
    }

    public void setRevisionDependency(ObjectId id, ObjectId otherId, int someRole) {
        // Both the dependent id and the role are set for the same id; the shown visitor always
        // passes DefaultGuids.DEFAULT_ID as otherId.
        getDataSource().setRevisionDependentId(id, otherId);
        getDataSource().setRevisionRole(id, someRole);
    }

    public void addObjectPropSet(ObjectDeclaration2 data2Record, ObjectPropSet objectPropSet) {
        // The property set is built with the current object space id and the writer, then attached
        // to the data source's current node.
        PropertySetSource objectSpaceObjectPropSet = getStreamFactory().createPropertySet(data2Record, objectPropSet,
                getCurrentId(), getWriter());
        getDataSource().addNodeToCurrent(objectSpaceObjectPropSet);
    }

    /**
     * Named headers, pair and range mapping and flagged objects are not handled by this class, and
     * a subclass that receives them must override these methods.
     */
    public void addNamedHeader(HeaderData headerData, String str, String str2, long length) {
        throw new UnsupportedOperationException();
    }

    public void addNamedHeader(HeaderData headerData, String str, String str2, long length, Decryptor decryptor) {
        throw new UnsupportedOperationException();
    }

    /**
     * VisitorAdapter forwards HeaderOnlyRecord here, and the base class takes no action.
     */
    public void onHeaderOnly() {
        // nothing to do
    }

    public void addGuidBytes(ExtendedGuid extendedGuid, byte[] content) {
        // Adds the GUID and its raw bytes to the root object, regardless of the current object
        // space.
        getRootObject().add(new ObjectSpaceIdBytes(new ObjectSpaceId(extendedGuid), content));
    }

    public void setPending(ObjectId currentId) {
        // Only replaces the id; closing the previous object space is left to finishCurrent.
        setCurrentId(currentId);
    }

    public void mapPair(long mapFrom, long mapTo) {
        throw new UnsupportedOperationException();
    }

    public void mapRange(long start, long rangeTo, long offset) {
        throw new UnsupportedOperationException();
    }

    public void addFlaggedObject(HeaderData headerData, boolean hasData, boolean referenceOnly,
                                 ObjectPropSet objectPropSet) {
        throw new UnsupportedOperationException();
    }

    protected final Collection<ObjectId> getReferencedIds() {
        final WriteContext2<ObjectId, HashSet<ObjectId>> referenceMap = getReferenceMap();

        // Gives collectReferences a lookup that returns the referenced-id set stored for a given
        // revision id.
        return collectReferences(new ArrayUtil.Mapper() {
            public Collection<ObjectId> lookup(ObjectId objectId) {
                return referenceMap.get_Item(objectId);
            }

            @Override
            public Object apply(Object t) {
                return lookup((ObjectId) t);
            }
        });
    }
}
