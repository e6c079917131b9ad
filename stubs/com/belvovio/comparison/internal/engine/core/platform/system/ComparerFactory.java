// Stand-in for the engine runtime's string comparer factory
// (internal.engine.core.platform.system.ComparerFactory), which stands nowhere in the tree: the
// standard comparer ignores letter case, the detailed one compares ordinally (as TextComparer).
package com.belvovio.comparison.internal.engine.core.platform.system;

import com.belvovio.comparison.internal.compat.platform.base.system.TextComparer;
import com.belvovio.comparison.internal.engine.core.platform.system.collections.generic.EqualityComparer;

public final class ComparerFactory {

    private ComparerFactory() {
    }

    public static EqualityComparer<String> standardComparer() {
        return TextComparer.coarse();
    }

    public static EqualityComparer<String> detailedComparer() {
        return TextComparer.precise();
    }
}
