/*
 * Fixes every subclass to one static schema set built from a single empty name; getSchemaSet is
 * final, so no subclass can replace it.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public abstract class UnschemedPartBase extends PresentationNamespacePart
{
    public static final String[] unschemedNames = new String[] { "", };
    public static final SchemaSet unschemedSet = createSchemaSet(unschemedNames);

    @Override
    public final SchemaSet getSchemaSet()
    {
        return unschemedSet;
    }

}
