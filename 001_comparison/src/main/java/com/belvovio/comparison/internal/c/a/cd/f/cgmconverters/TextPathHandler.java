package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.TextPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/// <summary>
/// Handles text path command.
/// </summary>
public class TextPathHandler extends CommandHandler
{
    /// <summary>
    /// Gets code of element binded with <see cref="TextPath"/> command.
    /// </summary>
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap()
    {
        // The code is the enum ordinal, so reordering AttributeElement constants rebinds this
        // handler.
        Dictionary2<ClassCode, Integer> result = new Dictionary2<ClassCode, Integer>();
        result.addItem(ClassCode.AttributeElements, AttributeElement.TEXT_PATH.ordinal());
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
        // A command of another type throws ClassCastException; only a null command reaches this
        // null check.
        TextPath textPath = (TextPath)command;
        if (textPath == null)
        {
            return null;
        }

        return renderTextPath(textPath, rendererInstance);
    }

    /// <summary>
    /// Renders text path command.
    /// </summary>
    /// <param name="textPath">Text path.</param>
    /// <param name="rendererInstance">Renderer.</param>
    /// <returns>Composite path.</returns>
    private CompositePath renderTextPath(TextPath textPath, CgmRenderer rendererInstance)
    {
        // Returns null for every input. No value from textPath reaches command state or geometry,
        // whatever the measure flag.
        return null;
    }
}
