package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.Disposable;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

import java.util.Iterator;

/**
 * Selector for elements having any of the given attributes
 */
public class HasAttributeRule extends Rule
{
    /**
     * List of attribute names
     */
    private final ElementList<String> attributeNames;

    /**
     * Initialize HasAttributeRule object
     *
     * @param attributeNames List of attribute names
     */
    public HasAttributeRule(ElementList<String> attributeNames)
    {
        this.attributeNames = attributeNames;
    }

    /**
     * Checks whether the node's element has at least one of the attributes
     *
     * @param target
     * @return true if any of the attribute names is present on the element; otherwise false
     */
    public boolean matches(StyleNode target)
    {
        // An empty name list never matches. The loop stops at the first attribute found, so the
        // order of names only changes how many lookups run.
        Iterator iterator = attributeNames.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                String attr = (String) iterator.next();
                if (target.getElement().hasAttribute(attr)) return true;
            }
            return false;
        }
        finally
        {
            // Disposal is in the finally block, so the iterator is released on the early return
            // after a match as well as after a full scan.
            if (TypeUtils.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
