/*
 * Base for pseudo-class selectors. It holds the name and gives every subclass a fixed specificity
 * of 10 and a default CSS form of ':' plus the name, such as ":first-child". Subclasses with
 * arguments override toCssString.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public abstract class PseudoClass extends LayerSet implements PseudoClassSelector {
    private String className;

    protected PseudoClass(String className) {
        this.className = className;
    }

    @Override
    public int getSpecificity() {
        return 10;
    }

    @Override
    public String toCssString() {
        return StringUtils.concat(':', className);
    }

    public String getClassName() {
        return className;
    }
}
