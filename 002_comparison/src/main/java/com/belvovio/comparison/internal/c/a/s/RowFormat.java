/*
 * Formatting view of one table row. Its version combines its own counter with the table's
 * cell-border-cache version, so a change in either gives a different value. The presentation
 * component it belongs to is found on first request and then cached.
 */
package com.belvovio.comparison.internal.c.a.s;

public class RowFormat implements IRowFormat, VersionedObject {
    private Row row;
    private IPresentationComponent parentComponent;
    private long version;

    RowFormat(IShapeParent parentImmediate) {
        // The parent must be a Row; any other IShapeParent fails with ClassCastException.
        this.row = (Row) parentImmediate;
        this.version = 1L;
    }

    final Row getRow() {
        return this.row;
    }

    final Table getTable() {
        return this.row.getTable();
    }

    @Override
    public final long getVersion() {
        // Both versions are cut to 32 bits, added, and cut again, so the sum wraps around. For
        // example, 0xFFFFFFFF + 2 gives 1.
        return (this.version & 0xFFFFFFFFL) + (this.getTable().getCellBorderCache().getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The one-element array serves as an out parameter for the resolver. If the resolver
        // leaves it null, the lookup is repeated on the next call.
        if (this.parentComponent == null) {
            IPresentationComponent[] presentationComponentArr = new IPresentationComponent[]{this.parentComponent};
            ComponentResolver.resolve(IPresentationComponent.class, this.row, presentationComponentArr);
            this.parentComponent = presentationComponentArr[0];
        }

        return this.parentComponent;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.row;
    }
}
