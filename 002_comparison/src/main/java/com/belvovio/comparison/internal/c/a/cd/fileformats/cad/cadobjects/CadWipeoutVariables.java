/*
 * Holds the two settings of a wipeout-variables object, each behind a getter and setter whose
 * identical annotations name a group code under subclass AcDbWipeoutVariables.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.shaded.lib.cad.core.aliases.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadShortAttribute;

public class CadWipeoutVariables extends CadBaseObject {
	private static final String objectTypeName = "AcDbWipeoutVariables";

	/**
	 * Starts at Integer.MIN_VALUE rather than 0, so an instance whose version was never set reads
	 * back -2147483648. Because the field is public, direct writes bypass setClassVersion.
	 */
	public int classVersion = Integer.MIN_VALUE;
	private short displayImageFrameFlag;

	/**
	 * Only sets the type code, so displayImageFrameFlag keeps its default of 0.
	 */
	public CadWipeoutVariables() {
		setTypeCode(80);
	}

	@MemberAlias(name = "getClassVersion")
	@CadIntAttribute(code = 90, flags = 0, subclass = "AcDbWipeoutVariables")
	public final int getClassVersion() {
		return classVersion;
	}

	@MemberAlias(name = "setClassVersion")
	@CadIntAttribute(code = 90, flags = 0, subclass = "AcDbWipeoutVariables")
	public final void setClassVersion(int value) {
		classVersion = value;
	}

	@MemberAlias(name = "getDisplayImageFrameFlag")
	@CadShortAttribute(code = 70, flags = 0, subclass = "AcDbWipeoutVariables")
	public final short getDisplayImageFrameFlag() {
		return displayImageFrameFlag;
	}

	@MemberAlias(name = "setDisplayImageFrameFlag")
	@CadShortAttribute(code = 70, flags = 0, subclass = "AcDbWipeoutVariables")
	public final void setDisplayImageFrameFlag(short value) {
		displayImageFrameFlag = value;
	}

	/**
	 * This fixed code is separate from the type code 80 set in the constructor.
	 */
	@Override
	public int getObjectCode() {
		return 121;
	}
}
