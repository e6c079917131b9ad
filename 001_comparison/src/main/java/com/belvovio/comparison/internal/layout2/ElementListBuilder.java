/*
 * Emits the ordered node records of one element-list section. In order these are: a reference to
 * the section's object id, a declaration with a fresh id, one id-mapping record per id-map entry,
 * an object-id record, one list record per source entry, a record set, one counted reference per
 * size-map key, and a closing header-only record. A single id map built from the source map links
 * the mapping records, the list records and the counted references.
 */
package com.belvovio.comparison.internal.layout2;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.document.render.engine.core.context.IdMapping;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteRecord;
import com.belvovio.comparison.internal.document.render.engine.core.fileDataStore.CountedReferenceRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.EmptyRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ExtendedRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.HeaderOnlyRecord;
import com.belvovio.comparison.internal.document.render.engine.core.fileDataStore.ObjectDeclarationRecord;
import com.belvovio.comparison.internal.document.render.engine.core.fileDataStore.ObjectIdRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord2;
import com.belvovio.comparison.internal.document.render.engine.core.guid.ExtendedGuid;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.revision.records.ListRecordBuilder;
import com.belvovio.comparison.internal.revision.records.RevisionRecordFactory;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

public class ElementListBuilder extends AbstractRevisionSetBuilder<LayoutContext> {

    private final ObjectId elementsObjectId;

    public ElementListBuilder(LayoutContext context, ObjectId objectId) {
        super(context);
        this.elementsObjectId = objectId;
    }

    @Override
    protected void collectRecords(List<ObjectNode> output) {
        // This record carries the id given to the constructor, which is the same id
        // RootLayoutBuilder passes to writeSection and to its ElementGroup.
        output.addItem(new ReferenceRecord2(new FileNodeHeader(20L, 28L, (byte) 1, (byte) 0, (byte) 0), this.elementsObjectId, 0L));
        // ObjectId.newId() gives the declaration an id of its own, separate from elementsObjectId.
        output.addItem(new ObjectDeclarationRecord(new FileNodeHeader(27L, 58L, (byte) 1, (byte) 0, (byte) 0), ObjectId.newId(), ObjectId.DEFAULT, new byte[8], 1, 0));
        output.addItem(new ByteRecord(new FileNodeHeader(33L, 5L, (byte) 1, (byte) 0, (byte) 0), (byte) 0));
        // The layout tree comes from the owner's document model, and all loops below read its
        // maps.
        IRevisionDictionaries context = ((LayoutContext) this.owner).getContext().getLayoutTree();
        // buildIdMap turns the source map's values into a dictionary from ExtendedGuid keys to
        // Long values. This one map is handed to every ListRecordBuilder and to buildIdEntry
        // below, so all records share the same indexes.
        IGenericDictionary generateStorageIdentifier = RevisionRecordFactory.buildIdMap((IGenericEnumerable) context.getSourceMap().getValues(), (IdMapping[]) null);
        for (KeyValuePair entry : (Iterable<KeyValuePair>) generateStorageIdentifier) {
            output.addItem(new ExtendedRecord(new FileNodeHeader(36L, 24L, (byte) 1, (byte) 0, (byte) 0), (Long) entry.getValue(), ((ExtendedGuid) entry.getKey()).getGuid()));
        }
        output.addItem(new EmptyRecord(new FileNodeHeader(40L, 4L, (byte) 1, (byte) 0, (byte) 0)));
        output.addItem(new ObjectIdRecord(new FileNodeHeader(140L, 24L, (byte) 1, (byte) 0, (byte) 0), ObjectId.newId()));
        // One list record is built per source entry, in the order getValues yields them, each with
        // the shared id map and the flag map.
        for (PropertySetSource recordsPackage : context.getSourceMap().getValues()) {
            output.addItem(new ListRecordBuilder(this.owner, generateStorageIdentifier, recordsPackage, context.getFlagMap()).buildRecord());
        }
        // buildRecordSet receives the output list as filled so far. It therefore sees every record
        // above it but none of the counted references or the closing record, so moving this line
        // changes its result.
        output.addItem(RevisionRecordFactory.buildRecordSet(output, ((LayoutContext) this.owner).getCodec()));
        // For each size-map key, buildIdEntry finds its entry in the id map and the entry's index
        // goes into a counted reference with a count of 1.
        for (ObjectId sizeKey : context.getSizeMap().getKeys()) {
            output.addItem(new CountedReferenceRecord(new FileNodeHeader(89L, 12L, (byte) 1, (byte) 0, (byte) 0), RevisionRecordFactory.buildIdEntry(generateStorageIdentifier, sizeKey).getIndex(), 1L));
        }
        output.addItem(new HeaderOnlyRecord(new FileNodeHeader(28L, 4L, (byte) 1, (byte) 0, (byte) 0)));
    }
}
