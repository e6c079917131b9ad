// Stand-in for the engine runtime's default (current culture) format provider
// (internal.runtime.formatting.DefaultFormatProvider), which stands nowhere in the tree. It supplies
// no format object, so the number formatter uses invariant rules.
package com.belvovio.comparison.internal.runtime.formatting;

import com.belvovio.comparison.internal.runtime.IFormatProvider;
import com.belvovio.comparison.internal.runtime.RuntimeType;

public final class DefaultFormatProvider implements IFormatProvider {

    private static final DefaultFormatProvider INSTANCE = new DefaultFormatProvider();

    private DefaultFormatProvider() {
    }

    public static DefaultFormatProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getFormat(RuntimeType type) {
        return null;
    }
}
