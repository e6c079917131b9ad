/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.belvovio.comparison.internal.c.a.pd.nameddestinations;

public interface INamedDestinationCollection
{

}
