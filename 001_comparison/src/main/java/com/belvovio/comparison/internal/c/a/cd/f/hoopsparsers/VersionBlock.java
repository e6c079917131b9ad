/*
 * Reads the file's version line as text and, on attach, turns it into an integer version stored on
 * the parser. Only the first record that yields a version sets it: once getVersion() is no longer
 * -1, later version records are accepted without being parsed. The number after versionPrefix is
 * scaled by 100 and must lie between 0 and getMaxVersion().
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.StringItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.utils.StringUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.culture.Calendar2;

public class VersionBlock extends RecordParser {
    private final String versionPrefix = "; hsf v";

    @Override
    public Shape2 createObject() {
        return new StringItem();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            return false;
        }

        StringItem item = TypeUtils.cast(shape, StringItem.class);
        if (item == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            // Any runtime failure while reading leaves the item's text unset and returns false.
            item.setText(parser.getBlockHandler().readString(new byte[]{HandleParser.marker(10)}));
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        StringItem chars = TypeUtils.cast(shape, StringItem.class);
        if (chars == null) {
            return false;
        }

        if (parser.getVersion() != -1) {
            return true;
        }

        // parseVersion returns its number through this one-element array, which it sets to -1
        // before any check.
        int[] holder = new int[1];
        holder[0] = 0;
        boolean failed = !parseVersion(chars, holder);
        int version = holder[0];

        if (failed) {
            return false;
        }

        // A parsed version of 0 passes; anything above getMaxVersion() is rejected and leaves the
        // parser's version unset.
        if (version < 0 || version > parser.getMaxVersion()) {
            return false;
        }

        parser.setVersion(version);
        return true;
    }

    final boolean parseVersion(StringItem value, int[] version) {
        version[0] = -1;
        if (value == null || StringUtils.isEmpty(value.getText())) {
            return false;
        }

        try {
            // Index 7 in the substring below equals the length of versionPrefix, so the five
            // characters start right after it.
            if (!StringUtils.startsWith(value.getText(), versionPrefix, (short) 3)) {
                return false;
            }

            // Five characters following the prefix hold the version number.
            String valueStr = StringUtils.substring(value.getText(), 7, 5);
            double[] valueAsNumber = new double[1];

            boolean failed = !NumberUtils.parseNumber(valueStr, 167, new Calendar2(), valueAsNumber);
            double n = valueAsNumber[0];

            if (failed) {
                return false;
            }

            // Example: if the five characters parse to 16.0, the version becomes 16.0 * 100 =
            // 1600, rounded to int by TypeUtils.round.
            version[0] = TypeUtils.round(Double.valueOf(n * 100), 14);
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }
}
