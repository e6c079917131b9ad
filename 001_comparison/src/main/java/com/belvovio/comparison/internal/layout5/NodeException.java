package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.SerializableType;

/// <summary>
/// Exception related to a node
/// </summary>
@SerializableType
public class NodeException extends LayoutException
{
	/// <summary>
	/// Constructor
	/// </summary>
	NodeException()
	{
	}
	
	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="message"></param>
	NodeException(String message)
	{
		super(message);
	}
	
	/// <summary>
	/// Constructor.
	/// </summary>
	/// <param name="node">Node occurred exception.</param>
	/// <param name="message">Exception message.</param>
	NodeException(ComparisonElement node, String message)
	{
		super(message);
		setNode(node);
	}
	
	/**
	 The node occured exception.
	 */
	private ComparisonElement node;
	
	/// <summary>
	/// Sets the node occured exception.
	/// </summary>
	/// <param name="value"></param>
	private void setNode(ComparisonElement value)
	{
		node = value;
	}
}
