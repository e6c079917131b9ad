/*
 * Parses the six-character version tag of a WHIP stream (two digits, a dot, two digits and a
 * closing ')') into major and minor numbers. Any other shape throws AccessorAnnotation. The two
 * numbers are combined as major times 100 plus minor, and only codes below 38 create a ColorTable
 * for that code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.errors.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class VersionObject extends DwfWhipObject {
    /**
     * Exclusive upper bound on the combined version code for which a ColorTable is built.
     */
    private final int maxVersionCode = 38;

    private int major;

    public int getMajor() {
        return major;
    }

    private void setMajor(int value) {
        major = value;
    }

    private int minor;

    public int getMinor() {
        return minor;
    }

    private void setMinor(int value) {
        minor = value;
    }

    /**
     * Stays null, or keeps any earlier value, when the combined code is 38 or more.
     */
    private ColorTable version;

    public ColorTable getVersion() {
        return version;
    }

    private void setVersion(ColorTable value) {
        version = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);
        byte[] asciiTemp = reader.readBytes(6);
        char[] buffer = StringUtils.toCharArray(AsciiDecoder.getAscii().getString(asciiTemp));
        // Checks every byte position, so "00.30)" passes while "0.30) " or "00,30)" fail.
        if (buffer[0] < '0' || buffer[0] > '9' || buffer[1] < '0' || buffer[1] > '9' || buffer[2] != '.' || buffer[3] < '0' || buffer[3] > '9' || buffer[4] < '0' || buffer[4] > '9' || buffer[5] != ')') {
            throw new AccessorAnnotation("Unsupported file format");
        }
        byte asciiZero = HandleParser.intToByte(48);
        // Converts digits from the raw bytes by subtracting ASCII '0' (48), e.g. "12" gives 1*10+2
        // = 12.
        setMajor((asciiTemp[0] - asciiZero) * 10 + (asciiTemp[1] - asciiZero));
        setMinor((asciiTemp[3] - asciiZero) * 10 + (asciiTemp[4] - asciiZero));

        // Combine major and minor into a single number for comparison
        int versionCode = getMajor() * 100 + getMinor();
        // E.g. "00.37)" gives 0*100+37 = 37, which is below 38, so ColorTable(37) is built;
        // "06.00)" gives 600 and leaves version untouched.
        if (versionCode < maxVersionCode) {
            setVersion(new ColorTable(versionCode));
        }

        setMaterialized(true);
        return;
    }
}
