/*
 * Marker interface, flagged as internal API, that adds no members to IFormatProvider.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.runtime.IFormatProvider;
import com.belvovio.comparison.utils.common.InternalApi;

@InternalApi
public interface ComparisonResource extends IFormatProvider {

}
