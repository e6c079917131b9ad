package com.belvovio.comparison.internal.shapes;

/**
 * Default video handler.
 */
public class DefaultVideoHandler implements Sentinel {
}
