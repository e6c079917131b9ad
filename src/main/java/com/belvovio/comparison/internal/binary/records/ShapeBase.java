/*
 * An empty base type that ShapeExtension extends.
 */
package com.belvovio.comparison.internal.binary.records;

public class ShapeBase {}
