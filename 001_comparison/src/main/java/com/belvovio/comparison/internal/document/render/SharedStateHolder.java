/*
 * Creates one SharedState for each holder and keeps it in a private final field.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.layout.base.state.SharedState;

public class SharedStateHolder {
    private final SharedState state = new SharedState();
}
