/*
 * Turns each visited edge into one bit: true when its first point lies at least as far from the
 * pivot as its second. While the processor's code is '0', bits are packed four at a time into a
 * hex digit that becomes the code. Once a code is set, each bit is appended straight to the
 * processor's target text instead.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class EdgeBitWriter implements EdgeVisitor
{
    private final ComparisonProcessor processor;
    private final Vector3D pivot;
    /**
     * The partial digit is carried across visit calls, so the four edges of one digit must go
     * through the same instance.
     */
    private int bits = 0;
    private int bitcount = 0;

    public EdgeBitWriter(ComparisonProcessor processor, Vector3D pivot)
    {
        this.processor = processor;
        this.pivot = pivot;
    }

    @Override
    public final void visit(Edge edge)
    {
        Vector3D a = (Vector3D) edge.points.getPoints().get_Item(0);
        Vector3D b = (Vector3D) edge.points.getPoints().get_Item(1);

        double ad = MathUtils.sqrt(Vector3D.subtract(a, pivot).lengthSquared());
        double bd = MathUtils.sqrt(Vector3D.subtract(b, pivot).lengthSquared());
        // Ties count as true: distances 5 and 5 give flip true.
        boolean flip = ad - bd >= 0;
        double len = MathUtils.sqrt(Vector3D.subtract(a, b ).lengthSquared());

        if (processor.getCode() == '0')
        {
            // collect four bits into one hex digit that becomes the code
            if (flip)
            {
                // Bit k is the k-th edge in the group, so flips true,false,true,true give
                // 1+4+8=13, formatted as "D".
                bits |= (1 << bitcount);
            }

            bitcount++;

            if (bitcount > 3)
            {
                String s = NumberParser.format(bits, "X1");
                processor.setCode(s.charAt(0));

                // Only '2' and '3' change the reversed flag; any other digit leaves it as it was.
                switch (processor.getCode())
                {
                    case '2':
                        processor.setReversed(false);
                        break;

                    case '3':
                        processor.setReversed(true);
                        break;
                }

                // Cleared so that a later run starts a fresh digit if the code is ever '0' again.
                bits = 0;
                bitcount = 0;
            }
        }
        else
        {
            processor.getTargetText().appendLine(flip);
        }
    }
}
