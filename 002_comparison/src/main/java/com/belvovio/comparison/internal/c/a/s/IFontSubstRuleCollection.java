/*
 * Typed collection of IFontSubstRule items that adds no members to IGenericCollection.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFontSubstRuleCollection
	extends IGenericCollection<IFontSubstRule>
{

}
