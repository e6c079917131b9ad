/*
 * Keeps a palette of packed colour ints and refills it from the opcode stream. Construction fills
 * 256 slots, either left at zero for versions below 38 or copied from the built-in default
 * palette, and the no-argument constructor uses version 38. read checks the opcode type to choose
 * the short or long form and hands off to readTable. readTable decodes the entry count, replaces
 * the whole array with one of that size, consumes the closing delimiter when asked, and marks the
 * object materialized. write registers the instance as the writer context's current color table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.vendor.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.vendor.cad.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.vendor.cad.core.context.WhipMeasure;

import static com.belvovio.comparison.internal.components.vendor.cad.ColorUtils.getRgbInt;

/**
 * Represents a color table attribute.
 */
@CadSerializable
public class ColorTable extends DwfWhipAttribute {

    /**
     * Palette slots indexed by colour number; the length is 256 after construction but becomes
     * whatever count readTable decoded, so code must not assume 256 once a table has been read.
     */
    private int[] colorTable;

    /**
     * Initializes a new instance of the {@link ColorTable} class.
     */
    public ColorTable() {
        // Delegates with version 38, the lowest version the other constructor treats as having the
        // default palette, so a table built without a version starts fully populated rather than
        // all zero.
        this(38);
    }

    /**
     * Initializes a new instance of the {@link ColorTable} class.
     *
     * @param version The version.
     */
    public ColorTable(int version) {
        // A new Java int array is zero-filled, so all 256 slots start at 0 before either branch
        // runs; versions below 38 end up with exactly this allocation.
        setColorTable(new int[256]);
        // Boundary example: version 37 keeps the zeros, while version 38 and anything higher get
        // the default palette copied in.
        if (version < 38) {
            // versions before 38 keep the zero-filled table
            for (int i = 0; i < getColorTable().length; i++) {
            }
        } else {
            // defaultColorTable builds a new array on each call, so the copy below shares no array
            // with other ColorTable instances.
            int[] defaultColorTable = defaultColorTable();
            // The loop bound is the table's length, 256, so defaultColorTable must return at least
            // 256 entries or this copy throws ArrayIndexOutOfBoundsException; it returns exactly
            // 256, indexes 0 to 255.
            for (int i = 0; i < getColorTable().length; i++) {
                getColorTable()[i] = defaultColorTable[i];
            }
        }
    }

    /**
     * Gets the color table.
     *
     * @return The color table.
     */
    public final int[] getColorTable() {
        // Returns the internal array itself, not a copy: writes through the result change this
        // table, and after readTable the table is a different array object from the one handed out
        // before.
        return colorTable;
    }

    /**
     * Private, so the array is replaced only by the constructor and readTable; there is no null
     * check, and every shown caller passes a newly created array.
     */
    private void setColorTable(int[] value) {
        colorTable = value;
    }

    /**
     * Read object from the stream. One of two forms of the definition to set a current color
     * table. The short form holds up to 256 entries with a one byte count; the long form
     * holds a 16 bit count followed by the entries.
     *
     * @param parser         The parser.
     * @param reader         The reader.
     */
    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        // The base-class read runs first, before this class reads flags or inspects the opcode
        // type.
        super.read(parser, reader);
        // readTable calls readFlags again after the count, so this read path reads flags twice in
        // total, once here and once between the count and the entries.
        reader.readFlags();
        boolean shortForm;
        // Opcode type 1 selects the long form, with a 16-bit count and entries from readIntArray,
        // and type 2 selects the short form, with a one-byte count. Any other type throws
        // ParseException2 before readTable reads any table bytes, which leaves the object
        // unmaterialized.
        switch (parser.getOpcodeType()) {
            case 1:
                shortForm = false;
                break;
            case 2:
                shortForm = true;
                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }

        // updateColors is passed as true, so readTable also consumes the closing delimiter after
        // the entries; a caller that calls readTable directly with false must deal with that
        // delimiter itself.
        readTable(parser, reader, shortForm, true);
    }

    /**
     * Returns a new 256-entry array on every call, indexes 0 to 255, with every entry built by
     * getRgbInt with a leading argument of 0xff; it is package-private, so only this package can
     * call it.
     */
    int[] defaultColorTable() {
        // Layout: 0 to 9 are fixed colours. 10 to 225 form a 6x6x6 cube in which the last three
        // arguments each step through 0x00, 0x33, 0x66, 0x99, 0xcc and 0xff, placed at index 10 +
        // 36*a + 6*b + c for step positions a, b and c. For example, 0x33, 0x00, 0x00 gives 10 +
        // 36 = 46, and 0xff, 0xff, 0xff gives 10 + 180 + 30 + 5 = 225. Then 226 to 244 are
        // equal-channel greys rising from 0x00 to 0xf1, and 245 to 255 are single labelled
        // entries.
        return new int[]{
                /* 0 - 9 */
                /* 0 */ getRgbInt(0xff, 0x00, 0x00, 0x00),
                /* 1 */ getRgbInt(0xff, 0x80, 0x00, 0x00),
                /* 2 */ getRgbInt(0xff, 0x00, 0x80, 0x00),
                /* 3 */ getRgbInt(0xff, 0x80, 0x80, 0x00),
                /* 4 */ getRgbInt(0xff, 0x00, 0x00, 0x80),
                /* 5 */ getRgbInt(0xff, 0x80, 0x00, 0x80),
                /* 6 */ getRgbInt(0xff, 0x00, 0x80, 0x80),
                /* 7 */ getRgbInt(0xff, 0xc0, 0xc0, 0xc0),
                /* 8 */ getRgbInt(0xff, 0xc0, 0xdc, 0xc0),
                /* 9 */ getRgbInt(0xff, 0xa6, 0xca, 0xf0),

                /* 10 - 19 */
                /* 10 */ getRgbInt(0xff, 0x00, 0x00, 0x00),
                /* 11 */ getRgbInt(0xff, 0x00, 0x00, 0x33),
                /* 12 */ getRgbInt(0xff, 0x00, 0x00, 0x66),
                /* 13 */ getRgbInt(0xff, 0x00, 0x00, 0x99),
                /* 14 */ getRgbInt(0xff, 0x00, 0x00, 0xcc),
                /* 15 */ getRgbInt(0xff, 0x00, 0x00, 0xff),
                /* 16 */ getRgbInt(0xff, 0x00, 0x33, 0x00),
                /* 17 */ getRgbInt(0xff, 0x00, 0x33, 0x33),
                /* 18 */ getRgbInt(0xff, 0x00, 0x33, 0x66),
                /* 19 */ getRgbInt(0xff, 0x00, 0x33, 0x99),

                /* 20 - 29 */
                /* 20 */ getRgbInt(0xff, 0x00, 0x33, 0xcc),
                /* 21 */ getRgbInt(0xff, 0x00, 0x33, 0xff),
                /* 22 */ getRgbInt(0xff, 0x00, 0x66, 0x00),
                /* 23 */ getRgbInt(0xff, 0x00, 0x66, 0x33),
                /* 24 */ getRgbInt(0xff, 0x00, 0x66, 0x66),
                /* 25 */ getRgbInt(0xff, 0x00, 0x66, 0x99),
                /* 26 */ getRgbInt(0xff, 0x00, 0x66, 0xcc),
                /* 27 */ getRgbInt(0xff, 0x00, 0x66, 0xff),
                /* 28 */ getRgbInt(0xff, 0x00, 0x99, 0x00),
                /* 29 */ getRgbInt(0xff, 0x00, 0x99, 0x33),

                /* 30 - 39 */
                /* 30 */ getRgbInt(0xff, 0x00, 0x99, 0x66),
                /* 31 */ getRgbInt(0xff, 0x00, 0x99, 0x99),
                /* 32 */ getRgbInt(0xff, 0x00, 0x99, 0xcc),
                /* 33 */ getRgbInt(0xff, 0x00, 0x99, 0xff),
                /* 34 */ getRgbInt(0xff, 0x00, 0xcc, 0x00),
                /* 35 */ getRgbInt(0xff, 0x00, 0xcc, 0x33),
                /* 36 */ getRgbInt(0xff, 0x00, 0xcc, 0x66),
                /* 37 */ getRgbInt(0xff, 0x00, 0xcc, 0x99),
                /* 38 */ getRgbInt(0xff, 0x00, 0xcc, 0xcc),
                /* 39 */ getRgbInt(0xff, 0x00, 0xcc, 0xff),

                /* 40 - 49 */
                /* 40 */ getRgbInt(0xff, 0x00, 0xff, 0x00),
                /* 41 */ getRgbInt(0xff, 0x00, 0xff, 0x33),
                /* 42 */ getRgbInt(0xff, 0x00, 0xff, 0x66),
                /* 43 */ getRgbInt(0xff, 0x00, 0xff, 0x99),
                /* 44 */ getRgbInt(0xff, 0x00, 0xff, 0xcc),
                /* 45 */ getRgbInt(0xff, 0x00, 0xff, 0xff),
                /* 46 */ getRgbInt(0xff, 0x33, 0x00, 0x00),
                /* 47 */ getRgbInt(0xff, 0x33, 0x00, 0x33),
                /* 48 */ getRgbInt(0xff, 0x33, 0x00, 0x66),
                /* 49 */ getRgbInt(0xff, 0x33, 0x00, 0x99),

                /* 50 - 59 */
                /* 50 */ getRgbInt(0xff, 0x33, 0x00, 0xcc),
                /* 51 */ getRgbInt(0xff, 0x33, 0x00, 0xff),
                /* 52 */ getRgbInt(0xff, 0x33, 0x33, 0x00),
                /* 53 */ getRgbInt(0xff, 0x33, 0x33, 0x33),
                /* 54 */ getRgbInt(0xff, 0x33, 0x33, 0x66),
                /* 55 */ getRgbInt(0xff, 0x33, 0x33, 0x99),
                /* 56 */ getRgbInt(0xff, 0x33, 0x33, 0xcc),
                /* 57 */ getRgbInt(0xff, 0x33, 0x33, 0xff),
                /* 58 */ getRgbInt(0xff, 0x33, 0x66, 0x00),
                /* 59 */ getRgbInt(0xff, 0x33, 0x66, 0x33),

                /* 60 - 69 */
                /* 60 */ getRgbInt(0xff, 0x33, 0x66, 0x66),
                /* 61 */ getRgbInt(0xff, 0x33, 0x66, 0x99),
                /* 62 */ getRgbInt(0xff, 0x33, 0x66, 0xcc),
                /* 63 */ getRgbInt(0xff, 0x33, 0x66, 0xff),
                /* 64 */ getRgbInt(0xff, 0x33, 0x99, 0x00),
                /* 65 */ getRgbInt(0xff, 0x33, 0x99, 0x33),
                /* 66 */ getRgbInt(0xff, 0x33, 0x99, 0x66),
                /* 67 */ getRgbInt(0xff, 0x33, 0x99, 0x99),
                /* 68 */ getRgbInt(0xff, 0x33, 0x99, 0xcc),
                /* 69 */ getRgbInt(0xff, 0x33, 0x99, 0xff),

                /* 70 - 79 */
                /* 70 */ getRgbInt(0xff, 0x33, 0xcc, 0x00),
                /* 71 */ getRgbInt(0xff, 0x33, 0xcc, 0x33),
                /* 72 */ getRgbInt(0xff, 0x33, 0xcc, 0x66),
                /* 73 */ getRgbInt(0xff, 0x33, 0xcc, 0x99),
                /* 74 */ getRgbInt(0xff, 0x33, 0xcc, 0xcc),
                /* 75 */ getRgbInt(0xff, 0x33, 0xcc, 0xff),
                /* 76 */ getRgbInt(0xff, 0x33, 0xff, 0x00),
                /* 77 */ getRgbInt(0xff, 0x33, 0xff, 0x33),
                /* 78 */ getRgbInt(0xff, 0x33, 0xff, 0x66),
                /* 79 */ getRgbInt(0xff, 0x33, 0xff, 0x99),

                /* 80 - 89 */
                /* 80 */ getRgbInt(0xff, 0x33, 0xff, 0xcc),
                /* 81 */ getRgbInt(0xff, 0x33, 0xff, 0xff),
                /* 82 */ getRgbInt(0xff, 0x66, 0x00, 0x00),
                /* 83 */ getRgbInt(0xff, 0x66, 0x00, 0x33),
                /* 84 */ getRgbInt(0xff, 0x66, 0x00, 0x66),
                /* 85 */ getRgbInt(0xff, 0x66, 0x00, 0x99),
                /* 86 */ getRgbInt(0xff, 0x66, 0x00, 0xcc),
                /* 87 */ getRgbInt(0xff, 0x66, 0x00, 0xff),
                /* 88 */ getRgbInt(0xff, 0x66, 0x33, 0x00),
                /* 89 */ getRgbInt(0xff, 0x66, 0x33, 0x33),

                /* 90 - 99 */
                /* 90 */ getRgbInt(0xff, 0x66, 0x33, 0x66),
                /* 91 */ getRgbInt(0xff, 0x66, 0x33, 0x99),
                /* 92 */ getRgbInt(0xff, 0x66, 0x33, 0xcc),
                /* 93 */ getRgbInt(0xff, 0x66, 0x33, 0xff),
                /* 94 */ getRgbInt(0xff, 0x66, 0x66, 0x00),
                /* 95 */ getRgbInt(0xff, 0x66, 0x66, 0x33),
                /* 96 */ getRgbInt(0xff, 0x66, 0x66, 0x66),
                /* 97 */ getRgbInt(0xff, 0x66, 0x66, 0x99),
                /* 98 */ getRgbInt(0xff, 0x66, 0x66, 0xcc),
                /* 99 */ getRgbInt(0xff, 0x66, 0x66, 0xff),

                /* 100 - 109 */
                /* 100 */ getRgbInt(0xff, 0x66, 0x99, 0x00),
                /* 101 */ getRgbInt(0xff, 0x66, 0x99, 0x33),
                /* 102 */ getRgbInt(0xff, 0x66, 0x99, 0x66),
                /* 103 */ getRgbInt(0xff, 0x66, 0x99, 0x99),
                /* 104 */ getRgbInt(0xff, 0x66, 0x99, 0xcc),
                /* 105 */ getRgbInt(0xff, 0x66, 0x99, 0xff),
                /* 106 */ getRgbInt(0xff, 0x66, 0xcc, 0x00),
                /* 107 */ getRgbInt(0xff, 0x66, 0xcc, 0x33),
                /* 108 */ getRgbInt(0xff, 0x66, 0xcc, 0x66),
                /* 109 */ getRgbInt(0xff, 0x66, 0xcc, 0x99),

                /* 110 - 119 */
                /* 110 */ getRgbInt(0xff, 0x66, 0xcc, 0xcc),
                /* 111 */ getRgbInt(0xff, 0x66, 0xcc, 0xff),
                /* 112 */ getRgbInt(0xff, 0x66, 0xff, 0x00),
                /* 113 */ getRgbInt(0xff, 0x66, 0xff, 0x33),
                /* 114 */ getRgbInt(0xff, 0x66, 0xff, 0x66),
                /* 115 */ getRgbInt(0xff, 0x66, 0xff, 0x99),
                /* 116 */ getRgbInt(0xff, 0x66, 0xff, 0xcc),
                /* 117 */ getRgbInt(0xff, 0x66, 0xff, 0xff),
                /* 118 */ getRgbInt(0xff, 0x99, 0x00, 0x00),
                /* 119 */ getRgbInt(0xff, 0x99, 0x00, 0x33),

                /* 120 - 129 */
                /* 120 */ getRgbInt(0xff, 0x99, 0x00, 0x66),
                /* 121 */ getRgbInt(0xff, 0x99, 0x00, 0x99),
                /* 122 */ getRgbInt(0xff, 0x99, 0x00, 0xcc),
                /* 123 */ getRgbInt(0xff, 0x99, 0x00, 0xff),
                /* 124 */ getRgbInt(0xff, 0x99, 0x33, 0x00),
                /* 125 */ getRgbInt(0xff, 0x99, 0x33, 0x33),
                /* 126 */ getRgbInt(0xff, 0x99, 0x33, 0x66),
                /* 127 */ getRgbInt(0xff, 0x99, 0x33, 0x99),
                /* 128 */ getRgbInt(0xff, 0x99, 0x33, 0xcc),
                /* 129 */ getRgbInt(0xff, 0x99, 0x33, 0xff),

                /* 130 - 139 */
                /* 130 */ getRgbInt(0xff, 0x99, 0x66, 0x00),
                /* 131 */ getRgbInt(0xff, 0x99, 0x66, 0x33),
                /* 132 */ getRgbInt(0xff, 0x99, 0x66, 0x66),
                /* 133 */ getRgbInt(0xff, 0x99, 0x66, 0x99),
                /* 134 */ getRgbInt(0xff, 0x99, 0x66, 0xcc),
                /* 135 */ getRgbInt(0xff, 0x99, 0x66, 0xff),
                /* 136 */ getRgbInt(0xff, 0x99, 0x99, 0x00),
                /* 137 */ getRgbInt(0xff, 0x99, 0x99, 0x33),
                /* 138 */ getRgbInt(0xff, 0x99, 0x99, 0x66),
                /* 139 */ getRgbInt(0xff, 0x99, 0x99, 0x99),

                /* 140 - 149 */
                /* 140 */ getRgbInt(0xff, 0x99, 0x99, 0xcc),
                /* 141 */ getRgbInt(0xff, 0x99, 0x99, 0xff),
                /* 142 */ getRgbInt(0xff, 0x99, 0xcc, 0x00),
                /* 143 */ getRgbInt(0xff, 0x99, 0xcc, 0x33),
                /* 144 */ getRgbInt(0xff, 0x99, 0xcc, 0x66),
                /* 145 */ getRgbInt(0xff, 0x99, 0xcc, 0x99),
                /* 146 */ getRgbInt(0xff, 0x99, 0xcc, 0xcc),
                /* 147 */ getRgbInt(0xff, 0x99, 0xcc, 0xff),
                /* 148 */ getRgbInt(0xff, 0x99, 0xff, 0x00),
                /* 149 */ getRgbInt(0xff, 0x99, 0xff, 0x33),

                /* 150 - 159 */
                /* 150 */ getRgbInt(0xff, 0x99, 0xff, 0x66),
                /* 151 */ getRgbInt(0xff, 0x99, 0xff, 0x99),
                /* 152 */ getRgbInt(0xff, 0x99, 0xff, 0xcc),
                /* 153 */ getRgbInt(0xff, 0x99, 0xff, 0xff),
                /* 154 */ getRgbInt(0xff, 0xcc, 0x00, 0x00),
                /* 155 */ getRgbInt(0xff, 0xcc, 0x00, 0x33),
                /* 156 */ getRgbInt(0xff, 0xcc, 0x00, 0x66),
                /* 157 */ getRgbInt(0xff, 0xcc, 0x00, 0x99),
                /* 158 */ getRgbInt(0xff, 0xcc, 0x00, 0xcc),
                /* 159 */ getRgbInt(0xff, 0xcc, 0x00, 0xff),

                /* 160 - 169 */
                /* 160 */ getRgbInt(0xff, 0xcc, 0x33, 0x00),
                /* 161 */ getRgbInt(0xff, 0xcc, 0x33, 0x33),
                /* 162 */ getRgbInt(0xff, 0xcc, 0x33, 0x66),
                /* 163 */ getRgbInt(0xff, 0xcc, 0x33, 0x99),
                /* 164 */ getRgbInt(0xff, 0xcc, 0x33, 0xcc),
                /* 165 */ getRgbInt(0xff, 0xcc, 0x33, 0xff),
                /* 166 */ getRgbInt(0xff, 0xcc, 0x66, 0x00),
                /* 167 */ getRgbInt(0xff, 0xcc, 0x66, 0x33),
                /* 168 */ getRgbInt(0xff, 0xcc, 0x66, 0x66),
                /* 169 */ getRgbInt(0xff, 0xcc, 0x66, 0x99),

                /* 170 - 179 */
                /* 170 */ getRgbInt(0xff, 0xcc, 0x66, 0xcc),
                /* 171 */ getRgbInt(0xff, 0xcc, 0x66, 0xff),
                /* 172 */ getRgbInt(0xff, 0xcc, 0x99, 0x00),
                /* 173 */ getRgbInt(0xff, 0xcc, 0x99, 0x33),
                /* 174 */ getRgbInt(0xff, 0xcc, 0x99, 0x66),
                /* 175 */ getRgbInt(0xff, 0xcc, 0x99, 0x99),
                /* 176 */ getRgbInt(0xff, 0xcc, 0x99, 0xcc),
                /* 177 */ getRgbInt(0xff, 0xcc, 0x99, 0xff),
                /* 178 */ getRgbInt(0xff, 0xcc, 0xcc, 0x00),
                /* 179 */ getRgbInt(0xff, 0xcc, 0xcc, 0x33),

                /* 180 - 189 */
                /* 180 */ getRgbInt(0xff, 0xcc, 0xcc, 0x66),
                /* 181 */ getRgbInt(0xff, 0xcc, 0xcc, 0x99),
                /* 182 */ getRgbInt(0xff, 0xcc, 0xcc, 0xcc),
                /* 183 */ getRgbInt(0xff, 0xcc, 0xcc, 0xff),
                /* 184 */ getRgbInt(0xff, 0xcc, 0xff, 0x00),
                /* 185 */ getRgbInt(0xff, 0xcc, 0xff, 0x33),
                /* 186 */ getRgbInt(0xff, 0xcc, 0xff, 0x66),
                /* 187 */ getRgbInt(0xff, 0xcc, 0xff, 0x99),
                /* 188 */ getRgbInt(0xff, 0xcc, 0xff, 0xcc),
                /* 189 */ getRgbInt(0xff, 0xcc, 0xff, 0xff),

                /* 190 - 199 */
                /* 190 */ getRgbInt(0xff, 0xff, 0x00, 0x00),
                /* 191 */ getRgbInt(0xff, 0xff, 0x00, 0x33),
                /* 192 */ getRgbInt(0xff, 0xff, 0x00, 0x66),
                /* 193 */ getRgbInt(0xff, 0xff, 0x00, 0x99),
                /* 194 */ getRgbInt(0xff, 0xff, 0x00, 0xcc),
                /* 195 */ getRgbInt(0xff, 0xff, 0x00, 0xff),
                /* 196 */ getRgbInt(0xff, 0xff, 0x33, 0x00),
                /* 197 */ getRgbInt(0xff, 0xff, 0x33, 0x33),
                /* 198 */ getRgbInt(0xff, 0xff, 0x33, 0x66),
                /* 199 */ getRgbInt(0xff, 0xff, 0x33, 0x99),

                /* 200 - 209 */
                /* 200 */ getRgbInt(0xff, 0xff, 0x33, 0xcc),
                /* 201 */ getRgbInt(0xff, 0xff, 0x33, 0xff),
                /* 202 */ getRgbInt(0xff, 0xff, 0x66, 0x00),
                /* 203 */ getRgbInt(0xff, 0xff, 0x66, 0x33),
                /* 204 */ getRgbInt(0xff, 0xff, 0x66, 0x66),
                /* 205 */ getRgbInt(0xff, 0xff, 0x66, 0x99),
                /* 206 */ getRgbInt(0xff, 0xff, 0x66, 0xcc),
                /* 207 */ getRgbInt(0xff, 0xff, 0x66, 0xff),
                /* 208 */ getRgbInt(0xff, 0xff, 0x99, 0x00),
                /* 209 */ getRgbInt(0xff, 0xff, 0x99, 0x33),

                /* 210 - 219 */
                /* 210 */ getRgbInt(0xff, 0xff, 0x99, 0x66),
                /* 211 */ getRgbInt(0xff, 0xff, 0x99, 0x99),
                /* 212 */ getRgbInt(0xff, 0xff, 0x99, 0xcc),
                /* 213 */ getRgbInt(0xff, 0xff, 0x99, 0xff),
                /* 214 */ getRgbInt(0xff, 0xff, 0xcc, 0x00),
                /* 215 */ getRgbInt(0xff, 0xff, 0xcc, 0x33),
                /* 216 */ getRgbInt(0xff, 0xff, 0xcc, 0x66),
                /* 217 */ getRgbInt(0xff, 0xff, 0xcc, 0x99),
                /* 218 */ getRgbInt(0xff, 0xff, 0xcc, 0xcc),
                /* 219 */ getRgbInt(0xff, 0xff, 0xcc, 0xff),

                /* 220 - 225 */
                /* 220 */ getRgbInt(0xff, 0xff, 0xff, 0x00),
                /* 221 */ getRgbInt(0xff, 0xff, 0xff, 0x33),
                /* 222 */ getRgbInt(0xff, 0xff, 0xff, 0x66),
                /* 223 */ getRgbInt(0xff, 0xff, 0xff, 0x99),
                /* 224 */ getRgbInt(0xff, 0xff, 0xff, 0xcc),
                /* 225 */ getRgbInt(0xff, 0xff, 0xff, 0xff),

                //grey ramp
                /* 226 - 236 */
                /* 226 */ getRgbInt(0xff, 0x00, 0x00, 0x00),
                /* 227 */ getRgbInt(0xff, 0x0d, 0x0d, 0x0d),
                /* 228 */ getRgbInt(0xff, 0x1a, 0x1a, 0x1a),
                /* 229 */ getRgbInt(0xff, 0x28, 0x28, 0x28),
                /* 230 */ getRgbInt(0xff, 0x35, 0x35, 0x35),
                /* 231 */ getRgbInt(0xff, 0x43, 0x43, 0x43),
                /* 232 */ getRgbInt(0xff, 0x50, 0x50, 0x50),
                /* 233 */ getRgbInt(0xff, 0x5d, 0x5d, 0x5d),
                /* 234 */ getRgbInt(0xff, 0x6b, 0x6b, 0x6b),
                /* 235 */ getRgbInt(0xff, 0x78, 0x78, 0x78),
                /* 236 */ getRgbInt(0xff, 0x86, 0x86, 0x86),

                //more grey colors
                /* 237 - 244 */
                /* 237 */ getRgbInt(0xff, 0x93, 0x93, 0x93),
                /* 238 */ getRgbInt(0xff, 0xa1, 0xa1, 0xa1),
                /* 239 */ getRgbInt(0xff, 0xae, 0xae, 0xae),
                /* 240 */ getRgbInt(0xff, 0xbb, 0xbb, 0xbb),
                /* 241 */ getRgbInt(0xff, 0xc9, 0xc9, 0xc9),
                /* 242 */ getRgbInt(0xff, 0xd6, 0xd6, 0xd6),
                /* 243 */ getRgbInt(0xff, 0xe4, 0xe4, 0xe4),
                /* 244 */ getRgbInt(0xff, 0xf1, 0xf1, 0xf1),

                //bright white
                /* 245 */ getRgbInt(0xff, 0xff, 0xff, 0xff),
                /* 246 */ getRgbInt(0xff, 0xff, 0xfb, 0xf0), //cream

                /* 247 */ getRgbInt(0xff, 0xa0, 0xa0, 0xa4),
                /* 248 */ getRgbInt(0xff, 0x80, 0x80, 0x80), //grey

                //dominant color values
                /* 249 - 255 */
                /* 249 */ getRgbInt(0xff, 0xff, 0x00, 0x00), //red
                /* 250 */ getRgbInt(0xff, 0x00, 0xff, 0x00), //green
                /* 251 */ getRgbInt(0xff, 0xff, 0xff, 0x00), //yellow
                /* 252 */ getRgbInt(0xff, 0x00, 0x00, 0xff), //blue
                /* 253 */ getRgbInt(0xff, 0xff, 0x00, 0xff), //magenta
                /* 254 */ getRgbInt(0xff, 0x00, 0xff, 0xff), //cyan
                /* 255 */ getRgbInt(0xff, 0xff, 0xff, 0xff), //white
        };
    }

    /**
     * Reads the table.
     *
     * @param parser         The parser.
     * @param reader         The reader.
     * @param shortForm      if set to <c>true</c> [short form].
     * @param updateColors   if set to <c>true</c> [update colors].
     */
    public void readTable(DwfWhipOpcodeParser parser, DwfWhipReader2 reader, boolean shortForm, boolean updateColors) {
        // The zero start is only a placeholder, because both branches below overwrite it before
        // the array is sized.
        int entries = 0;
        // Short form uses one count byte, so it can declare at most 256 entries.
        if (shortForm) {
            byte[] buf = reader.readBytes(1);
            // A zero count byte stands for 256, because one byte can hold only 0 to 255; as a
            // result, short form can never declare an empty table and its range is 1 to 256.
            if (buf[0] == 0x00) {
                //denotes 256 colours, due to 1 byte size
                entries = 256;
            } else {
                // Masking with 0xff reads the byte as unsigned: Java bytes are signed, so byte
                // 0x80 is -128 and becomes 128, and 0xff becomes 255 instead of -1.
                entries = buf[0] & 0xff;
            }

        } else {
            // Long form takes the count from readShort as a 16-bit value.
            entries = reader.readShort();
            // Counts outside 0 to 65535 throw ParseException2 before any array is allocated, so a
            // rejected count never sizes the table.
            if (entries < 0x0000 || entries > 0xffff) //only up to 65535
            {
                throw new ParseException2("Corrupted file");
            }
        }

        // Flags are read after the count and before the entries, and that order must be kept when
        // changing this method.
        reader.readFlags();
        // The constructor's 256-entry palette is dropped here, and the table now has exactly
        // entries slots. For example, a short-form count byte of 16 leaves a 16-slot table, so
        // colour indexes 16 and higher are no longer present.
        setColorTable(new int[entries]);
        if (shortForm) {
            for (int i = 0; i < entries; i++) {
                getColorTable()[i] = reader.getOffset();
            }
        } else {
            // In long form, the array allocated above is replaced again by the one readIntArray
            // returns for entries values, so the table's final length is the length of that
            // returned array.
            setColorTable(reader.readIntArray(entries));

        }

        //skip closing bracket
        if (updateColors) {
            // When updateColors is true the trailer is consumed here; when it is false, the reader
            // is left right after the last entry.
            if (shortForm) {
                byte[] b = reader.readBytes(1);
                // Short form expects the next byte to be a closing brace; HandleParser.toChar
                // turns the byte into a char for the comparison, and any other byte throws
                // ParseException2, which leaves the object unmaterialized.
                if (HandleParser.toChar(b[0]) != '}') {
                    throw new ParseException2("Corrupted file");
                }
            } else {
                // Long form does not check for a specific byte; parser.skip handles whatever
                // follows the entries.
                parser.skip(reader);
            }
        }

        // Reached only when every read and check above has succeeded, so any ParseException2
        // leaves the materialized flag unset by this call.
        setMaterialized(true);
    }

    /**
     * Writes an object to a stream.
     *
     * @param writer  The writer.
     * @param context The context.
     */
    @Override
    public void write(DwfWhipReader2 writer, WhipMeasure context) {
        super.write(writer, context);
        // The base-class write runs first, and only then is this instance set as the writer
        // context's current color table.
        writer.getContext().setCurrentColorTable(this);
    }
}
