/*
 * Rewrites each visited edge's coordinates in place with NumberCodec.formatNumber, one code from
 * the processor's signature per coordinate. The order is a.X, a.Y, optional a.Z, b.X, b.Y,
 * optional b.Z, with the Z steps only when the processor is reversed; this is the order in which
 * EdgeCharWriter emits characters. When nextCode returns false the visit stops at once, leaving
 * the rest of that edge as it was.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.watermark.encoding.NumberCodec;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class EdgeCoordinateReader implements EdgeVisitor
{
    private ComparisonProcessor processor;

    public EdgeCoordinateReader(ComparisonProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public final void visit(Edge edge)
    {
        // The setters below act on the objects returned from the point list, so the edge's
        // geometry changes directly.
        Vector3D a = (Vector3D) edge.points.getPoints().get_Item(0);
        Vector3D b = (Vector3D) edge.points.getPoints().get_Item(1);
        int code = 0;

        // nextCode reports success through its return value and delivers the code in this
        // one-element array, used as an out parameter.
        int[] codeRef = {code};
        if (processor.getSignature().nextCode(codeRef))
        {
            code = codeRef[0];
            a.setX(NumberCodec.formatNumber(a.getX(), (char)code));

            codeRef[0] = code;
            if (processor.getSignature().nextCode(codeRef))
            {
                code = codeRef[0];
                a.setY(NumberCodec.formatNumber(a.getY(), (char)code));
                // Reversed decides the code count per edge: four codes when false, six when true.
                if (processor.getReversed())
                {
                    codeRef[0] = code;
                    if (processor.getSignature().nextCode(codeRef))
                    {
                        code = codeRef[0];
                        a.setZ(NumberCodec.formatNumber(a.getZ(), (char)code));
                    }
                    else
                    {
                        // Stopping here leaves b untouched while a's X and Y are already
                        // rewritten.
                        return;
                    }
                }

                codeRef[0] = code;
                if (processor.getSignature().nextCode(codeRef))
                {
                    code = codeRef[0];
                    b.setX(NumberCodec.formatNumber(b.getX(), (char)code));

                    codeRef[0] = code;
                    if (processor.getSignature().nextCode(codeRef))
                    {
                        code = codeRef[0];
                        b.setY(NumberCodec.formatNumber(b.getY(), (char)code));
                        if (processor.getReversed())
                        {
                            codeRef[0] = code;
                            if (processor.getSignature().nextCode(codeRef))
                            {
                                code = codeRef[0];
                                b.setZ(NumberCodec.formatNumber(b.getZ(), (char)code));
                            }
                            else
                            {
                                return;
                            }
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    return;
                }
            }
            else
            {
                return;
            }
        }
        else
        {
            // No code was available, so the edge keeps all its coordinates.
            return;
        }
    }
}
