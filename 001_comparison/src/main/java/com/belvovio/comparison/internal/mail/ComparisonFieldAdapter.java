package com.belvovio.comparison.internal.mail;

// Use this class to select a field to apply your search filter to.
public class ComparisonFieldAdapter {
	private com.belvovio.comparison.internal.mail.ComparisonField field;
	
	// Gets a value-based string search field.
	public final ContactField2 getAsString() {
		return (ContactField2)this.field;
	}
	
	// Gets a value-based date/time search field.
	public final NamedComparisonField getAsDateTime() {
		return (NamedComparisonField)this.field;
	}
	
	// Gets a value-based integer search field.
	public final IntegerField getAsInteger() {
		return (IntegerField)this.field;
	}
	
	// Gets a value-based floating point number search field.
	public final BlankField getAsFloating() {
		return (BlankField)this.field;
	}
	
	// Gets a value-based boolean search field.
	public final NamedComparisonField2 getAsBoolean() {
		return (NamedComparisonField2)this.field;
	}
	
	// Gets a value-based binary search field.
	public final ValueComparer getAsBinary() {
		return (ValueComparer)this.field;
	}
	
	/** 
	 Builds item for filtering by the existence of the specified field.
	 
	 @param value A Boolean that specifies whether the specified field needs to exist or not exist to return an item.
	 @return the filter item.
	*/
	public final FilterCriteria exists(boolean value) {
		return this.field.buildExistsFilter(value);
	}
}
