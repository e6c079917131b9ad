/*
 * Holds mutable state shared during parsing: a stack of names, the current scope node and the
 * owner object. Each is a plain field with no validation, and the names stack has a setter but no
 * getter here.
 */
package com.belvovio.comparison.internal.core.engine.markup.scripting.parsing;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.Node;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.OwnerObject;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.KeepName;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.KeyKind;

import java.util.Stack;

@KeepName
public class ParseState extends KeyKind {

    private Stack<String> names;
    private Node scope;
    private OwnerObject owner;


    /**
     * Keeps the caller's stack by reference, so later pushes and pops by the caller are seen here.
     */
    public void setNames(Stack<String> value) {
        names = value;
    }

    public Node getScope() {
        return scope;
    }

    public void setScope(Node value) {
        scope = value;
    }

    public OwnerObject getOwner() {
        return owner;
    }

    public void setOwner(OwnerObject value) {
        owner = value;
    }

}
