package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p><b> FieldType is an Enum type that defines Forms Field Types such as Text; ComboBox; ListBox; Radio; CheckBox; PushButton; MultiLineText; Barcode; InvalidNameOrType; Signature; Image; Numeric; DateTime</b></p>
*/
public final class FieldType extends EnumBase
{
	static
	{
		// Thirteen names with explicit values 0 to 12. InvalidNameOrType is 8, among real field
		// kinds, so a higher value does not mean a valid field.
		EnumBase.register(new EnumBase.EnumBuilder(FieldType.class, Integer.class)
		{
			{
				addValue("Text", 0L);
				addValue("ComboBox", 1L);
				addValue("ListBox", 2L);
				addValue("Radio", 3L);
				addValue("CheckBox", 4L);
				addValue("PushButton", 5L);
				addValue("MultiLineText", 6L);
				addValue("Barcode", 7L);
				addValue("InvalidNameOrType", 8L);
				addValue("Signature", 9L);
				addValue("Image", 10L);
				addValue("Numeric", 11L);
				addValue("DateTime", 12L);
			}
		});
	}

	private FieldType()
	{
	}
}
