/*
 * Holds the fields of one AcDbDataTable object: a version, a column count, a valid-row count, a
 * table name, a list of CadDataTableColumn entries and five lists of handle strings. Each list has
 * two accessor pairs: one works on the internal ItemList and one on a java.util.List, converting
 * through ItemList.toJava and ItemList.fromJava. The constructor gives every list an empty
 * ItemList, so the getters return empty lists rather than null until a setter replaces them. The
 * scalar accessors carry group-code annotations under the AcDbDataTable subclass name, and accept
 * hands the object to a visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.datatable;

import com.belvovio.comparison.internal.shaded.lib.cd.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadIntAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadShortAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.shaded.lib.cd.collections.generic.core.ItemList;

import java.util.List;

/**
 * Representation of AcDbDataTable
 */
public class CadDataTable extends CadBaseObject {
	/**
	 * Gets or sets array of columns added to data table
	 */
	public final List<CadDataTableColumn> getDataTableColumns() {
		// Converts the stored ItemList through ItemList.toJava; the constructor has already set it
		// to an empty list, so there is something to convert even before anything is read.
		return ItemList.toJava(getColumnsList());
	}

	/**
	 * Set to an empty ItemList by the constructor and replaced only through setColumnsList or
	 * setDataTableColumns.
	 */
	private ItemList<CadDataTableColumn> columns;

	public final ItemList<CadDataTableColumn> getColumnsList() {
		return this.columns;
	}

	/**
	 * Converts the java List with ItemList.fromJava and stores the result through setColumnsList,
	 * so both setters end at the same field.
	 */
	public final void setDataTableColumns(List<CadDataTableColumn> value) {
		setColumnsList(ItemList.fromJava(value));
	}

	/**
	 * Stores the given reference as it is, with no null check, so passing null undoes the empty
	 * list the constructor set.
	 */
	public final void setColumnsList(ItemList<CadDataTableColumn> value) {
		this.columns = value;
	}

	/**
	 * Gets or sets the Version number of this table.
	 */
	@MemberAlias(value = "getVersion")
	@CadShortAttribute(code = 70, flags = 0, subclass = TYPE_NAME)
	public final short getVersion() {
		// The getter and the setter both carry group code 70 under the AcDbDataTable subclass
		// name.
		return version;
	}

	/**
	 * Gets or sets the Version number of this table.
	 */
	@MemberAlias(value = "setVersion")
	@CadShortAttribute(code = 70, flags = 0, subclass = TYPE_NAME)
	public final void setVersion(short value) {
		version = value;
	}

	/**
	 * Defaults to 0 until setVersion is called.
	 */
	private short version;

	/**
	 * Gets or sets the Number of columns in this table.
	 */
	@MemberAlias(value = "getColumnsNumber")
	@CadIntAttribute(code = 90, flags = 0, subclass = TYPE_NAME)
	public final int getColumnsNumber() {
		return columnsNumber;
	}

	/**
	 * Gets or sets the Number of columns in this table.
	 */
	@MemberAlias(value = "setColumnsNumber")
	@CadIntAttribute(code = 90, flags = 0, subclass = TYPE_NAME)
	public final void setColumnsNumber(int value) {
		columnsNumber = value;
	}

	/**
	 * Kept apart from the columns list: nothing in this class sets it from, or checks it against,
	 * the list's size.
	 */
	private int columnsNumber;

	/**
	 * Gets or sets the Number of valid rows in this table.
	 */
	@MemberAlias(value = "getValidRowsNumber")
	@CadIntAttribute(code = 91, flags = 0, subclass = TYPE_NAME)
	public final int getValidRowsNumber() {
		return validRowsNumber;
	}

	/**
	 * Gets or sets the Number of valid rows in this table.
	 */
	@MemberAlias(value = "setValidRowsNumber")
	@CadIntAttribute(code = 91, flags = 0, subclass = TYPE_NAME)
	public final void setValidRowsNumber(int value) {
		validRowsNumber = value;
	}

	/**
	 * Group code 91 under the same subclass; defaults to 0.
	 */
	private int validRowsNumber;

	/**
	 * Gets or sets the Table name.
	 */
	@MemberAlias(value = "getTableName")
	@CadStringAttribute(code = 1, flags = 0, subclass = TYPE_NAME)
	public final String getTableName() {
		return tableName;
	}

	/**
	 * Gets or sets the Table name.
	 */
	@MemberAlias(value = "setTableName")
	@CadStringAttribute(code = 1, flags = 0, subclass = TYPE_NAME)
	public final void setTableName(String value) {
		tableName = value;
	}

	/**
	 * Stays null until setTableName is called, since the constructor does not set it.
	 */
	private String tableName;

	/**
	 * Gets or sets the soft-pointer ID handles to object values.
	 */
	public final List<String> getSoftPointerIdsHandleToObjectValues() {
		return ItemList.toJava(getSoftPointerIdsHandleToObjectValuesList());
	}

	/**
	 * Like the other handle lists below, this gets an empty ItemList in the constructor and is
	 * exposed both as an ItemList and as a java List.
	 */
	private ItemList<String> softPointerIdsHandleToObjectValues;

	public final ItemList<String> getSoftPointerIdsHandleToObjectValuesList() {
		return this.softPointerIdsHandleToObjectValues;
	}

	public final void setSoftPointerIdsHandleToObjectValues(List<String> value) {
		setSoftPointerIdsHandleToObjectValuesList(ItemList.fromJava(value));
	}

	public final void setSoftPointerIdsHandleToObjectValuesList(ItemList<String> value) {
		this.softPointerIdsHandleToObjectValues = value;
	}

	/**
	 * Gets or sets the hard-pointer owner handles.
	 */
	public final List<String> getHardPointerOwnerships() {
		return ItemList.toJava(getHardPointerOwnershipsList());
	}

	private ItemList<String> hardPointerOwnerships;

	public final ItemList<String> getHardPointerOwnershipsList() {
		return this.hardPointerOwnerships;
	}

	public final void setHardPointerOwnerships(List<String> value) {
		setHardPointerOwnershipsList(ItemList.fromJava(value));
	}

	public final void setHardPointerOwnershipsList(ItemList<String> value) {
		this.hardPointerOwnerships = value;
	}

	/**
	 * Gets or sets the soft-pointer owner handles.
	 */
	public final List<String> getSoftPointerOwnserships() {
		return ItemList.toJava(getSoftPointerOwnershipsList());
	}

	private ItemList<String> softPointerOwnerships;

	public final ItemList<String> getSoftPointerOwnershipsList() {
		return this.softPointerOwnerships;
	}

	public final void setSoftPointerOwnserships(List<String> value) {
		setSoftPointerOwnershipsList(ItemList.fromJava(value));
	}

	public final void setSoftPointerOwnershipsList(ItemList<String> value) {
		this.softPointerOwnerships = value;
	}

	/**
	 * Gets or sets the hard-pointer IDs.
	 */
	public final List<String> getHardPointerIds() {
		return ItemList.toJava(getHardPointerIdsList());
	}

	private ItemList<String> hardPointerIds;

	public final ItemList<String> getHardPointerIdsList() {
		return this.hardPointerIds;
	}

	public final void setHardPointerIds(List<String> value) {
		setHardPointerIdsList(ItemList.fromJava(value));
	}

	public final void setHardPointerIdsList(ItemList<String> value) {
		this.hardPointerIds = value;
	}

	/**
	 * Gets or sets the soft-pointer ID handles.
	 */
	public final List<String> getSoftPointerIdsHandle() {
		return ItemList.toJava(getSoftPointerIdsHandleList());
	}

	private ItemList<String> softPointerIdsHandle;

	public final ItemList<String> getSoftPointerIdsHandleList() {
		return this.softPointerIdsHandle;
	}

	public final void setSoftPointerIdsHandle(List<String> value) {
		setSoftPointerIdsHandleList(ItemList.fromJava(value));
	}

	public final void setSoftPointerIdsHandleList(ItemList<String> value) {
		this.softPointerIdsHandle = value;
	}

	/**
	 * Sets the type id first and then gives every list field a fresh empty ItemList, so no two
	 * instances share a list.
	 */
	public CadDataTable() {
		super();
		setTypeId(38);
		setSoftPointerIdsHandleToObjectValuesList(new ItemList<String>());
		setHardPointerOwnershipsList(new ItemList<String>());
		setSoftPointerOwnershipsList(new ItemList<String>());
		setHardPointerIdsList(new ItemList<String>());
		setSoftPointerIdsHandleList(new ItemList<String>());
		setColumnsList(new ItemList<CadDataTableColumn>());
	}

	/**
	 * Double dispatch: calls the visitor overload that takes a CadDataTable.
	 */
	@Override
	public void accept(CadObjectVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Used as the subclass name in every attribute annotation of this class.
	 */
	private final static String TYPE_NAME = "AcDbDataTable";
}
