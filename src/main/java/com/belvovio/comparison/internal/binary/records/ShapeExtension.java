/*
 * A subclass of ShapeBase that adds no members of its own.
 */
package com.belvovio.comparison.internal.binary.records;

public class ShapeExtension extends ShapeBase {


}
