/*
 * Marks an omitted value at the position of its OmittedToken. Any two OmittedValue objects match,
 * and its token list holds the shared OmittedToken instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.OmittedToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class OmittedValue extends Value {
    public int getKind() {
        return 14;
    }

    public OmittedValue(OmittedToken omittedToken) {
        // Only the token's line and column are kept, and the token itself is not stored.
        super(omittedToken.getLine(), omittedToken.getColumn());
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        // Returns the shared instance, not the token that was passed to the constructor.
        result.add(OmittedToken.getInstance());
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, OmittedValue.class)) {
            return true;
        }
        return false;
    }
}
