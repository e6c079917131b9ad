/*
 * Turns a CGM text graphical primitive into text geometry, placing it with the alignment, font
 * height, rotation and colour held in the renderer's command state. Those values come from earlier
 * attribute commands, so they must be set before a text command reaches renderText. The text is
 * converted, then measured in a resolved Arial font for alignment. It is then transformed by a
 * chain of flip, base, offset, position and rotation matrices. Measure mode grows the renderer's
 * bounds and returns null; draw mode returns the laid-out path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.internal.cache.TextConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Font2;
import com.belvovio.comparison.internal.c.a.cd.internal.fonts.FontType;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Text;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class TextHandler extends CommandHandler
{
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap()
    {
        Dictionary2<ClassCode, Integer> result = new Dictionary2<ClassCode, Integer>();
        result.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.TEXT.ordinal());
        return result;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer rendererInstance, boolean measure)
    {
        // A null command casts to null and returns below; any other command type throws
        // ClassCastException.
        Text text = (Text)command;
        if (text == null)
        {
            return null;
        }

        return renderText(text, rendererInstance, measure);
    }

    private CompositePath renderText(Text text, CgmRenderer rendererInstance, boolean measure)
    {
        Color2 color = Color2.DEFAULT;
        if (rendererInstance.getDrawOptions() != null)
        {
            if (rendererInstance.getDrawOptions().getDrawType() == CadDrawTypeMode.UseObjectColor)
            {
                color = rendererInstance.getCommandState().getForegroundColour();
            }
        }

        // Replace service symbols.
        String textString = text.getText();
        // The conversion and each title call feed the next, so their order shapes the final
        // string.
        textString = TextConverter.convert(textString);
        textString = StringUtils.title(textString, 'É', '*');
        textString = StringUtils.title(textString, 'È', '*');
        textString = StringUtils.title(textString, 'Ø', '*');
        textString = StringUtils.title(textString, '^', '°');

        // Height comes from the command state rather than from the command, and is used both for
        // measuring and for the top-alignment shift.
        double fontHeight = rendererInstance.getCommandState().getFontHeight();
        // A true result from getTypeName ends rendering with null.
        if (StringUtils.getTypeName(textString))
        {
            return null;
        }

        FontType fontType = CadTextLayout.resolveFont(rendererInstance, "Arial", textString);

        Font2 currentFont = new Font2((float) fontHeight, fontType.getStyle(), fontType);
        // The measured width is needed only for right alignment below.
        double textWidth = CadTextLayout.measureWidth(rendererInstance, currentFont, currentFont, textString, (float) fontHeight, false);

        double xOffset = 0;
        // Only RIGHT moves the text, left by its full width, so a width of 50 gives xOffset -50;
        // any other value keeps 0. A Java switch on a null enum throws NullPointerException, so
        // the state must hold an alignment.
        switch (rendererInstance.getCommandState().getHorizontalAlignment())
        {
            case RIGHT:
                xOffset = -textWidth;
                break;
            default:
                break;
        }

        double yOffset = 0;
        // Only TOP shifts the text, by minus one font height, e.g. -10 for height 10; any other
        // value keeps 0.
        switch (rendererInstance.getCommandState().getVerticalAlignment())
        {
            case TOP:
                yOffset = -fontHeight;
                break;
            default:
                break;
        }

        Transform2 defaultTransform = newPathBuilder(rendererInstance);

        // Matrices are multiplied in this order: Y flip, base transform, alignment offset, anchor
        // position, then rotation from the command state.
        Transform2 transformMatrix = Transform2.scale(1.0, -1.0, 1.0);
        transformMatrix = Transform2.multiply(transformMatrix, defaultTransform);
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.translate(xOffset, yOffset, 0.0));
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.translate(text.getPosition().getX(), text.getPosition().getY(), 0.0));
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.rotate(rendererInstance.getCommandState().getRotation()));
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.scale(1.0f, 1.0, 1.0));

        String fontName = "Arial";

        if (measure)
        {
            rendererInstance.mergeBounds(CadTextLayout.buildOutline(rendererInstance, fontName, textString, fontHeight, true, transformMatrix));
        }
        else
        {
            return CadTextLayout.layoutText(rendererInstance, new DimensionParams(color, 0.0f), fontName, textString, fontHeight, transformMatrix, true);
        }

        return null;
    }
}
