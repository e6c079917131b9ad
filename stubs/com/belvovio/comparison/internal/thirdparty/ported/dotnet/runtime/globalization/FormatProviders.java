// Stand-in for the engine runtime's number format providers
// (internal.thirdparty.ported.dotnet.runtime.globalization.FormatProviders), which stand nowhere in
// the tree: the invariant provider of the runtime for each number type.
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.globalization;

import com.belvovio.comparison.internal.runtime.IFormatProvider;
import com.belvovio.comparison.internal.runtime.formatting.DefaultFormatProvider;

public final class FormatProviders {

    private FormatProviders() {
    }

    public static IFormatProvider getSingleFormat() {
        return DefaultFormatProvider.getInstance();
    }

    public static IFormatProvider getInt32Format() {
        return DefaultFormatProvider.getInstance();
    }
}
