/*
 * Represents a parsed asterisk as a Value that carries its AsteriskToken and source position. Any
 * two asterisk values match each other. The token list it yields holds only the stored token.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.AsteriskToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class AsteriskValue extends Value {

    private AsteriskToken asterisk;

    public final AsteriskToken getAsterisk() {
        return this.asterisk;
    }

    private void setAsterisk(AsteriskToken value) {
        this.asterisk = value;
    }

    /**
     * Falls back to the shared AsteriskToken instance, so the line and column come from that
     * token.
     */
    public AsteriskValue() {
        this(AsteriskToken.getInstance());
    }

    public AsteriskValue(AsteriskToken asterisk) {
        super(asterisk.getLine(), asterisk.getColumn());
        setAsterisk(asterisk);
    }

    public int getKind() {
        return 12;
    }

    /**
     * Returns the stored token object itself, so its line and column are kept, unlike the
     * subclasses that build new tokens at -1, -1.
     */
    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        result.add(getAsterisk());
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        // Any other AsteriskValue matches, whatever its position.
        if (TypeUtils.isInstance(node, AsteriskValue.class)) {
            return true;
        }
        return false;
    }
}
