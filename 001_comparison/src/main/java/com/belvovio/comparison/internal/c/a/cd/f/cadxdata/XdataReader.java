/*
 * Decodes an extended-data stream from a bit array into CadXdata entries appended to a container.
 * readXdata walks size-prefixed blocks, each led by an application id, and inside a block reads a
 * code byte and then that code's payload, storing the payload as text under a group code formed by
 * toGroupCode. Every primitive read wraps the shared array in a small reader at the current
 * position and copies its end position back, so position is the one cursor all reads share.
 * Subclasses change the layout by overriding readString, readCount, readNextCount, readName,
 * readTypeName and readAppId.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.document.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.c.a.cd.core.system.DoubleUtils;
import com.belvovio.comparison.internal.c.a.cd.core.system.IntUtils;
import com.belvovio.comparison.internal.c.a.cd.core.system.LongUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

/// <summary>
/// Base class for Xdata reader
/// </summary>
public class XdataReader extends BitStreamBase {
    
    /**
     * Receives each CadXdata as soon as it is created, before its values are filled.
     */
    private final CadXdataContainer container;
    /**
     * Supplies the document code page used when decoding strings.
     */
    protected ObjectContext documentInfo;
    /**
     * Entry that addValue and addValueWithOffset append to; it changes when a new block or a later
     * type name starts a new entry.
     */
    private CadXdata currentXdata;

    public XdataReader(LongBitArray data, long position, CadXdataContainer container, ObjectContext documentInfo) {
        super(data, position);
        this.container = container;
        this.currentXdata = null;
        this.documentInfo = documentInfo;
    }

    /*
    Reads the extended data blocks into the container
     */
    public final void readXdata() {
        // If the first size is 0 or less, the loop never runs and the container gets no entry.
        this.currentXdata = new CadXdata();

        int counter = 0;
        // Block size in bytes, counted from the position reached after the application id.
        short size = this.readCount();
        while (size > 0 && this.getPosition() < this.data.getLength()) {
            // initializing xdata block
            // Xdata block starts from AppId
            CadHandleInfo appId = this.readAppId();
            boolean firstItem = true;
            this.currentXdata = new CadXdata();
            this.currentXdata.handle = appId;
            // The entry is added before its values are read, so a block that ends early still
            // leaves an entry, possibly with no values.
            this.container.getItems().addItem(currentXdata);
            long startPosition = this.getPosition();
            // Records are read until size bytes past startPosition are consumed or the data ends.
            while (this.getPosition() < startPosition + size * 8 && this.getPosition() < this.data.getLength()) {
                // The code byte is read unsigned and selects the payload format.
                int code = this.readByte() & 0xff;
                switch (code) {
                    case 0: {
                        addValue(code, this.readString());
                    }
                    break;
                    case 4: {
                        // Code 4 is a length-prefixed byte string decoded as ASCII, stored under
                        // 1004.
                        addValue(code, this.readBytesString());
                    }
                    break;
                    case 2: {
                        // Code 2 is a brace marker byte, stored as text under 1002.
                        addValue(code, this.readBrace());
                    }
                    break;
                    case 1: {
                        // Code 1 names the entry rather than adding a value.
                        this.applyXdataName(this.readTypeName(), firstItem);
                    }
                    break;
                    case 3: {
                        // Code 3 goes through readName, which subclasses may redefine.
                        addValue(code, this.readName());
                    }
                    break;
                    case 5: {
                        // Code 5 is an 8-byte handle stored as hexadecimal text under 1005.
                        addValue(code, this.readHandle());
                    }
                    break;
                    case 71: {
                        // Code 71 is a 32-bit integer, stored as text under 1071.
                        addValue(code, IntUtils.toText(this.readInt()));
                    }
                    break;
                    case 70: {
                        // Code 70 is a short code converted by CadNameUtils.toName and stored
                        // under 1070.
                        addValue(code, CadNameUtils.toName(this.readShortCode()));
                    }
                    break;
                    case 40:
                    case 41:
                    case 42: {
                        // Invariant-culture formatting keeps the decimal separator the same on
                        // every locale.
                        addValue(code, DoubleUtils.toText(this.readDouble(), "G", CultureInfo2.getInvariantCulture()));
                    }
                    break;
                    // fixed/single vector
                    case 10:
                    case 11:
                    case 12:
                    case 13: {
                        // The three coordinates go under group codes offset by 0, 10 and 20, so
                        // code 10 yields 1010, 1020 and 1030.
                        addValueWithOffset(code, DoubleUtils.toText(this.readDouble(), "G", CultureInfo2.getInvariantCulture()), 0);
                        addValueWithOffset(code, DoubleUtils.toText(this.readDouble(), "G", CultureInfo2.getInvariantCulture()), 10);
                        addValueWithOffset(code, DoubleUtils.toText(this.readDouble(), "G", CultureInfo2.getInvariantCulture()), 20);
                    }
                    break;

                    // An unknown code reads no payload, so the next byte is taken as the next
                    // code.
                    default:
                        break;
                }
                // Only the first record of a block can name the entry created for that block.
                firstItem = false;
            }
            try {
                // Jumping to the exact block end keeps the next size aligned even if the records
                // read more or fewer bits than size.
                this.position = startPosition + size * 8;
                size = this.readNextCount();
            } catch (ArgumentOutOfRangeException2 e) {
                size = 0;
            }
        }
    }

    private void applyXdataName(String name, boolean firstItem) {
        // A type name after the first record starts a new entry in the container; that entry gets
        // no handle here.
        if (!firstItem) {
            this.currentXdata = new CadXdata();
            this.container.getItems().addItem(currentXdata);
        }

        this.currentXdata.setName(name);
    }

    protected String readString() {

        // Layout: a length byte, a short code-page code, then that many bytes, so a length of 3
        // reads 24 bits after the header.
        byte length = this.readByte();
        CodePage codePage = CodePageConverter.toCodePage(this.readShortCode());
        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), length & 0xff);
        position += (length & 0xff) * 8;
        // Decodes with both the document code page and the string's own code page.
        return CadBitPacker.decodeString(data, this.documentInfo.getCodePage(), codePage);
    }

    /* <summary>
    Reads count
    </summary>
    <returns></returns> */
    protected short readCount() {
        // Both counts use the same 2-byte size read here; subclasses override them separately.
        return this.readSize();
    }

    /* <summary>
    Reads next count
    </summary>
    <returns></returns> */
    protected short readNextCount() {
        return this.readSize();
    }

    /* <summary>
    Reads Name
    </summary>
    <returns></returns> */
    protected String readName() {
        // Names share the handle format: eight bytes shown as hexadecimal text.
        String name = this.readHandle();
        return name;
    }

    /*
    Reads type name */
    protected String readTypeName() {
        return this.readString();
    }

    protected String readHandle() {
        int size = 8;
        // Eight bytes are read, turned into a long and formatted with "X"; the cursor then moves
        // 64 bits.
        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), size);
        ArrayUtils.reverse(ArrayUtils.toBits(data));
        position += size * 8;

        return LongUtils.toHexString(ByteArrayUtil.readLong(data, 0), "X");
    }

    /* <summary>
    Read app id
    </summary>
    <returns></returns> */
    protected CadHandleInfo readAppId() {
        // The application id is a packed number: a header byte with a code in its high four bits
        // and a byte count in its low four bits, then the value bytes; the returned info carries
        // all three.
        PackedNumberReader reader = new PackedNumberReader(this.data, this.getPosition());
        reader.readPackedNumber();
        this.position = reader.getPosition();
        return reader.getBitInfo();
    }

    /* <summary>
    READ SIZE 2 bytes
    </summary>
    <returns></returns> */
    protected final short readSize() {
        ShortReader reader = new ShortReader(this.data, this.getPosition());
        short result = reader.readShort();
        this.position = reader.getPosition();
        return result;
    }

    /* <summary>
    Read byte
    </summary>
    <returns></returns> */
    protected final byte readByte() {
        // Each primitive read works on a fresh reader at the current position; without copying its
        // position back, the next read would reread the same bits.
        BitByteStream reader = new BitByteStream(this.data, this.getPosition());
        byte b = reader.readByte();
        this.position = reader.getPosition();
        return b;
    }

    /* <summary>
    Read short code
    </summary>
    <returns></returns> */
    protected final short readShortCode() {
        ShortStream reader = new ShortStream(this.data, this.getPosition());
        short result = reader.readShort();
        this.position = reader.getPosition();
        return result;
    }

    /* <summary>
    Read int code
    </summary>
    <returns></returns> */
    protected final int readInt() {
        IntStream2 reader = new IntStream2(this.data, this.getPosition());
        int result = reader.readInt();
        this.position = reader.getPosition();
        return result;
    }

    /* <summary>
    Reads Double
    </summary>
    <returns></returns> */
    protected final double readDouble() {
        RawDoubleStream reader = new RawDoubleStream(this.data, this.getPosition());
        double value = reader.readDouble();
        this.position = reader.getPosition();
        return value;
    }

    /* <summary>
    Reads braces
    </summary>
    <returns></returns> */
    protected final String readBrace() {
        String text = StringUtils.title;
        // 0 gives "{", 1 gives "}", and any other byte leaves the StringUtils.title value.
        byte result = this.readByte();
        if ((result & 0xff) == 0) {
            text = "{";
        }
        if ((result & 0xff) == 1) {
            text = "}";
        }
        return text;
    }

    /* <summary>
    Reads bytes into string
    </summary>
    <returns></returns> */
    protected final String readBytesString() {
        String text = StringUtils.title;
        // A length byte followed by that many bytes decoded as ASCII, with no code page.
        byte length = this.readByte();
        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), length & 0xff);

        this.position += (length & 0xff) * 8;

        String result;
        result = CadBitPacker.decodeAscii(data);

        return result;
    }

    protected final void addValue(int code, String value) {
        // Appends one code/value pair to the current entry under the mapped group code.
        int groupCode = toGroupCode(code);
        CadCodeValue cvalue = new CadCodeValue(groupCode, value);
        this.currentXdata.getValues().addItem(cvalue);
    }

    protected final void addValueWithOffset(int code, String value, int offset) {
        // Offset is added after mapping; vector callers pass 0, 10 and 20.
        int groupCode = toGroupCode(code) + offset;
        CadCodeValue cvalue = new CadCodeValue(groupCode, value);
        this.currentXdata.getValues().addItem(cvalue);
    }

    /**
     * Listed codes map to 1000 plus the code, so 40 gives 1040; any other code falls back to 1001.
     */
    protected final int toGroupCode(int code) {
        int groupCode;
        switch (code) {
            case 0:
                groupCode = 1000;
                break;
            case 1:
                groupCode = 1001;
                break;
            case 2:
                groupCode = 1002;
                break;
            case 3:
                groupCode = 1003;
                break;
            case 4:
                groupCode = 1004;
                break;
            case 5:
                groupCode = 1005;
                break;
            case 70:
                groupCode = 1070;
                break;
            case 71:
                groupCode = 1071;
                break;
            case 10:
                groupCode = 1010;
                break;
            case 11:
                groupCode = 1011;
                break;
            case 12:
                groupCode = 1012;
                break;
            case 13:
                groupCode = 1013;
                break;
            case 20:
                groupCode = 1020;
                break;
            case 21:
                groupCode = 1021;
                break;
            case 30:
                groupCode = 1030;
                break;
            case 31:
                groupCode = 1031;
                break;
            case 40:
                groupCode = 1040;
                break;
            case 41:
                groupCode = 1041;
                break;
            case 42:
                groupCode = 1042;
                break;
            default:
                groupCode = 1001;
                break;
        }

        return groupCode;
    }
}
