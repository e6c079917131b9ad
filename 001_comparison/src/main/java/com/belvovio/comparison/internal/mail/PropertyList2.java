/*
 * Specializes GenericBase for OptionsModelList, adding no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class PropertyList2 extends GenericBase<OptionsModelList>
{
}
