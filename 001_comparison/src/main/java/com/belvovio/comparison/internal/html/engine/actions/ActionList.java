/*
 * Wraps a private ElementList of ActionItem entries named queue.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.runtime.system.collections.generic.ElementList;

/**
 * Action List Class
 */
public class ActionList {
    private ElementList<ActionItem> queue = new ElementList<>();
}
