/*
 * Base for parsers that handle one package part, either reading it as XML or writing new XML into
 * it. An instance does this only once: parsePart and beginWrite share the started flag, and a
 * second call to either throws. Reading preprocesses the part's stream into segments and wraps it
 * in a schema-aware reader, available through getDocument. Writing buffers the output in memory
 * between beginWrite and endWrite, and endWrite replaces the part's content.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.bidi2.MarkupPreprocessor;
import com.belvovio.comparison.internal.bidi2.XmlReaderFactory;
import com.belvovio.comparison.internal.bidi2.SegmentMap;
import com.belvovio.comparison.internal.bidi2.SegmentedReader;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.ms.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.ms.system.StringUtil;
import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;
import com.belvovio.comparison.internal.shapes.ms.system.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.ms.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shapes.ms.system.xml.XmlTextWriter;
import com.belvovio.comparison.internal.shapes.ms.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.ms.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.ms.system.io.TextReader;
import com.belvovio.comparison.internal.shapes.ms.system.text.Encoding;

public abstract class PartParser
{
    private RootContext rootContext;
    protected RootContext getRootContext()
    {
        return rootContext;
    }

    private PartContext partContext;
    protected PartContext getPartContext()
    {
        return partContext;
    }

    private XmlReader document;
    protected XmlReader getDocument()
    {
        return document;
    }

    private XmlTextWriter writer;
    protected XmlWriter getWriter()
    {
        return writer;
    }

    /**
     * Set by whichever of parsePart or beginWrite runs first; any later start of either kind
     * throws.
     */
    private boolean started = false;
    private OpcPart part;
    protected OpcPart getPart()
    {
        return part;
    }

    private BinaryReader buffer;

    /**
     * Each constructor sets only one of the two contexts; the other stays null.
     */
    protected PartParser(OpcPart part, RootContext rootContext)
    {
        this.part = part;
        this.rootContext = rootContext;
    }

    protected PartParser(OpcPart part, PartContext partContext)
    {
        this.part = part;
        this.partContext = partContext;
    }

    protected abstract void parse(String... args);

    /**
     * Creates a reader for this part.
     * @param schema The schema set used by the reader.
     * @param namespaces The dictionary of prefixes and their corresponding namespaces.
     */
    protected void parsePart(TabStopList schema, Dictionary2<String, String> namespaces, boolean allowPreprocess)
    {
        if (started)
        {
            throw new InvalidElementException(StringUtil.concat("Parsing must be started once time per instance of PartParser. ", "One instance of PartParser corresponds to one part."));
        }
        started = true;

        document = XmlReaderFactory.create(createReader(schema, allowPreprocess), schema, namespaces);
    }

    private TextReader createReader(TabStopList schema, boolean allowPreprocess)
    {
        // Evaluates to false for any schema, so processMarkup always receives false.
        boolean isPartValidated = schema == null && false;
        InputOutputStream stream = getPart().getContentStream();
        if (allowPreprocess)
        {
            // The normalized stream replaces the original, so the offset below is taken on the new
            // stream.
            stream = MarkupPreprocessor.normalizeComments(stream);
        }
        // processMarkup reads ahead through the stream. Seeking back to this offset lets
        // SegmentedReader read the same bytes the segment map describes.
        long sourceOffset = stream.getPosition();
        SegmentMap segmentMap = MarkupPreprocessor.processMarkup(stream, isPartValidated);
        stream.seek(sourceOffset, 0);
        return new SegmentedReader(stream, segmentMap);
    }

    /**
     * Derived class must set this flag indicating what part.content was transformed and cached.
     */
    protected void markParsed()
    {
        // The flag is stored on the OpcPart, not on this parser.
        part.setParsed(true);
    }

    protected void beginWrite()
    {
        if (started)
        {
            throw new PackageException2(StringUtil.concat("Parsing must be started once time per instance of PartParser. ", "One instance of PartParser corresponds to one part."));
        }
        started = true;

        buffer = new BinaryReader();
        writer = new XmlTextWriter(buffer, Encoding.getDefault());
        writer.setIndentation(4);
        // Uses formatting 1 for a loaded owner and 0 otherwise, matching writeContentTypes.
        writer.setFormatting(getPart().getOwner().isLoaded() ? 1 : 0);
        writer.setNamespaces(true);
    }

    /**
     * Must follow beginWrite, which creates the writer and the buffer. Flushing before toArray
     * ensures all written bytes reach the buffer. setContent then drops the part's archive source,
     * so later reads see the new XML.
     */
    protected void endWrite()
    {
        writer.writeEndDocument();
        writer.flush();
        writer.close();
        getPart().setContent(buffer.toArray());
    }
}
