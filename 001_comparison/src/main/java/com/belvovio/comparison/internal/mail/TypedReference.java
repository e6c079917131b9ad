/*
 * ReferenceBase of referenceType, built with or without an owner.
 */
package com.belvovio.comparison.internal.mail;

class TypedReference extends ReferenceBase {
	public TypedReference()
	{
		
		super(referenceType);
	}
	
	public TypedReference(ReferenceOwner owner)
	{
		super(referenceType, owner);
	}
	
}
