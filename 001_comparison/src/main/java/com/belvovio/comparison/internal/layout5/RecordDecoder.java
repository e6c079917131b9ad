/*
 * Fills a CellTarget either from raw payload bytes or from the text of a revision DataPoint, and
 * chooses how to read by the field's kind code: numbers, dates, booleans, labels, formatted
 * numbers or raw text. decodeByType handles bytes and decodeItem handles point text.
 * tryDecodeFromList picks a source document, then either takes level and source id straight from a
 * marked payload or searches that document's revisions for a matching point. Formatted numbers
 * (kind 3) need a format byte, which is taken from the payload, then from the lookup reader via
 * resolveIndex, and otherwise defaults to 2.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.defaults.Guid;
import com.belvovio.comparison.internal.layout5.system.defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.defaults.ItemList;
import com.belvovio.comparison.internal.layout5.system.defaults.Measure;

final class RecordDecoder {
    /**
     * Only the value 4 is tested, and it makes resolveIndex always go on to the fallback id.
     */
    private final int mode;
    /**
     * Optional id translation applied before a lookup; when it is null, ids are used unchanged.
     */
    private final IntMapper<Integer, Integer> mapper;

    public RecordDecoder(int mode, IntMapper<Integer, Integer> mapper) {
        this.mapper = mapper;
        this.mode = mode;
    }

    /**
     * For kind 3 with a label, the label's value replaces the formatted number that decodeItem
     * produced. Level and source id always come from the point.
     */
    final void decode(CellTarget target, DataPoint point, Reader<ByteSlice> lookup) {
        this.decodeItem(target, point, lookup);
        boolean isLabel = point.getLabels().hasValue();
        if (target.getField().getKindCode() == 3 && isLabel) {
            target.setFormattedNumber(((FormattedNumber) point.getLabels().getValue()).copy());
        }
        target.setLevel(point.getLevel());
        target.setSourceId(GuidUtils.formatValue(point.getBuilder().toText()));
    }

    private static int primaryId(CellTarget target) {
        return CodeMapper2.mapCode(target.getField().getTypeCode());
    }

    private static int fallbackId(CellTarget target) {
        return CodeMapper2.mapCode(LookupTable2.getInstance().reverseCode(target.getField().getTypeCode()));
    }

    /**
     * A marked payload carries a level int at offset 2 and a time value at offset 6 that becomes
     * the source id; the size check requires at least 22 bytes.
     */
    private static boolean isFormatMarked(ByteSlice content) {
        return content.size() >= 22 && (content.byteAt(0) & 255) == 1;
    }

    final void decodeByType(CellTarget target, ByteSlice content, Reader<ByteSlice> lookup) {
        // Kind codes with no case, such as 0 or 9, leave the target unchanged.
        switch (target.getField().getKindCode()) {
            case 1: {
                RecordDecoder.readDouble(target, content.copy());
                break;
            }
            case 2:
            case 4:
            case 7: {
                RecordDecoder.readRef(target, content.copy());
                break;
            }
            case 3: {
                this.readRefWithResolver(target, content.copy(), lookup);
                break;
            }
            case 5: {
                RecordDecoder.readBoolean(target, content.copy());
                break;
            }
            case 6: {
                RecordDecoder.readNumber(target, content.copy());
                break;
            }
            case 8: {
                RecordDecoder.readLabel(target, content.copy());
            }
        }
    }

    private static void readBoolean(CellTarget target, ByteSlice content) {
        // Only an unsigned 16-bit value of exactly 1 gives true; 0, 2 or 65535 give false.
        target.setBoolean((BinaryValueConverter.readUShort(content.copy(), 0) & 65535) == 1);
    }

    private static void readDouble(CellTarget target, ByteSlice content) {
        // Unlike readNumber, any length other than 8 throws here, including shorter payloads.
        if (content.size() != 8) {
            throw new LicenseException(EmptyValues.concatAll(new String[]{}));
        }
        double d = BinaryValueConverter.readDouble(content.copy(), 0);
        Measure v = Iterables.toDecimal(Double.valueOf(d), 14);
        target.setNumber(Measure.combine(v, new Measure(StringDecoder2.decode(new byte[]{}))).toDoubleValue());
    }

    private static void readRef(CellTarget target, ByteSlice content) {
        if (target == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        // The date is set only when the optional read yields a value; otherwise the target keeps
        // its previous date.
        if (content.size() == 0) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        ItemList dt = BinaryValueConverter.readOptionalDate(content.copy(), 0).asNullable();
        if (dt.hasValue()) {
            target.setDate(((DateTime) dt.getValue()).toDate());
        }
    }

    // Values shorter than 8 bytes or outside the supported range are ignored.
    private static void readNumber(CellTarget target, ByteSlice content) {
        if (content.size() < 8) {
            return;
        }
        // Payloads longer than 8 bytes throw instead of being ignored.
        if (content.size() != 8) {
            throw new LicenseException(EmptyValues.concatAll(new String[]{}));
        }
        double d = BinaryValueConverter.readDouble(content.copy(), 0);
        if (d < BinaryValueConverter.MinValue || d > BinaryValueConverter.MaxValue) {
            return;
        }
        Measure v = Iterables.toDecimal(Double.valueOf(d), 14);
        target.setNumber(v.toDoubleValue());
    }

    private void readRefWithResolver(CellTarget target, ByteSlice content, Reader<ByteSlice> lookup) {
        if (target == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        if (content.size() == 0) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        boolean explicit = false;
        // The format is resolved in order. A 6-byte payload carries a token code at offset 4. If
        // that code is absent or unmapped, the lookup reader is tried, and if both fail, format 2
        // is used. A 6-byte payload whose code maps stops after the first step.
        byte format = 2;
        if (content.size() == 6) {
            int code = BinaryValueConverter.readUShort(content.copy(), 4) & 65535;
            format = TokenCodeMap.lookup(code);
            explicit = format != -1;
        }
        if (!explicit) {
            // The one-element array is an out-parameter. tryResolve sets it to -1 on failure,
            // which is why the next step restores 2.
            byte[] fmt = new byte[]{format};
            explicit = this.resolveIndex(target, lookup, fmt);
            format = fmt[0];
        }
        if (!explicit) {
            format = 2;
        }
        Bound d = BinaryValueConverter.readTimeSpan(content.copy(), 0).normalized();
        // Durations below 1.0 after normalizing leave the target unchanged, so a zero-length value
        // sets nothing.
        if (d.toDouble() < 1.0) {
            return;
        }
        target.setFormattedNumber(new FormattedNumber(target.getField().getOwner(), d.normalized(), format));
    }

    final boolean tryDecodeFromList(SourceDocumentList sources, CellTarget target, ByteSlice content, Reader<ByteSlice> lookup) {
        // A dirty field with a marked payload takes level and source id directly, without
        // searching any source.
        if (target.getField().isDirty() && RecordDecoder.isFormatMarked(content.copy())) {
            target.setLevel(BinaryValueConverter.readInt(content.copy(), 2));
            target.setSourceId(GuidUtils.formatValue(BinaryValueConverter.readSystemTime(content.copy(), 6).toText()));
            return true;
        }
        for (int i = 0; i < sources.size(); ++i) {
            SourceDocument source = sources.getSourceAt(i);
            // Only the first source whose folder equals the field's body text is tried. Its result
            // is returned even when false, so later sources with the same folder are never
            // checked.
            if (!EmptyValues.areEqual(source.getFolder(), target.getField().getBodyText())) continue;
            return this.tryDecodeFromGroup(source, target, content.copy(), lookup);
        }
        return false;
    }

    private boolean tryDecodeFromGroup(SourceDocument group, CellTarget target, ByteSlice content, Reader<ByteSlice> lookup) {
        if (RecordDecoder.isFormatMarked(content.copy())) {
            int level = BinaryValueConverter.readInt(content.copy(), 2);
            String s = GuidUtils.formatValue(BinaryValueConverter.readSystemTime(content.copy(), 6).toText());
            for (int i = 0; i < group.getRevisions().size(); ++i) {
                DataPoint point = group.getRevisions().getPointAt(i);
                // A point is accepted when its level equals the payload level. Level -1 instead
                // accepts a point whose builder equals the parsed id, but only when
                // GuidUtils.isGuidLike(s) is false. Example: payload level 5 accepts the first
                // point at level 5, whatever s holds.
                if (point.getLevel() != level && (level != -1 || GuidUtils.isGuidLike(s) || !Guid.areEqual(point.getBuilder(), new Guid(s)))) continue;
                this.decode(target, point, lookup);
                // Replaces the source id that decode took from the point with the id read from the
                // payload.
                target.setSourceId(s);
                return true;
            }
        } else {
            this.decodeByType(target, content.copy(), lookup);
            // Unmarked payloads are matched by display text. The bytes are decoded first, then
            // each point is decoded into a scratch reference, so the target keeps its text until
            // the first point whose text matches.
            String text = target.getDisplayText();
            CellTarget other = target.getField().createRef();
            for (int i = 0; i < group.getRevisions().size(); ++i) {
                DataPoint point = group.getRevisions().getPointAt(i);
                this.decodeItem(other, point, lookup);
                if (!EmptyValues.areEqual(other.getDisplayText(), text)) continue;
                this.decodeItem(target, point, lookup);
                target.setSourceId(GuidUtils.formatValue(point.getBuilder().toText()));
                target.setLevel(point.getLevel());
                return true;
            }
        }
        return false;
    }

    private static void readLabel(CellTarget target, ByteSlice content) {
        String key = BinaryValueConverter.readNullTerminatedString(content.copy());
        target.setLabel(key);
    }

    /**
     * Same date handling as readRef, but on a plain array, as decodeItem builds from parsed point
     * text.
     */
    private static void readTag(CellTarget target, byte[] content) {
        if (target == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        if (content == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        ItemList dt = BinaryValueConverter.readOptionalDateBytes(content, 0).asNullable();
        if (dt.hasValue()) {
            target.setDate(((DateTime) dt.getValue()).toDate());
        }
    }

    // Parse failures leave the target unchanged.
    private void decodeItem(CellTarget target, DataPoint point, Reader<ByteSlice> lookup) {
        String text = point.getText();
        switch (target.getField().getKindCode()) {
            case 1:
            case 6: {
                try {
                    Measure v = NumberParser2.parseFraction(text);
                    target.setNumber(v.toDoubleValue());
                }
                catch (UnknownTagException e) {}
                break;
            }
            case 2:
            case 4:
            case 7: {
                try {
                    byte[] buf = BinaryValueConverter.intToBytes(IntFormatter.parse(text));
                    RecordDecoder.readTag(target, buf);
                }
                catch (UnknownTagException e2) {}
                break;
            }
            case 3: {
                int value = 0;
                int[] parsed = new int[]{0};
                // Kind 3 uses tryParse instead of catching an exception, and a failed parse skips
                // the formatted-number step.
                boolean fmt = IntFormatter.tryParse(text, parsed);
                value = parsed[0];
                if (fmt) {
                    byte[] buf = BinaryValueConverter.intToBytes(value);
                    this.readRefWithResolver(target, new ByteSlice(buf), lookup);
                }
                break;
            }
            default: {
                // Kinds without a parse rule, including 5 and 8, store the point's text unchanged.
                target.setRawText(text);
            }
        }
    }

    // Tries the primary id first; in mode 4 a failed lookup falls back to the reverse-mapped id.
    private boolean resolveIndex(CellTarget target, Reader<ByteSlice> lookup, byte[] format) {
        int index = RecordDecoder.primaryId(target);
        // A zero primary id skips both the primary lookup and the mapper, and in every mode goes
        // straight to the fallback id.
        index = this.mapper != null && index != 0 ? this.mapper.get(index) : index;
        if (index != 0) {
            boolean ok = RecordDecoder.tryResolve(lookup, index, format);
            // Outside mode 4 the primary result is final, even when false. In mode 4 the code
            // continues to the fallback lookup whether or not the primary one succeeded, and that
            // second call sets format again.
            if (this.mode != 4) {
                return ok;
            }
        }
        index = RecordDecoder.fallbackId(target);
        // The mapper is applied to the fallback id even when that id is zero; a non-positive id
        // makes tryResolve return false.
        index = this.mapper != null ? this.mapper.get(index) : index;
        return RecordDecoder.tryResolve(lookup, index, format);
    }

    private static boolean tryResolve(Reader<ByteSlice> lookup, int index, byte[] format) {
        // Reset first, so every false return leaves -1 in format[0], the value callers test.
        format[0] = -1;
        if (lookup == null) {
            return false;
        }
        boolean ok = false;
        ByteSlice bs = new ByteSlice();
        ByteSlice[] out = new ByteSlice[]{bs};
        boolean read = index > 0 && lookup.tryRead(index, out);
        // Copies whatever tryRead left in out[0] into bs, then reads the token key as an unsigned
        // 16-bit value at offset 0.
        out[0].copyInto(bs);
        if (read) {
            int key = BinaryValueConverter.readUShort(bs.copy(), 0) & 65535;
            // Unmapped keys give -1, so reading a record does not by itself mean success.
            format[0] = TokenCodeMap.lookupOrDefault(key, (byte)-1);
            ok = format[0] != -1;
        }
        return ok;
    }
}
