/*
 * Stores the six values given to its constructor and returns them through getters for the
 * NodeRecord interface; no method changes a field after construction.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

import com.belvovio.comparison.internal.c.a.pd.e.model.NodeRecord;
import com.belvovio.comparison.internal.c.a.pd.e.model.RecordOwner;

public class TagRecord implements NodeRecord
{
	private byte kind;
	private String name;
	private String namespaceUri;
	private Object value;
	private Object data;
	/**
	 * Stored as an Artifact but returned as a RecordOwner by getOwner, which compiles because
	 * Artifact can be assigned to RecordOwner.
	 */
	private Artifact owner;
	
	public TagRecord(byte kind, String name, String namespaceUri, Object value, Object data, Artifact owner)
	{
		this.kind = kind;
		this.name = name;
		this.namespaceUri = namespaceUri;
		this.value = value;
		this.data = data;
		this.owner = owner;
	}
	
	public byte getKind()
	{
		return kind;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getNamespaceUri()
	{
		return namespaceUri;
	}
	
	public Object getValue()
	{
		return value;
	}
	
	public Object getData()
	{
		return data;
	}
	
	public RecordOwner getOwner()
	{
		return owner;
	}
}
