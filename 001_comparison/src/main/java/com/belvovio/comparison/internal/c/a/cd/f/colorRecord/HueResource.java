/*
 * Holds a hue-adjustment record of 100 bytes: a version, an enabled flag, two sets of three hue
 * values and six four-angle ranges. The byte-array constructor parses these fields in a fixed
 * order, and writeContent writes them back in the same order after the record header. The
 * no-argument constructor instead supplies version 2, disabled, zero hue values and six default
 * ranges. The hue getters choose between the two hue sets by the enabled flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.imaging.BinaryStream;

/** 
 <summary>
 Hue2 Resource
 </summary>
*/
public class HueResource extends ByteRecord {

    private short version;
    /**
     * These three values are returned when enabled is true; hue1 to hue3 are returned otherwise.
     */
    private short hue1Enabled;
    private short hue2Enabled;
    private short hue3Enabled;
    private short hue1;
    private short hue2;
    private short hue3;
    private boolean enabled;
    private AngleRange[] hues;

    public HueResource() {
        super.setData(new byte[100]);
        version = 2;
        enabled = false;
        // The six default ranges step by 60 degrees and overlap: each range starts with the last
        // two angles of the one before it, and the first range, 315 to 45, wraps past 360.
        hues = new AngleRange[]{new AngleRange() {{
            setAngle1((short) 315);
            setAngle2((short) 345);
            setAngle3((short) 15);
            setAngle4((short) 45);
        }}, new AngleRange() {{
            setAngle1((short) 15);
            setAngle2((short) 45);
            setAngle3((short) 75);
            setAngle4((short) 105);
        }}, new AngleRange() {{
            setAngle1((short) 75);
            setAngle2((short) 105);
            setAngle3((short) 135);
            setAngle4((short) 165);
        }}, new AngleRange() {{
            setAngle1((short) 135);
            setAngle2((short) 165);
            setAngle3((short) 195);
            setAngle4((short) 225);
        }}, new AngleRange() {{
            setAngle1((short) 195);
            setAngle2((short) 225);
            setAngle3((short) 255);
            setAngle4((short) 285);
        }}, new AngleRange() {{
            setAngle1((short) 255);
            setAngle2((short) 285);
            setAngle3((short) 315);
            setAngle4((short) 345);
        }}};
    }

    /**
     <summary>
     Initializes a new instance of the <b>HueResource</b> class.
     </summary>
     <param name="value">Resource data as binary byte array.</param>
     
    */
    public HueResource(byte[] value) {
        // The layout is fixed: 2 version bytes, 2 flag bytes, 6 enabled-hue bytes, 6 hue bytes and
        // six ranges of 14 bytes, so 16 + 84 = 100.
        if (value.length != 100) {
            throw new InvalidDataException2("Invalid Hue2 Resource data");
        }

        int pos = 0;
        this.version = ByteConverter.readShort(value, pos);
        pos += 2;
        // The flag is read as a short spanning the flag and reserved bytes, then converted to a
        // boolean; pos then moves past both bytes.
        this.enabled = HandleParser.toBoolean(ByteConverter.readShort(value, pos));
        pos += 1 + 1; //isEnabled and reserved
        this.hue1Enabled = ByteConverter.readShort(value, pos);
        pos += 2;
        this.hue2Enabled = ByteConverter.readShort(value, pos);
        pos += 2;
        this.hue3Enabled = ByteConverter.readShort(value, pos);
        pos += 2;
        this.hue1 = ByteConverter.readShort(value, pos);
        pos += 2;
        this.hue2 = ByteConverter.readShort(value, pos);
        pos += 2;
        this.hue3 = ByteConverter.readShort(value, pos);
        pos += 2;
        hues = new AngleRange[6];
        byte[] range;

        // Each range gets its own 14-byte copy, and pos moves past it, reaching 100 after the
        // sixth range.
        for (int i = 0; i < hues.length; i++) {
            range = new byte[14];
            System.arraycopy(value, pos, range, 0, range.length);
            pos += range.length;
            hues[i] = new AngleRange(range);
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final short getHue1() {
        return enabled ? hue1Enabled : hue1;
    }

    public final short getHue2() {
        return enabled ? hue2Enabled : hue2;
    }

    public final short getHue3() {
        return enabled ? hue3Enabled : hue3;
    }

    public final AngleRange[] getHues() {
        return hues;
    }

    @Override
    public int getId() {
        return 1752524082;
    }

    @Override
    public int getSize() {
        // The content size is the constant 100, the same length the byte-array constructor
        // requires, before padding is applied.
        return ResourceUtil.paddedSize(100);
    }

    @Override
    public void writeContent(BinaryStream stream, int flags) {
        writeHeader(stream);
        // Marks the start of the content, which is passed to writeBlockSize after the ranges are
        // written.
        long pos = stream.getPosition();
        stream.write(ByteConverter.toBytes(this.version));
        short bool = HandleParser.fromBoolean(enabled);
        // Writes the flag as one byte followed by a zero reserved byte, matching the two bytes the
        // parser steps over.
        stream.write(new byte[]{(byte) bool, 0}); //enabled and reserved
        stream.write(ByteConverter.toBytes(this.hue1Enabled));
        stream.write(ByteConverter.toBytes(this.hue2Enabled));
        stream.write(ByteConverter.toBytes(this.hue3Enabled));
        stream.write(ByteConverter.toBytes(this.hue1));
        stream.write(ByteConverter.toBytes(this.hue2));
        stream.write(ByteConverter.toBytes(this.hue3));
        // The ranges come last, in array order, the same order the parser fills them in.
        AngleRange[] hues = getHues();
        for (AngleRange hue : hues) {
            hue.write(stream);
        }

        ResourceUtil.writeBlockSize(stream, pos);
    }
}
