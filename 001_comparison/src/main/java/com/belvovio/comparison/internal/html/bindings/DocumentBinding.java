/*
 * Exposes an HtmlDocument to the scripting layer as the "Document" object by registering named
 * properties, functions and procedures in a PropertyRegistry. defineProperties pairs each script
 * name with an anonymous adapter whose untyped invoke casts the receiver, and the value or
 * argument array, then calls a typed get, set or call method that forwards to a private helper of
 * this class. The helpers read or call the matching HtmlDocument member and turn the result into a
 * ScriptValue: strings, booleans and numbers go through wrap, and object results go through
 * SvgValueFactory with the binding's context. The class declares no fields, so every access works
 * directly on the document instance handed to the adapter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.NodeFilter;
import com.belvovio.comparison.internal.core.web.html.dom.xpath.NSResolver;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.web.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.web.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.web.html.scripting.wrappers.SvgValueFactory;

/**
 * Typed on HtmlDocument so that every adapter below can cast its receiver to that type; a receiver
 * of any other class fails with ClassCastException inside the adapter's invoke, before any helper
 * runs.
 */
public class DocumentBinding extends ElementBinding<HtmlDocument> {
  /**
   * Hands the DomDocument to ElementBinding unchanged and sets nothing else up; the script-visible
   * members exist only once defineProperties has filled a registry.
   */
  public DocumentBinding(DomDocument domDocument) {
    super(domDocument);
  }
  
  /**
   * The name under which the binding itself is known, which is separate from the nodeName property
   * that scripts read from the document instance.
   */
  @Override
  public String getName() {
    return "Document";
  }
  
  /**
   * Returns "Node", not an element name, even though the Java superclass is ElementBinding; the
   * prototype name is a plain string and does not follow the class hierarchy.
   */
  @Override
  public String getPrototypeName() {
    return "Node";
  }
  
  /**
   * Each defineProperty call binds one script name to a getter and an optional setter. Here the
   * entries that pass null as setter carry 1, and the three that pass a ValueSetter
   * (xmlStandalone, xmlVersion, strictErrorChecking) carry 3. Members that return a value use
   * defineFunction with a MethodInvoker, while write and writeln, which return nothing, use
   * defineProcedure with a ValueSetter.
   */
  @Override
  protected void defineProperties(PropertyRegistry registry) {
    // The registry holds this adapter as a ValueGetter, so only the overridden invoke is reachable
    // through that type; invoke casts the receiver to HtmlDocument and calls the typed get, which
    // forwards to the private helper.
    registry.defineProperty("ownerDocument", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getOwnerDocumentNode(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // Handled like a node value: the helper checks the object returned by getImplementation
    // against EventDispatcher before building a script wrapper.
    registry.defineProperty("implementation", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getImplementationNode(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // documentURI, origin and baseURI are string-valued, so their helpers pass the document's
    // value to wrap instead of SvgValueFactory.
    registry.defineProperty("documentURI", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getDocumentUri(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("origin", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getOrigin(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("baseURI", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getBaseUri(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // nodeName is read from the document on every access rather than taken from getName, so the
    // two can differ.
    registry.defineProperty("nodeName", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getNodeName(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // nodeType is a primitive on the document; its helper boxes it before wrapping so wrap
    // receives an object.
    registry.defineProperty("nodeType", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getNodeType(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // characterSet, charset and inputEncoding are three separate registrations, each calling its
    // own HtmlDocument getter; the binding does not alias one name to another.
    registry.defineProperty("characterSet", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getCharacterSet(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("charset", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getCharset(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("inputEncoding", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getInputEncoding(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("contentType", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getContentType(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // No value is cached, so readyState reflects whatever the document reports at the moment the
    // script reads it.
    registry.defineProperty("readyState", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getReadyState(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // doctype and documentElement are object-valued and go through the same EventDispatcher check
    // and SvgValueFactory wrapping as the other node results.
    registry.defineProperty("doctype", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getDoctype(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("documentElement", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getDocumentElement(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // First writable property: the setter adapter's invoke casts both receiver and value, so the
    // value handed in must already be a ScriptValue or the cast throws ClassCastException.
    registry.defineProperty("xmlStandalone", 3, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getXmlStandalone(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        }, new ValueSetter() {
          // The typed set forwards to setXmlStandalone, which converts the script value to a
          // boolean before it reaches the document.
          public void set(HtmlDocument instance, ScriptValue value) {
            DocumentBinding.this.setXmlStandalone(instance, value);
          }
          
          @Override
          public void invoke(Object instance, Object value) {
            set((HtmlDocument)instance, (ScriptValue)value);
          }
        });
    // Writable string property; its setter converts the incoming value to String through
    // ValueConverter rather than casting it directly.
    registry.defineProperty("xmlVersion", 3, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getXmlVersion(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        }, new ValueSetter() {
          public void set(HtmlDocument instance, ScriptValue value) {
            DocumentBinding.this.setXmlVersion(instance, value);
          }
          
          @Override
          public void invoke(Object instance, Object value) {
            set((HtmlDocument)instance, (ScriptValue)value);
          }
        });
    // Read and written as a boolean, using the same box-on-read and convert-then-unbox-on-write
    // path as xmlStandalone.
    registry.defineProperty("strictErrorChecking", 3, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getStrictErrorChecking(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        }, new ValueSetter() {
          public void set(HtmlDocument instance, ScriptValue value) {
            DocumentBinding.this.setStrictErrorChecking(instance, value);
          }
          
          @Override
          public void invoke(Object instance, Object value) {
            set((HtmlDocument)instance, (ScriptValue)value);
          }
        });
    // defaultView is only exposed when the document's view object is an EventDispatcher; any other
    // object reaches the script as null.
    registry.defineProperty("defaultView", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getDefaultView(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // children goes through the same EventDispatcher check as single nodes, so the collection is
    // exposed only if the object the document returns is an EventDispatcher.
    registry.defineProperty("children", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getChildren(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // firstElementChild, lastElementChild and the two sibling properties each call the document's
    // own getter; the binding does no tree walking of its own.
    registry.defineProperty("firstElementChild", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getFirstElementChild(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("lastElementChild", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getLastElementChild(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("previousElementSibling", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getPreviousElementSibling(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    registry.defineProperty("nextElementSibling", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getNextElementSibling(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // Numeric property: the count is boxed and wrapped, not routed through SvgValueFactory.
    registry.defineProperty("childElementCount", 1, new ValueGetter() {
          public ScriptValue get(HtmlDocument instance) {
            return DocumentBinding.this.getChildElementCount(instance);
          }
          
          @Override
          public Object invoke(Object instance) {
            return get((HtmlDocument)instance);
          }
        },  null);
    // Function adapters receive the arguments as a single Object and cast it to ScriptValue[]; the
    // helper then reads entries by position without checking the array length.
    registry.defineFunction("createElement", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createElement(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // Takes two positional arguments, forwarded to createElementNS in script order.
    registry.defineFunction("createElementNS", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createElementNS(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // The argument array is accepted but never read, so any arguments a script passes are ignored.
    registry.defineFunction("createDocumentFragment", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createDocumentFragment(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createTextNode", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createTextNode(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createComment", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createComment(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createCDATASection", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createCDATASection(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // Needs two arguments; both are read as strings by the helper.
    registry.defineFunction("createProcessingInstruction", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createProcessingInstruction(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // createAttribute and createAttributeNS return attribute objects through the same
    // EventDispatcher check as element results.
    registry.defineFunction("createAttribute", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createAttribute(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createAttributeNS", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createAttributeNS(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createEntityReference", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createEntityReference(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // The only registration that reads four positional arguments; a shorter call fails when the
    // helper indexes past the end.
    registry.defineFunction("createDocumentType", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createDocumentType(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // The three getElementsBy lookups return collection objects, wrapped the same way as single
    // nodes.
    registry.defineFunction("getElementsByTagName", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.getElementsByTagName(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("getElementsByTagNameNS", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.getElementsByTagNameNS(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("getElementsByClassName", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.getElementsByClassName(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // Mixes argument handling: the node argument is cast directly while the flag argument is
    // converted.
    registry.defineFunction("importNode", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.importNode(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // defineProcedure takes a ValueSetter here, and its two-argument invoke is reused for the
    // receiver and the argument array: the value slot carries the ScriptValue[] rather than a
    // single value.
    registry.defineProcedure("write", new ValueSetter() {
          public void call(HtmlDocument instance, ScriptValue[] args) {
            DocumentBinding.this.writeDocument(instance, args);
          }
          
          @Override
          public void invoke(Object instance, Object args) {
            call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // Registered exactly like write; only the helper it reaches differs.
    registry.defineProcedure("writeln", new ValueSetter() {
          public void call(HtmlDocument instance, ScriptValue[] args) {
            DocumentBinding.this.writeLineDocument(instance, args);
          }
          
          @Override
          public void invoke(Object instance, Object args) {
            call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // createNodeIterator and createTreeWalker read the same three arguments: a node, a number
    // converted to long, and a filter cast directly.
    registry.defineFunction("createNodeIterator", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createNodeIterator(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createTreeWalker", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createTreeWalker(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // XPath-related entries: createExpression, createNSResolver and evaluate all pass their
    // results through the EventDispatcher check.
    registry.defineFunction("createExpression", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createExpression(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("createNSResolver", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createNSResolver(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // evaluate reads five positional arguments, the most of any function registered here.
    registry.defineFunction("evaluate", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.evaluate(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // createEvent takes one string and exposes the resulting event object only if it is an
    // EventDispatcher.
    registry.defineFunction("createEvent", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.createEvent(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    // querySelector, querySelectorAll and getElementById each take one string argument passed to
    // the document unchanged.
    registry.defineFunction("querySelector", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.querySelector(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("querySelectorAll", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.querySelectorAll(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
    registry.defineFunction("getElementById", new MethodInvoker() {
          public ScriptValue call(HtmlDocument instance, ScriptValue[] args) {
            return DocumentBinding.this.getElementById(instance, args);
          }
          
          @Override
          public Object invoke(Object instance, Object args) {
            return call((HtmlDocument)instance, (ScriptValue[])args);
          }
        });
  }
  
  // Objects that are not EventDispatchers are exposed to scripts as null.
  private ScriptValue getOwnerDocumentNode(HtmlDocument instance) {
    // The wrapper is built from the current getContext() on every read; nothing is cached here, so
    // two reads call SvgValueFactory.create twice.
    EventDispatcher node = TypeUtils.tryCast(instance.getOwnerDocument(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getImplementationNode(HtmlDocument instance) {
    // Same conversion path as ownerDocument, applied to the object returned by getImplementation.
    EventDispatcher node = TypeUtils.tryCast(instance.getImplementation(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getDocumentUri(HtmlDocument instance) {
    // Strings go straight to wrap; no conversion or null check is done in this class.
    return wrap(instance.getDocumentURI());
  }
  
  private ScriptValue getOrigin(HtmlDocument instance) {
    return wrap(instance.getOrigin());
  }
  
  private ScriptValue getBaseUri(HtmlDocument instance) {
    return wrap(instance.getBaseURI());
  }
  
  private ScriptValue getNodeName(HtmlDocument instance) {
    return wrap(instance.getNodeName());
  }
  
  private ScriptValue getNodeType(HtmlDocument instance) {
    // The primitive node type is boxed so that wrap receives an object.
    return wrap(TypeUtils.box(instance.getNodeType()));
  }
  
  private ScriptValue getCharacterSet(HtmlDocument instance) {
    return wrap(instance.getCharacterSet());
  }
  
  private ScriptValue getCharset(HtmlDocument instance) {
    return wrap(instance.getCharset());
  }
  
  private ScriptValue getInputEncoding(HtmlDocument instance) {
    return wrap(instance.getInputEncoding());
  }
  
  private ScriptValue getContentType(HtmlDocument instance) {
    return wrap(instance.getContentType());
  }
  
  private ScriptValue getReadyState(HtmlDocument instance) {
    return wrap(instance.getReadyState());
  }
  
  private ScriptValue getDoctype(HtmlDocument instance) {
    // Object results such as the doctype go through tryCast first, so only EventDispatcher
    // instances are handed to SvgValueFactory.
    EventDispatcher node = TypeUtils.tryCast(instance.getDoctype(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getDocumentElement(HtmlDocument instance) {
    // The root element is fetched from the document on each read, so replacing it in the tree is
    // seen on the next access.
    EventDispatcher node = TypeUtils.tryCast(instance.getDocumentElement(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getXmlStandalone(HtmlDocument instance) {
    // Boxed before wrapping, like every primitive getter in this class.
    return wrap(TypeUtils.box(instance.getXmlStandalone()));
  }
  
  private void setXmlStandalone(HtmlDocument instance, ScriptValue value) {
    // The raw value from unwrap is converted by ValueConverter to the boolean type, unboxed, and
    // its booleanValue is what the document receives; a value whose conversion yields true ends as
    // setXmlStandalone(true).
    instance.setXmlStandalone(TypeUtils.unbox(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
  }
  
  private ScriptValue getXmlVersion(HtmlDocument instance) {
    return wrap(instance.getXmlVersion());
  }
  
  private void setXmlVersion(HtmlDocument instance, ScriptValue value) {
    // The cast to String succeeds for a String or null conversion result and throws
    // ClassCastException for anything else.
    instance.setXmlVersion((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
  }
  
  private ScriptValue getStrictErrorChecking(HtmlDocument instance) {
    return wrap(TypeUtils.box(instance.getStrictErrorChecking()));
  }
  
  private void setStrictErrorChecking(HtmlDocument instance, ScriptValue value) {
    // Same convert, unbox and booleanValue steps as setXmlStandalone, applied to the
    // strict-error-checking flag.
    instance.setStrictErrorChecking(TypeUtils.unbox(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
  }
  
  private ScriptValue getDefaultView(HtmlDocument instance) {
    EventDispatcher node = TypeUtils.tryCast(instance.getDefaultView(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getChildren(HtmlDocument instance) {
    // The collection returned by getChildren is treated like a node value and becomes null unless
    // it is an EventDispatcher.
    EventDispatcher node = TypeUtils.tryCast(instance.getChildren(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getFirstElementChild(HtmlDocument instance) {
    EventDispatcher node = TypeUtils.tryCast(instance.getFirstElementChild(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getLastElementChild(HtmlDocument instance) {
    EventDispatcher node = TypeUtils.tryCast(instance.getLastElementChild(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getPreviousElementSibling(HtmlDocument instance) {
    EventDispatcher node = TypeUtils.tryCast(instance.getPreviousElementSibling(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getNextElementSibling(HtmlDocument instance) {
    EventDispatcher node = TypeUtils.tryCast(instance.getNextElementSibling(), EventDispatcher.class);
    return (node != null) ? SvgValueFactory.create(node, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getChildElementCount(HtmlDocument instance) {
    // The child element count is boxed and wrapped as a number.
    return wrap(TypeUtils.box(instance.getChildElementCount()));
  }
  
  private ScriptValue createElement(HtmlDocument instance, ScriptValue[] args) {
    // The cast applies to the result of getValue, not to args[0]; a non-string argument is not
    // converted and throws ClassCastException, and an empty args array throws
    // ArrayIndexOutOfBoundsException before the document is called.
    EventDispatcher result = TypeUtils.tryCast(instance.createElement((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createElementNS(HtmlDocument instance, ScriptValue[] args) {
    // args[0] becomes the first and args[1] the second parameter of createElementNS; both are
    // cast, not converted.
    EventDispatcher result = TypeUtils.tryCast(instance.createElementNS((String)(args[0]).getValue(), (String)(args[1]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createDocumentFragment(HtmlDocument instance, ScriptValue[] args) {
    // Creates the fragment without reading args, then applies the usual EventDispatcher check to
    // the result.
    EventDispatcher result = TypeUtils.tryCast(instance.createDocumentFragment(), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createTextNode(HtmlDocument instance, ScriptValue[] args) {
    // createTextNode, createComment and createCDATASection share one shape: one string argument
    // cast from args[0].
    EventDispatcher result = TypeUtils.tryCast(instance.createTextNode((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createComment(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.createComment((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createCDATASection(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.createCDATASection((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createProcessingInstruction(HtmlDocument instance, ScriptValue[] args) {
    // Both arguments are cast to String, so a script must supply at least two entries or indexing
    // throws.
    EventDispatcher result = TypeUtils.tryCast(instance.createProcessingInstruction((String)(args[0]).getValue(), (String)(args[1]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createAttribute(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.createAttribute((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createAttributeNS(HtmlDocument instance, ScriptValue[] args) {
    // Reads two string arguments in script order, as createElementNS does.
    EventDispatcher result = TypeUtils.tryCast(instance.createAttributeNS((String)(args[0]).getValue(), (String)(args[1]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createEntityReference(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.createEntityReference((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createDocumentType(HtmlDocument instance, ScriptValue[] args) {
    // Reads args[0] through args[3] as strings; for a call with three arguments the read of
    // args[3] throws ArrayIndexOutOfBoundsException before the document is reached.
    EventDispatcher result = TypeUtils.tryCast(instance.createDocumentType((String)(args[0]).getValue(), (String)(args[1]).getValue(), (String)(args[2]).getValue(), (String)(args[3]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getElementsByTagName(HtmlDocument instance, ScriptValue[] args) {
    // The tag name is passed unchanged; any case handling is left to the document's
    // getElementsByTagName.
    EventDispatcher result = TypeUtils.tryCast(instance.getElementsByTagName((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getElementsByTagNameNS(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.getElementsByTagNameNS((String)(args[0]).getValue(), (String)(args[1]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getElementsByClassName(HtmlDocument instance, ScriptValue[] args) {
    EventDispatcher result = TypeUtils.tryCast(instance.getElementsByClassName((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue importNode(HtmlDocument instance, ScriptValue[] args) {
    // args[0] must already hold a Node2 and is only cast, while args[1] is run through
    // ValueConverter to the boolean type, so a non-boolean script value is turned into the flag by
    // the converter rather than rejected.
    EventDispatcher result = TypeUtils.tryCast(instance.importNode((Node2)(args[0]).getValue(), TypeUtils.unbox(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private void writeDocument(HtmlDocument instance, ScriptValue[] args) {
    // Builds a String array of exactly args.length entries starting at argument 0; for write("a",
    // "b") the loop stores texts[0] = "a" and texts[1] = "b". With no arguments an empty array is
    // passed.
    String[] texts = new String[args.length - 0];
    for (int i0 = 0; i0 < args.length; i0++) {
      // Each entry is cast, not converted: a number argument throws ClassCastException, while a
      // null value is stored as null.
      texts[i0 - 0] = (String)(args[i0]).getValue();
    }
    // All arguments reach the document in a single write call, in script order.
    instance.write(texts);
  }
  
  private void writeLineDocument(HtmlDocument instance, ScriptValue[] args) {
    // Copies the arguments exactly as writeDocument does; only the final call differs.
    String[] texts = new String[args.length - 0];
    for (int i0 = 0; i0 < args.length; i0++) {
      texts[i0 - 0] = (String)(args[i0]).getValue();
    }
    // The whole array goes to writeln in one call, so the document decides how the line end
    // relates to the several texts.
    instance.writeln(texts);
  }
  
  private ScriptValue createNodeIterator(HtmlDocument instance, ScriptValue[] args) {
    // args[0] is cast to Node2, args[1] is converted to long through ValueConverter, and args[2]
    // is cast to NodeFilter without conversion, so a filter value of another class throws
    // ClassCastException.
    EventDispatcher result = TypeUtils.tryCast(instance.createNodeIterator((Node2)(args[0]).getValue(), TypeUtils.unbox(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue(), (NodeFilter)(args[2]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createTreeWalker(HtmlDocument instance, ScriptValue[] args) {
    // Same three-argument handling as createNodeIterator, forwarded to createTreeWalker.
    EventDispatcher result = TypeUtils.tryCast(instance.createTreeWalker((Node2)(args[0]).getValue(), TypeUtils.unbox(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue(), (NodeFilter)(args[2]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createExpression(HtmlDocument instance, ScriptValue[] args) {
    // The expression string and the resolver are both cast directly; neither goes through
    // ValueConverter.
    EventDispatcher result = TypeUtils.tryCast(instance.createExpression((String)(args[0]).getValue(), (NSResolver)(args[1]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createNSResolver(HtmlDocument instance, ScriptValue[] args) {
    // The resolver is created from a node cast from args[0]; its result is exposed only if it is
    // an EventDispatcher.
    EventDispatcher result = TypeUtils.tryCast(instance.createNSResolver((Node2)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue evaluate(HtmlDocument instance, ScriptValue[] args) {
    // Five arguments in order: expression string, context Node2, NSResolver, a number converted to
    // int, and args[4] passed as its raw value with no cast or conversion.
    EventDispatcher result = TypeUtils.tryCast(instance.evaluate((String)(args[0]).getValue(), (Node2)(args[1]).getValue(), (NSResolver)(args[2]).getValue(), TypeUtils.unbox(ValueConverter.convert(args[3].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(), args[4].getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue createEvent(HtmlDocument instance, ScriptValue[] args) {
    // The event type string is passed as given; an event object that is not an EventDispatcher
    // reaches the script as null.
    EventDispatcher result = TypeUtils.tryCast(instance.createEvent((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue querySelector(HtmlDocument instance, ScriptValue[] args) {
    // The single match returned by the document is checked and wrapped like every other node
    // result.
    EventDispatcher result = TypeUtils.tryCast(instance.querySelector((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue querySelectorAll(HtmlDocument instance, ScriptValue[] args) {
    // The returned list object goes through the same EventDispatcher check as single-node results.
    EventDispatcher result = TypeUtils.tryCast(instance.querySelectorAll((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
  
  private ScriptValue getElementById(HtmlDocument instance, ScriptValue[] args) {
    // The id string is cast from args[0] and handed to the document's getElementById unchanged.
    EventDispatcher result = TypeUtils.tryCast(instance.getElementById((String)(args[0]).getValue()), EventDispatcher.class);
    return (result != null) ? SvgValueFactory.create(result, getContext()).toScriptValue() : null;
  }
}
