package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aO;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aP;

/**
 * Collection of JavaScript items with typed access.
 */
public class JavaScriptCollection extends com.belvovio.comparison.internal.c.a.pd.e.hp.r {

    private static com.belvovio.comparison.internal.c.a.pd.e.hB.n emptyText = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("");

    /**
     * Add a item to the collection
     *
     * @param javaScriptElement The item to add
     */
    public void add(JavaScript javaScriptElement) {

        cli().addItem(javaScriptElement);
    }

    /**
     * @param index position of the item
     * @return the item at the given position
     */
    public JavaScript itemAt(int index) {

        // Bounds are checked here, so an out-of-range index raises aP with the index in its
        // message.
        if (index < 0 || index >= size())
            throw new aP(A.m1(new String[]{"Invalid index in JavaScripts indexer: ", aO.m2(index)}));

        return (JavaScript) super.get_Item(index);
    }

    /**
     * @param index The object to get
     */
    @Override
    public Object get_Item(int index) {

        // The untyped accessor goes through itemAt, so both access paths share the bounds check
        // and the cast to JavaScript.
        return itemAt(index);
    }
}
