/*
 * Builds a descriptor from a container's property table and exposes it through the
 * TopologyRasterizer accessors. The static parse reads four property ids from the table. It takes
 * a text value, a format keyword that is normalized from alias keywords and wrapped in a
 * StyleNode, a flag value parsed against the StreamHolder enum, and a value list whose text
 * records become ContextFactory entries. The fields are assigned only inside parse and there are
 * no setters, so a descriptor made with the plain constructor keeps null text, null entries and a
 * null format.
 */
package com.belvovio.comparison.internal.pages;

import com.belvovio.comparison.internal.core.engine.shared.api.collections.ArrayItemList;
import com.belvovio.comparison.internal.core.engine.shared.api.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.impl.values.FontFaceValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.values.Keywords;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.StyleNode;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.StreamHolder;
import com.belvovio.comparison.internal.core.engine.shared.impl.storage.TextRecordData;
import com.belvovio.comparison.internal.core.engine.shared.impl.properties.PropertyTable;
import com.belvovio.comparison.internal.core.engine.shared.impl.util.TypeHelper;
import com.belvovio.comparison.internal.core.engine.shared.impl.enumutil.EnumHelper;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FormatInfo implements com.belvovio.comparison.internal.core.engine.shared.impl.pages.TopologyRasterizer
{
    /**
     * Text of property 114; stays null when the table has no such property.
     */
    private String value;
    /**
     * After parse this is always a new list, empty when property 298 is absent or holds no text
     * records.
     */
    private ItemList<com.belvovio.comparison.internal.core.engine.shared.impl.pages.ContextFactory> items;
    /**
     * Zero when property 119 is absent.
     */
    private int flags = 0;
    /**
     * Never null after parse, because the default keyword is used when property 127 is missing.
     */
    private com.belvovio.comparison.internal.core.engine.shared.impl.styles.StyleNode format;

    /**
     * The container's table must be a PropertyTable, or the cast throws ClassCastException before
     * any field is filled.
     */
    public static com.belvovio.comparison.internal.pages.FormatInfo parse(com.belvovio.comparison.internal.core.engine.shared.impl.values.HeaderOnlyRecordData container)
    {
        PropertyTable table = (PropertyTable)container.getPropertyTable();
        com.belvovio.comparison.internal.pages.FormatInfo descriptor = new com.belvovio.comparison.internal.pages.FormatInfo();

        FontFaceValue value = table.getProperty(114);
        if (value != null)
        {
            descriptor.value = value.getStringValue();
        }

        // Alias keywords are replaced first, so the StyleNode only ever wraps the keyword an alias
        // stands for, never the alias itself.
        FontFaceValue format = normalize(table.getProperty(127));
        if (format != null)
        {
            descriptor.format = new com.belvovio.comparison.internal.core.engine.shared.impl.styles.StyleNode(format);
        }
        else
        {
            descriptor.format = new com.belvovio.comparison.internal.core.engine.shared.impl.styles.StyleNode(Keywords.Predefined.DEFAULT_KEYWORD);
        }

        FontFaceValue flags = table.getProperty(119);
        if (flags != null)
        {
            // The string value is parsed against the StreamHolder enum type into its int form.
            descriptor.flags = EnumHelper.parse(TypeHelper.typeOf(StreamHolder.class), flags.getStringValue());
        }
        else
        {
            descriptor.flags = 0;
        }

        // Created before the presence check so that getEntries returns an empty list rather than
        // null when property 298 is missing.
        descriptor.items = new ArrayItemList<com.belvovio.comparison.internal.core.engine.shared.impl.pages.ContextFactory>();
        FontFaceValue to = table.getProperty(298);
        if (to != null)
        {
            // Property 298 must hold a ValueList; any other value type fails this cast.
            Iterator enumerator = ((com.belvovio.comparison.internal.core.engine.shared.impl.values.ValueList)to).getValueEnumerator();
            try
            {
                while (enumerator.hasNext())
                {
                    FontFaceValue v = (FontFaceValue)enumerator.next();
                    // Only text records become entries, and other value kinds are skipped, so the
                    // entry count can be lower than the list length.
                    if (TypeHelper.<Object>isInstanceOf(v, TextRecordData.class))
                    {
                        com.belvovio.comparison.internal.core.engine.shared.impl.pages.ContextFactory item = new com.belvovio.comparison.internal.core.engine.shared.impl.pages.ContextFactory();
                        item.setContent(((TextRecordData)v).getContent());

                        descriptor.items.addItem(item);
                    }

                }
            }
            finally
            {
                // Runs even if a cast inside the loop throws, and disposes the enumerator only
                // when it supports Disposable.
                if (TypeHelper.<Object>canCastTo(enumerator, Disposable.class))
                {
                    ((Disposable)enumerator).dispose();
                }

            }

        }

        return descriptor;
    }

    @Override
    public final String getText()
    {
        return value;
    }

    @Override
    public final ItemList<com.belvovio.comparison.internal.core.engine.shared.impl.pages.ContextFactory> getEntries()
    {
        return items;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.StyleNode getFormat()
    {
        return format;
    }

    // Maps alias keywords onto the keyword they stand for.
    private static FontFaceValue normalize(FontFaceValue value)
    {
        // Matching is by reference identity against the predefined keyword instances, so a
        // separate but equal value object is not normalized. Three aliases map to the default
        // keyword and one maps to the alternate keyword. Any other value, including an already
        // canonical keyword, is returned unchanged.
        if (value == (Keywords.Predefined.PRIMARY_ALIAS))
        {
            return Keywords.Predefined.DEFAULT_KEYWORD;
        }
        else if (value == (Keywords.Predefined.ALTERNATE_ALIAS))
        {
            return Keywords.Predefined.ALTERNATE_KEYWORD;
        }
        else if (value == (Keywords.Predefined.SECONDARY_ALIAS))
        {
            return Keywords.Predefined.DEFAULT_KEYWORD;
        }
        else if (value == (Keywords.Predefined.TERTIARY_ALIAS))
        {
            return Keywords.Predefined.DEFAULT_KEYWORD;
        }

        return value;
    }

}
