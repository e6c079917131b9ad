/*
 * Wraps a double as a Value, built either from a RealToken, keeping its position, or from a bare
 * double with a QualityLevel at -1, -1. It matches another RealValue when NumberUtils.areEqual
 * accepts the two doubles, and its token list is one new RealToken.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.RealToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class RealValue extends Value {
    private double value;

    public final double getValue() {
        return this.value;
    }

    private QualityLevel precision;

    public int getKind() {
        return 9;
    }

    public RealValue(double value, QualityLevel precision) {
        super(-1, -1);
        this.value = value;
        this.precision = precision;
    }

    public RealValue(RealToken realToken) {
        super(realToken.getLine(), realToken.getColumn());
        // precision stays null on this path, because only the other constructor sets it.
        this.value = realToken.getValue();
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        // Built at -1, -1 from the double alone, so neither the position nor the precision is
        // carried into the token.
        result.add(new RealToken(getValue(), -1, -1));
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, RealValue.class) && NumberUtils.areEqual(getValue(), ((RealValue) node).getValue())) {
            return true;
        }
        return false;
    }
}
