/*
 * Finds a container's child extension by its uri attribute, or produces one when none matches. The
 * lookup compares the uri on each child's root element. Creation loads a small ext element
 * carrying that uri into the object obtained from the container.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.shared.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlAttribute;

public class ExtensionHelper {
    // Returns the extension with the given uri, creating a new one when none exists.
    public static ExtensionBase getOrCreateExt(ChildContainerElement parent, String extUri) {
        ExtensionBase res = findExt(parent, extUri);
        if (res == null) {
            res = (ExtensionBase)parent.getChildCollection();
            // The markup binds p to the presentation namespace, declares p15, and carries the
            // requested uri as its only plain attribute.
            res.loadXml(StringUtils.format("<p:ext uri=\"{0}\" xmlns:p=\"{1}\" xmlns:p15=\"{2}\"></p:ext>", extUri, "http://schemas.openxmlformats.org/presentationml/2006/main", "http://schemas.microsoft.com/office/powerpoint/2012/main"));
        }

        return res;
    }

    private static ExtensionBase findExt(ChildContainerElement parent, String extUri) {
        if (parent == null) {
            return null;
        } else {
            for (ContentTextNode e : parent.getChildren()) {
                XmlAttribute extAttr = e.getContent().getDocumentElement().getAttributes().getNamedItem("uri");
                // The first match wins. Children whose root element has no uri attribute are
                // passed over.
                if (extAttr != null && StringUtils.areEqual(extAttr.getValue(), extUri)) {
                    return (ExtensionBase)e;
                }
            }

            return null;
        }
    }
}
