/*
 * An in-memory container that owns a table collection, given this set as its owner, and a separate
 * collection of relations between tables.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Represents an in-memory cache of data.
 */
public class DataSet {
    private String dataSetName = "NewDataSet";
    private boolean enforceConstraints = true;
    private DataTableCollection tables = new DataTableCollection(this);
    private DataRelationCollection relations = new DataRelationCollection();

    public DataTableCollection getTables() {
        return this.tables;
    }

    public DataRelationCollection getRelations() {
        return relations;
    }
}
