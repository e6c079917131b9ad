/*
 * Names the generic list of Countable items as its own type and adds nothing to it.
 */
package com.belvovio.comparison.internal.shapes;

public interface CountableList extends GenericList<Countable>
{
}
