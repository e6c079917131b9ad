/*
 * Represents a polygon read through a PolygonConverter built with true. read accepts only opcode
 * type 0 and picks the point-reading routine from the first character of the opcode name. The
 * character from HandleParser.intToChar(16) selects 16-bit bulk points, and 'p' selects 32-bit
 * bulk points. 'P' selects counted absolute points, which also requires fill to be enabled in the
 * reader's context.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.PolygonConverter;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * <p>This WHIP drawable object represents a polygon.  In contrast to the
 * polyline, it is read with a closed polygon converter.
 *
 * @see DwfWhipPolyline
 */
@CadSerializable
public class DwfWhipPolygon extends DwfWhipPointSet {

    @Override
    public DrawableConverter createReader() {
        return new PolygonConverter(true);
    }

    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.read(parser, reader);
        switch (parser.getOpcodeType()) {
            case 0:
                if (parser.getOpcodeName().charAt(0) == HandleParser.intToChar(16))
                {
                    super.readPoints16(reader);
                } else if (parser.getOpcodeName().charAt(0) == 'P')
                {
                    // A 'P' polygon is rejected unless the current fill state is enabled, and the
                    // check runs before any point is read.
                    if (!reader.getContext().getFill().isEnabled()) {
                        throw new ParseException2("Object must be filled, but not");
                    }
                    super.readPointsCounted(reader);
                } else if (parser.getOpcodeName().charAt(0) == 'p') {
                    super.readPoints32(reader);
                } else {
                    // Any other first character throws before the object is marked materialized.
                    throw new ParseException2("Operate is not valid for this object");
                }

                setMaterialized(true);
                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }
    }

    /**
     * <p>Creates a copy of this DwfWhipDrawable object and all of its owned
     * subobjects.
     *
     * @return A copy of the object.
     */
    @Override
    public DwfWhipDrawable copy() {
        DwfWhipPolygon dwfWhipPolygon = new DwfWhipPolygon();
        this.fillClone(dwfWhipPolygon);
        return dwfWhipPolygon;
    }
}
