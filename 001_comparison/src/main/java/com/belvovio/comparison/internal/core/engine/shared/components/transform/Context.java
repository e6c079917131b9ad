/*
 * Abstract evaluation context that subclasses complete by resolving properties to Resolvers,
 * creating Functions with an argument index array, reporting readiness and testing a Navigator.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.components.navigation.Navigator;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.ContextBase;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.FormatException2;

public abstract class Context extends ContextBase {

    protected Context() {
        super(new FormatException2());
    }

    /**
     * This form runs ContextBase's no-argument constructor instead of passing a new
     * FormatException2.
     */
    public Context(boolean flag) {
    }

    public abstract Resolver lookupProperty(String name, String key);

    public abstract Function createFunction(String name, String key, int[] index);

    public abstract boolean isReady();

    public abstract boolean accepts(Navigator variants);

}
