/*
 * Abstract base for PCL parsers. It keeps the owning PclParser and the input stream, and it builds
 * six sub-readers, each bound to that owner. Subclasses supply finish, which ParserVisitor
 * inherits from Finishable.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.conversion.engine.pcl.lib.readers.AccessorAnnotation;
import com.belvovio.comparison.internal.pcl.parser.BinaryDataParser;
import com.belvovio.comparison.internal.pcl.parser.ControlCodeParser;
import com.belvovio.comparison.internal.pcl.parser.MetafileParser;
import com.belvovio.comparison.internal.pcl.parser.PclEscapeParser;
import com.belvovio.comparison.internal.pcl.parser.PjlParser;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public abstract class ParserBase implements ParserVisitor {
    protected PclParser owner;

    /**
     * Each reader is constructed with owner, so this must run after owner is assigned.
     */
    private void initReaders() {
        cellReader = new ControlCodeParser(owner);
        rowReader = new PclEscapeParser(owner);
        textReader = new PjlParser(owner);
        imageReader = new BinaryDataParser(owner);
        setPageReader(new MetafileParser(owner));
        setFontReader(new AccessorAnnotation(owner));
    }

    /**
     * Assigns owner before initReaders because the readers capture it when they are created.
     */
    public ParserBase(PclParser owner) {
        this.owner = owner;
        initReaders();
    }

    public ControlCodeParser cellReader;

    public PclEscapeParser rowReader;

    public PjlParser textReader;

    public BinaryDataParser imageReader;

    InputSource2 stream;

    private MetafileParser pageReader;

    public final MetafileParser getPageReader() {
        return pageReader;
    }

    private void setPageReader(MetafileParser value) {
        pageReader = value;
    }

    private AccessorAnnotation fontReader;

    public final AccessorAnnotation getFontReader() {
        return fontReader;
    }

    private void setFontReader(AccessorAnnotation value) {
        fontReader = value;
    }


    /**
     * Final, so subclasses cannot change how the stream is stored; the readers are not given the
     * stream here.
     */
    @Override
    public final void setStream(InputSource2 value) {
        stream = value;
    }
}
