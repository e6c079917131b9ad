/*
 * Shared base for readers that build one ObjectNode per file node. It keeps the FileNodeHeader
 * passed at construction so that subclasses can attach it to every record they create and read its
 * format fields when parsing.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

abstract class BaseTypedNodeReader extends BaseNodeReader<ObjectNode>
{
	/** 
	 Gets the file header

	*/
	protected FileNodeHeader getView()
	{
		return view;
	}

	private void setView(FileNodeHeader value)
	{
		view = value;
	}

	private FileNodeHeader view;


	/** 
	 Initializes a new instance of the {@link BaseTypedNodeReader} class

	 @param factory The factory
	 @param view The view
	*/
	protected BaseTypedNodeReader(NodeReaderFactory factory, FileNodeHeader view)
	{
		super(factory);
		setView(view);
	}
}
