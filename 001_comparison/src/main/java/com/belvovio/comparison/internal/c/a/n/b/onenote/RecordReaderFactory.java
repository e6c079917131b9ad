/*
 * Acts as the factory that every reader in this package is given. Each create method returns a new
 * reader and passes this factory along, so readers can build nested readers through it, as
 * ChainedRecordReader and EncryptedRecordReader do. Three values are fixed at construction: a
 * name, which EncryptedRecordReader uses as the password; a RecordContext2 handed to the
 * list-level readers; and ReaderSettings handed to the settings, checksum and chained readers.
 * Nothing is cached, so two calls give two independent readers. This matters for
 * EncryptedRecordReader, which keeps state across the nodes of one list.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;
import com.belvovio.comparison.internal.c.a.n.b.structures.ExtendedTypeInfo;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;
import com.belvovio.comparison.internal.c.a.n.b.structures.VersionRecord;

public class RecordReaderFactory implements NodeReaderFactory {
    /**
     * Returned by getName. EncryptedRecordReader passes it as the password when an 0xb0 node
     * follows encryption data, so a null value makes that read throw.
     */
    private String name;
    /**
     * The same context object is passed to every list-level reader created below.
     */
    private RecordContext2 context;
    /**
     * Given only to the readers that take settings; the other readers never receive it.
     */
    private ReaderSettings settings;

    /**
     * The setters are private and called only here, so all three values stay fixed for the
     * factory's lifetime.
     */
    public RecordReaderFactory(String name, RecordContext2 context, ReaderSettings settings) {
        this.setName(name);
        this.setContext(context);
        this.setSettings(settings);
    }

    @Override
    public String getName() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    public RecordContext2 getContext() {
        // Exposes the context object that the list-level readers created below are given.
        return context;
    }

    private void setContext(RecordContext2 value) {
        context = value;
    }

    public ReaderSettings getSettings() {
        return settings;
    }

    private void setSettings(ReaderSettings value) {
        settings = value;
    }

    @Override
    public NodeReader<ObjectNode> createObjectRecordReader(FileNodeHeader header) {
        return new ObjectRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createImageRecordReader(FileNodeHeader header) {
        return new ImageRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createSimpleRecordReader(FileNodeHeader header) {
        return new SimpleRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createRectRecordReader(FileNodeHeader header) {
        return new RectRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createExtendedRecordReader(FileNodeHeader header) {
        return new ExtendedRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createSizedDataReader(FileNodeHeader header) {
        return new SizedDataFactory(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createExtendedObjectReader(FileNodeHeader header) {
        return new ExtendedObjectReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createDataSpaceNodeReader(FileNodeHeader header) {
        // EncryptedRecordReader keeps the instance returned here and casts it with MathUtil.castTo
        // to DataSpaceReader, reading its storage later.
        return new DataSpaceNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createListRecordReader(FileNodeHeader header) {
        return new ListRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createStreamRecordReader(FileNodeHeader header) {
        // Chosen for 0xb0 nodes while no encryption data has been seen; createLinkedReader takes
        // its place once encryption data exists.
        return new StreamRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createLinkedReader(FileNodeHeader header, Decryptor decryptor) {
        // The decryptor comes from the caller rather than being looked up here;
        // EncryptedRecordReader supplies its cached one.
        return new LinkedObjectFactory(this, header, decryptor);
    }

    @Override
    public NodeReader<ObjectNode> createObjectRefReader(FileNodeHeader header) {
        return new ObjectRefFactory(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createObjectIdReader(FileNodeHeader header) {
        return new ObjectIdFactory(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createBlobRecordReader(FileNodeHeader header) {
        return new BlobRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createEmptyRecordReader(FileNodeHeader header) {
        return new EmptyRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createObjectDataNodeReader(FileNodeHeader header) {
        return new ObjectDataNodeReader(this, header);
    }

    /**
     * Methods that take a Decryptor forward it unchanged to the reader they build; the factory
     * itself stores no decryptor.
     */
    @Override
    public NodeReader<ObjectNode> createByteHeaderReader(FileNodeHeader header, Decryptor decryptor) {
        return new ByteHeaderFactory(this, header, decryptor);
    }

    @Override
    public NodeReader<ObjectNode> createObjectGroupNodeReader(FileNodeHeader header) {
        return new ObjectGroupNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createExtendedHeaderReader(FileNodeHeader header, Decryptor decryptor) {
        return new ExtendedHeaderFactory(this, header, decryptor);
    }

    @Override
    public NodeReader<ObjectNode> createSettingsNodeReader(FileNodeHeader header) {
        // This reader and the other settings-aware ones receive getSettings() at creation, so they
        // all share the factory's single ReaderSettings.
        return new SettingsNodeReader(this, header, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createKeyedSettingsNodeReader(FileNodeHeader header, Decryptor decryptor) {
        return new SettingsKeyedFactoryB(this, header, decryptor, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createSettingsRecordReader(FileNodeHeader header) {
        return new SettingsRecordReader(this, header, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createKeyedSettingsRecordReader(FileNodeHeader header, Decryptor decryptor) {
        return new SettingsKeyedFactoryA(this, header, decryptor, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createPropertySetNodeReader(FileNodeHeader header) {
        return new PropertySetNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createByteRefListReader(FileNodeHeader header, Decryptor decryptor) {
        return new ByteReferenceListFactory(this, header, decryptor);
    }

    @Override
    public NodeReader<ObjectNode> createPropertyNodeReader(FileNodeHeader header) {
        return new PropertyNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createRefListReader(FileNodeHeader header, Decryptor decryptor) {
        return new ReferenceListFactory(this, header, decryptor);
    }

    @Override
    public NodeReader<ObjectNode> createByteRecordReader(FileNodeHeader header) {
        // EncryptedRecordReader maps IDs 0x2d, 0x2e, 0x41 and 0x42 to this method and the next
        // three, in that order.
        return new ByteRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createLongRecordReader(FileNodeHeader header) {
        return new LongRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createFlagsByteRecordReader(FileNodeHeader header) {
        return new FlagsByteRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createBitfieldRecordReader(FileNodeHeader header) {
        return new BitfieldRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createArrayNodeReader(FileNodeHeader header) {
        return new ArrayNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createChecksumDataReader(FileNodeHeader header) {
        // Unlike the other plain per-node readers, checksum reading is also given the settings.
        return new ChecksumDataFactory(this, header, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createCompositeRecordReader(FileNodeHeader header) {
        return new CompositeRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createChainedRecordReader(FileNodeHeader header) {
        // ChainedRecordReader calls createEncryptedRecordReader on this factory. A nested list
        // therefore gets its own selector and does not inherit the outer list's encryption data or
        // decryptor.
        return new ChainedRecordReader(this, header, getSettings());
    }

    @Override
    public NodeReader<ObjectNode> createDataReader(FileNodeHeader header) {
        return new DataReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createPayloadReader(FileNodeHeader header) {
        return new PayloadReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createListNodeReader(FileNodeHeader header) {
        return new ListNodeReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createTypedRecordReader(FileNodeHeader header) {
        return new TypedRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createGroupRecordReader(FileNodeHeader header) {
        return new GroupRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createObjectListReader(FileNodeHeader header) {
        return new ObjectListReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createCompactRecordReader(FileNodeHeader header) {
        return new CompactRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createDataRecordReader(FileNodeHeader header) {
        return new DataRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createIndexRecordReader(FileNodeHeader header) {
        return new IndexRecordReader(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createObjectTypeReader(FileNodeHeader header) {
        return new ObjectTypeFactory(this, header);
    }

    @Override
    public NodeReader<ObjectNode> createEmptyObjectReader(FileNodeHeader header) {
        return new EmptyObjectFactory(this, header);
    }

    public NodeReader<FileNodeList> createIndexReader() {
        // From here down, list-level readers are built with getContext() instead of a header;
        // their return types show they produce FileNodeLists.
        return new ContextBoundReader(this, getContext());
    }

    public NodeReader<FileNodeList> createExtendedTypeResolver() {
        return new ExtendedTypeResolver(this, getContext());
    }

    @Override
    public NodeReader<FileNodeList> createExtendedRecordTypeResolver() {
        return new ExtendedRecordTypeResolver(this, getContext());
    }

    @Override
    public NodeReader<FileNodeList> createEncryptedRecordReader() {
        // Each call yields a reader with no encryption data and no decryptor, so that state never
        // carries over between lists.
        return new EncryptedRecordReader(this, getContext());
    }

    @Override
    public NodeReader<FileNodeList> createTableNodeReader() {
        return new TableNodeReader(this, getContext());
    }

    @Override
    public NodeReader<FileNodeList> createRecordTypeResolver() {
        return new RecordTypeResolver(this, getContext());
    }

    @Override
    public NodeReader<FileNodeList> createChunkTypeReader(Decryptor decryptor) {
        // The decryptor is forwarded together with the shared context.
        return new ChunkTypeResolver(this, getContext(), decryptor);
    }

    @Override
    public NodeReader<ObjectDeclaration2> createObjectDeclarationReader() {
        // These element readers take only the factory; they are given neither a header nor the
        // context.
        return new ObjectDeclarationNodeReader(this);
    }

    @Override
    public NodeReader<ObjectDeclarationWithRefCount> createFlagsReader() {
        return new FlagsReader(this);
    }

    @Override
    public NodeReader<ObjectPropSet> createEmptyReader() {
        // PropertySetReader, SizedSetFactory and ByteArrayReader are constructed without this
        // factory.
        return new PropertySetReader();
    }

    @Override
    public NodeReader<ObjectPropSet> createSizedSetReader(Decryptor decryptor) {
        return new SizedSetFactory(decryptor);
    }

    @Override
    public NodeReader<ExtendedTypeInfo> createTypeReader() {
        return new TypeReader(this);
    }

    @Override
    public NodeReader<BodyData> createBodyReader() {
        return new BodyReader(this);
    }

    @Override
    public NodeReader<VersionRecord> createTableReader() {
        return new TableReader(this);
    }

    /**
     * Despite the getter name, each call creates a new ByteArrayReader rather than returning
     * stored state.
     */
    @Override
    public NodeReader<byte[]> getBytes() {
        return new ByteArrayReader();
    }
}
