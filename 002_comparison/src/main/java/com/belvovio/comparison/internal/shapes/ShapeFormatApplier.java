/*
 * Moves connector locks in both directions. The first overload copies the model's locks into the
 * connector and does nothing when they are null. The second saves the connector's locks into a
 * LockState and requires a ConnectorFormatImpl.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeFormatApplier
{
	public static void applyFormat(ConnectorFormat connector, com.belvovio.comparison.internal.spreadsheet.model.ConnectorLocks connectorLocks)
	{
		if (connectorLocks == null)
			return;

		LockCopier.copyConnectorLocks(connector, connectorLocks);
	}

	public static void applyFormat(ConnectorFormat value, com.belvovio.comparison.internal.spreadsheet.model.ConnectorLocks.LockState locks)
	{
		LockCopier.saveConnectorLocks((ConnectorFormatImpl) value, locks);
	}
}
