package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.ObjectConverter;
import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.collections.CollectionUtils;
import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
/// Represents a custom property.
///</summary>
public class ContentTypeProperty
{

	private String name;

	ContentTypePropertyCollection owner;

	String id;

	String parentId;

	int index;

	boolean fixed;

	/**
	 * Created lazily by getAttributes and stays null until then.
	 */
	HashMap attributes;

	String namespace;

	String schemaId;

	/**
	 * GUID taken from the owning collection
	 */
	String guid;

	String uri;

	String contentType;

	ArrayList items;

	Object value;

	HashMap getAttributes()
	{
		if (attributes == null)
			attributes = new HashMap();
		return attributes;
	}

	/**
	 * Increments the owner's counter and takes the new value as index; in a fresh collection the
	 * counter starts at -1, so the first index is 0.
	 */
	ContentTypeProperty(ContentTypePropertyCollection owner)
	{
		this.uri = null;
		this.id = null;
		this.parentId = null;
		this.fixed = false;
		this.attributes = null;
		this.owner = owner;
		this.items = new ArrayList();
		this.guid = owner.guid;
		owner.idCounter++;
		this.index = owner.idCounter;
	}

	void copyFrom(ContentTypeProperty rhs)
	{
		parentId = rhs.parentId;
		uri = rhs.uri;
		index = rhs.index;
		id = rhs.id;
		namespace = rhs.namespace;
		// Items are appended to the existing list, and the elements and attribute entries are
		// shared with rhs rather than cloned.
		CollectionUtils.addAll(items, rhs.items);
		schemaId = rhs.schemaId;
		contentType = rhs.contentType;
		name = rhs.name;
		guid = rhs.guid;
		value = rhs.value;
		fixed = rhs.fixed;
		if (rhs.attributes != null)
			for (Object key : rhs.attributes.keySet())
				getAttributes().put(key, rhs.getAttributes().get(key));
	}

	/// <summary>
	/// Represents the name of custom property.
	///</summary>
	public String getName()
	{
		return name;
	}

	/// <summary>
	/// Represents the name of custom property.
	///</summary>
	public void setName(String value)
	{
		name = value;
	}

	/// <summary>
	/// Represents the value of custom property.
	///</summary>
	public String getValue()
	{
		// A null value reads as an empty string, never as null.
		if (value != null)
			return ObjectConverter.toString(value);
		else
			return "";
	}

	/// <summary>
	/// Represents the value of custom property.
	///</summary>
	public void setValue(String value)
	{
		this.value = value;
	}
}
