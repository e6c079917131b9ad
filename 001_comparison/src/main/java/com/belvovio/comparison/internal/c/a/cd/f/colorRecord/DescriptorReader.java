/*
 * Picks a decoder for a descriptor by probing a fixed registry, then decodes with the decoder that
 * accepts the data. findHandler opens a stream on the source, asks each decoder in turn whether it
 * can read it, and closes the stream. readDescriptorFrom then asks the source for a second stream
 * and passes it to the chosen decoder, so the source has to supply its content again from the
 * start after the probe. When no decoder accepts the data the result is null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.BooleanDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.ClassDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.ColorDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.DoubleDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.EnumDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.GenericDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.IntegerDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.ListDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.ObjectDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.PathDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.RawDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.ReferenceDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.StringDescriptorReader;
import com.belvovio.comparison.internal.core.imaging.cad.format.descriptors.UnitDescriptorReader;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;

public final class DescriptorReader {
    /**
     * Filled once in the static initializer and only read afterwards; registration order sets
     * probe priority.
     */
    private static final ItemList<DescriptorDecoder> handlers;

    static {
        handlers = new ItemList<DescriptorDecoder>();

        handlers.addItem(new BooleanDescriptorReader());
        handlers.addItem(new IntegerDescriptorReader());
        handlers.addItem(new DoubleDescriptorReader());
        handlers.addItem(new StringDescriptorReader());
        handlers.addItem(new ListDescriptorReader());
        handlers.addItem(new ObjectDescriptorReader());
        handlers.addItem(new EnumDescriptorReader());
        handlers.addItem(new ClassDescriptorReader());
        handlers.addItem(new ReferenceDescriptorReader());
        handlers.addItem(new RawDescriptorReader());
        handlers.addItem(new UnitDescriptorReader());
        handlers.addItem(new ColorDescriptorReader());
        handlers.addItem(new PathDescriptorReader());

        // Registered last, so findHandler probes it first.
        handlers.addItem(new GenericDescriptorReader());
    }

    public static DescriptorDecoder findHandler(InputSource2 data) {
        DescriptorDecoder result = null;

        BinaryStream stream = new BinaryStream(data.toInputStream());
        try {
            // Probes from the last registered decoder back to the first and stops at the first
            // whose canRead returns true, so a later decoder wins over an earlier one that would
            // also accept the data.
            for (int i = handlers.size() - 1; i >= 0; i--) {
                DescriptorDecoder item = handlers.get_Item(i);
                // Rewinds before each probe because an earlier canRead call may have advanced the
                // stream.
                stream.seekBegin();
                if (item.canRead(stream)) {
                    result = item;
                    break;
                }
            }
            stream.seekBegin();
        } finally {
            stream.close();
        }

        return result;
    }

    /**
     * Wraps the stream as a source and goes through the same two-pass probe and read.
     */
    public static DescriptorValue readDescriptor(InputStream data) {
        return readDescriptorFrom(InputSource2.fromStream(data));
    }

    public static DescriptorValue readDescriptorFrom(InputSource2 data) {
        DescriptorValue result = null;
        DescriptorDecoder handler = findHandler(data);

        if (handler != null) {
            BinaryStream stream = new BinaryStream(data.toInputStream());
            try {
                result = handler.read(stream);
            } finally {
                stream.close();
            }
        }

        return result;
    }

    private DescriptorReader() {
    }
}
