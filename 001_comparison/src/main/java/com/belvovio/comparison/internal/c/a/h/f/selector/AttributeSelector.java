/*
 * Attribute selectors test an element's attribute by local name, either for presence alone or for
 * a value equal to a given one. The prefix, local name and value are fixed at construction. The
 * public matches ignores the prefix. The protected getNamespacedAttribute and
 * hasNamespacedAttribute do apply it, for code built on this class.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.Disposable;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

import java.util.Iterator;

public abstract class AttributeSelector extends LayerSet implements ExtType {
    private String prefix;
    private String localName;
    /**
     * A null value means only presence is tested, both in matches and in toCssString.
     */
    private String value;

    protected AttributeSelector(String prefix, String localName, String value) {
        this.prefix = prefix;
        this.localName = localName;
        this.value = value;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getLocalName() {
        return this.localName;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        if (this.value == null) {
            return element.hasAttribute(this.localName);
        } else {
            String val = element.getAttribute(this.localName);
            return StringUtils.equals(val, this.value);
        }
    }

    @Override
    public int getSpecificity() {
        // Fixed at 10, the same as PseudoClass.getSpecificity.
        return 10;
    }

    // A "*" prefix matches the local name in any namespace.
    protected String getNamespacedAttribute(XmlElement2 element) {
        // No prefix: a plain lookup by local name, the same as matches.
        if (this.prefix == null) {
            return element.getAttribute(this.getLocalName());
        } else if (StringUtils.equals(this.prefix, "*")) {
            // Walks the attributes and returns the value of the first one whose local name
            // matches, or null when none does.
            Iterator iterator = element.getAttributes().getEnumerator();
            try {
                AttrImpl attr;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    attr = (AttrImpl) iterator.next();
                } while(!StringUtils.equals(attr.getLocalName(), this.localName));

                return attr.getValue();
            } finally {
                // Runs on both the early return and the found case, so any disposable enumerator
                // is released however the loop ends.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // Any other prefix goes through the namespace table reached from
            // getContext().getOwner(). The namespaced lookup then uses that URI.
            return element.getAttributeNS((getContext().getOwner().getNamespaces().resolvePrefix(this.prefix)), this.getLocalName());
        }
    }

    /**
     * Answers the same three prefix cases as getNamespacedAttribute, but only reports whether a
     * matching attribute exists.
     */
    protected boolean hasNamespacedAttribute(XmlElement2 element) {
        if (this.prefix == null) {
            return element.hasAttribute(this.getLocalName());
        } else if (StringUtils.equals(this.prefix, "*")) {
            Iterator iterator = element.getAttributes().getEnumerator();
            try {
                AttrImpl attr;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                    attr = (AttrImpl) iterator.next();
                } while (!StringUtils.equals(attr.getLocalName(), this.localName));
                return true;
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            return element.hasAttributeNS((getContext().getOwner().getNamespaces().resolvePrefix(this.getPrefix())), this.getLocalName());
        }
    }

    @Override
    public String toCssString() {
        // The prefix is not written. For example, localName "type" with value "text" gives
        // [type="text"], and a null value gives [type].
        return this.value == null ? StringUtils.concat('[', this.localName, ']') : StringUtils.concat('[', this.localName, "=\"", this.value, "\"]");
    }
}
