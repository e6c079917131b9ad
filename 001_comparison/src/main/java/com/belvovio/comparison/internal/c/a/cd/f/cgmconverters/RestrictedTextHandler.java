/*
 * Turns a CGM restricted-text graphical primitive into text geometry for the CGM renderer,
 * registered under the graphical primitive class with the restricted-text element code.
 * convertCommand casts the command and hands it to renderRestrictedText. When object colours are
 * requested, the colour comes from the renderer's command state, so text colour commands must run
 * earlier to take effect. In measure mode the outline only grows the renderer's bounds; otherwise
 * the laid-out path is returned.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.internal.cache.TextConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Color2;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.RestrictedText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class RestrictedTextHandler extends CommandHandler
{
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap()
    {
        Dictionary2<ClassCode, Integer> result = new Dictionary2<ClassCode, Integer>();
        result.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.RESTRICTED_TEXT.ordinal());
        return result;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer rendererInstance, boolean measure)
    {
        // A null command casts to null and is caught by the check below; a command of any other
        // type throws ClassCastException here instead.
        RestrictedText restrictedText = (RestrictedText) command;
        if (restrictedText == null)
        {
            return null;
        }

        return renderRestrictedText(restrictedText, rendererInstance, measure);
    }

    private CompositePath renderRestrictedText(RestrictedText restrictedText, CgmRenderer rendererInstance, boolean measure)
    {
        Color2 color = Color2.DEFAULT;
        if (rendererInstance.getDrawOptions() != null)
        {
            if (rendererInstance.getDrawOptions().getDrawType() == CadDrawTypeMode.UseObjectColor)
            {
                color = rendererInstance.getCommandState().getForegroundColour();
            }
        }

        String text = restrictedText.getText();
        // Each call works on the result of the one before, so the order of the conversion and the
        // four title calls decides the final string.
        text = TextConverter.convert(text);
        text = StringUtils.title(text, 'É', '*');
        text = StringUtils.title(text, 'È', '*');
        text = StringUtils.title(text, 'Ø', '*');
        text = StringUtils.title(text, '^', '°');

        // When getTypeName reports true for the processed string, nothing is drawn or measured and
        // null is returned.
        if (StringUtils.getTypeName(text))
        {
            return null;
        }

        Transform2 defaultTransform = newPathBuilder(rendererInstance);

        float length = 1.3F;
        // Stretches glyphs so the string fills the command's box: 1.3 times box width, divided by
        // character count times box height. The count is taken from the unconverted text. For a
        // box 40 wide and 10 high holding 4 characters, 1.3 * 40 / (4 * 10) = 1.3.
        float widthMultiplier = length * (float) restrictedText.getDeltaWidth() / (restrictedText.getText().length() * (float) restrictedText.getDeltaHeight());

        Transform2 transformMatrix = Transform2.multiply(Transform2.scale(1.0, -1.0, 1.0), defaultTransform);

        // Shifts the start left by a fifth of the box height, e.g. 2 units for a height of 10.
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.translate(restrictedText.getPosition().getX() - restrictedText.getDeltaHeight() / 5.0, restrictedText.getPosition().getY(), 0.0));
        transformMatrix = Transform2.multiply(transformMatrix, Transform2.scale(widthMultiplier, 1.0, 1.0));

        String fontName = "Arial";

        if (measure)
        {
            rendererInstance.mergeBounds(CadTextLayout.buildOutline(rendererInstance, fontName, text, restrictedText.getDeltaHeight(), true, transformMatrix));
        }
        else
        {
            return CadTextLayout.layoutText(rendererInstance, new DimensionParams(color, 0.0f), fontName, text, restrictedText.getDeltaHeight(), transformMatrix, true);
        }

        return null;
    }
}
