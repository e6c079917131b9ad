/*
 * Pairs a start shape ID and an end shape ID with the Connection used on each shape. The getters
 * are public but the setters are package-private, so only code in this package fills in a rule.
 */
package com.belvovio.comparison.internal.binary.records;

public class ConnectorRule {

    /**
     * Both IDs start at 0x8000000000000000L (Long.MIN_VALUE), and both connections start at null,
     * until the setters run.
     */
    private long startShapeId = 0x8000000000000000l;

    private long endShapeId = 0x8000000000000000l;

    private Connection startShapeConnection = null;

    private Connection endShapeConnection = null;

    ConnectorRule() {

    }

    public long getStartShapeId() {
        return startShapeId;
    }

    void setStartShapeId(long value) {
        startShapeId = value;
    }

    public Connection getStartShapeConnection() {
        return startShapeConnection;
    }

    void setStartShapeConnection(Connection value) {
        startShapeConnection = value;
    }

    public Connection getEndShapeConnection() {
        return endShapeConnection;
    }

    void setEndShapeConnection(Connection value) {
        endShapeConnection = value;
    }

    public long getEndShapeId() {
        return endShapeId;
    }

    void setEndShapeId(long value) {
        endShapeId = value;
    }
}
