package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Maps spreadsheet cell type names to byte indexes taken from the order of this table. Inserting
 * or reordering names shifts every later index.
 */
public class CellTypes {
	
	private final static com.belvovio.comparison.internal.c.a.s.c.media.EnumValues CELL_TYPES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(
				0,
                new String[]
                {
                        "b",								// Boolean
                        "n",								// Number

                        "e",								// Error
                        "s",								// Shared String, index via <si>
                        "str",								// String, content in <v> element
                        "inlineStr",						// Inline String, content in <is> element

                        "d"									// Date
                }
    );
	
	/**
	 * The index is narrowed to a byte; the table holds only seven names.
	 */
	public static byte fromName(String name)
	{
		return (byte)CELL_TYPES.getIndex(name);
	}

	public static String toName(byte index)
	{
		return CELL_TYPES.getName(index);
	}
}
