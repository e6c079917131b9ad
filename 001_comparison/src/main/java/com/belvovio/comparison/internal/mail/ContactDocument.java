/*
 * Holds a contact document's properties and writes the document to a RandomAccessSource in one of
 * two versions. Version 0 hands the document to an item built by ElementResolver. Version 1
 * resolves a component whose text is encoded and written to the stream. writeTo and
 * writeWithFormat both lead into these two paths. Disposal releases the metadata collection once,
 * and close simply calls dispose.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.common.Finalization;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.helpers.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.system.PropertySet;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

import java.io.Closeable;

public class ContactDocument implements Disposable, Closeable {
    private boolean disposed;
    protected String title;
    protected String subject;
    protected PropertySet primaryProperties = new PropertySet();
    protected PropertySet secondaryProperties = new PropertySet();
    protected int pageCount;
    protected float ratio;
    protected String fileName;
    protected String revision;
    protected int position;
    protected AddressList encoding;
    protected AddressEntry lineEnding;
    /**
     * When a version 1 document is written, this code is looked up in AddressType; 0 selects the
     * default event type instead.
     */
    protected int formatCode;
    protected ItemCollection metadata = new ItemCollection();
    private final Dictionary2<ValueType, Object> cache = new Dictionary2<>();
    protected String creator;
    protected String producer;
    protected int status;

    public final String getTitle() {
        return this.title;
    }

    public final String getSubject() {
        return this.subject;
    }

    PropertySet getPrimaryProperties() {
        return this.primaryProperties;
    }

    PropertySet getSecondaryProperties() {
        return this.secondaryProperties;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final String getProducer() {
        return this.producer;
    }

    public final String getRevision() {
        return this.revision;
    }

    public final void setRevision(String value) {
        this.revision = value;
    }

    public final int getPosition() {
        return this.position;
    }

    public final AddressList getEncoding() {
        return this.encoding;
    }

    public final AddressEntry getLineEnding() {
        return this.lineEnding;
    }

    public final int getFormatCode() {
        return this.formatCode;
    }

    public int getStatus() {
        return this.status;
    }

    public final ItemCollection getMetadata() {
        return this.metadata;
    }

    @Override
    public void close() {
        this.dispose();
    }

    /**
     * Passes an ExportFormatOne, so the default output is version 1, the encoded component text.
     */
    void writeTo(RandomAccessSource stream) {
        this.writeWithOptions(stream, new ExportFormatOne());
    }

    /**
     * Format 0 goes straight to the ElementResolver item path. Any other value, for example 1 or
     * 7, falls back to writeTo and so to version 1.
     */
    void writeWithFormat(RandomAccessSource stream, int format) {
        if (format == 0) {
            new ElementResolver(this).buildItem().writeWithFormat(stream, format);
        } else {
            this.writeTo(stream);
        }
    }

    /**
     * A null stream throws, null options mean version 1, and a version other than 0 or 1 returns
     * without writing anything.
     */
    void writeWithOptions(RandomAccessSource stream, FormatOptions options) {
        if (stream == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        if (options == null) {
            options = new ExportFormatOne();
        }
        switch (options.getVersion()) {
            case 0:
                new ElementResolver(this).buildItem().writeWithFormat(stream, 0);
                return;

            case 1:
                // A code of 0 selects EventType.DEFAULT. Any other code becomes the AddressType
                // name registered for it after normalization; for example, 3 gives the name added
                // with 3L.
                EventType eventType = this.getFormatCode() == 0 ? EventType.DEFAULT : new EventType(StringUtils.normalize(EnumUtils.toString(AddressType.class, this.getFormatCode())));
                CalendarComponent component = new ElementResolver(this).resolve(eventType);
                // The whole component text is encoded with the default byte encoding and written
                // in one call starting at offset 0.
                byte[] bytes = ByteEncodings.getDefault().getBytes(component.toString());
                stream.write(bytes, 0, bytes.length);
                return;
        }
    }

    /**
     * The disposed flag turns repeat calls into no-ops. Metadata is released only when disposing
     * is true and the metadata is non-null.
     */
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            if (disposing && this.getMetadata() != null) {
                this.getMetadata().dispose();
            }
            this.disposed = true;
        }
    }

    @Override
    public final void dispose() {
        this.dispose(true);
        Finalization.suppress(this);
    }
}
