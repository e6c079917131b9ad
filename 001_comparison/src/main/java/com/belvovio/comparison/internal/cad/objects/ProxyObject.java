package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBinaryProperty;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadTextMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.MethodInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.aliases.CadPropertyAliasHolder;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

/// <summary>
/// Represents the ACAD_PROXY_OBJECT object.
/// </summary>
public class ProxyObject extends CadBaseObject {
	/**
	 * The flag is unset while it equals Short.MIN_VALUE: (short) 0xFFFF8000 truncates to -32768,
	 * and getHardOwnerFlag then returns null instead.
	 */
	private short hardOwnerFlag = (short) 0xFFFF8000;
	private String entryName;
	private String softOwnerId;
	/**
	 * Long.MIN_VALUE marks the size as unset, so getBinaryDataSize returns null until this field
	 * gets another value.
	 */
	private long binaryDataSize = 0x8000000000000000L;
	private byte[] binaryData;
	private ItemList<CadParameter> parameters;
	private boolean enabled;
	private ItemList<KeyValuePair2<Integer, String>> entries;
	private byte[] objectData;
	/**
	 * Long.MIN_VALUE marks the length as unset. This field is separate from objectDataSize, and
	 * nothing in this class keeps either one equal to objectData.length.
	 */
	private long objectDataLength = 0x8000000000000000L;
	/**
	 * Integer.MIN_VALUE (0x80000000) marks the size as unset, and getObjectDataSize then returns
	 * null.
	 */
	private int objectDataSize = 0x80000000;
	private int proxyClassId;
	private int applicationClassId;
	/**
	 * This field is public and starts at Integer.MIN_VALUE. Unlike the other size fields,
	 * getDrawingFormat returns it unchanged, so an unset value reads as -2147483648 rather than
	 * null.
	 */
	public int drawingFormat = 0x80000000;
	private short originalCustomObject;
	private short objectFlags;
	private int attribute97;
	private String text;

	/**
	 * A new instance holds non-null arrays and lists, so callers can read the data and iterate the
	 * collections without null checks until a setter stores null.
	 */
	public ProxyObject() {
		setTypeName(CadObjectTypeName.ACAD_PROXY_OBJECT);
		// Both byte fields start out referring to the same EMPTY_BYTES constant, and the setters
		// store whatever reference they are given without copying it.
		setObjectData(CadBinaryProperty.EMPTY_BYTES);
		setBinaryData(CadBinaryProperty.EMPTY_BYTES);
		setEntries(new ItemList<KeyValuePair2<Integer, String>>());
		setParameters(new ItemList<CadParameter>());
	}

	/// <summary>
	/// Gets the hard owner flag.
	/// </summary>
	/// <value>
	/// The hard owner flag.
	/// </value>
	@CadPropertyAliasHolder(name = "getAttribute281")
	@CadFlagMarker(label = "AcDbDictionary", minCode = 281, maxCode = 1)
	public final Short getHardOwnerFlag() {
		// Boxes the value so that the sentinel comes back as null. Any other value, including 0,
		// is returned as is.
		return Short.MIN_VALUE == hardOwnerFlag ? null : hardOwnerFlag;
	}
	/// <summary>
	/// Gets the name of the entry.
	/// </summary>
	/// <value>
	/// The name of the entry.
	/// </value>
	@CadPropertyAliasHolder(name = "getAttribute003")
	@CadNamedMarker(label = "AcDbDictionary", minCode = 3, maxCode = 1)
	public final String getEntryName() {
		return entryName;
	}

	/// <summary>
	/// Gets the soft owner id.
	/// </summary>
	/// <value>
	/// The soft owner id.
	/// </value>
	@CadPropertyAliasHolder(name = "getAttribute350")
	@CadNamedMarker(label = "AcDbDictionary", minCode = 350, maxCode = 1)
	public final String getSoftOwnerId() {
		return softOwnerId;
	}

	/// <summary>
	/// Gets the size of the binary data.
	/// </summary>
	/// <value>
	/// The size of the binary data.
	/// </value>
	@CadPropertyAliasHolder(name = "getBinaryDataSize")
	@MethodInfo(label = "AcDbProxyObject", index = 162, count = 1)
	public final Long getBinaryDataSize() {
		// Returns null only while the field still holds the Long.MIN_VALUE sentinel.
		return Long.MIN_VALUE == binaryDataSize ? null : binaryDataSize;
	}

	/// <summary>
	/// Gets the binary data.
	/// </summary>
	/// <value>
	/// The binary data.
	/// </value>
	@CadPropertyAliasHolder(name = "getBinaryDataAttribute311")
	@CadTextMarker(label = "AcDbProxyObject", minCode = 311, maxCode = 1)
	public final byte[] getBinaryData() {
		return binaryData;
	}

	/// <summary>
	/// Sets the binary data.
	/// </summary>
	/// <value>
	/// The binary data.
	/// </value>
	@CadPropertyAliasHolder(name = "setBinaryDataAttribute311")
	@CadTextMarker(label = "AcDbProxyObject", minCode = 311, maxCode = 1)
	public final void setBinaryData(byte[] value) {
		binaryData = value;
	}

	public final ItemList<CadParameter> getParameters() {
		return parameters;
	}

	public final void setParameters(ItemList<CadParameter> value) {
		parameters = value;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}

	public final ItemList<KeyValuePair2<Integer, String>> getEntries() {
		return entries;
	}

	public final void setEntries(ItemList<KeyValuePair2<Integer, String>> value) {
		entries = value;
	}

	/// <summary>
	/// Gets the object data.
	/// </summary>
	/// <value>
	/// The object data.
	/// </value>
	@CadPropertyAliasHolder(name = "getBinaryObjectData")
	@CadTextMarker(label = "AcDbProxyObject", minCode = 310, maxCode = 1)
	public final byte[] getObjectData() {
		return objectData;
	}

	/// <summary>
	/// Sets the object data.
	/// </summary>
	/// <value>
	/// The object data.
	/// </value>
	@CadPropertyAliasHolder(name = "setBinaryObjectData")
	@CadTextMarker(label = "AcDbProxyObject", minCode = 310, maxCode = 1)
	public final void setObjectData(byte[] value) {
		objectData = value;
	}

	/// <summary>
	/// Gets the size of the object data.
	/// </summary>
	/// <value>
	/// The size of the object data.
	/// </value>
	@CadPropertyAliasHolder(name = "getObjectDataSizeAttribute161")
	@MethodInfo(label = "AcDbProxyObject", index = 161, count = 1)
	public final Long getObjectDataLength() {
		// Returns null only while the field still holds the Long.MIN_VALUE sentinel.
		return Long.MIN_VALUE == objectDataLength ? null : objectDataLength;
	}

	/// <summary>
	/// Gets the size of the object data.
	/// </summary>
	/// <value>
	/// The size of the object data.
	/// </value>
	@CadPropertyAliasHolder(name = "getObjectDataSizeAttribute93")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 93, maxCode = 1)
	public final Integer getObjectDataSize() {
		return Integer.MIN_VALUE == objectDataSize ? null : objectDataSize;
	}

	/// <summary>
	/// Sets the size of the object data.
	/// </summary>
	/// <value>
	/// The size of the object data.
	/// </value>
	@CadPropertyAliasHolder(name = "setObjectDataSizeAttribute93")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 93, maxCode = 1)
	public final void setObjectDataSize(Integer value) {
		// A null argument is stored as the sentinel. Passing Integer.MIN_VALUE itself also reads
		// back as null.
		objectDataSize = value == null ? Integer.MIN_VALUE : value;
	}

	/// <summary>
	/// Gets the class id.
	/// </summary>
	/// <value>
	/// The class id.
	/// </value>
	@CadPropertyAliasHolder(name = "getProxyObjectClassId")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 90, maxCode = 0)
	public final int getProxyClassId() {
		return proxyClassId;
	}

	/// <summary>
	/// Gets the application object class id.
	/// </summary>
	/// <value>
	/// The application object class id.
	/// </value>
	@CadPropertyAliasHolder(name = "getApplicationObjectClassId")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 91, maxCode = 0)
	public final int getApplicationClassId() {
		return applicationClassId;
	}

	/// <summary>
	/// Sets the application object class id.
	/// </summary>
	/// <value>
	/// The application object class id.
	/// </value>
	@CadPropertyAliasHolder(name = "setApplicationObjectClassId")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 91, maxCode = 0)
	public final void setApplicationClassId(int value) {
		applicationClassId = value;
	}

	/// <summary>
	/// Gets the object drawing format.
	/// </summary>
	/// <value>
	/// The object drawing format.
	/// </value>
	@CadPropertyAliasHolder(name = "getObjectDrawingFormat")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 95, maxCode = 0)
	public final int getDrawingFormat() {
		return drawingFormat;
	}

	/// <summary>
	/// Sets the object drawing format.
	/// </summary>
	/// <value>
	/// The object drawing format.
	/// </value>
	@CadPropertyAliasHolder(name = "setObjectDrawingFormat")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 95, maxCode = 0)
	public final void setDrawingFormat(int value) {
		drawingFormat = value;
	}

	/// <summary>
	/// Gets the then custom or original custom object.
	/// </summary>
	/// <value>
	/// The then custom or original custom object.
	/// </value>
	@CadPropertyAliasHolder(name = "getOriginalCustomObject")
	@CadFlagMarker(label = "AcDbProxyObject", minCode = 70, maxCode = 0)
	public final short getOriginalCustomObject() {
		return originalCustomObject;
	}

	/// <summary>
	/// Sets the then custom or original custom object.
	/// </summary>
	/// <param name="value">
	/// The value.
	/// </param>
	@CadPropertyAliasHolder(name = "setOriginalCustomObject")
	@CadFlagMarker(label = "AcDbProxyObject", minCode = 70, maxCode = 0)
	public final void setOriginalCustomObject(short value) {
		originalCustomObject = value;
	}

	/// <summary>
	/// Gets the object flags.
	/// </summary>
	/// <value>
	/// The object flags.
	/// </value>
	@CadPropertyAliasHolder(name = "getAttribute071")
	@CadFlagMarker(label = "AcDbProxyObject", minCode = 71, maxCode = 0)
	public final short getObjectFlags() {
		return objectFlags;
	}

	@CadPropertyAliasHolder(name = "getAttribute097")
	@CadRangeMarker(label = "AcDbProxyObject", minCode = 97, maxCode = 0)
	public final int getAttribute97() {
		return attribute97;
	}

	/// <summary>
	/// Gets the text.
	/// </summary>
	/// <value>
	/// The text.
	/// </value>
	public final String getText() {
		return text;
	}

	/// <summary>
	/// Sets the text.
	/// </summary>
	/// <value>
	/// The text.
	/// </value>
	public final void setText(String value) {
		text = value;
	}

	/// <summary>
	/// Gets the type code of this object.
	/// </summary>
	@Override
	public int getTypeCode() {
		// This type code is fixed for every ProxyObject instance.
		return 499;
	}

	/**
	 * Casts the visitor, so any CadVisitor that is not a CadObjectVisitor causes a
	 * ClassCastException.
	 */
	@Override
	public void accept(CadVisitor visitor) {
		((CadObjectVisitor) visitor).visit(this);
	}
}
