package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// Element whose content is kept by ContentTextNode.
/// </summary>
public class EmptyElement14 extends ContentTextNode {
    /**
     * This class adds nothing to ContentTextNode. Both constructors pass straight to the base
     * class.
     */
    public EmptyElement14(XmlReader reader) {
        super(reader);
    }


    public EmptyElement14() {
    }


}
