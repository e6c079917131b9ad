/*
 * Service contract over script values: it looks objects up by a string, finds a ScriptValue by
 * name on an EventDispatcher, gets a ScriptBinding by name and executes it, creates a Layer
 * template, and attaches a ScriptValue with any number of ScriptValue arguments.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.core.html.framework.scripting.Layer;
import com.belvovio.comparison.internal.engine.core.html.framework.scripting.ScriptBinding;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection;

public interface ElementFactory extends ServiceMarker {
    Object lookup(String place);

    ScriptValue find(EventDispatcher host, String name);

    ScriptBinding getByName(String name);

    Object execute(ScriptBinding binding);

    <T extends NodeCollection<TR>, TR> Layer createTemplate();

    void attach(ScriptValue node, ScriptValue... args);
}
