/*
 * Implements IConnectionInfo by keeping a connection list and an endpoint string, both fixed at
 * construction.
 */
package com.belvovio.comparison.internal.mail;

class ConnectionInfo2 implements IConnectionInfo
{
	public ConnectionInfo2(ItemList2 connection, String endpoint)
	{
		this.connection = connection;
		this.endpoint = endpoint;
	}

	private final ItemList2 connection;

	private final String endpoint;
}
