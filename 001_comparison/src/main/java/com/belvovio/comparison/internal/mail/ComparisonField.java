package com.belvovio.comparison.internal.mail;

/********************************************************************
**
** Class: ComparisonField
** 
** Description: This class is used to generate filter items and order by clauses.
**
********************************************************************/
public abstract class ComparisonField extends NamedReference {
	protected ComparisonField(String fieldName, MailMessage3 owner) {
		super(fieldName, owner);
	}
	
	
	/** 
	 Determine the order in which the items will be retrieved by the current search filter.
	 
	 @param ascending Set to <b>true</b> in ascending order; set to <b>false</b> in descending order.
	*/
	public final void orderBy(boolean ascending) {
		com.belvovio.comparison.internal.mail.FilterCriteria orderFilter = new FilterCriteria(this.name, ascending ? Jf.a(new byte[]{}) : Jf.a(new byte[]{}), FilterTokens.ORDER);
		this.context.getSenders().addItem(new FilterCriteria(null, orderFilter.toString(), false));
	}
	
	protected FilterCriteria buildFilter(String left, String operator, String value) {
		com.belvovio.comparison.internal.mail.FilterCriteria filterItem = new FilterCriteria(left, operator, value);
		this.context.getRecipients().addItem(new FilterCriteria(filterItem.toString(), false));
		
		return filterItem;
	}
	
	final FilterCriteria buildExistsFilter(boolean isValueSet) {
		return this.buildFilter(this.name, com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser.toString(isValueSet), FilterTokens.EXISTS);
	}
}
