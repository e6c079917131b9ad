/*
 * Fills one ModuleInfo from a Module element's children, where only Namespaces is allowed. The
 * children of the Namespaces element go to a NamespaceCollector that is built with this reader and
 * a shared ordered set. That set then becomes the module's types, each linked back to the module.
 */
package com.belvovio.comparison.internal.metadata.xml;

import com.belvovio.comparison.internal.metadata.reflection.model.ModuleInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.TypeInfo;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;

final class ModuleContentReader implements MetadataXmlReader.ElementHandler {
    final ModuleInfo module;

    ModuleContentReader(final ModuleInfo module) {
        this.module = module;
    }

    @Override
    public void handleElement(Element element) {
        switch (MetadataXmlReader.indexOfName(element.getNodeName(), "Namespaces")) {
            case 0: {
                final Set<TypeInfo> types = readNamespaces(element);

                // set module for every found type
                for (final TypeInfo type : types) {
                    type.module = module;
                }

                module.types = types.toArray(new TypeInfo[types.size()]);
                break;
            }

            default:
                MetadataXmlReader.unexpectedNode(element);
        }
    }

    private Set<TypeInfo> readNamespaces(final Element element) {
        MetadataXmlReader.expectNode(element, "Namespaces");

        // A fresh set is made for each Namespaces element, so a second Namespaces child replaces
        // module.types rather than adding to it.
        final Set<TypeInfo> types = new LinkedHashSet<TypeInfo>();

        MetadataXmlReader.forEachElement(element.getChildNodes(), new NamespaceCollector(this, types));

        return types;
    }
}
