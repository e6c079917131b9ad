/*
 * Reads a fill-pattern attribute: a pattern name turned into a table index, then an optional run
 * of scale sub-opcodes, where each one of kind 1 loads a PatternFill. materialize accepts only
 * opcode type 1 and passes the work to readFill. Each successful path ends in endRecord, which
 * skips the rest of the record and marks the object materialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.PatternFill;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipFillPatternScale;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class FillPatternObject extends DwfWhipAttribute {
    /**
     * Index into the name table in parsePattern, from 0 to 10.
     */
    private int pattern;

    private void setPattern(int value) {
        pattern = value;
    }

    /**
     * Each kind-1 scale replaces the previous fill, so only the last one survives; it stays null
     * when the record closes right after the name.
     */
    private PatternFill fill;

    public PatternFill getFill() {
        return fill;
    }

    private void setFill(PatternFill value) {
        fill = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        switch (parser.getOpcodeType()) {
        case 1:
            readFill(parser, reader);
            break;
        default:
            throw new ParseException2("Operate is not valid for this object");
        }
    }

    private void readFill(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {

        reader.skipWhitespace();
        // Skips leading whitespace, then reads up to 65536 characters of pattern name.
        setPattern(parsePattern(reader.readText(65536, false)));

        // Peek at the next byte to see whether the record ends here
        byte[] peeked = reader.readBytes(1);
        char next = HandleParser.byteToChar(Byte.valueOf(peeked[0]));
        // The peeked byte is pushed back so the closing ')' is still in the stream for parser.skip
        // in endRecord.
        reader.pushBack(peeked);
        if (next == ')') {
            endRecord(parser, reader);
            return;
        }

        // Each pass consumes one scale sub-opcode; the loop ends only when a scale of opcode type
        // 4 closes the record, and any kind other than 1 throws ParseException2.
        while (true) {
            DwfWhipFillPatternScale scale = new DwfWhipFillPatternScale();
            scale.readOpcode(reader);

            if (scale.getOpcodeType() == 4) {
                endRecord(parser, reader);
                return;
            }

            switch (scale.getKind()) {
            case 1:
                setFill(new PatternFill());
                getFill().read(scale, reader);
                break;
            default:
                throw new ParseException2("Internal Error");
            }
        }

    }

    /**
     * Linear lookup that returns the position of an exact match, e.g. "Crosshatch" gives 3 and
     * "User Defined" gives 10; an empty string matches slot 0, and any unlisted name falls back to
     * 1.
     */
    private int parsePattern(String pat) {
        String[] patternTable = new String[] {
                "", "Solid", "Checkerboard",
                "Crosshatch", "Diamonds",
                "Horizontal Bars", "Slant Left",
                "Slant Right", "Square Dots",
                "Vertical Bars", "User Defined"
        };

        for (int i = 0; i < patternTable.length; i++) {
            if (StringUtils.areEqual(pat, patternTable[i])) {
                return i;
            }
        }

        // "Solid"
        return 1;
    }

    /**
     * Shared exit of readFill, called both when the record closes after the name and when the
     * closing scale opcode is seen.
     */
    private void endRecord(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        parser.skip(reader);
        setMaterialized(true);
    }
}
