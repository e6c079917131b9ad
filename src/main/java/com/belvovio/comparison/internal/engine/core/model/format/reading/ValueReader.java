/*
 * Package-private ValueHandler implementation that declares no members of its own.
 */
package com.belvovio.comparison.internal.engine.core.model.format.reading;

import com.belvovio.comparison.internal.engine.core.model.format.handlers.ValueHandler;

class ValueReader implements ValueHandler {
}
