package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.collections.CollectionUtils;

/// <summary>
/// Represents the parameters for an external connection.
///</summary>
public class ConnectionParameterCollection extends CollectionBase
{
	/**
	 * The external connection which owns these parameters
	 */
	ExternalConnection connection;

	/// <summary>
	/// Creates a parameter collection for an external connection.
	///</summary>
	/// <param name="connection">The associated <see cref="ExternalConnection"/></param>
	ConnectionParameterCollection(ExternalConnection connection)
	{
		this.connection = connection;
	}

	/// <summary>
	/// Gets the <see cref="ConnectionParameter"/> element at the given index.
	///</summary>
	/// <param name="index">The element of index.</param>
	/// <returns>The <see cref="ConnectionParameter"/> element at the given index.</returns>
	@Override
	public ConnectionParameter get(int index)
	{
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < InnerList.size())
			return InnerList.get(index);
		else
			return null;
	}

	int add(ConnectionParameter connectionParameter)
	{
		CollectionUtils.add(InnerList, connectionParameter);
		return getCount() - 1;
	}

	/**
	 * Appends to the existing entries; the clones belong to the connection passed in, which may
	 * differ from this collection's field.
	 */
	void copyFrom(ExternalConnection connection, ConnectionParameterCollection connectionParameters)
	{
		ConnectionParameter rhsparam = null;
		ConnectionParameter lhsparam = null;
		for (int i = 0; i < connectionParameters.getCount(); i++)
		{
			lhsparam = new ConnectionParameter(connection);
			rhsparam = connectionParameters.get(i);
			lhsparam.copyFrom(rhsparam);
			add(lhsparam);
		}
	}
}
