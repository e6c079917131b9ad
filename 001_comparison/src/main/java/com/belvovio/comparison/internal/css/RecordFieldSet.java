/*
 * Field data source over a single record row that a subclass supplies through getSource; every row
 * access runs ensureValid first. Fields are addressed by position or by column name. getChild
 * walks the row's record set, first to related rows and then to standalone tables.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.data.record.model.RecordColumns;
import com.belvovio.comparison.internal.css.data.record.model.RecordRelation;
import com.belvovio.comparison.internal.css.data.record.model.RecordRow;
import com.belvovio.comparison.internal.css.data.record.model.RecordSet;
import com.belvovio.comparison.internal.css.data.record.model.RecordTable;
import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.css.ref.ValueHolder;

import java.util.Iterator;

abstract class RecordFieldSet extends DataSourceBase implements FieldDataSource
{
    private String name;
    private String[] columnNames;
    
    protected RecordFieldSet(final String name) {
        this.name = name;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
    
    @Override
    public final boolean isSupported() {
        return true;
    }
    
    /**
     * Out-of-range indexes, including negative ones, set the holder to null and return false
     * instead of throwing.
     */
    @Override
    public final boolean getValueAt(final int n, final ValueHolder<Object> valueHolder) throws Exception {
        if (n < 0 || n >= this.getFieldCount()) {
            valueHolder.set(null);
            return false;
        }
        valueHolder.set(this.getSourceObject().get(n));
        return true;
    }
    
    @Override
    public final boolean getValueByName(final String value, final ValueHolder<Object> valueHolder) throws Exception {
        return NodeComparerHelper.getValueByName(this, value, valueHolder);
    }
    
    /**
     * Looks up the exact column name first. On a miss, it compares against the normalized column
     * names, which are built on first need and cached for later lookups.
     */
    @Override
    public final int getFieldIndex(final String s) throws Exception {
        final int index;
        if ((index = this.getSourceObject().getTable().getColumns().indexOf(s)) != -1) {
            return index;
        }
        this.loadColumnNames();
        return ByteArrayUtils.indexOf(this.columnNames, s);
    }
    
    @Override
    public final int getFieldCount() throws Exception {
        return this.getSourceObject().getTable().getColumns().getCount();
    }
    
    /**
     * A relation whose parent is this row's table and whose child is named obj wins. Otherwise,
     * unless b is set, a table with that name that has no relations of its own is returned whole.
     * With no record set, or with no match, the result is null.
     */
    @Override
    public final FieldDataSource getChild(final String obj, final boolean b) throws Exception {
        final RecordRow source;
        final RecordTable table;
        final RecordSet recordSet;
        if ((recordSet = (table = (source = this.getSourceObject()).getTable()).getRecordSet()) == null) {
            return null;
        }
        final RecordRelation relation;
        if ((relation = findRelation(recordSet, table.getName(), obj)) != null) {
            return new RelatedRowSource(source, relation);
        }
        final RecordTable childTable;
        if (!b && (childTable = recordSet.getTables().getByName(obj)) != null && childTable.getRelations().getCount() == 0) {
            return new TableSource(childTable);
        }
        return null;
    }
    
    protected abstract RecordRow getSource() throws Exception;
    
    private RecordRow getSourceObject() throws Exception {
        this.ensureValid();
        return this.getSource();
    }
    
    /**
     * Returns the first relation that matches both names, in the set's iteration order.
     */
    private static RecordRelation findRelation(final RecordSet recordSet, final String s, final String s2) {
        final Iterator iterator = recordSet.getRelations().iterator();
        while (iterator.hasNext()) {
            final RecordRelation relation;
            if (StringChecks.areEqual((relation = (RecordRelation) iterator.next()).getParentTable().getName(), s) && StringChecks.areEqual(relation.getChildTable().getName(), s2)) {
                return relation;
            }
        }
        return null;
    }
    
    /**
     * The cache is filled once; later calls return at once, even if the columns have changed
     * since.
     */
    private void loadColumnNames() throws Exception {
        if (this.columnNames != null) {
            return;
        }
        final RecordColumns columns;
        final int count = (columns = this.getSourceObject().getTable().getColumns()).getCount();
        this.columnNames = new String[count];
        for (int i = 0; i < count; ++i) {
            this.columnNames[i] = NodeComparerHelper.normalizeFieldName(columns.getColumn(i).getColumnName());
        }
    }
}
