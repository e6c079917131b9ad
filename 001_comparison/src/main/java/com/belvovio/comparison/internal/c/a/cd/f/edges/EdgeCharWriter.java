/*
 * Turns each visited edge's coordinates into characters with NumberCodec.computeCheckChar and
 * appends them to the processor's source text. While the code is '0', the first point's X
 * character becomes the code instead of text, and codes '2' and '3' set the reversed flag. Z
 * characters are written only when reversed is true, so an edge yields four or six characters.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.watermark.encoding.NumberCodec;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class EdgeCharWriter implements EdgeVisitor
{
    private ComparisonProcessor processor;

    public EdgeCharWriter(ComparisonProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public final void visit(Edge edge)
    {
        Vector3D a = (Vector3D) edge.points.getPoints().get_Item(0);
        Vector3D b = (Vector3D) edge.points.getPoints().get_Item(1);
        // Computed before the code check because the same character serves either as the code or
        // as text.
        char ch = NumberCodec.computeCheckChar(a.getX());

        if (processor.getCode() == '0')
        {
            processor.setCode(ch);

            switch (processor.getCode())
            {
                case '2':
                    processor.setReversed(false);
                    break;

                case '3':
                    processor.setReversed(true);
                    break;
            }
        }
        else
        {
            processor.getSourceText().append(ch);
        }

        ch = NumberCodec.computeCheckChar(a.getY());
        // Y is appended even on the edge whose X character became the code.
        processor.getSourceText().append(ch);

        // Read after the possible code update, so the edge that sets code '3' already writes its Z
        // characters.
        if (processor.getReversed())
        {
            ch = NumberCodec.computeCheckChar(a.getZ());
            processor.getSourceText().append(ch);
        }

        ch = NumberCodec.computeCheckChar(b.getX());
        processor.getSourceText().append(ch);

        ch = NumberCodec.computeCheckChar(b.getY());
        processor.getSourceText().append(ch);

        if (processor.getReversed())
        {
            ch = NumberCodec.computeCheckChar(b.getZ());
            processor.getSourceText().append(ch);
        }
    }
}
