/*
 * Keeps an ordered list of CSS transform operators appended through add. The list is exposed
 * through both enumerator methods and Java iteration, all returning the list's own enumerator.
 * toString renders the list as CSS transform text.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.text.StringBuilder;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.collections.FieldEnumerator;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.generic.ArrayList2;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.generic.Iterator2;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.generic.GenericEnumerable;

import java.util.Iterator;

public final class OperatorList implements GenericEnumerable<CssTransform>
{
    private ArrayList2<CssTransform> __operators = new ArrayList2<CssTransform>();

    /**
    * Adds the specified operator.
    *  @param operator   The operator.
    */
    public final void add(CssTransform operator)
    {
        __operators.addItem(operator);
    }

    @Override
    public final Iterator2<CssTransform> getGenericEnumerator()
    {
        return __operators.createEnumerator();
    }

    @Override
    public String toString()
    {
        // An empty list renders as "none". Otherwise each operator's text is joined by single
        // spaces, so two operators give "first second" with no trailing space.
        if (__operators.size() == 0)
            return "none";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < __operators.size(); i++)
        {
            sb.append(__operators.get_Item(i));

            if ((__operators.size() - 1) != i)
                sb.appendText(" ");
        }

        return sb.toString();
    }

	@Override
	public FieldEnumerator getEnumerator() {
		return getGenericEnumerator();
	}

	/**
	 * Raw Iterator for for-each loops; it walks the same list in the same order as
	 * getGenericEnumerator.
	 */
	@Override
	public Iterator iterator() {
		return getGenericEnumerator();
	}
}
