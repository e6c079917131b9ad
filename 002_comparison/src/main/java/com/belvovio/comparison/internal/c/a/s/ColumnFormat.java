package com.belvovio.comparison.internal.c.a.s;

/** 
 Represents the format of the column.
 
*/
public class ColumnFormat implements IColumnFormat, VersionedObject
{
	/** 
	 Initializes a new instance of the ColumnFormat class.
	*/
	ColumnFormat(ParentElement parentImmediate)
	{
		// The parent must be a Column; any other ParentElement fails the cast.
		column = (Column) parentImmediate;
		version = 1;
	}

	final Column getColumn()
	{
		return column;
	}
	private Column column;

	final Table getTable()
	{
		return column.getOwnerTable();
	}

	/**
	 * The result is the format's own version plus the table's cell border cache version, modulo
	 * 2^32. For example, 1 plus 4 gives 5. A border change anywhere in the table therefore changes
	 * this version.
	 */
	@Override
	public final long getVersion()
	{
		return (version & 0xFFFFFFFFL) + (getTable().getCellBorderCache().getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
	}
	private long version;

	@Override
	public final IPresentationComponent getParent_IPresentationComponent()
	{
		if (presentation == null)
		{
			IPresentationComponent[] components = {presentation};
			ComponentResolver.resolve(IPresentationComponent.class, column, components);
			presentation = components[0];
		}
		return presentation;
	}
	private IPresentationComponent presentation;

	/** 

	 @return The parent object of the object.
	*/
	@Override
	public final ParentElement getParent_Immediate()
	{
		return column;
	}
}
