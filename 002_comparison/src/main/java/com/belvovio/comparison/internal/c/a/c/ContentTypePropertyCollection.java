package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.StringUtils;
import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.collections.CollectionUtils;

/// <summary>
/// Represents a collection of <see cref="ContentTypeProperty"/> objects.
///</summary>
public class ContentTypePropertyCollection extends CollectionBase
{
	String guid;

	int idCounter;

	ContentTypePropertyCollection()
	{
		guid = "f0ee3e2c-6582-4549-9afa-575e8dac0aa5";
		// Starts at -1 so the first property constructed gets index 0.
		idCounter = -1;
	}

	void copyFrom(ContentTypePropertyCollection ctpc)
	{
		// Each clone constructed below increments the counter again, so copying 3 properties from
		// a source at 2 leaves it at 5.
		idCounter = ctpc.idCounter;
		guid = ctpc.guid;
		for (ContentTypeProperty ctp : (Iterable<ContentTypeProperty>) ctpc)
		{
			ContentTypeProperty ctp2 = new ContentTypeProperty(this);
			// The clone is added first; its copyFrom then overwrites the index, guid and name it
			// took from this collection.
			addProperty(ctp2);
			ctp2.copyFrom(ctp);
		}
	}

	public int add(String name, String value)
	{
		return add(name, value, null);
	}

	/// <summary>
	/// Creates a <see cref="ContentTypeProperty"/> to 
	/// <see cref="ContentTypePropertyCollection"/>
	///</summary>
	/// <param name="propertyName">name for new object</param>
	/// <param name="propertyValue">value for new object</param>
	/// <param name="propertySchemaNamespace">namespace for new object</param>
	/// <returns>Index of new added <see cref="ContentTypeProperty"/></returns>
	public int add(String propertyName, String propertyValue, String propertySchemaNamespace)
	{
		ContentTypeProperty prop = new ContentTypeProperty(this);
		prop.setName(propertyName);
		prop.setValue(propertyValue);
		// "abc" becomes "dms:abc", while "x:abc" and null are kept unchanged.
		if (propertySchemaNamespace != null && propertySchemaNamespace.indexOf(":") == -1)
			propertySchemaNamespace = "dms:" + propertySchemaNamespace;
		prop.namespace = propertySchemaNamespace;
		CollectionUtils.add(InnerList, prop);
		return InnerList.size() - 1;
	}

	int addProperty(ContentTypeProperty ctp)
	{
		CollectionUtils.add(InnerList, ctp);
		return InnerList.size() - 1;
	}

	/// <summary>
	/// Returns a <see cref="ContentTypeProperty"/> at index
	///</summary>
	/// <param name="index">index of <see cref="ContentTypeProperty"/> in <see cref="ContentTypePropertyCollection"/></param>
	@Override
	public ContentTypeProperty get(int index)
	{
		return InnerList.get(index);
	}

	public ContentTypeProperty get(String name)
	{
		// Linear scan that returns the earliest property with a matching name when names repeat.
		for (int i = 0; i < getCount(); i++)
			if (StringUtils.areEqual(get(i).getName(), name))
				return get(i);
		return null;
	}
}
