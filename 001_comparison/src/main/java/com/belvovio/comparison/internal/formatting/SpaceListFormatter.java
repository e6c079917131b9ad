/*
 * Joins a collection of animated float holders into one space-separated string. Each item is
 * formatted by the formatter found from that item's own type descriptor, not from a single shared
 * formatter. The collection's iterator is disposed once the loop finishes or throws, and the class
 * reports a flagged type key as its value type.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedFloatObject;

/**
 * Formatter class for space separated object collections.
 */
public class SpaceListFormatter
    extends Formatter2<ItemCollection<SvgAnimatedFloatObject>>
{

    @Override
    public String format( final ItemCollection<SvgAnimatedFloatObject> input, final FormatContext context )
    {
        // The builder collects the text; an empty collection appends nothing to it.
        final CssStringBuilder builder = new CssStringBuilder();
        final ItemIterator itr = input.iterator();
        try
        {
            // Handling the first item separately means the separator is written only before the
            // second and later items. Three items A, B and C therefore yield "A B C", with no
            // leading or trailing space.
            if ( itr.hasNext() )
            {
                final SvgAnimatedFloatObject item = (SvgAnimatedFloatObject) itr.next();
                // The lookup uses getTypeDescriptor() per item, so items in one collection may be
                // formatted by different registered formatters.
                builder.append( Formatters.getFormatter( item.getTypeDescriptor() ).formatValue( item ) );
            }

            while ( itr.hasNext() )
            {
                // The cast assumes every element is an SvgAnimatedFloatObject; any other element
                // makes it throw, and the finally block still disposes the iterator.
                final SvgAnimatedFloatObject item = (SvgAnimatedFloatObject) itr.next();
                builder.append( " " ).append( Formatters.getFormatter( item.getTypeDescriptor() ).formatValue( item ) );
            }
        }
        finally
        {
            // The iterator is disposed on both normal completion and exceptions thrown during
            // formatting.
            if ( itr != null )
            {
                itr.dispose();
            }
        }

        return builder.toString();
    }

    /**
     * Overrides the base class's value type with a key built by forTypeWithFlag for
     * SvgAnimatedFloatObject, instead of the key for the collection type.
     */
    @Override
    public TypeKey getValueType()
    {
        return TypeKey.forTypeWithFlag( SvgAnimatedFloatObject.class );
    }

}
