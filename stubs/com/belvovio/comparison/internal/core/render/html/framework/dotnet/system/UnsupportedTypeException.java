// Stand-in for the ported runtime's exception for an argument out of its range
// (internal.core.render.html.framework.dotnet.system.UnsupportedTypeException), which stands
// nowhere in the tree.
package com.belvovio.comparison.internal.core.render.html.framework.dotnet.system;

public class UnsupportedTypeException extends IllegalArgumentException {
    public UnsupportedTypeException(String message) {
        super(message);
    }
}
