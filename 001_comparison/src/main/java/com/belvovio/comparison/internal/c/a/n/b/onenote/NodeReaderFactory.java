/*
 * Declares the factory that node readers use to get one another: per-node readers built from a
 * FileNodeHeader, variants that also take a Decryptor, file node list readers, and readers for
 * shared sub-structures. AbstractFileNodeListReader.selectNodeReader maps each file node ID to one
 * of the readerForNodeId methods. A null from that path makes readFileNode skip the node's
 * payload. The typed node readers call the sub-structure readers partway through their own parse,
 * so each must consume exactly the bytes the calling reader expects.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;
import com.belvovio.comparison.internal.lib.vendor.notes.core.model.ExtendedRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.lib.vendor.notes.core.model.RefCountedObjectDeclaration;
import com.belvovio.comparison.internal.lib.vendor.notes.core.model.VersionedRecord;

/**
 * NodeReader factory
 */
public interface NodeReaderFactory {
    String getName();

    NodeReader<ObjectNode> fileNodeReader1(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader2(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader3(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader4(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader5(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader6(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader7(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader8(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader9(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader10(FileNodeHeader fileNodeHeader);

    /**
     * Same result type as the header-only readers, but the Decryptor is passed alongside the
     * header, so the caller must already hold one when choosing this variant.
     */
    NodeReader<ObjectNode> encryptedFileNodeReader1(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader11(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader12(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader13(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader14(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader15(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader2(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader16(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader3(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader17(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader4(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader18(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader5(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader19(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader6(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader20(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> encryptedFileNodeReader7(FileNodeHeader fileNodeHeader, Decryptor decryptor);

    NodeReader<ObjectNode> fileNodeReader21(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader22(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader23(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader24(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader25(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader26(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader27(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader28(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader29(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader30(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> fileNodeReader31(FileNodeHeader fileNodeHeader);

    /**
     * Called by selectNodeReader when the header's file node ID is 0x21. The header is handed over
     * so the returned reader can size its data by the header's stp and cb formats.
     */
    NodeReader<ObjectNode> readerForNodeId21(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId22(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId24(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId25(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId26(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId28(FileNodeHeader fileNodeHeader);

    NodeReader<ObjectNode> readerForNodeId8C(FileNodeHeader fileNodeHeader);

    /**
     * Called for ID 0xFF, which readFileNodeList treats as the end of a fragment. If this returns
     * null, readFileNode yields null, and the list loop only counts the node and keeps scanning,
     * so the end is never flagged.
     */
    NodeReader<ObjectNode> readerForNodeIdFF(FileNodeHeader fileNodeHeader);

    NodeReader<FileNodeList> fileNodeListReader1();

    NodeReader<FileNodeList> fileNodeListReader2();

    NodeReader<FileNodeList> fileNodeListReader3();

    NodeReader<FileNodeList> fileNodeListReader4();

    NodeReader<FileNodeList> encryptedFileNodeListReader(Decryptor decryptor);

    /**
     * ObjectDataNodeReader and ObjectGroupNodeReader call read with a 9-byte extent at the current
     * position, then keep reading directly after it. A reader that consumes any other number of
     * bytes shifts every later field.
     */
    NodeReader<ObjectDeclaration2> objectDeclarationReader();

    NodeReader<RefCountedObjectDeclaration> refCountedObjectDeclarationReader();

    /**
     * The typed node readers wrap this in a NodeDataReader with a second argument of 1 and read it
     * against the Box taken from readRatio, not against the incoming record context.
     */
    NodeReader<ObjectPropSet> propertySetReader();

    NodeReader<ObjectPropSet> encryptedPropertySetReader(Decryptor decryptor);

    NodeReader<ExtendedRecord> extendedRecordReader();

    /**
     * DataSpaceNodeReader wraps this in a NodeDataReader, reads it over the Box from readRatio,
     * and keeps the result as its storage.
     */
    NodeReader<BodyData> bodyDataReader();

    NodeReader<VersionedRecord> versionedRecordReader();

    NodeReader<byte[]> getBytes();
}
