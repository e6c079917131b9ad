/*
 * Loads a project's stored bytes into a MessagePack document model that subclasses then query. A
 * subclass stores the project's data, calls parseContent, and reads nodes from model afterward;
 * model and project are the state shared with subclasses.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.DocumentModel;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.MsgPackReader;
import com.belvovio.comparison.internal.fields.system.text.TextCodec;

/**
 * Common base class for readers which load data into a document model.
 */
class BaseProjectReader {
    /**
     * SubItemReader replaces this before each parse, so nodes from an earlier read are not kept.
     */
    protected DocumentModel model;
    protected final TimelineSettings project;


    /**
     * Initializes new instance.
     *
     * @param settings Project whose data is being read.
     */

    protected BaseProjectReader(TimelineSettings settings) {
        project = settings;
        model = new DocumentModel();
    }


    protected void parseContent() {
        // The data is decoded to text with the input encoding and re-encoded with the output
        // encoding before the reader sees it.
        byte[] bytes = TextCodec.getOutputEncoding().getBytes(encodeBytes(project.getData()));
        ByteArrayStream stream = new ByteArrayStream(bytes);
        try {
            MsgPackReader reader = new MsgPackReader(stream);
            try {
                model.load(reader);
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private String encodeBytes(byte[] input) {
        return TextCodec.getInputEncoding().getString(input);
    }
}
