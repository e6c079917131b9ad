/*
 * Registers nine metadata property names with EnumBase under Integer values 0 through 8, in
 * declaration order. The private constructor prevents instances from being created outside the
 * class.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p><b> DefaultMetadataProperties is an Enum type that defines default metadata properties.</b></p>
*/
public final class DefaultMetadataProperties extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(DefaultMetadataProperties.class, Integer.class)
		{
			{
				addValue("Advisory", 0L);
				addValue("BaseURL", 1L);
				addValue("CreateDate", 2L);
				addValue("CreatorTool", 3L);
				addValue("Identifier", 4L);
				addValue("MetadataDate", 5L);
				addValue("ModifyDate", 6L);
				addValue("Nickname", 7L);
				addValue("Thumbnails", 8L);
			}
		});
	}

	private DefaultMetadataProperties()
	{
	}
}
