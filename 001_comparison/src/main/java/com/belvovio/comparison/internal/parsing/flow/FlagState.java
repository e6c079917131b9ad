/*
 * Processor holding a context element plus a public flags getter from String to Boolean, which
 * callers assign directly.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;

public class FlagState extends ProcessorBase {



    public FlagState(XmlElement2 context) {
        super(context);
    }

    public ValueGetter<String, Boolean> flags;
}
