/*
 * Renders the inherited text and style into the output buffer.
 */
package com.belvovio.comparison.internal.css;

class TextRenderer extends StreamWriter
{
    @Override
    final String render(OutputBuffer buffer)
    {
        return TextRenderHelper.render(getText(), getStyle(), buffer);
    }
}
