package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a connector which can be used for visual connecting two shapes.
 */
public interface IConnector extends IGeometryShape
{
    /**
     * Access to shape lock options.
     */
    IConnectorLock getShapeLock();

    /**
     * Access to shape lock options.
     */
    IConnectorLock getConnectorLock();

    /**
     * Shape or null to which the Connector is connected as defined by the position of the first endpoint of this Connector.
     */
    IShape getStartShapeConnectedTo();

    /**
     * Shape or null to which the Connector is connected as defined by the position of the last endpoint of this Connector.
     */
    IShape getEndShapeConnectedTo();

    /**
     * Index of the connection site on the shape to which the Connector is connected at its first endpoint. Values range from 0 to InvalidConnectionSiteIndex.
     */
    long getStartShapeConnectionSiteIndex();

    /**
     * Index of the connection site on the shape to which the Connector is connected at its last endpoint. Values range from 0 to InvalidConnectionSiteIndex.
     */
    long getEndShapeConnectionSiteIndex();
}
