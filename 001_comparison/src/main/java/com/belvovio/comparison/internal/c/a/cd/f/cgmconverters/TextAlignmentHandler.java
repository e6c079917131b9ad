package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.TextAlignment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Records text alignment in the shared command state. It draws nothing, and later text commands
 * read the stored values.
 */
public class TextAlignmentHandler extends CommandHandler {
    /// <summary>
/// Gets code of element binded with <see cref="TextAlignment"/> command.
/// </summary>
@Override
public Dictionary2<ClassCode, Integer> getElementCodeMap()
{
    Dictionary2<ClassCode, Integer> result = new Dictionary2<ClassCode, Integer>();
    // The code is the enum ordinal, so reordering AttributeElement constants rebinds this handler.
    result.addItem(ClassCode.AttributeElements, AttributeElement.TEXT_ALIGNMENT.ordinal());
    return result;
}

/// <summary>
/// Converts binded command to <see cref="CompositePath"/>.
/// </summary>
/// <param name="command">Command.</param>
/// <param name="rendererInstance">CGM renderer instance.</param>
/// <param name="measure">Indicates how renderer must perform conversion.</param>
/// <returns>Converted command.</returns>
@Override
public CompositePath convertCommand(Command command, CgmRenderer rendererInstance, boolean measure)
{
    // A command of another type throws ClassCastException before the null check is reached.
    TextAlignment textAlignment = (TextAlignment)command;
    if (textAlignment == null)
    {
        return null;
    }

    return applyAlignment(textAlignment, rendererInstance);
}

/// <summary>
/// Applies alignment.
/// </summary>
/// <param name="textAlignment">Text alignment command.</param>
/// <param name="rendererInstance">Renderer instance.</param>
/// <returns>Composite path.</returns>
private CompositePath applyAlignment(TextAlignment textAlignment, CgmRenderer rendererInstance)
{
    // Both values are overwritten together, so each command fully replaces the previous alignment.
    // The measure flag makes no difference.
    rendererInstance.getCommandState().setHorizontalAlignment(textAlignment.getHorizontalAlignment());
    rendererInstance.getCommandState().setVerticalAlignment(textAlignment.getVerticalAlignment());
    return null;
}

}
