/*
 * Abstract base for a workbook connection item. It keeps plain fields for names, row placement and
 * level, plus a short bit set behind the boolean state accessors, and it creates its link
 * collection and style object on first use. copyFrom clones another item field by field, building
 * new ItemStyle, RecordBase, FormatInfo and ConnectionReference objects. sameAs compares the same
 * scalar fields, with owner compared by identity, and then the link collections. applyBlocks
 * passes the byte data of the link entries to a TokenHandler and stores any rewritten bytes back;
 * subclasses supply getSourceType.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.StringComparer;

public abstract class Connection2
{
	Object payload;

	RecordBase record;

	ConnectionReference reference;

	int typeCode;

	int connectionId;

	ItemCollection links;

	String name;

	String label;

	String title;

	String description;

	int rowIndex;

	byte levelCode = 1;

	byte kindFlag = 1;

	int rowIndexOffset;

	int level = 1;

	byte kind = 1;

	ConnectionList connections;

	String tag;

	boolean visible;

	/// <summary>
	/// Bit set behind the boolean state accessors.
	/// </summary>
	short flags;

	boolean dirty = false;

	FormatInfo formatData;
	ArrayList owner;

	int priority = 1;
	
	/// <summary>
	/// The constructor. The owner is the specified <paramref name="connectionList"/>.
	/// </summary>
	/// <param name="connectionList">The connection list.</param>
	Connection2(ConnectionList connectionList)
	{
		// Field initializers have already run at this point, so levelCode ends at 0 while kind and
		// kindFlag stay at 1, and level is set to 1 again.
		connections = connectionList;

		rowIndexOffset = 0;
		level = 1;
		levelCode = 0;
		visible = false;
		rowIndex = 0;

	}

	boolean checked;

	/// <summary>
	/// Gets the id.
	/// </summary>
	public int getId(){ return connectionId; }

	public abstract int getSourceType();
	

	ItemStyle extraData;

	/**
	 * Creates the ItemStyle on the first call and returns that same instance afterwards; copyFrom
	 * copies it only when the source has one.
	 */
	ItemStyle ensureExtraData() {
		if (extraData == null) {
			extraData = new ItemStyle();
		}
		return extraData;
	}

	public int getTypeCode()
	{
		// Returns typeCode mapped through ConnectionTypeMap.resolve, whereas copyFrom and sameAs
		// read the raw field directly.
		return ConnectionTypeMap.resolve(typeCode);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean value) {
		visible = value;
	}

	/**
	 * Masks in flags: 0x1 selected, 0x2 new, 0x4 deleted, 0x8 read-only, 0x10 marked, 0x20 hidden,
	 * 0x40 locked and 0x80 for this package-private flag. Each setter sets or clears only its own
	 * bit; for example, flags 0x41 with setLocked(false) becomes 0x01.
	 */
	boolean isFlag80() {
		return (flags & 0x80) != 0;
	}

	void setFlag80(boolean value) {
		if (value) {
			flags |= 0x80;
		} else {
			flags &= ~0x80;
		}
	}

	public boolean isLocked() {
		return (flags & 0x40) != 0;
	}

	public void setLocked(boolean value) {
		if (value) {
			flags |= 0x40;
		} else {
			flags &= ~0x40;
		}
	}

	public boolean isHidden() {
		return (flags & 0x20) != 0;
	}

	public void setHidden(boolean value) {
		if (value) {
			flags |= 0x20;
		} else {
			flags &= ~0x20;
		}
	}

	byte getKind() {
		return kind;
	}

	/// <summary>
	/// Gets the level.
	/// </summary>
	public int getLevel() {
		return level;
	}

	public boolean isReadOnly() {
		return (flags & 0x8) != 0;
	}

	public void setReadOnly(boolean value) {
		if (value) {
			flags |= 0x8;
		} else {
			flags &= ~0x8;
		}
	}

	public boolean isNew() {
		return (flags & 0x2) != 0;
	}

	public void setNew(boolean value) {
		if (value) {
			flags |= 0x2;
		} else {
			flags &= ~0x2;
		}
	}

	/// <summary>
	/// Gets the name of the connection item.
	/// </summary>
	public String getName() {
		return name;
	}

	byte getLevelCode() {
		return levelCode;
	}

	public boolean isSelected() {
		return (flags & 0x1) != 0;
	}

	public void setSelected(boolean value) {
		if (value) {
			flags |= 0x1;
		} else {
			flags &= ~0x1;
		}
	}

	/// <summary>
	/// Gets the row index offset.
	/// </summary>
	public int getRowIndexOffset(){ return rowIndexOffset; }

	public String getLabel(){ return label; }
	public void setLabel(String value) { label = value; }

	public boolean isDeleted() {
		return (flags & 0x4) != 0;
	}

	public void setDeleted(boolean value) {
		if (value) {
			flags |= 0x4;
		} else {
			flags &= ~0x4;
		}
	}

	public int getRowIndex(){ return rowIndex; }
	public void setRowIndex(int value) {
		rowIndex = value;
	}

	public boolean isMarked() {
		return (flags & 0x10) != 0;
	}

	public void setMarked(boolean value) {
		if (value) {
			flags |= 0x10;
		} else {
			flags &= ~0x10;
		}
	}

	/// <summary>
	/// Ensures the connection link items.
	/// </summary>
	/// <returns>The <see cref="ItemCollection"/> value.</returns>
	public ItemCollection ensureLinks() {
		// The collection is created with this item as its parent, and later calls return that same
		// collection.
		if (null == links)
			links = new ItemCollection(this);
		return links;
	}

    /**
     * getName2 and getConnectionString return null and getConnectionType returns 3. The setters in
     * this group ignore their argument, so setName leaves the name field unchanged.
     */
    public String getName2() {
		return null;
	}

	public void setName(String pName) {
	}

	public int getConnectionType() {
		return 3;
	}

	public void setConnectionType(int connectionType) {
	}

	public String getConnectionString()
	{return null;
    }

	public void setConnectionString(String value) {
	}
	
	void copyFrom(Connection2 source, CopyOptions options) {
		// Links are copied first. Calling ensureLinks on both sides creates an empty collection on
		// the source as well as the target when either had none.
		ItemCollection list = ensureLinks();
		list.copyFrom(this, source.ensureLinks());

		// owner is shared by reference rather than copied, and sameAs compares it by identity.
		this.owner = source.owner;
		this.flags = source.flags;
		this.rowIndex = source.getRowIndex();
		this.label = source.getLabel();
		this.connectionId = source.connectionId;
		this.rowIndexOffset = source.getRowIndexOffset();
		this.levelCode = source.getLevelCode();
		this.name = source.getName();
		this.tag = source.tag;
		this.level = source.getLevel();
		this.kind = source.getKind();

		this.visible = source.isVisible();
		this.title = source.getTitle();
		this.description = source.description;
		this.typeCode = source.typeCode;

		// Each nested object is cloned into a new instance only when the source has one; when the
		// source has none, the target keeps whatever it held before.
		if (source.extraData != null) {
			this.extraData = new ItemStyle();
			this.extraData.copyFrom(source.extraData);
		}

		if (source.record != null) {
			this.record = new RecordBase(0);
			this.record.copyFrom(source.record);
		}

		if (source.formatData != null) {
			this.formatData = new FormatInfo();
			this.formatData.copyFrom(source.formatData);
		}

		if (source.reference != null) {
			this.reference = new ConnectionReference();
			this.reference.copyFrom(source.reference);
		}
	}

	/**
	 * Compares the scalar fields that copyFrom copies, strings through StringComparer.areEqual.
	 * The style, record, format and reference objects are not part of the comparison.
	 */
	boolean sameAs(Connection2 target) {
		if (this.owner == target.owner &&  this.flags == target.flags
				&& this.rowIndex == target.getRowIndex()
				&& StringComparer.areEqual(this.label, target.getLabel())
				&& this.connectionId == target.connectionId
				&& this.rowIndexOffset == target.getRowIndexOffset()
				&& this.levelCode == target.getLevelCode()
				&& StringComparer.areEqual(this.name, target.getName())
				&& StringComparer.areEqual(this.tag, target.tag)
				&& this.level == target.getLevel() 
				&& this.kind == target.getKind()
				&& this.visible == target.isVisible() 
				&& StringComparer.areEqual(this.title, target.getTitle())
				&& StringComparer.areEqual(this.description, target.description)
				&& this.typeCode == target.typeCode) {
			// The same links object, including both being null, counts as equal; one null and one
			// not counts as unequal; otherwise ItemCollection.sameAs decides.
			if (this.links == target.links)
				return true;

			if (this.links != null && target.links != null) {
				if (!this.links.sameAs(target.links))
					return false;
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Passes the byte data of each link entry whose kind is 0 to handler.processData, using offset
	 * 0 and length -1, after putting the entry into the handler's context when it has one. When
	 * processData returns true, the entry's data is replaced with handler.getResult(). The loop
	 * returns as soon as isFinished reports true.
	 */
	void applyBlocks(TokenHandler handler) {
		if (links != null && links.getCount() > 0) {
			for (Iterator itor = links.iterator(); itor.hasNext();) {
				ItemEntry item = (ItemEntry) itor.next();
				if (item.kind == 0 && item.data != null) {
					if (handler.hasContext()) {
						handler.getContext().entry = item;
					}

					if (handler.processData((byte[]) item.data, 0, -1)) {
						item.data = handler.getResult();
					}

					if (handler.isFinished())
						return;
				}
			}
		}
	}		

}
