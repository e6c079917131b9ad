/*
 * FieldBase subclass adding no members, so all its behavior comes from FieldBase.
 */
package com.belvovio.comparison.internal.css;

public class SimpleField extends FieldBase {
}
