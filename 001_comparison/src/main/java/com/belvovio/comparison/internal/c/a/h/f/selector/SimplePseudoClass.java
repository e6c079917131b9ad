/*
 * Base for pseudo-classes that test form elements. Its static helpers check element names against
 * fixed lists and compare attribute values.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public abstract class SimplePseudoClass extends PseudoClass {
    protected SimplePseudoClass(String className) {
        super(className);
    }

    protected static class Matchers {
        public static class ElementTypes {
            /**
             * Both name lists are checked after lower-casing, so "INPUT" counts; the qualified
             * name is used as is, so a prefixed name fails.
             */
            public static boolean isFormControlName(String name) {
                name = StringUtils.toLowerInvariant(name);
                return "input".equals(name) ||
                        "textarea".equals(name) ||
                        "fieldset".equals(name) ||
                        "select".equals(name) ||
                        "optgroup".equals(name) ||
                        "option".equals(name) ||
                        "button".equals(name);
            }

            /**
             * A superset of the form-control list that also includes form, label and legend.
             */
            public static boolean isFormAssociatedName(String name) {
                name = StringUtils.toLowerInvariant(name);
                return "form".equals(name) ||
                        "input".equals(name) ||
                        "textarea".equals(name) ||
                        "label".equals(name) ||
                        "fieldset".equals(name) ||
                        "legend".equals(name) ||
                        "select".equals(name) ||
                        "optgroup".equals(name) ||
                        "option".equals(name) ||
                        "button".equals(name);
            }
        }
    }

    /**
     * Checks only the element's qualified name against the form-associated list; no attributes or
     * ancestors are looked at.
     */
    protected static boolean isFormAssociated(XmlElement2 element) {
        return Matchers.ElementTypes.isFormAssociatedName(element.getQualifiedName());
    }

    // An empty expected value only matches an empty attribute value.
    protected static boolean hasAttributeMatching(XmlElement2 element, String name, String value) {
        // A missing attribute fails even when the expected value is empty.
        if (!element.hasAttribute(name)) {
            return false;
        } else {
            String attributeValue = element.getAttribute(name);
            // A null or empty expected value needs a null or empty attribute value. Otherwise the
            // values are compared under mode 5; for example value "number" against type="number"
            // matches.
            return StringUtils.isNullOrEmpty(value) ? StringUtils.isNullOrEmpty(attributeValue) : StringUtils.equalsWithComparison(value, attributeValue, (short) 5);
        }
    }

    protected static class NodeHolder {
        public static class Attribute {
        }
    }
}
