/*
 * Represents an xrecord object as a list of CadCodeValue entries plus a short flag and two byte
 * arrays. The flag and the arrays are tagged with group codes under subclass AcDbXrecord. The
 * constructor sets the type code, points both arrays at CadDefaults.DEFAULT_BINARY_DATA and
 * installs an empty list, so the list getters work on a new instance. The list can be read as an
 * ItemList or through java.util.List conversion, and accept passes the object to a visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.shaded.lib.cad.core.aliases.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadBinaryAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadDefaults;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.ItemList;

import java.util.List;

public class CadXRecord extends CadBaseObject  {
	private static final String objectTypeName = "AcDbXrecord";

	public CadXRecord() {
		setTypeCode(85);

		// Both arrays start as the same DEFAULT_BINARY_DATA reference, because the setters keep
		// exactly the array they receive without copying.
		setBinaryData310(CadDefaults.DEFAULT_BINARY_DATA);
		setBinaryData311(CadDefaults.DEFAULT_BINARY_DATA);
		setObjectList(new ItemList<CadCodeValue>());
	}

	/**
	 * Unlike the flag and the arrays, this list carries no attribute annotation.
	 */
	private ItemList<CadCodeValue> objectList;

	/**
	 * Converts through ItemList.toJava on every call, reflecting whichever of the two list setters
	 * ran last.
	 */
	public final List<CadCodeValue> getObjects() {
		return ItemList.toJava(getObjectList());
	}

	public final ItemList<CadCodeValue> getObjectList() {
		return objectList;
	}

	/**
	 * Wraps with ItemList.fromJava and stores through setObjectList, so both list setters end in
	 * the same field.
	 */
	public final void setObjects(List<CadCodeValue> value) {
		setObjectList(ItemList.fromJava(value));
	}

	public final void setObjectList(ItemList<CadCodeValue> value) {
		objectList = value;
	}

	/**
	 * Starts at 0 until setDuplicateCloningFlag runs, and it accepts any short without a range
	 * check.
	 */
	private short duplicateCloningFlag;

	@MemberAlias(name = "getDuplicateCloningFlag")
	@CadShortAttribute(code = 280, flags = 0, subclass = "AcDbXrecord")
	public final short getDuplicateCloningFlag() {
		return duplicateCloningFlag;
	}

	@MemberAlias(name = "setDuplicateCloningFlag")
	@CadShortAttribute(code = 280, flags = 0, subclass = "AcDbXrecord")
	public final void setDuplicateCloningFlag(short value) {
		duplicateCloningFlag = value;
	}

	private byte[] binaryData310;

	@MemberAlias(name = "getBinaryData310")
	@CadBinaryAttribute(code = 310, flags = 1, subclass = "AcDbXrecord")
	public final byte[] getBinaryData310() {
		return binaryData310;
	}

	@MemberAlias(name = "setBinaryData310")
	@CadBinaryAttribute(code = 310, flags = 1, subclass = "AcDbXrecord")
	public final void setBinaryData310(byte[] value) {
		binaryData310 = value;
	}

	private byte[] binaryData311;

	@MemberAlias(name = "getBinaryData311")
	@CadBinaryAttribute(code = 311, flags = 1, subclass = "AcDbXrecord")
	public final byte[] getBinaryData311() {
		return binaryData311;
	}

	@MemberAlias(name = "setBinaryData311")
	@CadBinaryAttribute(code = 311, flags = 1, subclass = "AcDbXrecord")
	public final void setBinaryData311(byte[] value) {
		binaryData311 = value;
	}

	/**
	 * This fixed code is separate from the type code 85 set in the constructor.
	 */
	@Override
	public int getObjectCode() {
		return 79;
	}

	/**
	 * The static type of this is CadXRecord, so the most specific visit overload the visitor
	 * declares for it is chosen at compile time.
	 */
	@Override
	public void accept(CadObjectVisitor visitor) {
		visitor.visit(this);
	}
}
