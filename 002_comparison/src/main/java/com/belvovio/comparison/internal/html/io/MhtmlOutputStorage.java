/*
 * Collects an MHTML document's parts into one output. The first stream requested after
 * construction, or after the previous release, comes from the wrapped storage and becomes the main
 * stream. Every later request gets an in-memory buffer. When the main stream is released, the
 * buffered parts are appended to it in creation order, followed by the closing boundary, and only
 * then is it passed to the wrapped storage's release. Parts must therefore be fully written before
 * the main stream is released, and releasing any other stream writes nothing.
 */
package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.html.io.StreamCopier;

/**
 * Represents mhtml save resource storage.
 */
@ConstructorAttribute
@DocReferenceAttribute(value="T:Aspose.Html.IO.MHTMLOutputStorage")
public class MhtmlOutputStorage implements OutputStorage {

    /**
     * Written after the last part as the closing delimiter.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value="F:Aspose.Html.IO.MHTMLOutputStorage.boundary")
    private final String boundary;

    /**
     * Index 0 is always the main stream, and indexes 1 and up are the buffered parts in the order
     * they were created.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value="F:Aspose.Html.IO.MHTMLOutputStorage.resources")
    private final ItemList<Stream> resources;

    /**
     * Supplies and finally receives only the main stream; the buffered parts never reach it
     * directly.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value="F:Aspose.Html.IO.MHTMLOutputStorage.wrappedOutputStorage")
    private final OutputStorage wrappedOutputStorage;

    /**
     * Initializes a new instance of the MHTMLOutputStorage class.
     * 
     * @param outputStorage The wrapped output storage.
     * @param boundary The boundary.
     */
    @ApiMarker
    @DocReferenceAttribute(value="M:Aspose.Html.IO.MHTMLOutputStorage.#ctor(IOutputStorage,string)")
    public MhtmlOutputStorage(OutputStorage outputStorage, String boundary) {
        this.wrappedOutputStorage = outputStorage;
        this.boundary = boundary;
        // The list starts empty, so the first createStream call goes to the wrapped storage.
        this.resources = new ItemList<Stream>();
    }

    /**
     * Creates stream.
     * 
     * @param streamContext The stream context.
     * 
     * @return The created output stream.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(value="M:Aspose.Html.IO.MHTMLOutputStorage.CreateStream(OutputStreamContext)")
    public final WrappedOutputStream createStream(OutputStreamContext streamContext) {
        // The first call opens the main stream in the wrapped storage. For example, the second and
        // third calls get memory-backed streams tagged with the context's URI, which are later
        // appended in that order.
        ResourceStream resourceStreamByOffset = resources.size() == 0 ? new ResourceStream(wrappedOutputStorage.createStream(streamContext), true) : new ResourceStream(new WrappedOutputStream(new MemoryStream(), OutputStreamContext.Accessor.getUri(streamContext)), false);
        // Every stream is recorded, including the main one, so releaseStream can identify the main
        // stream by position 0.
        resources.addItem(resourceStreamByOffset);
        return resourceStreamByOffset;
    }

    /**
     * Releases the stream.
     * 
     * @param stream The stream.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(value="M:Aspose.Html.IO.MHTMLOutputStorage.ReleaseStream(OutputStream)")
    public final void releaseStream(WrappedOutputStream stream) {
        // Only the first (main) stream triggers output: the buffered resources are appended to it,
        // followed by the closing boundary.
        if (stream != resources.get_Item(0)) {
            // The stream's buffered bytes remain in the list until the main stream is released.
            return;
        }

        // Each part is rewound to its start because writing left its position at the end, then
        // copied and disposed.
        for (int i = 1; i < resources.size(); i++) {
            resources.get_Item(i).seek(0, 0);
            StreamCopier.copy(resources.get_Item(i), stream);
            resources.get_Item(i).dispose();
        }

        StreamWriter writer = new StreamWriter(stream);
        // With a boundary of abc, this writes two CRLF pairs followed by --abc--, which closes the
        // multipart body.
        writer.write("\r\n\r\n--{0}--", boundary);
        // Flushing pushes the writer's bytes into the stream before the wrapped storage takes it
        // over.
        writer.flush();
        // Clearing resets the storage, so the next createStream starts a new main stream.
        resources.clear();
        wrappedOutputStorage.releaseStream(stream);
    }
}
