/*
 * Decodes one property value from raw project bytes and stores it on a target model under a
 * PropertyKey built from the descriptor's value and a Java class. applyTo picks a path by kind:
 * kinds 0 and 1 read directly from one of two byte arrays at a fixed offset, and kind 2 fetches
 * two arrays from an index table by primaryIndex and fallbackIndex. Both paths then switch on the
 * descriptor's type code to choose the decoding, and a type code with no case writes nothing. On
 * the table path most resolve helpers try the primary array first and, when the result is
 * zero-like, read the fallback and overwrite primaryIndex with fallbackIndex. That change persists
 * for later calls on the same reader.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.api.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.api.fields.system.convert.BitUtils;
import com.belvovio.comparison.internal.core.api.fields.system.errors.ConversionException;
import com.belvovio.comparison.internal.core.api.fields.system.types.CellAnchor;
import com.belvovio.comparison.internal.core.api.fields.system.types.Coordinate;
import com.belvovio.comparison.internal.core.api.fields.system.types.Geometry;
import com.belvovio.comparison.internal.core.api.fields.system.types.NumberRounder;
import com.belvovio.comparison.internal.core.api.fields.system.types.StringUtils;
import com.belvovio.comparison.internal.core.api.fields.system.types.TextValue;

class PropertyValueReader<T extends ProjectModelBase<V>, V> {
    /**
     * Supplies the type code that selects the decoding case and the value used as the name part of
     * every PropertyKey written.
     */
    private KeyedValue<V> descriptor;
    private int kind; // 0,1=read from byte buffers, 2=read from index table
    private int mode; // 0=primary,1=fallback
    /**
     * Byte position used only on the direct path; the table-path helpers read at position 0, or 2
     * for the boolean.
     */
    private int offset;
    /**
     * Key into the index table; it is mutable because the resolve helpers replace it with
     * fallbackIndex when they fall back.
     */
    protected int primaryIndex;
    protected int fallbackIndex;

    PropertyValueReader(KeyedValue<V> descriptor, int kind, int mode, int offset, int primaryIndex, int fallbackIndex) {
        this.descriptor = descriptor;
        this.kind = kind;
        this.mode = mode;
        this.offset = offset;
        this.primaryIndex = primaryIndex;
        this.fallbackIndex = fallbackIndex;
    }

    /**
     * Leaves every field at its default: kind, mode and offset 0 and descriptor null.
     */
    PropertyValueReader() {
    }

    private KeyedValue<V> getDescriptor() {
        return descriptor;
    }

    int getKind() {
        return kind;
    }

    int getMode() {
        return mode;
    }

    int getOffset() {
        return offset;
    }

    int getPrimaryIndex() {
        return primaryIndex;
    }

    int getFallbackIndex() {
        return fallbackIndex;
    }

    /**
     * Only kinds 0, 1 and 2 do anything, and any other kind returns without touching target. The
     * direct path ignores table, and the table path ignores both arrays.
     */
    public void applyTo(T target, ProjectModel project, byte[] primary, byte[] fallback, IndexTable<Integer, byte[]> table) {
        switch (getKind()) {
            case 0:
            case 1:
                readDirect(target, project, primary, fallback);
                break;
            case 2:
                readIndirect(target, project, table);
                break;
        }
    }

    /**
     * Mode 0 reads primary and mode 1 reads fallback; any other mode leaves bytes null, so nothing
     * is written.
     */
    private void readDirect(T target, ProjectModel project, byte[] primary, byte[] fallback) {
        byte[] bytes = null;
        if (getMode() == 0)
            bytes = primary;
        else if (getMode() == 1)
            bytes = fallback;
        // The guard checks only that offset itself lies inside the array; case 6 adds its own
        // check that four bytes remain.
        if (bytes != null && getOffset() < bytes.length) {
            switch (getDescriptor().getType()) {
                case 2: {
                    Coordinate coord =
                            ByteReader.readDateTimeMinutes(bytes, offset, project).getValue();
                    target.setValue(new PropertyKey(descriptor.getValue(), Coordinate.class), coord.getValue());
                    break;
                }
                // The stored double is divided by 100 before wrapping, so 1250.0 becomes 12.5. A
                // ConversionException from wrapping is caught and a fixed Geometry is written
                // instead, so the key still receives a value.
                case 3: {
                    try {
                        Geometry geom =
                                Geometry.ofValue(ByteReader.readDouble(bytes, offset) / 100.0);
                        target.setValue(new PropertyKey(descriptor.getValue(), Geometry.class),
                                geom.getValue());
                    } catch (ConversionException ex) {
                        Geometry geom = new Geometry(
                                StringDecoder.decode(new byte[]{16})).getValue();
                        target.setValue(new PropertyKey(descriptor.getValue(), Geometry.class), geom.getValue());
                    }
                    break;
                }
                // The flag comes from the 16-bit value two bytes past offset, not from the value
                // at offset itself.
                case 4: {
                    boolean flag = NumberRounder.toBoolean(ByteReader.readInt16(bytes, offset + 2));
                    target.setValue(new PropertyKey(descriptor.getValue(), Boolean.class), flag);
                    break;
                }
                case 5: {
                    double value = ByteReader.readDouble(bytes, offset);
                    target.setValue(new PropertyKey(descriptor.getValue(), Double.class), value);
                    break;
                }
                case 6: {
                    // Needs four bytes from offset; when fewer remain, nothing is written for this
                    // key.
                    if (getOffset() + 4 <= bytes.length) {
                        IsoDuration duration =
                                IsoDuration.fromAmount(project, ByteReader.readSpan(bytes, offset).copy()).copy();
                        target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class),
                                duration.copy());
                    }
                    break;
                }
                // Divides by 100, so a stored 2500.0 yields 25.0; case 23 divides by 10000 instead
                // and gives 0.25 for the same bytes.
                case 7: {
                    double ratio = ByteReader.readDouble(bytes, offset) / 100.0;
                    target.setValue(new PropertyKey(descriptor.getValue(), Double.class), ratio);
                    break;
                }
                case 8: {
                    double value = ByteReader.readDouble(bytes, offset);
                    target.setValue(new PropertyKey(descriptor.getValue(), Double.class), value);
                    break;
                }
                // The 8-bit extraction of the 16-bit value is the key into the index lookup table,
                // and a key the table lacks yields -1.
                case 9: {
                    int intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.indexTable(),
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8), -1);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), intValue);
                    break;
                }
                // Same pattern as case 9 but against the name table; cases 13 and 15 use the type
                // and kind tables the same way.
                case 10: {
                    int intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.nameTable(),
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8), -1);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), intValue);
                    break;
                }
                // Wraps the raw double inside a new Item, without the division by 100 that case 3
                // applies.
                case 11: {
                    Item item = new Item();
                    item.setValue(Geometry.ofValue(ByteReader.readDouble(bytes, offset)));
                    target.setValue(new PropertyKey(descriptor.getValue(), Item.class), item);
                    break;
                }
                // Cases 12, 14, 19 and 29 all write the extracted bits directly, with no table
                // lookup.
                case 12: {
                    int extracted = BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), extracted);
                    break;
                }
                case 13: {
                    int intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.typeTable(),
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8), -1);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), intValue);
                    break;
                }
                case 14: {
                    int extracted = BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), extracted);
                    break;
                }
                case 15: {
                    int intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.kindTable(),
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8), -1);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), intValue);
                    break;
                }
                // The double is divided by 100, passed to BitUtils.scaleRound with 14, and then
                // turned into a span with 5 before it becomes a duration; a stored 150.0 enters
                // scaleRound as 1.5.
                case 16: {
                    IsoDuration duration =
                            IsoDuration
                                    .fromAmount(project, ByteReader
                                            .toSpan(BitUtils.scaleRound(ByteReader.readDouble(bytes, offset) / 100.0, 14), 5)
                                            .copy()).copy();
                    target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                    break;
                }
                // Reads a 32-bit integer and writes it unchanged.
                case 17: {
                    int count = ByteReader.readInt32(bytes, offset);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), count);
                    break;
                }
                case 19: {
                    int extracted = BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), extracted);
                    break;
                }
                // Cases 21 and 28 build the duration from a 32-bit integer, while cases 6 and 22
                // build it from a span read at offset.
                case 21: {
                    IsoDuration duration =
                            IsoDuration.fromAmount(project, ByteReader.readInt32(bytes, offset)).copy();
                    target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                    break;
                }
                case 22: {
                    IsoDuration duration =
                            IsoDuration.fromAmount(project, ByteReader.readSpan(bytes, offset).copy()).copy();
                    target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                    break;
                }
                case 23: {
                    double ratio = ByteReader.readDouble(bytes, offset) / 10000.0;
                    target.setValue(new PropertyKey(descriptor.getValue(), Double.class), ratio);
                    break;
                }
                case 25: {
                    // Stored as a plain String here, whereas table case 25 wraps the text in a
                    // TextValue.
                    String text = ByteReader.readString(bytes, offset);
                    target.setValue(new PropertyKey(descriptor.getValue(), String.class), text);
                    break;
                }
                case 26: {
                    // Subtracts one from the extracted bits, so an extracted 3 is written as 2 and
                    // an extracted 0 as -1.
                    int index =
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8) - 1;
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), index);
                    break;
                }
                case 27: {
                    // Unlike the other lookups, this one uses FlagLookups and defaults to 0, not
                    // -1, when the key is missing.
                    int intValue = (Integer) ByteReader.lookupOrDefault(FlagLookups.nameTable(),
                            BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8), 0);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), intValue);
                    break;
                }
                case 28: {
                    IsoDuration duration =
                            IsoDuration.fromAmount(project, ByteReader.readInt32(bytes, offset)).copy();
                    target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                    break;
                }
                case 29: {
                    int extracted = BitUtils.extractBits(ByteReader.readInt16(bytes, offset), 8);
                    target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), extracted);
                    break;
                }
            }
        }
    }

    /**
     * Reads a span from the start of primary, or starts from a fresh CellAnchor when primary is
     * null. When the result matches CellAnchor.EMPTY and fallback exists, the fallback span is
     * read and primaryIndex switches to fallbackIndex.
     */
    private CellAnchor resolveFlags(byte[] primary, byte[] fallback) {
        CellAnchor anchor = primary != null ? ByteReader.readSpan(primary, 0) : new CellAnchor().copy();
        if (CellAnchor.isSame(anchor, CellAnchor.EMPTY) && fallback != null) {
            // copyInto fills the existing anchor instead of replacing the reference, so the object
            // returned is the one obtained above.
            ByteReader.readSpan(fallback, 0).copyInto(anchor);
            primaryIndex = fallbackIndex;
        }
        return anchor;
    }

    /**
     * -1 is both the lookup default and the trigger for the fallback, so a null primary or a
     * primary key missing from the kind table sends the read to fallback. The fallback result is
     * kept even if it is also -1.
     */
    private int resolveIntWithNegativeOne(byte[] primary, byte[] fallback) {
        int intValue;
        if (primary != null) {
            intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.kindTable(),
                    BitUtils.extractBits(ByteReader.readInt16(primary, 0), 8), -1);
        } else {
            intValue = -1;
        }
        if (intValue == -1 && fallback != null) {
            intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.kindTable(),
                    BitUtils.extractBits(ByteReader.readInt16(fallback, 0), 8), -1);
            primaryIndex = fallbackIndex;
        }
        return intValue;
    }

    /**
     * Divides by 100 as direct case 3 does; a primary that gives Geometry.ZERO, such as a stored
     * 0.0, counts as absent and fallback is tried.
     */
    private Geometry resolveDecimal(byte[] primary, byte[] fallback) {
        Geometry geom = primary != null ? Geometry.ofValue(ByteReader.readDouble(primary, 0) / 100.0) :
                Geometry.ZERO.getValue();
        if (Geometry.isSame(geom, Geometry.ZERO) && fallback != null) {
            geom = Geometry.ofValue(ByteReader.readDouble(fallback, 0) / 100.0);
            primaryIndex = fallbackIndex;
        }
        return geom;
    }

    /**
     * Primary is decoded with decodeFrom at position 0 and fallback with decodeAscii over the
     * whole array. primaryIndex changes only when fallback yields non-empty text.
     */
    private String resolveString(byte[] primary, byte[] fallback) {
        String text = null;
        if (primary != null) {
            text = ByteReader.decodeFrom(primary, 0);
        }
        if (StringUtils.isEmpty(text) && fallback != null) {
            text = ByteReader.decodeAscii(fallback);
            if (!StringUtils.isEmpty(text)) {
                primaryIndex = fallbackIndex;
            }
        }
        return text;
    }

    /**
     * Protected, unlike the other helpers, so a subclass override changes what table case 2
     * writes. A primary equal to Coordinate.ZERO counts as missing.
     */
    protected Coordinate resolveCoordinate(byte[] primary, byte[] fallback, ProjectModel project) {
        Coordinate coord = primary != null ? ByteReader.readDateTime(primary, 0, project) :
                Coordinate.ZERO.getValue();
        if (Coordinate.isSame(coord, Coordinate.ZERO) && fallback != null) {
            ByteReader.readDateTime(fallback, 0, project).copyInto(coord);
            primaryIndex = fallbackIndex;
        }
        return coord;
    }

    private double resolveDouble(byte[] primary, byte[] fallback) {
        double value = primary != null ? ByteReader.readDouble(primary, 0) : 0.0;
        // Compares with ValueFormatter.nearlyEqual rather than ==, so any value it treats as 0.0
        // also triggers the fallback.
        if (ValueFormatter.nearlyEqual(value, 0.0) && fallback != null) {
            value = ByteReader.readDouble(fallback, 0);
            primaryIndex = fallbackIndex;
        }
        return value;
    }

    /**
     * A primary of exactly 0 is treated as missing, so a real zero in primary is replaced by the
     * fallback's value.
     */
    private int resolveInt(byte[] primary, byte[] fallback) {
        int count = primary != null ? ByteReader.readInt32(primary, 0) : 0;
        if (count == 0 && fallback != null) {
            count = ByteReader.readInt32(fallback, 0);
            primaryIndex = fallbackIndex;
        }
        return count;
    }

    /**
     * Same shape as resolveFlags, but it decodes with readDurationSpan and starts from a copy of
     * EMPTY when primary is null.
     */
    private CellAnchor resolveFlagsAlt(byte[] primary, byte[] fallback) {
        CellAnchor anchor = primary != null ? ByteReader.readDurationSpan(primary, 0) : CellAnchor.EMPTY.copy();
        if (CellAnchor.isSame(anchor, CellAnchor.EMPTY) && fallback != null) {
            ByteReader.readDurationSpan(fallback, 0).copyInto(anchor);
            primaryIndex = fallbackIndex;
        }
        return anchor;
    }

    /**
     * Decodes both arrays as UTF-8 and, like resolveString, switches primaryIndex only when the
     * fallback text is non-empty.
     */
    private String resolveStringAlt(byte[] primary, byte[] fallback) {
        String text = null;
        if (primary != null) {
            text = ByteReader.decodeUtf8(primary);
        }
        if (text == null || StringUtils.isEmpty(text)) {
            text = ByteReader.decodeUtf8(fallback);
            if (text != null && !StringUtils.isEmpty(text)) {
                primaryIndex = fallbackIndex;
            }
        }
        return text;
    }

    /**
     * Same logic as resolveFlags except that a null primary starts from a copy of EMPTY; table
     * case 22 uses it.
     */
    private CellAnchor resolveFlagsSecond(byte[] primary, byte[] fallback) {
        CellAnchor anchor = primary != null ? ByteReader.readSpan(primary, 0) : CellAnchor.EMPTY.copy();
        if (CellAnchor.isSame(anchor, CellAnchor.EMPTY) && fallback != null) {
            ByteReader.readSpan(fallback, 0).copyInto(anchor);
            primaryIndex = fallbackIndex;
        }
        return anchor;
    }

    /**
     * 0 is the trigger here, so an extracted primary value of 1, which becomes 0 after the
     * subtraction, also sends the read to fallback, and a null primary gives 0 and does the same.
     */
    private int resolveIntMinusOne(byte[] primary, byte[] fallback) {
        int count = primary != null ? BitUtils.extractBits(ByteReader.readInt16(primary, 0), 8) - 1 : 0;
        if (count == 0 && fallback != null) {
            count = BitUtils.extractBits(ByteReader.readInt16(fallback, 0), 8) - 1;
            primaryIndex = fallbackIndex;
        }
        return count;
    }

    /**
     * Mirrors resolveIntWithNegativeOne, but against the index table instead of the kind table.
     */
    private int resolveIntFromTable(byte[] primary, byte[] fallback) {
        int intValue = -1;
        if (primary != null) {
            intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.indexTable(),
                    BitUtils.extractBits(ByteReader.readInt16(primary, 0), 8), -1);
        }
        if (intValue == -1 && fallback != null) {
            intValue = (Integer) ByteReader.lookupOrDefault(ValueLookups.indexTable(),
                    BitUtils.extractBits(ByteReader.readInt16(fallback, 0), 8), -1);
            primaryIndex = fallbackIndex;
        }
        return intValue;
    }

    /**
     * Falls back when the primary short is 0 but, unlike most helpers, leaves primaryIndex
     * unchanged.
     */
    private short resolveShort(byte[] primary, byte[] fallback) {
        short value = 0;
        if (primary != null) {
            value = BitUtils.extractShort(ByteReader.readInt16(primary, 0), 8);
        }
        if (value == 0 && fallback != null) {
            value = BitUtils.extractShort(ByteReader.readInt16(fallback, 0), 8);
        }
        return value;
    }

    /**
     * Reads the 16-bit value at position 2 of each array. A false primary, including a null one,
     * moves primaryIndex to fallbackIndex even when fallback is also false.
     */
    private boolean resolveBoolean(byte[] primary, byte[] fallback) {
        boolean flag = primary != null &&
                NumberRounder.toBoolean(ByteReader.readInt16(primary, 2));
        if (!flag && fallback != null) {
            flag = NumberRounder.toBoolean(ByteReader.readInt16(fallback, 2));
            primaryIndex = fallbackIndex;
        }
        return flag;
    }

    /**
     * Starts from TextValue.EMPTY and wraps the string read at position 0; fallback is tried when
     * the result equals EMPTY, and primaryIndex is not changed.
     */
    private TextValue resolveCodeFlags(byte[] primary, byte[] fallback) {
        TextValue textValue = TextValue.EMPTY.getValue();
        if (primary != null) {
            textValue = new TextValue(ByteReader.readString(primary, 0));
        }
        if (TextValue.isSame(textValue, TextValue.EMPTY) && fallback != null) {
            textValue = new TextValue(ByteReader.readString(fallback, 0));
        }
        return textValue;
    }

    /**
     * Uses primary only and returns 1 when primary is null, so table case 14 never consults
     * fallback.
     */
    private int readCount(byte[] primary) {
        int count = 1;
        if (primary != null) {
            count = BitUtils.extractBits(ByteReader.readInt16(primary, 0), 8);
        }
        return count;
    }

    /**
     * A null table writes nothing, and a key the table lacks gives a null array, which each helper
     * treats as absent.
     */
    private void readIndirect(T target, ProjectModel project, IndexTable<Integer, byte[]> table) {
        if (table == null)
            return;
        // Both arrays are fetched once per call, before any helper moves primaryIndex, so a switch
        // takes effect from the next applyTo.
        byte[] primary = table.containsKey(primaryIndex) ? table.get(primaryIndex) : null;
        byte[] fallback = table.containsKey(fallbackIndex) ? table.get(fallbackIndex) : null;
        // The type codes here differ from the direct path: 1 and 18 exist only on this path, while
        // 7, 8 and several others exist only on the direct path.
        switch (getDescriptor().getType()) {
            case 1: {
                String text = resolveString(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), String.class), text);
                break;
            }
            case 2: {
                Coordinate coord = resolveCoordinate(primary, fallback, project).getValue();
                target.setValue(new PropertyKey(descriptor.getValue(), Coordinate.class),
                        coord.getValue());
                break;
            }
            case 3: {
                Geometry geom = resolveDecimal(primary, fallback).getValue();
                target.setValue(new PropertyKey(descriptor.getValue(), Geometry.class),
                        geom.getValue());
                break;
            }
            case 4: {
                boolean flag = resolveBoolean(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Boolean.class), flag);
                break;
            }
            case 5: {
                double value = resolveDouble(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Double.class), value);
                break;
            }
            case 6: {
                IsoDuration duration = IsoDuration
                        .fromAmount(project,
                                resolveFlags(primary, fallback).copy()).copy();
                target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                break;
            }
            case 9: {
                int index = resolveIntFromTable(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), index);
                break;
            }
            case 14: {
                int count = readCount(primary);
                target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), count);
                break;
            }
            case 15: {
                int index = resolveIntWithNegativeOne(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), index);
                break;
            }
            case 16: {
                IsoDuration duration = IsoDuration
                        .fromAmount(project, resolveFlagsAlt(
                                primary, fallback).copy()).copy();
                target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                break;
            }
            case 17: {
                int count = resolveInt(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), count);
                break;
            }
            case 18: {
                String text = resolveStringAlt(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), String.class), text);
                break;
            }
            case 19: {
                // Written under Short.class, whereas direct case 19 writes an Integer.
                short value = resolveShort(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Short.class), value);
                break;
            }
            case 22: {
                IsoDuration duration = IsoDuration
                        .fromAmount(project, resolveFlagsSecond(primary, fallback)
                                .copy()).copy();
                target.setValue(new PropertyKey(descriptor.getValue(), IsoDuration.class), duration.copy());
                break;
            }
            case 25: {
                TextValue textValue = resolveCodeFlags(primary, fallback).getValue();
                target.setValue(new PropertyKey(descriptor.getValue(), TextValue.class), textValue.getValue());
                break;
            }
            case 26: {
                int index = resolveIntMinusOne(primary, fallback);
                target.setValue(new PropertyKey(descriptor.getValue(), Integer.class), index);
                break;
            }
        }
    }
}
