package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;

/**
 * Converts shape items to corresponding provider elements.
 */
class ItemConverter implements PropertyConverter
{
	private final FileLookup lookup;
	private final ElementBuilder builder;

	/**
	 * Initializes a new instance of the {@link ItemConverter} class.
	 *
	 * @param lookup Class identifier lookup service.
	 * @param builder Existing element factory.
	 */
	public ItemConverter(FileLookup lookup, ElementBuilder builder)
	{
		this.lookup = lookup;
		this.builder = builder;
	}

	/**
	 * Creates a provider based on the specified data element.
	 *
	 * @param section Data source element.
	 * @return Resource provider or null.
	 */
	@Override
	public ElementProvider convert(PropertySection section)
	{
		// An unknown class id yields null instead of an error. Callers of convert must handle
		// null.
		FileRecord record = lookup.find(section.getClassId());
		if (record == null)
		{
			return null;
		}

		// Index 0 loads the bytes directly from the record's file name. Index 1 resolves the name
		// to a path first. Any other index yields null.
		switch (record.getIndex())
		{
			case 0:
				return builder.createEmbedded(record, new FileDescriptor(com.belvovio.comparison.internal.c.a.n.b.az.TempFiles.loadBytes(record.getFileName()), section.getFillColor(),
													section.getCodePage(), section.getClassId()));
			case 1:
				return builder.createLinked(record, new FileDescriptor(com.belvovio.comparison.internal.c.a.n.b.az.TempFiles.loadFromPath(com.belvovio.comparison.internal.c.a.n.b.az.TempFiles.resolvePath(record.getFileName())),
														  section.getFillColor(), section.getCodePage(), section.getClassId()));
			default:
				return null;
		}
	}
}
