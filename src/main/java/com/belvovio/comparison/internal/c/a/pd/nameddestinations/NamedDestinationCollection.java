/*
 * Implements INamedDestinationCollection with no fields or methods, so instances hold no state.
 */
package com.belvovio.comparison.internal.c.a.pd.nameddestinations;

public class NamedDestinationCollection implements INamedDestinationCollection
{

}
