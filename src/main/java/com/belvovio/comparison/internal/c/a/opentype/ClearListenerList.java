/*
 * Holds the ObjectConsumer callbacks that ObservableList passes itself to after clear().
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.system.runtime.collections.ObjectList;

class ClearListenerList extends ObjectList {
}
