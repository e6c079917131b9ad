package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Defines the ICSSStyleSheet interface.
 **/
@DOMNameAttribute
@DOMObjectAttribute()
public interface ICSSStyleSheet extends IStyleSheet {

	/**
	 * Gets the rule that owns this style sheet, or null if there is no
	 * owner rule.
	 * 
	 * @return The owner rule.
	 */
	@DOMNameAttribute
	@DOMNullableAttribute
	ICSSRule getOwnerRule();

	/**
	 * Gets the list of rules in the style sheet.
	 * 
	 * @return The rule list.
	 */
	@DOMNameAttribute
	ICSSRuleList getCSSRules();

	/**
	 * Used to insert a new rule into the style sheet.
	 * 
	 * @param rule
	 *            The parsable text is representing the rule.
	 * @param index
	 *            The index where the rule will be inserted.
	 */
	@DOMNameAttribute
	long insertRule(String rule, int index);

	/**
	 * Used to delete a rule from the style sheet.
	 * 
	 * @param index
	 *            The index of the rule to be deleted.
	 */
	@DOMNameAttribute
	void deleteRule(int index);
}
