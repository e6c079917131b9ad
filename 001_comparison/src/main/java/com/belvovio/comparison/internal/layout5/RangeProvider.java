/*
 * Exposes one DateTime value through getRange for callers that need it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;

interface RangeProvider {
    DateTime getRange();
}
