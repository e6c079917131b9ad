/*
 * Class with no members, state or behaviour.
 */
package com.belvovio.comparison.internal.pdf;

public class EmptyPlaceholder {

}
