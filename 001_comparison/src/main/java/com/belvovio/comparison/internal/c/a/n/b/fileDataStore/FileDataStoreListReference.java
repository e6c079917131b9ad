/*
 * Represents a reference record whose payload points at a nested FileNodeList, and gives that
 * record its size, visiting, writing, byte form, equality and text dump. Visiting and writing both
 * act on the nested list. toBytes covers only the header and payload, so the list's own bytes
 * reach the output through writeTo rather than through this record's byte form.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.Equality;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.StringHelper;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.text.MessageBuilder;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.util.MathUtil;
import com.belvovio.comparison.internal.vendor.docs.onenote.system.collections.Generic.List;

import java.util.Iterator;

public final class FileDataStoreListReference extends ReferenceRecord<FileDataStoreListReference> {

    private FileNodeList contents;

    public FileDataStoreListReference(FileNodeHeader header, Box payload, FileNodeList contents) {
        super(header, payload);
        setContents(contents);
    }

    public FileNodeList getContents() {
        return contents;
    }

    void setContents(FileNodeList value) {
        contents = value;
    }

    @Override
    public long size() {
        // Header and payload sizes are each passed through MathUtil.fitBits with width 10, and
        // their sum is fitted the same way; the nested list adds nothing to this record's size.
        return MathUtil.fitBits(
                MathUtil.fitBits(getHeader().size(), 10) +
                        MathUtil.fitBits(getPayload().size(), 10)
                , 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        // Visiting goes to the children only: this record is never handed to the visitor itself,
        // and null contents visit nothing. Each element is cast to ObjectNode, so the list must
        // hold only such nodes.
        if (getContents() != null) {
            Iterator iterator = getContents().iterator();
            while (iterator.hasNext())
                ((ObjectNode) iterator.next()).accept(visitor);
        }
    }

    @Override
    public void writeTo(RecordWriter stream) {
        // The list is passed together with the payload box, so the writer places the nested nodes
        // at the location that box describes.
        stream.writeElements(getContents(), getPayload());
    }

    @Override
    public byte[] toBytes() {
        // Header bytes come first, then payload bytes; with the four bytes from
        // FileNodeHeader.toBytes, the payload starts at index 4.
        List result = new List<>();
        result.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        return ArrayUtil.toByteArray(result);
    }

    public boolean matches(FileDataStoreListReference other) {
        if (Equality.referenceEquals(other, null)) return false;
        if (Equality.referenceEquals(this, other)) return true;
        // Objects of another runtime type never match, even when their header and payload agree.
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other))) return false;

        // Contents are compared with isEqualTo; null contents match only null contents.
        return getHeader().isSameAs(other.getHeader()) &&
                getPayload().isSameAs(other.getPayload()) &&
                (getContents() == null ? other.getContents() == null : getContents().isEqualTo(other.getContents()));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FileDataStoreListReference)
            return matches((FileDataStoreListReference) obj);

        // Any argument that is not a FileDataStoreListReference, null included, falls through to
        // the superclass equals.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        MessageBuilder result = new MessageBuilder();
        String format = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        // Each nested dump has its CRLFs turned into CRLF plus tab so it sits one level inside its
        // tag; for example, the Header section becomes <Header>, a line break, a tab, the header
        // text, a line break and </Header>. The final replace on result then indents all three
        // sections once more inside the outer element.
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Header", StringHelper.replace(getHeader().toString(), "\r\n", "\r\n\t")));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Reference", StringHelper.replace(getPayload().toString(), "\r\n", "\r\n\t")));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Contents", StringHelper.replace(getContents().toString(), "\r\n", "\r\n\t")));
        return StringHelper.format(Lcid.getInvariantCulture(), "<FileDataStoreListReferenceFND>{0}\r\n</FileDataStoreListReferenceFND>", result.replace("\r\n", "\r\n\t"));
    }
}
