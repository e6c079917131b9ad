/*
 * Base for builders that turn a NodeContext into a FileDataSource tree. Subclasses set up their
 * data in prepare. build always calls prepare first, then packs the document context, related
 * items, data source, entries by identifier and root object into a DocumentFileTree. Each builder
 * passes a newly created revision store and object cache to the base class. The other helpers read
 * groups and the manifest from the NodeContext.
 */
package com.belvovio.comparison.internal.c.a.n.b.tree;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Delegates;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyValues;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.WriteContext2;
import com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.grouping.RevisionGroupInfo;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.AbstractTreeBuilder;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.DocumentFileTree;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataObjectCache;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionStore;
import com.belvovio.comparison.internal.c.a.n.b.nodes.NodeContext;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.ObjectModel.ReadOnlyCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class TreeBuilder extends AbstractTreeBuilder<FileDataObjectCache> {
    private final NodeContext _source;

    protected TreeBuilder(NodeContext nodeContext) {
        super(new RevisionStore(DefaultGuids.STORE_ID), new FileDataObjectCache());
        this._source = nodeContext;
    }

    protected final NodeContext getSource() {
        return _source;
    }

    protected abstract void prepare();

    /**
     * prepare runs before any base getter is read, so the getters see the state it sets up. A
     * second call to build runs prepare again on the same store and cache.
     */
    public final FileDataSource build() {
        prepare();
        return new DocumentFileTree(createDocumentInfo(DefaultGuids.DOCUMENT_ID.copy()), getRelatedItems(),
                getDataSource(), getEntriesByIdentifier(), getRootObject());
    }

    protected final Context createDocumentInfo(ExtendedGuid extendedGuid) {
        Property rootProperty = getSource().getManifest().getRootProperty();
        // A manifest without a root property gives an empty guid as the context's third value;
        // otherwise the property is converted with PropertyValues.toGuid.
        return new Context(extendedGuid, DefaultGuids.CONTEXT_ID.copy(), rootProperty == null ? ExtendedGuid.EMPTY.copy() : PropertyValues.toGuid(rootProperty), ExtendedGuid.EMPTY.copy());
    }

    protected final IGenericDictionary<ObjectId, List<RevisionGroupInfo>> groupItemsByKey() {
        // The function given to WriteContext2 builds an empty list for an ObjectId. Each group is
        // appended to the list that get_Item returns for its object id, so groups that share an id
        // end up in one list, in iteration order.
        WriteContext2 writeContext2 = new WriteContext2(new Delegates.Func() {
            public List<RevisionGroupInfo> createList(ObjectId item) {
                return new ArrayList();
            }

            @Override
            public Object invoke(Object o) {
                return createList((ObjectId) o);
            }
        });
        Iterator it = getSource().getGroups().getValues().iterator();
        while (it.hasNext()) {
            RevisionGroupInfo revisionGroupInfo = (RevisionGroupInfo) it.next();
            ((List) writeContext2.get_Item(revisionGroupInfo.getObjectId())).add(revisionGroupInfo);
        }
        return writeContext2;
    }

    protected final Collection<ObjectId> getRelatedItems() {
        final NodeContext source = getSource();
        return collectReferences(new Delegates.Func() {
            public Collection<ObjectId> relatedItems(ObjectId item) {
                // Each item's references are copied one by one into a new list sized to fit them,
                // so collectReferences receives a separate ArrayList of ObjectIds rather than the
                // read-only collection itself.
                ReadOnlyCollection references = source.getGroups().get_Item(item).getReferences();
                ArrayList arrayList = new ArrayList(references.size());
                Iterator it = references.iterator();
                while (it.hasNext()) {
                    arrayList.add((ObjectId) it.next());
                }
                return arrayList;                
            }

            @Override
            public Object invoke(Object o) {
                return relatedItems((ObjectId) o);
            }
        });
    }
}
