package com.belvovio.comparison.internal.c.a.cd.core.objects;

import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Common fields of a CAD object.
 *
 */
public class CadObject {

	/**
	 * Plain holder of the header values. Nothing here checks handles or flags.
	 */
	private int objectType;
	private LongBitArray owner;
	private long ownerHandle;
	private long handle;
	private long lastHandle;
	private long flags;
	private String name;

	/**
	 * Initializes a new instance of the {@link CadObject} class.
	 *
	 * @param objectType
	 *            Type of the object.
	 * @param owner
	 *            The owner.
	 * @param ownerHandle
	 *            The owner handle.
	 * @param handle
	 *            The handle.
	 * @param lastHandle
	 *            The last handle.
	 * @param flags
	 *            The flags.
	 */
	public CadObject(int objectType, LongBitArray owner, long ownerHandle, long handle, long lastHandle, long flags) {
		// setLastHandle is public and not final, so an override runs before objectType, owner and
		// the other fields are assigned.
		setLastHandle(lastHandle);

		this.objectType = objectType;
		this.owner = owner;
		this.ownerHandle = ownerHandle;
		this.handle = handle;
		this.flags = flags;
	}

	/**
	 * Leaves every field at zero or null. The name stays null until setName is called.
	 */
	protected CadObject() {
	}

	/**
	 * Gets the type of the object.
	 */
	public int getObjectType() {
		return objectType;
	}

	/**
	 * Sets the type of the object.
	 */
	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	/**
	 * Gets the owner handle.
	 */
	public long getOwnerHandle() {
		return ownerHandle;
	}

	/**
	 * Gets the owner.
	 */
	public LongBitArray getOwner() {
		return owner;
	}

	/**
	 * Gets the handle.
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Gets the last handle.
	 */
	public long getLastHandle() {
		return lastHandle;
	}

	/**
	 * Sets the last handle.
	 */
	public void setLastHandle(long lastHandle) {
		this.lastHandle = lastHandle;
	}

	/**
	 * Gets the flags.
	 */
	public final long getFlags() {
		return flags;
	}

	/**
	 * Gets the CadObject name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the CadObject name.
	 */
	public final void setName(String value) {
		this.name = value;
	}

	/**
	 * Creates tooltip text for object.
	 */
	@Override
	public String toString() {
		// Only the type and handle appear, for example "ObjectType: 7, Handle: 42". The name is
		// not shown.
		return StringUtils.format("ObjectType: {0}, Handle: {1}", new Object[] { getObjectType(), getHandle() });
	}
}
