/*
 * Stores a single owner element, read and replaced through plain accessors; it stays null until
 * setOwner is called.
 */
package com.belvovio.comparison.internal.shapes;

/** 
 Holds an owner element.
*/
class OwnerHolder extends SettingsBase
{
	private com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement owner;


	
	public com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement getOwner()
	{
		return owner;
	}
	public void setOwner( com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement value)
	{
		owner = value;
	}
}
