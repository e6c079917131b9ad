/*
 * Turns a DOM tree describing assemblies into the reflection model: assemblies hold modules,
 * modules hold types, and types hold members with their parameters, attributes and accessors. Each
 * level checks its own element name with expectNode and walks its child elements with
 * forEachElement and a handler. The handler picks a reader by child name through indexOfName, so
 * the children allowed at each level are exactly the names in its switch. An unexpected name or a
 * missing required attribute throws XmlException and aborts the whole read. Results are gathered
 * in LinkedHashSets to keep document order, then copied into model arrays; AssemblyReader and
 * ModuleContentReader handle the assembly and module levels.
 */
package com.belvovio.comparison.internal.metadata.xml;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.metadata.reflection.model.AttributeInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.Assembly;
import com.belvovio.comparison.internal.metadata.reflection.model.ConstructorInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.EventInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.FieldInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.MemberInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.MethodBase;
import com.belvovio.comparison.internal.metadata.reflection.model.MethodInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.ModuleInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.ParameterInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.PropertyInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.TypeInfo;
import com.belvovio.comparison.internal.metadata.reflection.XmlException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class MetadataXmlReader {
    /**
     * Entry point for a root Assemblies element; every child element is read as an Assembly, so a
     * child with another name fails in readAssembly's expectNode.
     */
    static Set<Assembly> readAssemblies(final Element element) {
        expectNode(element, "Assemblies");

        final Set<Assembly> assemblies = new LinkedHashSet<Assembly>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                Assembly a = readAssembly(element);
                assemblies.add(a);
            }
        });

        return assemblies;
    }

    private static Assembly readAssembly(final Element element) {
        expectNode(element, "Assembly");
        final Assembly assembly = new Assembly();

        // AssemblyReader mutates this same object, so the instance returned is the one it filled.
        forEachElement(element.getChildNodes(), new AssemblyReader(assembly));

        return assembly;
    }

    static Set<ModuleInfo> readModules(final Element element) {
        expectNode(element, "Modules");

        final Set<ModuleInfo> modules = new LinkedHashSet<ModuleInfo>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                // Modules allows only Module children; anything else throws before the add.
                switch (indexOfName(element.getNodeName(), "Module")) {
                    case 0: {
                        final ModuleInfo module = readModule(element);
                        modules.add(module);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
            }
        });

        return modules;
    }

    private static ModuleInfo readModule(final Element element) {
        expectNode(element, "Module");

        final ModuleInfo module = new ModuleInfo();
        module.name = getRequiredAttribute(element, "Name");
        module.scopeName = getRequiredAttribute(element, "ScopeName");

        // ModuleContentReader reads the Namespaces child and links each type found back to this
        // module.
        forEachElement(element.getChildNodes(), new ModuleContentReader(module));

        return module;
    }

    /**
     * Shared by the five kind readers below; it does not check the element name, so each caller
     * runs expectNode first and sets its kind flag afterwards. Name and a numeric Attributes value
     * are required, while JavaName is optional and left unset when absent.
     */
    private static TypeInfo readType(final Element element) {
        final TypeInfo type = new TypeInfo();

        type.name = getRequiredAttribute(element, "Name");
        type.modifiers = readIntAttribute(element, "Attributes");
        if (element.hasAttribute("JavaName")) {
            type.javaName = element.getAttribute("JavaName");
        }

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                switch (indexOfName(element.getNodeName(), "TypeParameters", "Interfaces", "Attributes", "Members")) {
                    case 0: {
                        final Set<String> typeParameters = readTypeParameters(element);
                        type.typeParameters = typeParameters.toArray(new String[typeParameters.size()]);
                        break;
                    }

                    case 1: {
                        // interfaces are skipped
                        break;
                    }

                    case 2: {
                        final Set<AttributeInfo> attributes = readAttributes(element);
                        type.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                        break;
                    }

                    case 3: {
                        // Members receive this TypeInfo as their declaring type while they are
                        // read, before the members array is assigned.
                        final Set<MemberInfo> members = readMembers(element, type);
                        type.members = members.toArray(new MemberInfo[members.size()]);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
            }
        });

        return type;
    }

    static TypeInfo readDelegate(final Element element) {
        expectNode(element, "Delegate");
        final TypeInfo type = readType(element);
        // The kind flag is set only after readType returns, so nothing inside readType can see it.
        type.isDelegate = true;
        return type;
    }

    static TypeInfo readEnumeration(final Element element) {
        expectNode(element, "Enumeration");
        final TypeInfo type = readType(element);
        type.isEnumeration = true;
        return type;
    }

    static TypeInfo readInterface(final Element element) {
        expectNode(element, "Interface");
        final TypeInfo type = readType(element);
        type.isInterface = true;
        return type;
    }

    static TypeInfo readStructure(final Element element) {
        expectNode(element, "Structure");
        final TypeInfo type = readType(element);
        type.isStructure = true;
        return type;
    }

    static TypeInfo readClass(final Element element) {
        expectNode(element, "Class");
        final TypeInfo type = readType(element);
        type.isClass = true;
        return type;
    }

    /**
     * Returns null when the element has no JavaName attribute.
     */
    private static String readJavaName(Element element) {
        return element.hasAttribute("JavaName") ? element.getAttribute("JavaName") : null;
    }

    private static Set<MemberInfo> readMembers(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Members");

        final Set<MemberInfo> members = new LinkedHashSet<MemberInfo>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                // Every reachable path either assigns member or throws in unexpectedNode, so an
                // unknown child name never adds null to the set.
                MemberInfo member = null;
                // The child name picks the member kind: Ctor 0, Field 1, Method 2, Property 3,
                // Event 4.
                switch (indexOfName(element.getNodeName(), "Ctor", "Field", "Method", "Property", "Event")) {
                    case 0: {
                        member = readConstructor(element, declaringType);
                        break;
                    }

                    case 1: {
                        member = readField(element, declaringType);
                        break;
                    }

                    case 2: {
                        member = readMethod(element, declaringType);
                        break;
                    }

                    case 3: {
                        member = readProperty(element, declaringType);
                        break;
                    }

                    case 4: {
                        member = readEvent(element, declaringType);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
                members.add(member);
            }
        });

        return members;
    }

    /**
     * A Ctor needs Name and a numeric Attributes value. Its optional Attributes and Parameters
     * children fill the custom attributes and the parameter list, with the constructor set as the
     * owner of each parameter.
     */
    private static ConstructorInfo readConstructor(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Ctor");
        final ConstructorInfo constructor = new ConstructorInfo();

        constructor.name = getRequiredAttribute(element, "Name");
        constructor.modifiers = readIntAttribute(element, "Attributes");
        constructor.javaName = readJavaName(element);
        constructor.declaringType = declaringType;

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(Element element) {
                switch (indexOfName(element.getNodeName(), "Attributes", "Parameters")) {
                    case 0: {
                        final Set<AttributeInfo> attributes = readAttributes(element);
                        constructor.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                        break;
                    }

                    case 1: {
                        final Set<ParameterInfo> parameters = readParameters(element, constructor);
                        constructor.parameters = parameters.toArray(new ParameterInfo[parameters.size()]);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
            }
        });

        return constructor;
    }

    /**
     * Fields read only attributes; forEachElement is not called, so any child elements are
     * ignored.
     */
    private static FieldInfo readField(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Field");
        final FieldInfo field = new FieldInfo();

        field.fieldType = getRequiredAttribute(element, "FieldType");
        field.name = getRequiredAttribute(element, "Name");
        field.modifiers = readIntAttribute(element, "Attributes");
        field.javaName = readJavaName(element);
        field.declaringType = declaringType;

        return field;
    }

    private static MethodInfo readMethod(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Method");
        final MethodInfo method = new MethodInfo();

        method.name = getRequiredAttribute(element, "Name");
        method.modifiers = readIntAttribute(element, "Attributes");
        method.javaName = readJavaName(element);
        // ReturnType is required, unlike the optional JavaName.
        method.returnType = getRequiredAttribute(element, "ReturnType");
        method.declaringType = declaringType;

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(Element element) {
                switch (indexOfName(element.getNodeName(), "Attributes", "TypeParameters", "Parameters")) {
                    case 0: {
                        final Set<AttributeInfo> attributes = readAttributes(element);
                        method.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                        break;
                    }

                    case 1: {
                        final Set<String> typeParameters = readTypeParameters(element);
                        method.typeParameters = typeParameters.toArray(new String[typeParameters.size()]);
                        break;
                    }

                    case 2: {
                        final Set<ParameterInfo> parameters = readParameters(element, method);
                        method.parameters = parameters.toArray(new ParameterInfo[parameters.size()]);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
            }
        });

        return method;
    }

    private static PropertyInfo readProperty(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Property");
        final PropertyInfo property = new PropertyInfo();

        property.name = getRequiredAttribute(element, "Name");
        // For properties, events and parameters, Attributes is optional; when it is missing,
        // modifiers keeps the value the new object starts with.
        if (element.hasAttribute("Attributes")) {
            property.modifiers = readIntAttribute(element, "Attributes");
        }
        property.javaName = readJavaName(element);
        property.declaringType = declaringType;

        // Accessors are gathered first and copied to the array once after the walk, keeping
        // document order: a get Method followed by a set Method gives accessors[0] as the getter.
        final LinkedHashSet<MethodInfo> accessorSet = new LinkedHashSet<MethodInfo>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(Element element) {
                MethodInfo accessor = null;
                switch (indexOfName(element.getNodeName(), "Attributes", "Method")) {
                    case 0: {
                        final Set<AttributeInfo> attributes = readAttributes(element);
                        property.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                        break;
                    }

                    case 1: {
                        // get or set method (accessor)
                        accessor = readMethod(element, declaringType);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
                if (accessor != null) {
                    accessorSet.add(accessor);
                }
            }
        });

        property.accessors = accessorSet.toArray(new MethodInfo[accessorSet.size()]);

        return property;
    }

    private static EventInfo readEvent(final Element element, final TypeInfo declaringType) {
        expectNode(element, "Event");
        final EventInfo event = new EventInfo();

        event.name = getRequiredAttribute(element, "Name");
        if (element.hasAttribute("Attributes")) {
            event.modifiers = readIntAttribute(element, "Attributes");
        }
        event.javaName = readJavaName(element);
        event.declaringType = declaringType;

        final LinkedHashSet<MethodInfo> accessorSet = new LinkedHashSet<MethodInfo>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(Element element) {
                MethodInfo accessor = null;
                switch (indexOfName(element.getNodeName(), "Attributes", "Method")) {
                    case 0: {
                        final Set<AttributeInfo> attributes = readAttributes(element);
                        event.attributes = attributes.toArray(new AttributeInfo[attributes.size()]);
                        break;
                    }

                    case 1: {
                        // add or remove method (accessor)
                        accessor = readMethod(element, (TypeInfo) null);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
                if (accessor != null) {
                    accessorSet.add(accessor);
                }
            }
        });

        event.accessors = accessorSet.toArray(new MethodInfo[accessorSet.size()]);

        return event;
    }

    /**
     * Shared by the assembly, type and member readers; each Attribute child must carry a Name.
     */
    static Set<AttributeInfo> readAttributes(final Element element) {
        expectNode(element, "Attributes");

        final Set<AttributeInfo> attributes = new LinkedHashSet<AttributeInfo>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                AttributeInfo attribute = null;

                switch (indexOfName(element.getNodeName(), "Attribute")) {
                    case 0: {
                        attribute = readAttribute(element);
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
                attributes.add(attribute);
            }
        });

        return attributes;
    }

    private static AttributeInfo readAttribute(final Element element) {
        expectNode(element, "Attribute");
        final AttributeInfo attribute = new AttributeInfo();
        attribute.name = getRequiredAttribute(element, "Name");
        return attribute;
    }

    /**
     * Collects type parameter names as strings, so a name repeated in the list, such as T twice,
     * is kept only once.
     */
    private static Set<String> readTypeParameters(final Element element) {
        expectNode(element, "TypeParameters");

        final Set<String> typeParameters = new LinkedHashSet<String>();

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                String typeParameter = null;
                switch (indexOfName(element.getNodeName(), "TypeParameter")) {
                    case 0: {
                        typeParameter = getRequiredAttribute(element, "Name");
                        break;
                    }
                    default:
                        unexpectedNode(element);
                }
                typeParameters.add(typeParameter);
            }
        });

        return typeParameters;
    }

    private static Set<ParameterInfo> readParameters(final Element element, final MethodBase owner) {
        expectNode(element, "Parameters");

        final Set<ParameterInfo> parameters = new LinkedHashSet<ParameterInfo>();

        // A one-element array serves as a counter the anonymous handler can change, because
        // captured locals must be effectively final.
        final int[] position = { 0 };

        forEachElement(element.getChildNodes(), new ElementHandler() {
            @Override
            public void handleElement(final Element element) {
                ParameterInfo parameter = null;

                switch (indexOfName(element.getNodeName(), "Parameter")) {
                    case 0: {
                        parameter = readParameter(element);
                        // Positions follow element order starting at zero, so three Parameter
                        // children get 0, 1 and 2.
                        parameter.position = position[0];
                        position[0]++;
                        parameter.owner = owner;
                        break;
                    }

                    default:
                        unexpectedNode(element);
                }
                parameters.add(parameter);
            }
        });

        return parameters;
    }

    private static ParameterInfo readParameter(final Element element) {
        expectNode(element, "Parameter");
        final ParameterInfo parameter = new ParameterInfo();
        parameter.name = getRequiredAttribute(element, "Name");
        parameter.type = getRequiredAttribute(element, "Type");
        if (element.hasAttribute("Attributes")) {
            parameter.modifiers = readIntAttribute(element, "Attributes");
        }
        return parameter;
    }

    static interface ElementHandler {
        void handleElement(Element element);
    }

    /**
     * Only ELEMENT_NODE children reach the handler, so whitespace text and comment nodes between
     * elements are skipped.
     */
    static void forEachElement(NodeList list, ElementHandler handler) {
        for (int i = 0; i < list.getLength(); i++) {
            final Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                handler.handleElement((Element) node);
            }
        }
    }

    /**
     * Returns the index of the first exact, case-sensitive match, so "Method" in ("Attributes",
     * "Method") gives 1 while "method" gives -1; a null list also gives -1.
     */
    static int indexOfName(String name, String... arrayOfNames) {
        if (arrayOfNames == null) {
            return -1;
        }
        for (int i = 0, l = arrayOfNames.length; i < l; i++) {
            if (name.equals(arrayOfNames[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns normally only when the name matches; otherwise unexpectedNode throws.
     */
    static void expectNode(Element element, String name) {
        if (!name.equals(element.getNodeName())) {
            unexpectedNode(element);
        }
    }

    /**
     * Always throws, so no caller continues past it; the message names the offending node.
     */
    static void unexpectedNode(Element element) {
        throw new XmlException(StringUtils.format("Unexpected node: {0}", new Object[]{element.getNodeName()}));
    }

    /**
     * hasAttribute is checked first because DOM getAttribute on its own cannot tell an absent
     * attribute from an empty one.
     */
    static String getRequiredAttribute(final Element element, final String attributeName) {
        if (!element.hasAttribute(attributeName)) {
            throw new XmlException(StringUtils.format("Expected attribute \"{0}\" not found for node \"{1}\"",
                    new Object[]{attributeName, element.getNodeName()}));
        }
        return element.getAttribute(attributeName);
    }

    /**
     * The value must be a decimal int: "1025" gives 1025, while "" or "0x10" make Integer.parseInt
     * throw NumberFormatException instead of XmlException.
     */
    static int readIntAttribute(final Element e, final String attributeName) {
        final String attr = getRequiredAttribute(e, attributeName);
        return Integer.parseInt(attr);
    }
}
