/*
 * An empty abstract class with no fields or methods.
 */
package com.belvovio.comparison.internal.emf.model;

public abstract class RecordBase {
}
