package com.belvovio.comparison.internal.c.a.s;

/**
 * Defines the formatting properties of the table format. These properties are
 * to be applied to the entire table.
 */
public class TableFormat implements ITableFormat, IFormatHolder
{
	private Table table;
	private IPresentationComponent parentComponent;
	private long formatVersion;
	private FillFormat fillFormat;
	private TableFormatEffectiveData effectiveData;
	
	TableFormat(ParentElement parentImmediate) {
		// The parent must be a Table; anything else throws ClassCastException here.
		table = (Table)parentImmediate;

		fillFormat = new FillFormat(this);
	}

	/**
	 * Access fill format properties.
	*/
	@Override
	public final IFillFormat getFillFormat() {
		return fillFormat;
	}

	/**
	 * Gets effective properties of the format.
	*/
	@Override
	public final ITableFormatEffectiveData getEffective() {
		return computeEffective();
	}
		

	final Table getTable() {
		return table;
	}

	// Sum of both versions, kept in unsigned 32-bit range
	@Override
	public final long getVersion() {
		// For example, a formatVersion of 0xFFFFFFFF plus a cache version of 1 wraps to 0, so the
		// sum can go down.
		return (formatVersion & 0xffffffffL) + (table.getCellBorderCache().getVersion() & 0xffffffffL) & 0xffffffffL;
	}

	/**
	 * Creates the effective data once and refreshes it on every call, so all callers share one
	 * object that reflects the latest state.
	 */
	final TableFormatEffectiveData computeEffective() {
		if (effectiveData == null) {
			effectiveData = new TableFormatEffectiveData(this);
		}
		
		effectiveData.refresh();
		return effectiveData;
	}
	
	@Override
	public final IPresentationComponent getParent_IPresentationComponent() {
		// The resolved component is cached. A null result is resolved again on the next call.
		if (parentComponent == null) {
			IPresentationComponent[] arg = new IPresentationComponent[] { parentComponent };
			ComponentResolver.resolve(IPresentationComponent.class, table, arg);
			parentComponent = arg[0];
		}
		return parentComponent;
	}		
	
	@Override
	public final ParentElement getParent_Immediate() {
		return table;
	}
}
