/*
 * A dictionary that adds a single hard-pointer string, read and written under group code 340 in
 * the AcDbDictionaryWithDefault subclass, to the entry-name and soft-owner lists and the lookups
 * it inherits from CadDictionaryBase. The constructor sets the type id after the base constructor
 * has created the empty entry lists. accept hands this object to the visitor overload for its own
 * type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary;

import com.belvovio.comparison.internal.shaded.lib.cd.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.MemberAlias;

public class CadDictionaryWithDefault extends CadDictionaryBase {
	/**
	 * Gets or sets the hard pointer
	 */
	@MemberAlias(value = "getHardPointer")
	@CadStringAttribute(code = 340, flags = 0, subclass = TYPE_NAME)
	public final String getHardPointer() {
		return hardPointer;
	}

	/**
	 * Gets or sets the hard pointer
	 */
	@MemberAlias(value = "setHardPointer")
	@CadStringAttribute(code = 340, flags = 0, subclass = TYPE_NAME)
	public final void setHardPointer(String value) {
		hardPointer = value;
	}

	/**
	 * Stays null until setHardPointer is called.
	 */
	private String hardPointer;

	public CadDictionaryWithDefault() {
		super();
		setTypeId(27);
	}

	@Override
	public int getObjectType() {
		// Overrides the inherited object type with a fixed value.
		return 70;
	}

	@Override
	public void accept(CadObjectVisitor visitor) {
		visitor.visit(this);
	}

	private final static String TYPE_NAME = "AcDbDictionaryWithDefault";
}
