/*
 * Reads a text box record of opcode type 1: leading whitespace, a logical box, more whitespace,
 * then the text, after which the parser skips the rest of the record. resolvePosition does no
 * reading of its own and only applies the latest measure, while applyMeasure maps both corners of
 * the box and stores a new box. materialize must come before resolvePosition, because applyMeasure
 * reads the box, which is null until then.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalBox;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.WhipMeasure;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class TextBoxObject extends DwfWhipObject {
    private DwfWhipLogicalBox box;

    public final DwfWhipLogicalBox getBox() {
        return box;
    }

    private void setBox(DwfWhipLogicalBox value) {
        box = value;
    }

    private DwfString text;

    public final DwfString getText() {
        return text;
    }

    private void setText(DwfString value) {
        text = value;
    }

    /**
     * The text object is created once here and read into by materialize; the box is only created
     * there.
     */
    public TextBoxObject() {
        setText(new DwfString());
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        if (parser.getOpcodeType() != 1) {
            throw new ParseException2("Operation is not valid for this object");
        }

        reader.skipWhitespace();
        setBox(reader.readBox());
        // Whitespace between the box and the text is skipped so that DwfString.read starts at the
        // text itself.
        reader.skipWhitespace();
        getText().read(reader);

        parser.skip(reader);
        setMaterialized(true);
    }

    @Override
    public void resolvePosition(DwfWhipReader2 reader, WhipMeasure recentMeasure) {
        super.resolvePosition(reader, recentMeasure);

        applyMeasure(recentMeasure);
    }

    @Override
    public void applyMeasure(WhipMeasure measure) {
        super.applyMeasure(measure);
        // A null measure leaves the box unchanged, though super.applyMeasure has already been
        // called.
        if (measure == null) {
            return;
        }

        // Each corner is transformed on its own and the pair goes straight into the new box, so
        // the new min and max are the transforms of the old min and max.
        DwfWhipLogicalPoint minPt = measure.transform(getBox().getMin());
        DwfWhipLogicalPoint maxPt = measure.transform(getBox().getMax());
        setBox(new DwfWhipLogicalBox(minPt, maxPt));
    }
}
