/*
 * Records a CGM text colour attribute as the renderer's current foreground colour, which later
 * text handlers read when object colours are requested. The command is cast, checked for null and
 * applied. No geometry is produced, so null is returned in every case.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Color2;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.TextColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class TextColourHandler extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap()
    {
        Dictionary2<ClassCode, Integer> result = new Dictionary2<ClassCode, Integer>();
        result.addItem(ClassCode.AttributeElements, AttributeElement.TEXT_COLOUR.ordinal());
        return result;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer rendererInstance, boolean measure)
    {
        // A null command casts to null and returns here; any other command type throws
        // ClassCastException.
        TextColour textColour = (TextColour)command;
        if (textColour == null)
        {
            return null;
        }

        return applyColour(textColour, rendererInstance);
    }

    private CompositePath applyColour(TextColour textColour, CgmRenderer rendererInstance)
    {
        // Each channel is masked with 0xFF so only its low 8 bits reach fromRgb; a channel held as
        // a signed byte such as -56 becomes 200.
        rendererInstance.getCommandState().setForegroundColour(
                Color2.fromRgb(
                        textColour.getColor().toColor().getR() & 0xFF,
                        textColour.getColor().toColor().getG() & 0xFF,
                        textColour.getColor().toColor().getB() & 0xFF));

        return null;
    }
}
