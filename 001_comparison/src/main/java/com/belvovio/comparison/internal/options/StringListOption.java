/*
 * Holds a list of strings for an SvgElement option. separatorKind decides how text is split.
 * parseValue goes through parseList, which builds a new StringList. applyValue goes through
 * replaceItems, which empties the current StringList and refills it, so the object from getValue
 * is kept. formatValue chooses the output separator from the same kind, and convertValue wraps a
 * GenericList of strings as a StringList.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.core.engine.svg.runtime.formatting.FormatContext;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.EnumBase;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.engine.svg.runtime.properties.StringListProperty;

public class StringListOption extends StringListProperty
{

    /**
     * Registers the names Space = 0 and Comma = 1 with EnumBase; these match the values
     * separatorKind is compared against.
     */
    public final static class Separator extends
            EnumBase
    {
        private Separator()
        {
        }

        static
        {
            EnumBase.register(new EnumDescriptor(Separator.class, Integer.class)
            {
                {
                    addConstant("Space", (long) 0);
                    addConstant("Comma", (long) 1);
                }
            });
        }
    }

    /**
     * A value of 0 splits on spaces. Any other value takes the comma branch of parseList.
     */
    private int separatorKind = 0;

    public StringListOption(SvgElement element, String key)
    {
        this(element, key, StringExtensions.EMPTY);
    }

    public StringListOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    public StringListOption(SvgElement element, String key, int separator)
    {
        this(element, key, separator, StringExtensions.EMPTY);
    }

    public StringListOption(SvgElement element, String key, int separator, String defaultVal)
    {
        super(element, key, defaultVal);
        separatorKind = separator;
    }

    public StringList parseList(String stringValue)
    {
        // Only null is replaced by the default text. An empty string is parsed as it is.
        if (stringValue == null)
            stringValue = this.getDefaultValue();
        GenericList<String> items;
        switch (separatorKind)
        {
            default:
                // Trimming the whole text first makes blank input give an empty list rather than
                // one empty item. Each comma-separated piece is then trimmed, so "a, b ,c" becomes
                // [a, b, c].
                stringValue = StringExtensions.trim(stringValue);
                if (StringExtensions.areEqual(stringValue, StringExtensions.EMPTY))
                    items = new GenericList<String>();
                else
                    items = new GenericList<String>(ArrayHelper.toList(StringExtensions.split(stringValue, ',')));
                for (int i = 0; i < items.size(); i++)
                {
                    items.set_Item(i, StringExtensions.trim(items.get_Item(i)));
                }
                break;
            case 0:
                // This branch does no trimming of its own and splits only on the space character,
                // so tabs and newlines are not separators here.
                items = new GenericList<String>(ArrayHelper.toList(
                        StringExtensions.splitWithOptions(stringValue, new char[] { ' ' }, (short) 1)));
                break;
        }

        return new StringList(items);
    }

    protected void replaceItems(StringList newValue)
    {

        ((StringList) this.getValue()).clear();
        // Items are added one by one in the order of newValue.
        for (String item : newValue)
        {
            ((StringList) this.getValue()).addItem(item);
        }
    }

    protected StringList wrapItems(GenericList<String> items)
    {
        return new StringList(items);
    }

    @Override
    protected String formatValue(FormatContext context)
    {
        // Only kind 1 sets the separator. Other kinds keep whatever separator the context already
        // has.
        if (separatorKind == 1)
            context.setSeparator(", ");
        // The separator is set before build, so the context passed to the superclass already
        // carries it.
        return super.formatValue(context.build());

    }

    @Override
    protected Object convertValue(Object val)
    {
        // The cast is unchecked. A GenericList holding non-strings fails only later, when its
        // items are read as String.
        return this.wrapItems((GenericList<String>) val);
    }

    @Override
    public Object parseValue(String val)
    {
        return this.parseList(val);
    }

    @Override
    protected void applyValue(Object val)
    {
        this.replaceItems((StringList) val);
    }
}
