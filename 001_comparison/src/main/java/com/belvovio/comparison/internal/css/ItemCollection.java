/*
 * Parser node that owns a growable list of ListItem entries and returns that same list, so callers
 * add to it in place.
 */
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

final class ItemCollection extends ParserNode
{
    private ArrayList<ListItem> items;
    
    ItemCollection() {
        this.items = new ArrayList<ListItem>();
    }
    
    final ArrayList<ListItem> getItems() {
        return this.items;
    }
}
