/*
 * Resolves stored objects of a FileDataSource into node objects through a TextRecordData resolver,
 * passing itself to that resolver so nested readers can call back into readNodes, tryReadNode and
 * tryReadTag. readPage fetches the page's reference entry, takes either the main revision or every
 * revision depending on includeChildren, reads four parts per revision and wraps them in a
 * ShapeNode2. The try methods return their results through one-element arrays used as out
 * parameters.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.ReferenceEntry;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.List;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.Queue;

import java.util.Arrays;

class PageTreeBuilder implements ReaderContext {
    private final FileDataSource source;
    private final TextRecordData resolver;
    private final boolean includeChildren;

    /**
     * Leaves source and resolver null and includeChildren false, and every reading method here
     * dereferences source.
     */
    public PageTreeBuilder() {
        this(null, null, false);
    }

    public PageTreeBuilder(FileDataSource source, TextRecordData resolver, boolean includeChildren) {
        this.source = source;
        this.resolver = resolver;
        this.includeChildren = includeChildren;
    }

    @Override
    public Iterable<ObjectId> listBlocks() {
        return source.getObjectIds();
    }

    @Override
    public IGenericList<Element2> readNodes(Queue<ObjectId> queue, ObjectId pageId, long nodeCount, long... expectedTypes) {
        // nodeCount is read as an unsigned 32-bit count and the capacity is capped at the queue
        // size; for nodeCount -1 the count is 4294967295, so the queue length is what actually
        // bounds the list.
        List<Element2> list = new List<>((int) Math.min(nodeCount & 0xffffffffL, (long) queue.size()));
        // Each pass dequeues one id whether or not a node is produced, so ids of missing or
        // wrong-typed objects are dropped; with nodeCount 3 and a wrong type at the second id,
        // three ids are consumed and two nodes are returned.
        for (int i = 0; i < (nodeCount & 0xffffffffL) && queue.size() > 0; i++) {
            Element2[] nodeHolder = new Element2[]{null};

            boolean found = tryReadNode(queue.dequeue(), nodeHolder, pageId, expectedTypes);
            Element2 node = nodeHolder[0];

            if (found)
                list.addItem(node);
        }
        return list;
    }

    public final List<ShapeNode2> readPage(ObjectId pageId) {
        ReferenceEntry pageEntry = source.getReferenceEntries().get(pageId);
        ObjectId mainRevision = pageEntry.getMainRevision();

        // With includeChildren false only the main revision is read, so the result holds exactly
        // one page.
        Iterable<ObjectId> revisionIds = includeChildren ? pageEntry.getRevisions() : Arrays.asList(mainRevision);

        List<ShapeNode2> pages = new List<>();
        for (ObjectId revId : revisionIds) {
            TextFormat[] textFormat = new TextFormat[]{null};
            ShapeItem[] shapeItem = new ShapeItem[]{null};
            PropertyEntry[] propContainer = new PropertyEntry[]{null};
            Shape2[] pageNode = new Shape2[]{null};

            // The manifest, metadata and page node are required, and a missing one aborts with a
            // corrupted exception; the metadata lookup accepts any of three type ids.
            if (!tryReadNodeOfType(393271L, textFormat, revId))
                throw ExceptionFactory.createCorruptedException("Page manifest node is missed.");

            if (!tryReadNodeOfTypes(Arrays.asList(131120L, 131134L, 131128L), shapeItem, revId))
                throw ExceptionFactory.createCorruptedException("Page metadata node is missed.");

            // a missing property container is replaced by an empty one
            if (!tryReadNodeOfType(131140L, propContainer, revId))
                propContainer[0] = PropertyEntry.createEmpty();

            if (!tryReadNodeOfType(393227L, pageNode, revId))
                throw ExceptionFactory.createCorruptedException("Page node is missed.");

            // The last argument is true when revId is the very object held as mainRevision, which
            // holds for the single page read when includeChildren is false.
            ShapeNode2 page = new ShapeNode2(pageId, revId, textFormat[0], shapeItem[0], propContainer[0], pageNode[0], mainRevision == revId);
            page.setContent(textFormat[0].getContent());
            pages.add(page);
        }
        return pages;
    }

    @Override
    public ObjectRecord getFileContainer(ObjectId containerId) {
        ObjectRecord[] recordHolder = new ObjectRecord[]{null};
        boolean found = source.tryGetFileContainer(containerId, recordHolder);
        ObjectRecord record = recordHolder[0];

        if (found)
            return record;
        // Throws a not-found exception instead of returning null, so callers get either a record
        // or an exception.
        throw ExceptionFactory.createNotFoundException("File container wasn't found!");
    }

    @Override
    public boolean tryReadTag(ObjectId tagIndex, ObjectId revisionId, ShapeStyle[] styleResult) {
        PropertySetSource propSet = source.findObject(tagIndex, revisionId);
        // Only an object of type 1179725 counts as a tag; otherwise the method returns false and
        // leaves styleResult unchanged.
        if (propSet != null && propSet.getTypeId() == 1179725L) {
            styleResult[0] = new ShapeStyleReader(propSet, this).read();
            return styleResult[0] != null;
        }
        return false;
    }

    @Override
    public boolean tryReadNode(ObjectId nodeIndex, Element2[] nodeResult, ObjectId revisionId, long... expectedMetaTypes) {
        PropertySetSource propSet = source.findObject(nodeIndex, revisionId);
        // Succeeds only when the object exists, its type is one of expectedMetaTypes and the
        // resolver returns a node; if the resolver returns null, nodeResult[0] is null and the
        // result is false.
        if (propSet != null && ArrayUtil.contains(expectedMetaTypes, propSet.getTypeId())) {
            nodeResult[0] = resolver.createNode(this, propSet, revisionId);
            return nodeResult[0] != null;
        }
        return false;
    }

    private <T extends Element2> boolean tryReadNodeOfTypes(Iterable<Long> expectedMetaTypes, Element2[] nodeResult, ObjectId revisionId) {
        // Looks up by type within the revision rather than by id, taking whatever
        // findObjectOfTypes returns for the given types.
        PropertySetSource propSet = source.findObjectOfTypes(expectedMetaTypes, revisionId);
        if (propSet != null) {
            nodeResult[0] = resolver.createNode(this, propSet, revisionId);
            return nodeResult[0] != null;
        }
        return false;
    }

    private <T extends Element2> boolean tryReadNodeOfType(long expectedMetaType, Element2[] nodeResult, ObjectId revisionId) {
        return tryReadNodeOfTypes(Arrays.asList(expectedMetaType), nodeResult, revisionId);
    }

    @Override
    public IGenericList readPages(ObjectId pageTreeIndex) {
        return readPage(pageTreeIndex);
    }
}
