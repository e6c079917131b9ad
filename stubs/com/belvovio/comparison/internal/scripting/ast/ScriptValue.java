// Stand-in for the HTML engine's script value (internal.scripting.ast.ScriptValue), which stands
// nowhere in the tree. The jsoup-based engine runs no scripts, so nothing makes one.
package com.belvovio.comparison.internal.scripting.ast;

public interface ScriptValue {
}
