/*
 * Reads a string record of opcode type 1 in three stages: skip leading whitespace, read the
 * DwfString, then let the parser skip to the end of the record. The stage is tested with
 * consecutive ifs rather than else-if, so one call normally runs all three stages and returns the
 * stage to its start, ready for the next materialize.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.MaterializeStage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class StringObject extends DwfWhipObject {
    /**
     * Starts at EatingInitialWhitespace in the constructor; each block below advances it only
     * after its step completes, so an exception leaves the stage on the step that failed.
     */
    private MaterializeStage stage;

    public MaterializeStage getStage() {
        return stage;
    }

    private void setStage(MaterializeStage value) {
        stage = value;
    }

    /**
     * Created once in the constructor and read into on each call, so repeated materialize calls
     * reuse the same DwfString.
     */
    private DwfString text;

    public DwfString getText() {
        return text;
    }

    private void setText(DwfString value) {
        text = value;
    }

    public StringObject() {
        setStage(MaterializeStage.EatingInitialWhitespace);
        setText(new DwfString());
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        if (parser.getOpcodeType() != 1) {
            throw new ParseException2("Operation code not valid for this object");
        }

        if (getStage() == MaterializeStage.EatingInitialWhitespace) {
            reader.skipWhitespace();
            setStage(MaterializeStage.GatheringString);
        }

        if (getStage() == MaterializeStage.GatheringString) {
            getText().read(reader);
            setStage(MaterializeStage.EatingEndWhitespace);
        }

        if (getStage() == MaterializeStage.EatingEndWhitespace) {
            parser.skip(reader);
            // Resetting here means a completed call leaves no pending stage behind.
            setStage(MaterializeStage.EatingInitialWhitespace);
        }

        setMaterialized(true);
    }

    @Override
    protected void materializeFromBytes(DwfWhipOpcodeParser parser, byte[] text) {
        super.materializeFromBytes(parser, text);
    }
}
