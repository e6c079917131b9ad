/*
 * Registers FieldType2 with the EnumType registry, passing Integer.class, as thirteen named values
 * from NotDefined at 0 up to fChart at 12. The registration runs once, in the static initializer,
 * when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.EnumType;

public final class FieldType2 extends EnumType
{
    static
    {
        EnumType.register(new EnumType.Registration(FieldType2.class, Integer.class)
        {
            {
                addValue("NotDefined", 0L);
                addValue("fText", 1L);
                addValue("fParagraph", 2L);
                addValue("fSection", 3L);
                addValue("fRuby", 4L);
                addValue("fTable", 5L);
                addValue("fTableColumn", 6L);
                addValue("fTableRow", 7L);
                addValue("fTableCell", 8L);
                addValue("fGraphic", 9L);
                addValue("fPresentation", 10L);
                addValue("fDrawingPage", 11L);
                addValue("fChart", 12L);
            }
        });
    }
    
    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private FieldType2()
    {
    }
}
