/*
 * Integer codes for container type; ContainerProperties starts at NORMAL.
 */
package com.belvovio.comparison.internal.binary.records;

public final class ContainerType {
    public static final int NORMAL = 0;
    public static final int LIST = 1;

    private ContainerType() {
    }
}
