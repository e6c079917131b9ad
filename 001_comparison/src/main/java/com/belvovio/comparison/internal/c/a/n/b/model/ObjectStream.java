/*
 * Models a stream of HeaderData items led by an ObjectStreamHeader. Its encoded form is the header
 * bytes followed by each item's bytes in list order, with no padding. getSize adds the header size
 * to each item's size so that it matches the length of toBytes. equals requires a matching
 * Equality.typeOf, after which contentEquals compares the header content and the item lists;
 * hashCode combines the header and list hashes.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.StringHelper;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.shared.porting.document.core.conversion.MathUtil;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.Generic.List;
import com.belvovio.comparison.internal.shared.porting.document.core.text.MessageBuilder;
import com.belvovio.comparison.internal.shared.porting.document.core.globalization.Lcid;

public class ObjectStream implements Copyable<ObjectStream>, ObjectRecord {
    private ObjectStreamHeader header;
    private IGenericList<HeaderData> items;

    public ObjectStreamHeader getHeader() {
        return this.header;
    }

    private void setHeader(ObjectStreamHeader value) {
        this.header = value;
    }

    public IGenericList<HeaderData> getItems() {
        return this.items;
    }

    private void setItems(IGenericList<HeaderData> value) {
        this.items = value;
    }

    public ObjectStream(ObjectStreamHeader header, IGenericEnumerable<HeaderData> items) {
        this.setHeader(header);
        // The given enumerable is collected into a new project List, which getItems then returns
        // directly.
        List<HeaderData> itemsList = new List<HeaderData>(items);
        this.setItems(itemsList);
    }

    @Override
    public long getSize() {
        // The header must be non-null here and in toBytes, contentEquals and toString, which all
        // call it without a check; only hashCode tolerates a null header.
        long size = this.getHeader().getSize();

        // Example: a 4-byte header plus three items of 4 bytes each gives 4 + 12 = 16.
        for (HeaderData item : this.getItems())
            size = MathUtil.convert(MathUtil.convert(size, 10) + MathUtil.convert(item.getSize(), 10), 10);

        return size;
    }

    @Override
    public byte[] toBytes() {
        List<Byte> bytes = new List<Byte>();
        bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(this.getHeader().toBytes()))));

        for (HeaderData item : this.getItems())
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(item.toBytes()))));

        return ArrayUtil.toByteArray(bytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        if (!Equality.typeOf(obj).equalsType(Equality.typeOf(this)))
            return false;

        return this.contentEquals((ObjectStream) obj);
    }

    public boolean contentEquals(ObjectStream other) {
        if (Equality.referenceEquals(this, other))
            return true;

        if (Equality.referenceEquals(null, other))
            return false;

        // Header content is compared through ObjectStreamHeader.contentEquals, so its reserved
        // field counts even though it is not encoded. Items are compared as lists through
        // ArrayUtil.listsEqual.
        return this.getHeader().contentEquals(other.getHeader()) && ArrayUtil.listsEqual(this.getItems(), other.getItems());
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-397-then-XOR mixing as the other records, with a null part
        // contributing 0.
        return (this.getHeader() != null ? this.getHeader().hashCode() : 0) * 397 ^ (this.getItems() != null ? this.getItems().hashCode() : 0);
    }

    @Override
    public String toString() {
        MessageBuilder builder = new MessageBuilder();
        String template = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        MessageBuilder itemsBuilder = new MessageBuilder();

        // Each item is rendered with a trailing semicolon, so the Body tag holds one flat line
        // such as a;b;c;.
        for (HeaderData item : this.getItems())
            itemsBuilder.appendFormat("{0};", new Object[]{item});

        builder.append(StringHelper.format(Lcid.invariant(), template, "Header", StringHelper.replace(this.getHeader().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(Lcid.invariant(), template, "Body", itemsBuilder));

        // The outer replace indents all inner lines by one more tab under the wrapper tag.
        return StringHelper.format(Lcid.invariant(), "<ObjectSpaceObjectStream>{0}\r\n</ObjectSpaceObjectStream>", builder.replace("\r\n", "\r\n\t"));
    }
}
