/*
 * Field subtype with no members of its own; every behavior is inherited from Field.
 */
package com.belvovio.comparison.internal.fields2;

public class EmptyField extends Field {
}
