/*
 * Reads a text attribute: the base read runs first, then only opcode type 1 is accepted, the text
 * comes from readString with a limit argument of 256, and parser.skip consumes what follows.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.vendor.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.components.vendor.cad.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class StringAttribute2 extends DwfWhipAttribute {
    private String text;

    private void setText(String text) {
        this.text = text;
    }

    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.read(parser, reader);
        // The type check comes after super.read, so a wrong opcode type throws only once the base
        // read has already run.
        if (parser.getOpcodeType() != 1)
            throw new ParseException2("Operation code is not valid for this object");

        setText(reader.readString(256));
        parser.skip(reader);
    }
}
