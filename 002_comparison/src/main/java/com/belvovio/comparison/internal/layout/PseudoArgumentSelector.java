/*
 * Base for pseudo-class selectors that may take arguments. The list constructor copies each
 * argument token's text, in order, into argumentValues for subclasses to read. With the token-only
 * constructor both the list and the values array stay null.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.collections.List2;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.text.StringBuilder;

public abstract class PseudoArgumentSelector extends Selector {
    private List2<CssToken> argumentList;
    public String[] argumentValues;

    public PseudoArgumentSelector(CssToken token) {
        super(token);
    }

    public PseudoArgumentSelector(CssToken token, List2<CssToken> cssTokenList) {
        this(token);
        this.argumentList = cssTokenList;
        this.argumentValues = new String[this.argumentList.size()];
        for (int i = 0; i < this.argumentList.size(); i++) {
            this.argumentValues[i] = cssTokenList.get_Item(i).getText();
        }
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        // Without arguments only the name is printed. Otherwise the values follow it, separated by
        // ", ", and the output ends with ")". For example, values ["a", "b"] append "a, b)".
        if (!(this.argumentList == null || this.argumentList.size() == 0)) {
            for (int i = 0; i < ArrayHelper.wrap(this.argumentValues).length(); i++) {
                sb.append(this.argumentValues[i]);
                if (i != ArrayHelper.wrap(this.argumentValues).length() - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
        }
        return sb.toString();
    }
}
