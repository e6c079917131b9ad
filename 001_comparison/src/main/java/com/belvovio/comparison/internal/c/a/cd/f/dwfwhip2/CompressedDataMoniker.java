/*
 * Holds a compression-format integer given at construction and exposes it through a getter and
 * setter that both carry the CadAttribute name CompressionFormat. Reading accepts only opcode type
 * 2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.vendor.cad.core.annotations.CadAttribute;
import com.belvovio.comparison.internal.components.vendor.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.components.vendor.cad.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.vendor.cad.core.context.WhipMeasure;

/**
 * Represents a compressed data moniker.
 */
@CadSerializable
public class CompressedDataMoniker extends DwfWhipObject {

    private int _compressionFormat;

    /**
     * Initializes a new instance of the {@link CompressedDataMoniker} class.
     *
     * @param format The format.
     */
    public CompressedDataMoniker(int format) {
        setCompressionFormat(format);
    }

    /**
     * The getter is package-private and final, and it shares its attribute name with the private
     * setter below, so both map to one CompressionFormat attribute.
     */
    @CadAttribute(name = "CompressionFormat")
    final int getCompressionFormat() {
        return _compressionFormat;
    }

    @CadAttribute(name = "CompressionFormat")
    private void setCompressionFormat(int value) {
        _compressionFormat = value;
    }

    /**
     * Read object from the stream.
     *
     * @param parser    Instance of parser
     * @param reader    Instance of reader
     */
    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        // Type 2 is the only accepted opcode type. read neither calls super.read nor touches the
        // reader, so the stream position is unchanged on return; any other type throws
        // ParseException2 and leaves the object unmaterialized.
        switch (parser.getOpcodeType()) {
            case 2:
                setMaterialized(true);
                return;
            default:
                throw new ParseException2("Invalid operation code for compressed data moniker");
        }
    }

    @Override
    public void write(DwfWhipReader2 writer, WhipMeasure context) {
        writer.setPosition(getCompressionFormat());
    }
}
