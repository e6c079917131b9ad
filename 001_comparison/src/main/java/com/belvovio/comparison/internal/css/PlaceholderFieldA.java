/*
 * Field type with an empty body; all behaviour is FieldBase's.
 */
package com.belvovio.comparison.internal.css;

public class PlaceholderFieldA extends FieldBase
{
}
