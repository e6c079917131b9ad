/*
 * Reads a node whose payload is itself a node list. readPayload reads a Box located by the
 * header's two format fields, then parses the list inside it with a fresh EncryptedRecordReader
 * obtained from the factory. The list is passed through a TreeWriter built from the stored
 * settings, and header, box and list are wrapped in a ContainerRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ContainerRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.processing.TreeWriter;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class ChainedRecordReader extends BaseTypedNodeReader {
    /**
     * Set once from the constructor, since the setter is private, and handed to a new TreeWriter
     * on every readPayload call.
     */
    private ReaderSettings settings;

    public ChainedRecordReader(NodeReaderFactory factory, FileNodeHeader header, ReaderSettings settings) {
        super(factory, header);
        setSettings(settings);
    }

    protected ReaderSettings getSettings() {
        return settings;
    }

    private void setSettings(ReaderSettings value) {
        settings = value;
    }

    public ObjectNode readPayload(TypedReader reader, RecordContext context) {
        Box box = reader.readRatio(getHeader().getStpFormat(), getHeader().getCbFormat());
        FileNodeList nodeList = (FileNodeList) new NodeDataReader<>(getFactory().createEncryptedRecordReader(), 2).read(reader, box);
        // Writing happens before the record is built, so if TreeWriter throws, the exception
        // propagates and no ContainerRecord is returned.
        new TreeWriter(getSettings()).write(nodeList);
        return new ContainerRecord(getHeader(), box, nodeList);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readPayload(reader, context);
    }
}
