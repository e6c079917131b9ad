/*
 * Element handler that, when constructed, picks through TableRegistry the EntryTable it delegates
 * to, based on the parent tag. Tags 0 to 6 each use their own registry getter. Tags 17, 18 and 19
 * reuse the standard, shared and common tables.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.system.EnumHelper;
import com.belvovio.comparison.internal.c.a.t.b.system.Guid;

class TypedTableHandler extends ElementBase
{
	private EntryTable delegate;
	
	TypedTableHandler(int parentTag, Guid classTypeId)
	{
		// The base element is set up from the tag and the type id's UUID before the tag is
		// checked, so even a rejected tag reaches the base constructor.
		super(parentTag, classTypeId.toUuid());
		switch (parentTag)
		{
			case 0:
				delegate = TableRegistry.getInstance().getStandardTable();
				break;
			case 1:
				delegate = TableRegistry.getInstance().getAlternateTable();
				break;
			case 2:
				delegate = TableRegistry.getInstance().getAuxiliaryTable();
				break;
			case 3:
				delegate = TableRegistry.getInstance().getSharedTable();
				break;
			case 4:
				delegate = TableRegistry.getInstance().getCommonTable();
				break;
			case 5:
				delegate = TableRegistry.getInstance().getSpecialTable();
				break;
			case 6:
				delegate = TableRegistry.getInstance().getExtraTable();
				break;
			case 17:
				delegate = TableRegistry.getInstance().getStandardTable();
				break;
			case 18:
				delegate = TableRegistry.getInstance().getSharedTable();
				break;
			case 19:
				delegate = TableRegistry.getInstance().getCommonTable();
				break;
			case 20:
			// Tags 20 to 22 are accepted but leave delegate null.
			case 21:
			case 22:
				return;
			default:
				// Any other tag throws InvalidFormatException, with the tag's TableKind name in
				// the message.
				throw new InvalidFormatException(EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[] { EnumHelper.getName(TableKind.class, parentTag) }));
		}
	}
}
