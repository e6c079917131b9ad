/*
 * Reads colorStyle elements into a StyleContext and writes the context's color style back, using
 * the reader and writer of PresentationNodeBase between their paired start and end calls.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Serializer for color style nodes.
 */
class ColorStyleSerializer extends PresentationNodeBase
{
    final void readColorStyle(StyleContext context)
    {
        readStart();
        while (reader().hasNextElement())
        {
            // Only colorStyle elements at depth 1 are taken, and each one found is passed to the
            // context.
            if (reader().getDepth() == 1 && "colorStyle".equals(reader().getLocalName()))
            {
                context.addColorStyle(new com.belvovio.comparison.internal.shapes.model.ColorStyleNode(reader()));
            }
        }
        endRead();
    }

    final void writeColorStyle(StyleContext context)
    {
        beginWrite();
        com.belvovio.comparison.internal.shapes.model.ColorStyleNode colorStyle = context.getColorStyle();
        // With no color style in the context, the write still begins and ends but writes no
        // element.
        if (colorStyle != null)
        {
            colorStyle.write(null, writer(), "colorStyle");
        }
        endWrite();
    }

    public ColorStyleSerializer(com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part, ChartFormatSettings settings)
    {
        super(part, settings);
    }

    public ColorStyleSerializer(com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part, PresentationExportContext exportContext)
    {
        super(part, exportContext);
    }
}
