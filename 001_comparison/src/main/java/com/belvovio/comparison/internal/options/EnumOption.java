/*
 * Maps option names to integer codes and stores the chosen code in an SvgAnimatedEnumObject. Each
 * subclass supplies the name-to-code map through getChoices. parseValue turns text into a new
 * holder via getItemByName. formatValue turns the current base value back into a name. applyValue
 * and applyAnimatedValue both copy only the base value of the given holder into the holder from
 * getValue.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.svg.runtime.formatting.FormatContext;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.collections.generic.Pair;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

import java.util.Iterator;

public abstract class EnumOption extends ValueProperty
{

    protected EnumOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    protected abstract ItemMap<String, Integer> getChoices();

    /**
     * Null, empty and unknown names all resolve to the code of the default value. For example,
     * with choices {"a"→1, "b"→2} and default "a", the name "zzz" yields a holder with base value
     * 1.
     */
    public SvgAnimatedEnumObject getItemByName(String choiceName)
    {
        if (StringExtensions.isNullOrEmpty(choiceName))
            choiceName = getDefaultValue();
        return (SvgAnimatedEnumObject) this.createFromValue((getChoices().containsKey(choiceName)
                ? getChoices().get_Item(choiceName)
                : getChoices().get_Item(getDefaultValue())).intValue());
    }

    protected SvgAnimatedEnumObject createItem(Integer value, ValueGetter<Integer,Integer> baseValGetter)
    {
        return new SvgAnimatedEnumObject(value, baseValGetter);
    }

    // Returns the name whose value matches the current base value, or an empty string.
    @Override
    protected String formatValue(FormatContext ctx)
    {
        int val = ((SvgAnimatedEnumObject) this.getValue()).getBaseValue().intValue();
        String propStr = StringExtensions.EMPTY;
        // When the low 16 bits of the value are zero, the search is skipped and the result is
        // empty. So a code of 0 or 65536 never formats as a name. The match test below still
        // compares the full value, so 0x10001 can match a choice whose code is 65537.
        if ((val & 0xffff) != 0)
        {
            Iterator iterator = getChoices().getEntryIterator();
            try
            {
                // If two names share one code, the first entry in iteration order is returned.
                while (iterator.hasNext())
                {
                    Pair item = (Pair) iterator.next();
                    if (((Integer) item.getValue()).intValue() == val)
                    {
                        propStr = (String) item.getKey();
                        break;
                    }
                }
            }
            finally
            {
                // Runs after a break too, so the iterator is disposed whenever it implements
                // Disposable.
                if (Operators.is(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        return propStr;
    }

    @Override
    protected void applyAnimatedValue(AnimatedValue animVal)
    {
        this.applyItem((SvgAnimatedEnumObject) animVal);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        return createItem((Integer)value, baseValGetter);
    }

    /**
     * Only the base value is copied. The holder from getValue stays the same object.
     */
    protected void applyItem(SvgAnimatedEnumObject item)
    {
        ((SvgAnimatedEnumObject) this.getValue()).setBaseValue(item.getBaseValue());
    }

    @Override
    public Object parseValue(String value)
    {
        // Unknown names don't fail here; they fall back to the default code as getItemByName does.
        return getItemByName(value);
    }

    @Override
    protected void applyValue(Object val)
    {
        this.applyItem((SvgAnimatedEnumObject) val);
    }

}
