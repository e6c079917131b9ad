/*
 * Plugs the DGN parser into the object reader interface, and loading the class registers a file
 * signature once in its static block. Both methods rewind the stream before building a new
 * DgnFileParser on its source, so any position left by earlier probing does not matter. readObject
 * also applies the registered signature for DgnImage before parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnreader;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;

/**
 * Handler for DGN format.
 */
public class DgnFormatHandler implements ObjectReader {
    static {
        FileSignatureRegistry.addEntry(8, 4343, 3421, 358072189);
    }

    @Override
    public boolean canRead(BinaryStream stream, LoadOptions2 options) {
        stream.seekBegin();
        return new DgnFileParser(stream.getSource()).canParse();
    }

    @Override
    public Drawing readObject(BinaryStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(DgnImage.class, stream, 8);
        stream.seekBegin();
        return new DgnFileParser(stream.getSource()).parse();
    }
}
