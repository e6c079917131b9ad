/*
 * Parses a whip opcode into a primary text split into three parts, plus three further strings.
 * parse first reads the primary DwfString and hands its ASCII form to readTextParts. readTextParts
 * replaces primaryText with the first part, sets the secondary and tertiary texts from the rest,
 * and reads one flag value from the stream for each of the three parts. parse then reads the three
 * extra strings, skipping whitespace before each one, and ends with opcode.skip.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;

@CadSerializable
public class LabeledStrings extends DwfWhipObject {

    private DwfString primaryText;
    /**
     * Starts at -1 and afterwards holds only the value from the last readFlags call, because each
     * of the three part readers overwrites it.
     */
    private int charCount = -1;
    private DwfString secondaryText;
    private DwfString tertiaryText;

    public DwfString getPrimaryText() {
        return primaryText;
    }

    private void setPrimaryText(DwfString value) {
        primaryText = value;
    }

    private void setSecondaryText(DwfString value) {
        secondaryText = value;
    }

    private void setTertiaryText(DwfString value) {
        tertiaryText = value;
    }

    private DwfString extraTextOne;

    public DwfString getExtraTextOne() {
        return extraTextOne;
    }

    private void setExtraTextOne(DwfString value) {
        extraTextOne = value;
    }

    private DwfString extraTextTwo;

    public DwfString getExtraTextTwo() {
        return extraTextTwo;
    }

    private void setExtraTextTwo(DwfString value) {
        extraTextTwo = value;
    }

    private DwfString extraTextThree;

    public DwfString getExtraTextThree() {
        return extraTextThree;
    }

    private void setExtraTextThree(DwfString value) {
        extraTextThree = value;
    }

    public LabeledStrings() {
        setPrimaryText(new DwfString());
        setExtraTextOne(new DwfString());
        setExtraTextTwo(new DwfString());
        setExtraTextThree(new DwfString());
    }

    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);
        stream.skipWhitespace();
        getPrimaryText().parse(stream);
        // Must come after the primary string is parsed, because it uses that string's ASCII text;
        // after this call primaryText refers to a new DwfString holding only the first part.
        readTextParts(getPrimaryText().getAsciiString(), stream);
        stream.skipWhitespace();

        getExtraTextOne().parse(stream);
        stream.skipWhitespace();
        getExtraTextTwo().parse(stream);
        stream.skipWhitespace();
        getExtraTextThree().parse(stream);
        opcode.skip(stream);

        setMaterialized(true);
    }

    @Override
    protected void parse(DwfWhipOpcodeParser opcode, byte[] alignmentValue) {
        super.parse(opcode, alignmentValue);
    }

    private void readTextParts(String multiPartTextArray, DwfWhipReader2 reader) {
        // A null ASCII string still consumes three flag values, one for each empty part, so the
        // stream advances by the same reads as it does with text.
        if (multiPartTextArray == null) {
            readPrimaryText("", reader);
            readSecondaryText("", reader);
            readTertiaryText("", reader);
        } else {
            String[] multiPartText = StringUtils.split(multiPartTextArray, new char[]{});
            readPrimaryText(multiPartText[0], reader);
            // The remainder after the first part is split again; if there is no remainder, an
            // empty string is split instead.
            multiPartText = StringUtils.split(multiPartText.length == 1 ? "" : multiPartText[1], new char[]{});
            readSecondaryText(multiPartText[0], reader);
            // A single element means there is no tertiary part, so that part gets an empty string.
            if (multiPartText.length == 1) {
                readTertiaryText("", reader);
            } else {
                readTertiaryText(multiPartText[1], reader);
            }
        }
    }

    private void readPrimaryText(String partialText, DwfWhipReader2 reader) {
        charCount = reader.readFlags();
        setPrimaryText(new DwfString(partialText));
    }

    private void readSecondaryText(String partialText, DwfWhipReader2 reader) {
        charCount = reader.readFlags();
        setSecondaryText(new DwfString(partialText));
    }

    private void readTertiaryText(String partialText, DwfWhipReader2 reader) {
        charCount = reader.readFlags();
        setTertiaryText(new DwfString(partialText));
    }
}
