/*
 * Copies fill, title and line formatting from a source drawing shape onto a target shape in seven
 * steps run in a fixed order. The steps share no state: each reads the source and writes the
 * target directly, and the target is changed in place.
 */
package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;

/**
 * Every property is copied in its own action passed to BoolUtils.tryRun. New properties should get
 * their own action too.
 */
public class ShapePropertiesCopier
{
    /**
     * Neither argument is checked for null here; each step reads what it needs from the source on
     * its own.
     */
    public static void copyShapeFormatting(final DrawingShape source, final DrawingShape target)
    {
        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // Both gradient stops take the source fill's single color.
                if (source.getFill() != null && source.getFill().getColorInfo() != null)
                    target.getFill().setTwoColorGradient(source.getFill().getColorInfo().getColor(),
                            source.getFill().getColorInfo().getColor(), 2, 1);
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // The title is copied as is, whatever its value.
                target.setTitle(source.getTitle());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                target.getLine().setDashStyle(source.getLine().getDashStyle());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // The begin style and length sit in one action, so they are handed to runSafely
                // together as a pair.
                target.getLine().setBeginStyle(source.getLine().getBeginStyle());
                target.getLine().setBeginLength(source.getLine().getBeginLength());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // The end style and length are paired in one action, in the same way as the begin
                // settings above.
                target.getLine().setEndStyle(source.getLine().getEndStyle());
                target.getLine().setEndLength(source.getLine().getEndLength());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // The weight step is kept apart from the style steps, so each is handed to
                // runSafely on its own.
                target.getLine().setWeight(source.getLine().getWeight());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action()
        {
            @Override
            public void invoke()
            {
                // Only this step checks source and its line for null; the other steps dereference
                // them directly.
                if (source != null && source.getLine() != null && source.getLine().getColorInfo() != null)
                    target.getLine().setTwoColorGradient(source.getLine().getColorInfo().getColor(),
                            source.getLine().getColorInfo().getColor(), 2, 1);
            }
        });

    }
}
