/*
 * Writes a fixed run of bit-long values whose length depends on the stream's version string:
 * indexes 0 to 5 in the lookup get three values, 6 to 9 get four, and any other index throws.
 */
package com.belvovio.comparison.internal.imaging.core.header;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.imaging.core.utils.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class HeaderVersionWriter extends DwgEntityWriter {

    private static final KeyIndex versionLookup = new KeyIndex("AC1009",
            "AC1.2", "AC1012", "AC1014", "AC1015"
            , "AC1018", "AC1021", "AC1024", "AC1027", "AC1032");

    public HeaderVersionWriter(CadBitStream objectStream, ObjectContext context) {
        super(context);
        setBuffer(objectStream);
    }

    @Override
    public void write() {


        // The switch uses the string's position in versionLookup, so the order of that list
        // decides which branch each version takes.
        switch (versionLookup.indexOf(getStream().getVersionString())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                writeHeaderLegacy();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                writeHeaderModern();
                break;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    private void writeHeaderLegacy() {
        writeBitLong(0);
        writeBitLong(0);
        writeBitLong(1);
    }

    /**
     * Example: index 7 writes 0, 0, 1 through the legacy method and then a trailing 0.
     */
    private void writeHeaderModern() {
        writeHeaderLegacy();
        writeBitLong(0);
    }
}
