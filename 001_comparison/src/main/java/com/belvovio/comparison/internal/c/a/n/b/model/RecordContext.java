/*
 * Base for a two-part value made of a CompactValue and a ByteRatio, set once through the protected
 * constructor and extended by ExtentValue and SpanValue. size() adds the two parts and toBytes
 * joins them in order. sameAs compares the parts with Equality.equal, and equals accepts any
 * RecordContext instance, so subclasses holding equal parts compare equal to each other. The parts
 * are not copied, so the getters return the stored objects.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.TextRun.MathUtil;
import com.belvovio.comparison.internal.engine.formats.onenote.store.text.MessageBuilder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ArrayUtils;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Copyable;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Equality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.NumericEquality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.StringHelper;
import com.belvovio.comparison.internal.engine.formats.onenote.store.globalization.Lcid;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.List;

public abstract class RecordContext implements Copyable<RecordContext>, ObjectRecord {

    private CompactValue first;

    public CompactValue getFirst() {
        return first;
    }

    private void setFirst(CompactValue value) {
        this.first = value;
    }

    private ByteRatio second;

    public ByteRatio getSecond() {
        return second;
    }

    private void setSecond(ByteRatio value) {
        this.second = value;
    }

    /**
     * True only when the first part's value and the second part's ratio are both 0.
     */
    public boolean isZero() {
        return NumericEquality.equal(getFirst().getValue(), 0L) && NumericEquality.equal(getSecond().getRatio(), 0L);
    }

    /**
     * True when the value is non-zero and the ratio is 0, for example value 5 with ratio 0. Value
     * 0 with ratio 0 counts as isZero instead.
     */
    public boolean hasValueOnly() {
        return !NumericEquality.equal(getFirst().getValue(), 0L) && NumericEquality.equal(getSecond().getRatio(), 0L);
    }

    public long size() {
        return MathUtil.wrap(MathUtil.wrap(getFirst().size(), 10) + MathUtil.wrap(getSecond().size(), 10), 10);
    }

    /**
     * The buffer is presized from size(), and the first part's bytes come before the second
     * part's.
     */
    public byte[] toBytes() {
        List buffer = new List<Byte>(MathUtil.capacity(Long.valueOf(size()), 10));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getFirst().toBytes())));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getSecond().toBytes())));

        return ArrayUtil.toArray(buffer);
    }

    /**
     * Identity is checked before null, so comparing an object with itself returns true at once.
     */
    public boolean sameAs(RecordContext other) {
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        return Equality.equal(getFirst(), other.getFirst()) && Equality.equal(getSecond(), other.getSecond());
    }

    protected RecordContext(CompactValue first, ByteRatio second) {
        setFirst(first);
        setSecond(second);
    }

    public boolean equals(java.lang.Object other) {
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        return MathUtil.isInstanceOf(other, RecordContext.class) && this.sameAs((RecordContext) other);
    }

    /**
     * Treats a null part as hash 0. The first part's hash is multiplied by 397 before the XOR,
     * because multiplication binds tighter than ^.
     */
    public int hashCode() {
        return (getFirst() != null ? getFirst().hashCode() : 0) * 397 ^ (getSecond() != null ? getSecond().hashCode() : 0);
    }

    /**
     * Labels the first part Stp and the second part Cb inside a FileChunkReference element.
     */
    public java.lang.String toString() {
        MessageBuilder text = new MessageBuilder();
        java.lang.String tag = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        text.append(StringHelper.format(Lcid.invariant(), tag, "Stp", getFirst()));
        text.append(StringHelper.format(Lcid.invariant(), tag, "Cb", getSecond()));

        return StringHelper.format(Lcid.invariant(), "<FileChunkReference>{0}\r\n</FileChunkReference>", text.join("\r\n", "\r\n\t"));
    }
}
