/*
 * Combines up to three ObjectStream parts (oids, osids, contextIds) and a PropertyList body into
 * one record. Its encoded form is the bytes of those parts joined in that order and zero-padded to
 * a multiple of 8. Any part may be null, and getSize, toBytes, contentEquals and toString all skip
 * or tolerate a null part. getSize predicts the length that toBytes produces, so both must list
 * the parts in the same order and pad the same way.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.StringHelper;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.shared.porting.document.core.conversion.MathUtil;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.Generic.List;
import com.belvovio.comparison.internal.shared.porting.document.core.text.MessageBuilder;
import com.belvovio.comparison.internal.shared.porting.document.core.globalization.Lcid;

public class ObjectPropSet implements Copyable<ObjectPropSet>, ObjectRecord {
    private ObjectStream oids;

    public ObjectStream getOids() {
        return this.oids;
    }

    private void setOids(ObjectStream value) {
        this.oids = value;
    }

    private ObjectStream osids;

    public ObjectStream getOsids() {
        return this.osids;
    }

    private void setOsids(ObjectStream value) {
        this.osids = value;
    }

    private ObjectStream contextIds;

    public ObjectStream getContextIds() {
        return this.contextIds;
    }

    private void setContextIds(ObjectStream value) {
        this.contextIds = value;
    }

    /**
     * Body is the only part with a package-visible setter, so code in this package can replace it
     * after construction.
     */
    private PropertyList body;

    public PropertyList getBody() {
        return this.body;
    }

    void setBody(PropertyList value) {
        this.body = value;
    }

    public ObjectPropSet(ObjectStream oids, ObjectStream osids, ObjectStream contextIds, PropertyList body) {
        this.setOids(oids);
        this.setOsids(osids);
        this.setContextIds(contextIds);
        this.setBody(body);
    }

    @Override
    public long getSize() {
        // Sums the sizes of the non-null parts, each passed through MathUtil.convert; a missing
        // part counts as 0.
        long size = MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(0L, 10) + MathUtil.convert(this.getOids() != null ? this.getOids().getSize() : 0L, 10), 10), 10)
                + MathUtil.convert(this.getOsids() != null ? this.getOsids().getSize() : 0L, 10), 10), 10) + MathUtil.convert(this.getContextIds() != null ? this.getContextIds().getSize() : 0L, 10), 10), 10)
                + MathUtil.convert(this.getBody() != null ? this.getBody().getSize() : 0L, 10), 10);

        // pad the size up to a multiple of 8 bytes
        long remainder = MathUtil.convert(MathUtil.convert(size, 10) % 8L, 10);
        // Example: oids of 16 bytes, no osids or contextIds, and a body of 13 bytes give 29. The
        // remainder is 5, so 3 bytes are added for a total of 32. A size already divisible by 8 is
        // left unchanged.
        if (MathUtil.convertObject(Long.valueOf(remainder), 10) != 0L)
            size = MathUtil.convert(MathUtil.convert(size, 10) + MathUtil.convert(8L - MathUtil.convert(remainder, 10), 10), 10);

        return size;
    }

    @Override
    public byte[] toBytes() {
        List<Byte> bytes = new List<Byte>();

        // Parts are appended in the same order that getSize sums them, and an absent part
        // contributes no bytes.
        if (this.getOids() != null)
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(this.getOids().toBytes()))));

        if (this.getOsids() != null)
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(this.getOsids().toBytes()))));

        if (this.getContextIds() != null)
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(this.getContextIds().toBytes()))));

        if (this.getBody() != null)
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(this.getBody().toBytes()))));

        // Pads with a fresh byte array, which Java fills with zeros. With 29 bytes written, 8 - 5
        // = 3 zero bytes follow, which matches getSize.
        if (bytes.size() % 8 != 0)
            bytes.addRange(ArrayUtils.toEnumerable((ArrayUtils.wrap(new byte[8 - bytes.size() % 8]))));

        return ArrayUtil.toByteArray(bytes);
    }

    public boolean contentEquals(ObjectPropSet other) {
        if (Equality.referenceEquals(other, null))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        // Streams are compared with Equality.objectsEqual and the body with PropertyList.areEqual,
        // and all four must match.
        return Equality.objectsEqual(this.getOids(), other.getOids()) && Equality.objectsEqual(this.getOsids(), other.getOsids()) && Equality.objectsEqual(this.getContextIds(), other.getContextIds()) && PropertyList.areEqual(this.getBody(), other.getBody());
    }

    @Override
    public String toString() {
        MessageBuilder builder = new MessageBuilder();
        String template = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        // A null part is passed to the template as null rather than skipped, so every tag appears.
        // Nested text gets an extra tab after each line break so that it is indented.
        builder.append(StringHelper.format(Lcid.invariant(), template, "Oids", this.getOids() == null ? null : StringHelper.replace(this.getOids().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(Lcid.invariant(), template, "Osids", this.getOsids() == null ? null : StringHelper.replace(this.getOsids().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(Lcid.invariant(), template, "ContextIds", this.getContextIds() == null ? null : StringHelper.replace(this.getContextIds().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(Lcid.invariant(), template, "Body", this.getBody() == null ? null : StringHelper.replace(this.getBody().toString(), "\r\n", "\r\n\t")));

        // The outer replace indents all inner tags by one more tab under the
        // ObjectSpaceObjectPropSet wrapper.
        return StringHelper.format(Lcid.invariant(), "<ObjectSpaceObjectPropSet>{0}\r\n</ObjectSpaceObjectPropSet>", builder.replace("\r\n", "\r\n\t"));
    }
}
