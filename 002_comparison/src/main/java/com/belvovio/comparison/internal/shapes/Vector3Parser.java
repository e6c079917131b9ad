/*
 * Parses an optionally parenthesized, space-separated triple into x, y and z doubles.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.StringUtil;

class Vector3Parser {
    private double x;
    private double y;
    private double z;

    /**
     * Null or empty input throws. Input that is only parentheses, or has fewer than three tokens,
     * leaves all three at 0. For example, "(1 2 3)" becomes "1 2 3" and splits into three tokens.
     */
    public Vector3Parser(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            throw new NullArgumentException("value");
        }
        value = StringUtil.replace(value, "(", "");
        value = StringUtil.replace(value, ")", "");
        if ("".equals(value)) {
            return;
        }
        String[] values = StringUtil.split(value, ' ');
        if (values.length < 3) {
            return;
        }
        x = TypeChecks.toDouble(values[0]);
        y = TypeChecks.toDouble(values[1]);
        z = TypeChecks.toDouble(values[2]);
    }
}
