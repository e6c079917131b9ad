/*
 * Holds two untyped objects and a long timestamp as package-visible fields.
 */
package com.belvovio.comparison.internal.shapes;

class ValueRecord {
    Object first;
    Object second;
    long timestamp;
}
