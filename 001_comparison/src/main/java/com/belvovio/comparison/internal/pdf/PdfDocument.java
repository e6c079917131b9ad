/*
 * Declares the operations on an opened PDF document: accessors for its parts, saving to a stream
 * or file path, and loading from a stream. It also covers compacting and optimizing, validation,
 * change tracking, and read-only and lazy-loading switches. It extends Closeable, so it can be
 * used in try-with-resources, as well as Disposable.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.common.engine.pdf.rendering.RenderOptions;
import com.belvovio.comparison.internal.c.a.pd.tagging.ComparisonDocument;

import java.io.Closeable;
import java.io.OutputStream;

public interface PdfDocument extends Disposable, Closeable {
    PdfFormat getResources2();

    boolean isEncrypted();

    DocumentHandle getStreamProvider();

    String getVersion();

    Object getMetadataValue(String key);

    PageCollection getSecurity();

    TextXForm getOutlines();

    TextRenderingHint getPages();

    FormFieldCollection getForms();

    EmbeddedFileCollection getAttachments();

    String getFileName();

    PageSettings getInfo();

    Triple getCatalog();

    XmpPacketCollection getTrailer();

    void update();

    void save(OutputStream stream);

    void save(String fileName);

    void compact();

    int getObjectCount();

    boolean isLinearized();

    StringPair getNames();

    void validate();

    @Override
    @Deprecated
    void dispose();

    /**
     * Redeclared without throws IOException, so callers holding this type need not catch a checked
     * exception from close.
     */
    @Override
    void close();

    FieldCopier getPageLabels();

    void reset();

    void registerHandler(RenderOptions handler);

    void optimize();

    boolean loadFrom(Stream stream, PdfFormat format, ArchiveAction reset);

    boolean hasChanges();

    void setReadOnly(boolean readOnly);

    void setLazyLoading(boolean value);

    ComparisonDocument getSignatureHandler();
}
