/*
 * Registers, once when the class loads, an enum descriptor for this class with Integer as its
 * underlying type and eleven named constants, Note through Star, numbered 0 to 10.
 * AnnotationIconConverter uses the same name order and the same numbers.
 */
package com.belvovio.comparison.internal.pdf;

/**
 <p>Registers the icon names of predefined PDF annotation types with their values.</p>
 */
public final class AnnotationIcon extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase
{
    static
    {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumDescriptor(AnnotationIcon.class, Integer.class)
        {
            {
                addConstant("Note", 0L);
                addConstant("Comment", 1L);
                addConstant("Key", 2L);
                addConstant("Help", 3L);
                addConstant("NewParagraph", 4L);
                addConstant("Paragraph", 5L);
                addConstant("Insert", 6L);
                addConstant("Check", 7L);
                addConstant("Cross", 8L);
                addConstant("Circle", 9L);
                addConstant("Star", 10L);
            }
        });
    }

    /**
     * The private constructor means no instances can be created outside this class.
     */
    private AnnotationIcon()
    {
    }
}
