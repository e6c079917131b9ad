/*
 * Empty subclass of ObjectBase that adds no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

public class ObjectBaseA extends ObjectBase {
}
