/*
 * Orders Header2 values by ascending height through IntegerOps.compare; a null header throws
 * NullPointerException when its height is read.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.defaults.Comparer;
import com.belvovio.comparison.internal.layout5.core.defaults.IntegerOps;

class HeaderHeightComparer extends Comparer<Header2> {

    @Override
    public int compare(Header2 x, Header2 y) {
        return IntegerOps.compare(x.getHeight(), y.getHeight());
    }
}
