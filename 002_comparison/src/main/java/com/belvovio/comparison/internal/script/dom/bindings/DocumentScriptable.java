/*
 * Binds Document host objects to script code. defineMembers registers the functions and properties
 * that scripts can see. invokeMember receives each call by name, looks up the name's position in
 * MEMBERS and dispatches to the matching Document method. Arguments arrive as ScriptValue and are
 * converted with toString, toBoolean, toInteger or toHostObject. Results go back through wrap,
 * stringValue, booleanValue or undefinedValue. A wrong argument count, or a name without a case,
 * ends in ScriptException.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.c.a.h.dom.Text;
import com.belvovio.comparison.internal.c.a.h.dom.CDATASection;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Comment;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.TypeInfo;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.scripting.ScriptValue;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.scripting.ScriptException;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.scripting.ScriptObject;

public class DocumentScriptable extends DomObjectScriptable
{
    /**
     * Document type info resolved once, so getWrappedType returns the same instance every time.
     */
    private static final TypeInfo WRAPPED_TYPE = com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Document.class);
    /**
     * Case numbers in invokeMember are positions in this list, so inserting, removing or
     * reordering an entry shifts every later case. For example, createElement sits at index 6 and
     * is handled by case 6, and evaluate at index 40 by case 40. Properties appear as get_ and
     * set_ entries, and the two entries for one property need not be adjacent: get_documentURI is
     * 30 while set_documentURI is 33.
     */
    private static final com.belvovio.comparison.internal.thirdparty.html.engine.core.util.StringSwitch MEMBERS = new com.belvovio.comparison.internal.thirdparty.html.engine.core.util.StringSwitch("get_domConfig", "normalizeDocument", "renameNode", "get_doctype", "get_implementation", "get_documentElement", "createElement", "createDocumentFragment", "createTextNode", "createComment", "createCDATASection", "createProcessingInstruction", "createAttribute", "createEntityReference", "getElementsByTagName", "importNode", "createElementNS", "createAttributeNS", "getElementsByTagNameNS", "getElementById", "querySelectorAll", "querySelector", "get_inputEncoding", "get_xmlEncoding", "get_xmlStandalone", "set_xmlStandalone", "get_xmlVersion", "set_xmlVersion", "get_strictErrorChecking", "set_strictErrorChecking", "get_documentURI", "get_innerHTML", "set_innerHTML", "set_documentURI", "adoptNode", "createEvent", "write", "writeln", "createExpression", "createNSResolver", "evaluate");
    
    public DocumentScriptable(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.ScriptContext context) {
        super(context);
    }

    /**
     * Registers 25 functions and 12 properties; mode 1 or 3 decides whether a property gets a
     * setter.
     */
    @Override
    public void defineMembers() {
        defineFunction("normalizeDocument");
        defineFunction("renameNode");
        defineFunction("createElement");
        defineFunction("createDocumentFragment");
        defineFunction("createTextNode");
        defineFunction("createComment");
        defineFunction("createCDATASection");
        defineFunction("createProcessingInstruction");
        defineFunction("createAttribute");
        defineFunction("createEntityReference");
        defineFunction("getElementsByTagName");
        defineFunction("importNode");
        defineFunction("createElementNS");
        defineFunction("createAttributeNS");
        defineFunction("getElementsByTagNameNS");
        defineFunction("getElementById");
        defineFunction("adoptNode");
        defineFunction("createEvent");
        defineFunction("write");
        defineFunction("writeln");
        defineFunction("createExpression");
        defineFunction("createNSResolver");
        defineFunction("evaluate");
        defineFunction("querySelector");
        defineFunction("querySelectorAll");
        // 1: getter only, 3: getter and setter
        defineProperty("doctype", 1);
        defineProperty("implementation", 1);
        defineProperty("documentElement", 1);
        defineProperty("inputEncoding", 1);
        defineProperty("xmlEncoding", 1);
        defineProperty("xmlStandalone", 3);
        defineProperty("xmlVersion", 3);
        defineProperty("strictErrorChecking", 3);
        defineProperty("documentURI", 3);
        defineProperty("domConfig", 1);
        defineProperty("defaultView", 1);
        defineProperty("innerHTML", 3);
    }

    @Override
    public TypeInfo getWrappedType() {
        return WRAPPED_TYPE;
    }

    /**
     * Takes the host Document from the receiver, then switches on the name's MEMBERS index. Cases
     * that return hand their result straight to the script. Cases that break (normalizeDocument,
     * the setters, write and writeln) fall through to the undefined result at the end.
     */
    @Override
    protected ScriptValue invokeMember(String name, ScriptValue thisScriptable, ScriptValue[] arguments) {
        // The receiver's host object must be a Document; any other host object fails this cast
        // before any case runs.
        com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Document document = (com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Document)thisScriptable.getHostObject();
        
        switch (MEMBERS.indexOf(name)) {
            // domConfig getter, wrapped with the fixed DomConfiguration type rather than the
            // object's runtime type.
            case 0: {
                return wrap(document.getDomConfig(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomConfiguration.class));
            }
            // No argument check here, so any values passed to normalizeDocument are ignored and
            // the break yields undefined.
            case 1: {
                document.normalizeDocument();
                break;
            }
            // renameNode(node, namespace, qualifiedName) needs exactly three arguments. The first
            // must carry a Node host object. The result is wrapped with type info taken from the
            // returned node through RuntimeTypes.of instead of a fixed class.
            case 2: {
                if (arguments.length != 3) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNode renamed = document.renameNode((com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node) arguments[0].toHostObject(), arguments[1].toString(), arguments[2].toString());
                    return wrap(renamed, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(renamed));
                }
            }
            // doctype getter; unlike documentElement below, the result is handed to wrap without a
            // null check.
            case 3: {
                return wrap(document.getDoctype(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentType.class));
            }
            case 4: {
                return wrap(document.getImplementation(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DOMImplementation.class));
            }
            // A document without a root element yields undefined rather than a wrapped null.
            case 5: {
                com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomElement documentElement = document.getDocumentElement();
                if (documentElement == null) {
                    return undefinedValue();
                }
                return wrap(documentElement, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(documentElement));
            }
            // createElement takes exactly one argument, the tag name converted with toString. The
            // element is wrapped under its runtime type.
            case 6: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomElement documentElement = document.createElement(arguments[0].toString());
                    return wrap(documentElement, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(documentElement));
                }
            }
            // Arguments are not checked or used here. The result is wrapped as DocumentFragment,
            // the same type DocumentFragmentScriptable reports as its wrapped type.
            case 7: {
                return wrap(document.createDocumentFragment(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentFragment.class));
            }
            // createTextNode, createComment, createCDATASection, createAttribute and
            // createEntityReference share one shape: exactly one string argument and a fixed
            // result type.
            case 8: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createTextNode(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(Text.class));
                }
            }
            case 9: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createComment(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(Comment.class));
                }
            }
            case 10: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createCDATASection(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(CDATASection.class));
                }
            }
            // createProcessingInstruction(target, data) takes exactly two arguments, both
            // converted with toString.
            case 11: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createProcessingInstruction(arguments[0].toString(), arguments[1].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.ProcessingInstruction.class));
                }
            }
            case 12: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createAttribute(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Attr.class));
                }
            }
            case 13: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createEntityReference(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.EntityReference.class));
                }
            }
            // The list is wrapped as NodeList, then its prototype is replaced with the one
            // registered under NodeListScriptable, so member lookups on the list go through that
            // prototype. getElementsByTagNameNS and querySelectorAll repeat this step.
            case 14: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    ScriptValue nodeList = wrap(document.getElementsByTagName(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.NodeList.class));
                    nodeList.setPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.cast(getPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.collections.NodeListScriptable.class)), ScriptObject.class));
                    return nodeList;
                }
            }
            // importNode(node, deep) takes exactly two arguments, and the second becomes the deep
            // flag via toBoolean. A null result comes back to the script as undefined.
            case 15: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNode imported = document.importNode((com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node)arguments[0].toHostObject(), arguments[1].toBoolean());
                    if (imported == null) {
                        return undefinedValue();
                    }
                    return wrap(imported, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(imported));
                }
            }
            // createElementNS(namespace, qualifiedName); the element is wrapped under its runtime
            // type.
            case 16: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomElement element = document.createElementNS(arguments[0].toString(), arguments[1].toString());
                    return wrap(element, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(element));
                }
            }
            // createAttributeNS(namespace, qualifiedName); the attribute is wrapped under its
            // runtime type.
            case 17: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomAttr attribute = document.createAttributeNS(arguments[0].toString(), arguments[1].toString());
                    return wrap(attribute, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(attribute));
                }
            }
            // getElementsByTagNameNS(namespace, localName), given the same NodeListScriptable
            // prototype swap as getElementsByTagName.
            case 18: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    ScriptValue nodeList = wrap(document.getElementsByTagNameNS(arguments[0].toString(), arguments[1].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.NodeList.class));
                    nodeList.setPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.cast(getPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.collections.NodeListScriptable.class)), ScriptObject.class));
                    return nodeList;
                }
            }
            // An id with no matching element yields undefined.
            case 19: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomElement element = document.getElementById(arguments[0].toString());
                    if (element == null) {
                        return undefinedValue();
                    }
                    return wrap(element, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(element));
                }
            }
            // A null list yields undefined before wrapping, so the prototype swap only runs on a
            // real list.
            case 20: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNodeList nodes = document.querySelectorAll(arguments[0].toString());
                    if (nodes == null) {
                        return undefinedValue();
                    }
                    ScriptValue nodeList = wrap(nodes, com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.NodeList.class));
                    nodeList.setPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.cast(getPrototype(com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.collections.NodeListScriptable.class)), ScriptObject.class));
                    return nodeList;
                }
            }
            // querySelector returns undefined when no element matches, otherwise the first result
            // wrapped under its runtime type.
            case 21: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomElement element = document.querySelector(arguments[0].toString());
                    if (element == null) {
                        return undefinedValue();
                    }
                    return wrap(element, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(element));
                }
            }
            // inputEncoding, xmlEncoding, xmlVersion and documentURI are read through stringValue.
            // xmlStandalone and strictErrorChecking are read through booleanValue.
            case 22: {
                return stringValue(document.getInputEncoding());
            }
            case 23: {
                return stringValue(document.getXmlEncoding());
            }
            case 24: {
                return this.booleanValue(document.getXmlStandalone());
            }
            // Setters require exactly one argument and then break, so the script receives
            // undefined.
            case 25: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    document.setXmlStandalone(arguments[0].toBoolean());
                    break;
                }
            }
            case 26: {
                return stringValue(document.getXmlVersion());
            }
            case 27: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    document.setXmlVersion(arguments[0].toString());
                    break;
                }
            }
            case 28: {
                return booleanValue(document.getStrictErrorChecking());
            }
            case 29: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    document.setStrictErrorChecking(arguments[0].toBoolean());
                    break;
                }
            }
            // Reads the document's own URI. The paired setter at index 33 stores nothing, so a
            // read after a script assignment still returns this value.
            case 30: {
                return stringValue(document.getDocumentURI());
            }
            // innerHTML getter; the setter at index 32 passes its single argument to setInnerHTML
            // as a string.
            case 31: {
                return stringValue(document.getInnerHTML());
            }
            case 32: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    document.setInnerHTML(arguments[0].toString());
                    break;
                }
            }
            case 33: {
                // setting documentURI is accepted but ignored
                break;
            }
            // adoptNode(node) takes exactly one argument carrying a Node host object. A null
            // result yields undefined.
            case 34: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    final com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNode adopted = document.adoptNode((com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node)arguments[0].toHostObject());
                    if (adopted == null) {
                        return undefinedValue();
                    }
                    return wrap(adopted, com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.RuntimeTypes.of(adopted));
                }
            }
            // createEvent constructs the Event here from the type string rather than through a
            // Document method, and wraps it with the fixed Event type.
            case 35: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(new com.belvovio.comparison.internal.thirdparty.html.engine.core.events.Event(arguments[0].toString()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.events.Event.class));
                }
            }
            // write accepts any number of arguments, each converted with toString in order. For
            // example, write("a", "b") passes the array {"a", "b"}, and a call with no arguments
            // still passes an empty array.
            case 36: {
                final String[] array = new String[arguments.length];
                if (arguments.length != 0) {
                    for (int i = 0; i < arguments.length; ++i) {
                        array[i] = arguments[i].toString();
                    }
                }
                document.write(array);
                break;
            }
            // writeln uses the same conversion as write, then hands the array to writeln.
            case 37: {
                final String[] array = new String[arguments.length];
                if (arguments.length != 0) {
                    for (int j = 0; j < arguments.length; ++j) {
                        array[j] = arguments[j].toString();
                    }
                }
                document.writeln(array);
                break;
            }
            // createExpression(expression, resolver) needs the second argument to carry an
            // XPathNSResolver host object. The result is wrapped as XPathExpression.
            case 38: {
                if (arguments.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createExpression(arguments[0].toString(), (com.belvovio.comparison.internal.thirdparty.html.engine.core.xpath.XPathNSResolver)arguments[1].toHostObject()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.xpathscript.XPathExpression.class));
                }
            }
            // createNSResolver(node) needs a DomNode host object and wraps the result as
            // XPathResolver.
            case 39: {
                if (arguments.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.createNSResolver((com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNode)arguments[0].toHostObject()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.xpathscript.XPathResolver.class));
                }
            }
            // evaluate(expression, contextNode, resolver, type, result) needs exactly five
            // arguments. The type goes through toInteger, and the fifth argument is passed as its
            // raw host object.
            case 40: {
                if (arguments.length != 5) {
                    throw new ScriptException("invalid arguments count.");
                }
                else {
                    return wrap(document.evaluate(arguments[0].toString(), (com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNode)arguments[1].toHostObject(), (com.belvovio.comparison.internal.thirdparty.html.engine.core.xpath.XPathNSResolver)arguments[2].toHostObject(), arguments[3].toInteger(), arguments[4].toHostObject()), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.xpathscript.XPathResult.class));
                }
            }
            // Any index without a case ends here, including names not found in MEMBERS.
            default: {
                throw new ScriptException("unknown function");
            }
        }
        // Reached only by cases that break, so void calls and setters give the script undefined.
        return undefinedValue();
    }
    
    /**
     * Node is the parent type, as it is for the DocumentFragment and DocumentType bindings.
     */
    @Override
    protected TypeInfo getParentType() {
        return com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node.class);
    }
}
