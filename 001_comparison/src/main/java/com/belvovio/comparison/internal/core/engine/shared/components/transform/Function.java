/*
 * Callable contract with a kind, minimum and maximum argument counts, and invoke on a context,
 * arguments and Navigator.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.components.navigation.Navigator;

public interface Function {

    int getKind();

    int getMinArgs();

    int getMaxArgs();

    Object invoke(Context context, Object[] structures, Navigator variableTypes);

}
