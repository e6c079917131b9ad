/*
 * Collects content operators to be placed before and after existing page content and writes them
 * into the PDF on flush. For a page owner, flush turns Contents into an array if needed, adds the
 * leading bytes as a new first stream and the trailing bytes as a new last stream. Without an
 * owner it rewrites the fallback form's single stream as leading plus original plus trailing
 * bytes. Serialization runs each operator through a ContentWriter, or encodes a source name string
 * instead when one is set. Flush requests are deferred while a batch is open and replayed once by
 * endBatch.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.contentwriting.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageNode;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfActionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.ByteEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.ByteEncoders;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FlateFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FlateFilters;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.encodings.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;

import java.util.Iterator;

public class PageContents {
    private Page2 owner;
    /**
     * Used only when owner is null; its engine object is then the stream rewritten in place.
     */
    private FormXObject fallbackHolder;
    /**
     * Both lists are cleared after every completed flush, so each queued operator is written once.
     */
    private ItemList<ContentOperator> leadingElements = new ItemList<ContentOperator>();
    private ItemList<ContentOperator> trailingElements = new ItemList<ContentOperator>();
    /**
     * When non-null, these strings are encoded and written as they stand, and the matching element
     * list is ignored.
     */
    private String leadingSourceName = null;
    private String trailingSourceName = null;
    /**
     * Depth of open batches; while positive, flush only counts the request in pendingFlushes.
     */
    private int suspendDepth = 0;
    private int pendingFlushes = 0;
    /**
     * CRLF separates added operators from neighbouring content: it follows the leading block and
     * precedes the trailing block.
     */
    private static byte[] NEWLINE_BYTES = new byte[]{(byte) '\r', (byte) '\n'};

    public PageContents(Page2 owner) {
        this.owner = owner;
    }

    public ItemList<ContentOperator> getLeadingElements() {
        return leadingElements;
    }

    public String getLeadingSourceName() {
        return leadingSourceName;
    }

    public void setLeadingSourceName(String leadingSourceName) {
        this.leadingSourceName = leadingSourceName;
    }

    public void setTrailingSourceName(String trailingSourceName) {
        this.trailingSourceName = trailingSourceName;
    }

    public ItemList<ContentOperator> getTrailingElements() {
        return trailingElements;
    }

    public void addTrailingElement(ContentOperator element) {
        trailingElements.addItem(element);
    }

    public void addTrailingElements(ContentOperator[] elements) {
        trailingElements.addRange(ArrayUtils.wrap(elements));
    }

    public void addTrailingElements(ItemList<ContentOperator> elements) {
        trailingElements.addRange(elements);
    }

    public void addLeadingElement(ContentOperator element) {
        // Inserts at index 0, so successive calls reverse order: adding A then B writes B before
        // A.
        leadingElements.insertItem(0, element);
    }

    public void addLeadingElements(ItemList<ContentOperator> elements) {
        // The whole range goes in front of existing leading elements, keeping its own internal
        // order.
        leadingElements.insertRange(0, elements);
    }

    public void endBatch() {
        suspendDepth--;

        // Any number of deferred flushes collapse into a single flush when the depth returns to
        // zero.
        if (suspendDepth == 0 && pendingFlushes > 0) {
            flush();

            pendingFlushes = 0;
        }
    }

    private PdfIndirectObject createStreamRef(com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject target) {
        // Wraps a direct object in a new indirect object so it can be referenced from an array or
        // dictionary.
        PdfDictionaryType type = TypeHelper.<PdfDictionaryType>cast(target, PdfDictionaryType.class);
        return new PdfJavaScriptAction(type, type.getTypeInfo().getSubtype(), 0, target);
    }

    public void flush() {
        if (suspendDepth > 0) {
            pendingFlushes++;
            return;
        }

        com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject target = owner != null ? owner.getPageObject().getPageDict().getContentsObject() : fallbackHolder.engineObj;
        if (target == null) {
            return;
        }

        // Operator bytes are hex-encoded and then passed through the flate filter when stored.
        FlateFilter flate = FlateFilters.create(2);
        ByteEncoder hex = ByteEncoders.create(2);
        PdfDictionary streamDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(target, PdfDictionaryType.class));

        if (owner != null) {
            if (owner.isTransparent()) {
                owner.getContents().flush();
            }

            // A single Contents stream is moved into a new array and the page is re-pointed at
            // that array, so streams can be added before and after it; target is re-read
            // afterwards.
            if (target.asArray() == null) {
                PdfArray contentsArray = new PdfArray(TypeHelper.<PdfDictionaryType>cast(target, PdfDictionaryType.class));
                PdfIndirectObject existing = TypeHelper.<PageNode>cast(owner.getPageObject().getPageDict(), PageNode.class).getContentsRef().getIndirect();
                if (existing == null) {
                    existing = createStreamRef(target);
                }

                // Returns without writing when the existing Contents value is a PdfActionContext;
                // queued elements stay in place.
                if (TypeHelper.isInstance(existing.getValue(), PdfActionContext.class)) {
                    return;
                }

                contentsArray.add((com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject) existing);
                TypeHelper.<com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject>cast(owner.getPageObject(), com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject.class).asDictionary().set("Contents", createStreamRef(contentsArray));
                target = owner.getPageObject().getPageDict().getContentsObject();
            }

            byte[] prefix = serializeLeading();
            // Empty output adds no stream, so a flush with nothing queued leaves the array
            // unchanged.
            if (prefix != null && prefix.length > 0) {
                PdfStream stream = new PdfStream(TypeHelper.<PdfDictionaryType>cast(target, PdfDictionaryType.class));
                stream.getFilters().applyFilter(flate, streamDict, new MemoryStream(hex.encode(prefix)));
                // Index 0 puts leading operators ahead of every existing stream; the trailing
                // stream is appended at the end.
                target.asArray().add(createStreamRef(stream), 0);
            }

            byte[] suffix = serializeTrailing();
            if (suffix != null && suffix.length > 0) {
                PdfStream stream = new PdfStream(TypeHelper.<PdfDictionaryType>cast(target, PdfDictionaryType.class));
                stream.getFilters().applyFilter(flate, streamDict, new MemoryStream(hex.encode(suffix)));
                target.asArray().add(createStreamRef(stream));
            }
        } else {
            // Form case: leading bytes, the original stream data read in 1024-byte chunks, and
            // trailing bytes are concatenated and re-encoded into the same stream.
            MemoryStream buffer = new MemoryStream();
            byte[] bs = serializeLeading();
            if (bs != null) {
                buffer.write(bs, 0, bs.length);
            }

            Stream stream = target.asStream().getStreamData().openStream();

            byte[] bs1 = new byte[1024];
            int i = 0;
            while ((i = stream.read(bs1, 0, bs1.length)) > 0) {
                buffer.write(bs1, 0, i);
            }

            byte[] bs2 = serializeTrailing();
            if (bs2 != null) {
                buffer.write(bs2, 0, bs2.length);
            }

            target.asStream().getStreamData().applyFilter(flate, streamDict, new MemoryStream(hex.encode(buffer.toByteArray())));
        }

        // Clearing happens only after writing, so the early returns above keep queued elements.
        trailingElements.clear();
        leadingElements.clear();
        if (owner != null) {
            // Contents are reset unless the page was transparent; in either case the transparent
            // flag is then cleared.
            if (owner.isTransparent() == false) {
                owner.resetContents();
            }
            owner.setTransparent(false);
        }
    }

    private byte[] serializeTrailing() {
        // A source name takes priority over queued elements.
        if (trailingSourceName != null) {
            return Encoding.getInstance().getBytes(trailingSourceName);
        } else if (getTrailingElements().size() == 0) {
            return new byte[0];
        } else {
            MemoryStream buffer = new MemoryStream();
            buffer.write(NEWLINE_BYTES, 0, ArrayUtils.wrap(NEWLINE_BYTES).length());
            ContentWriter writer = Flags.createWriter(buffer);

            try {
                // Writing starts at the end of the buffer, so the CRLF already written stays in
                // front of the operators.
                writer.seek(0L, 2);
                Iterator iterator = trailingElements.iterator();

                while (iterator.hasNext()) {
                    ContentOperator element = (ContentOperator) iterator.next();
                    // Each operator is attached to the owner page before it is resolved and
                    // written.
                    element.attachTo(owner.getPageObject());
                    element.resolveValue().writeTo(writer);
                }

                writer.flush();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }

            }

            return buffer.toByteArray();
        }
    }

    private byte[] serializeLeading() {
        if (leadingSourceName != null) {
            return Encoding.getInstance().getBytes(leadingSourceName);
        } else if (getLeadingElements().size() == 0) {
            return new byte[0];
        } else {
            MemoryStream buffer = new MemoryStream();
            ContentWriter writer = Flags.createWriter(buffer);

            try {
                writer.seek(0L, 2);
                Iterator iterator = leadingElements.iterator();

                while (iterator.hasNext()) {
                    ContentOperator element = (ContentOperator) iterator.next();
                    element.attachTo(owner.getPageObject());
                    element.resolveValue().writeTo(writer);
                }

                writer.flush();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }

            }

            // CRLF is appended after the operators, and the buffer is closed before its bytes are
            // returned.
            buffer.write(NEWLINE_BYTES, 0, NEWLINE_BYTES.length);
            buffer.close();
            return buffer.toByteArray();
        }
    }
}
