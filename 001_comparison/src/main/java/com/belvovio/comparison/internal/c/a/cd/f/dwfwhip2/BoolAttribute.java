/*
 * Parses a one-character whip attribute opcode into an on/off flag and, when parsed with a
 * measure, also registers itself in the reader's context. The opcode-based parse accepts only
 * opcode type 0 and takes the flag from the first character of the opcode name: the upper-case
 * letter turns it on and the lower-case one turns it off. Any other type or character throws
 * ParseException2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.components.drawing.cad.core.measure.WhipMeasure;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipAttribute;

@CadSerializable
public class BoolAttribute extends DwfWhipAttribute {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean value) {
        enabled = value;
    }


    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);
        switch (opcode.getOpcodeType()) {
            case 0x00:
                // Only the first character is tested, so the opcode name must hold at least one
                // character.
                switch (opcode.getOpcodeName().charAt(0)) {
                    case 0x46:
                        // F
                        setEnabled(true);
                        break;

                    case 0x66:
                        // f
                        setEnabled(false);
                        break;

                    default:
                        throw new ParseException2("Operate is not valid for this object");
                }
                // Reached only after one of the two letters matched.
                setMaterialized(true);
                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }
    }

    @Override
    public void parse(DwfWhipReader2 stream, WhipMeasure whipMeasure) {
        super.parse(stream, whipMeasure);
        // Adds this object to the context and then a BooleanAttribute built with false, in that
        // order.
        stream.getContext().add(this);
        stream.getContext().add(new BooleanAttribute(false));
    }
}
