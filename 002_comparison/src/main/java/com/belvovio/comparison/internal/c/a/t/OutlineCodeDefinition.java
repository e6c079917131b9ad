package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;

import java.util.Comparator;

/** 
 This class represents field definition of field OUTLINECODE.
*/
public class OutlineCodeDefinition
{
	/** 
	 Field id of this definition.
	*/
	private String fieldId;
	public final String getFieldId()
	{
		return this.fieldId;
	}
	
	private String guid;
	public final String getGuid()
	{
		return this.guid;
	}
	public final void setGuid(String value)
	{
		this.guid = value;
	}
	
	private NullableBool defaultNullableFlag = new NullableBool(false, false);
	
	private OutlineValueCollection values;
	
	private boolean onlyTableValuesAllowed;
	
	/** 
	 Initializes a new instance with empty masks, only table values allowed and a new guid.
	*/
	public OutlineCodeDefinition()
	{
		this.values = new OutlineValueCollection();
		this.setMasks(new OutlineMaskCollection());
		this.setOnlyTableValuesAllowed(true);
		this.setGuid(ContextFactory.formatGuid(GuidGenerator.newGuid().copy()));
	}
	
	/** 
	 Masks of this definition.
	*/
	private OutlineMaskCollection privateMasks;
	final void setMasks(OutlineMaskCollection value)
	{
		this.privateMasks = value;
	}
	
	/** 
	 Sets whether only table values are allowed.
	*/
	public final void setOnlyTableValuesAllowed(boolean value)
	{
		this.onlyTableValuesAllowed = value;
	}
	
	/** 
	 Compares OutlineCodeDefinitions for ordering by FieldId in collection.
	*/
	static class OutlineCodeDefinitionComparer implements Comparator<OutlineCodeDefinition>
	{
		public final int compareDefinitions(OutlineCodeDefinition x, OutlineCodeDefinition y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			if (x == null)
			{
				return -1;
			}
			if (y == null)
			{
				return 1;
			}
			
			return StringComparer2.compare(x.getFieldId(), y.getFieldId(), (short) 4);
		}

		@Override
		public int compare(OutlineCodeDefinition outlineCodeDefinition, OutlineCodeDefinition t1) 
        {
			return compareDefinitions(outlineCodeDefinition, t1);
		}
	}
}
