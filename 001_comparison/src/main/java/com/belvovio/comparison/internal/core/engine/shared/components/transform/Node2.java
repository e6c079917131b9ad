/*
 * Abstract ObjectBase node in which each instance owns its own private child list, starting empty.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.system.runtime.ObjectBase;

import java.util.ArrayList;
import java.util.List;

public abstract class Node2 extends ObjectBase {
    private final List<Node2> children = new ArrayList<>();

}
