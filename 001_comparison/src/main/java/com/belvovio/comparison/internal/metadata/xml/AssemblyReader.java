/*
 * Fills one Assembly from the child elements of an Assembly XML element.
 * MetadataXmlReader.readAssembly creates the empty Assembly and feeds each child element to
 * handleElement through forEachElement. The AssemblyName child supplies name, public key token and
 * version. Attributes and Modules children are parsed by MetadataXmlReader's static readers and
 * stored as arrays, and each module gets a link back to the same Assembly instance. Any other
 * child name stops parsing with an XmlException.
 */
package com.belvovio.comparison.internal.metadata.xml;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.Version;
import com.belvovio.comparison.internal.metadata.reflection.model.Assembly;
import com.belvovio.comparison.internal.metadata.reflection.model.AssemblyName;
import com.belvovio.comparison.internal.metadata.reflection.model.AttributeInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.ModuleInfo;

import java.util.Set;

import org.w3c.dom.Element;

final class AssemblyReader implements MetadataXmlReader.ElementHandler {
    /**
     * The object being filled in place; each child writes into it, so a repeated child of the same
     * kind overwrites the earlier value.
     */
    final Assembly assembly;

    AssemblyReader(final Assembly assembly) {
        this.assembly = assembly;
    }

    @Override
    public void handleElement(final Element element) {
        // indexOfName gives the position of the node name in this list, e.g. "Modules" gives 2,
        // and -1 for any other name, which falls through to default.
        switch (MetadataXmlReader.indexOfName(element.getNodeName(), "AssemblyName", "Attributes", "Modules")) {
            case 0: {
                assembly.assemblyName = readAssemblyName(element);
                break;
            }

            case 1: {
                final Set<AttributeInfo> attributes = MetadataXmlReader.readAttributes(element);
                assembly.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                break;
            }

            case 2: {
                final Set<ModuleInfo> modules = MetadataXmlReader.readModules(element);

                // set assembly for every found module
                for (final ModuleInfo module : modules) {
                    module.assembly = assembly;
                }

                assembly.modules = modules.toArray(new ModuleInfo[modules.size()]);
                break;
            }

            default:
                MetadataXmlReader.unexpectedNode(element);
        }
    }

    /**
     * Requires the Name and PublicKeyToken attributes, then scans the children, where only Version
     * is allowed; with no Version child the version stays unset.
     */
    private AssemblyName readAssemblyName(final Element element) {
        MetadataXmlReader.expectNode(element, "AssemblyName");

        final AssemblyName assemblyName = new AssemblyName();
        assemblyName.name = MetadataXmlReader.getRequiredAttribute(element, "Name");
        assemblyName.publicKeyToken = MetadataXmlReader.getRequiredAttribute(element, "PublicKeyToken");

        MetadataXmlReader.forEachElement(
                element.getChildNodes(),
                new MetadataXmlReader.ElementHandler() {
                    @Override
                    public void handleElement(final Element element) {
                        switch (MetadataXmlReader.indexOfName(element.getNodeName(), "Version")) {
                            case 0: {
                                assemblyName.version = readVersion(element);
                                break;
                            }

                            default:
                                MetadataXmlReader.unexpectedNode(element);
                        }
                    }

                    private Version readVersion(final Element element) {
                        MetadataXmlReader.expectNode(element, "Version");

                        final int major = MetadataXmlReader.readIntAttribute(element, "Major");
                        final int minor = MetadataXmlReader.readIntAttribute(element, "Minor");
                        final int revision = MetadataXmlReader.readIntAttribute(element, "Revision");
                        final int build = MetadataXmlReader.readIntAttribute(element, "Build");

                        // Attributes are read as Major, Minor, Revision, Build but passed in the
                        // order major, minor, build, revision. For example Major=4, Minor=0,
                        // Revision=7, Build=30319 gives new Version(4, 0, 30319, 7).
                        return new Version(major, minor, build, revision);
                    }
                });

        return assemblyName;
    }
}
