package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents the collection of relationships that links tables and allows navigation from parent tables to child tables. <br/>
 */
public class DataRelationCollection implements Iterable<DataRelation> {
    /**
     * Starts empty, and iteration follows list order.
     */
    private ArrayList<DataRelation> relations = new ArrayList<DataRelation>();

    DataRelationCollection() {
    }

    @Override
    public Iterator<DataRelation> iterator() {
        return relations.iterator();
    }
}
