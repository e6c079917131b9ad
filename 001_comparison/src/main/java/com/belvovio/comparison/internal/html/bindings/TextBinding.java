/*
 * Exposes a Text2 node to scripts as the "Text" interface, declared as extending "CharacterData".
 * defineMembers registers four read-only properties (isElementContentWhitespace, wholeText,
 * nodeName, nodeType) and two functions (splitText, replaceWholeText). Each member is an anonymous
 * delegate that casts the untyped instance and, for functions, the ScriptValue[] arguments, then
 * forwards to a private helper on the enclosing binding. Primitive results are boxed and string
 * results are passed straight to wrapValue. Node results from the two functions are cast to
 * HTMLElement and wrapped by SvgValueFactory, or returned as null when the cast yields nothing.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.HTMLElement;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.converters.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.values.SvgValueFactory;

/**
 * JavaScript binding for the "Text" interface.
 */
public class TextBinding extends ElementBinding<Text2> {
    /**
     * Initializes new instance of {@link ElementBinding}.
     *
     * @param document The document to reference.
     */
    public TextBinding(DomDocument document) {
        super(document);
    }

    /**
     * Gets the interface name (same as DOM).
     *
     * @return the name.
     */
    @Override
    public String getName() {
        return "Text";
    }

    /**
     * Reports the parent interface, so Text is declared as extending CharacterData.
     */
    @Override
    public String getParentTypeName() {
        return "CharacterData";
    }

    /**
     * Sets up the members to use.
     *
     * @param registry The registry of permitted functions.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // Backed by Text2.isWhitespaceOnly, so the script name and the Java method name differ.
        registry.defineProperty("isElementContentWhitespace", 1, new ValueGetter() {
            public ScriptValue evaluateIsElementContentWhitespace(
                    Text2 text) {
                return TextBinding.this.isElementContentWhitespace(text);
            }

            @Override
            public Object invoke(Object instance) {
                // The cast assumes the getter is only called on Text2 instances; anything else
                // throws ClassCastException.
                return evaluateIsElementContentWhitespace((Text2) instance);
            }
        }, null);

        registry.defineProperty("wholeText", 1, new ValueGetter() {
            public ScriptValue evaluateWholeText(Text2 text) {
                return TextBinding.this.getWholeText(text);
            }

            @Override
            public Object invoke(Object instance) {
                return evaluateWholeText((Text2) instance);
            }
        }, null);

        // nodeName and nodeType are registered here on Text itself, so these values come from the
        // Text2 node through this binding.
        registry.defineProperty("nodeName", 1, new ValueGetter() {
            public ScriptValue evaluateNodeNameValue(Text2 text) {
                return TextBinding.this.getNodeNameValue(text);
            }

            @Override
            public Object invoke(Object instance) {
                return evaluateNodeNameValue((Text2) instance);
            }
        }, null);

        registry
                .defineProperty("nodeType", 1, new ValueGetter() {
                    public ScriptValue evaluateNodeTypeValue(Text2 text) {
                        return TextBinding.this.getNodeTypeValue(text);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluateNodeTypeValue((Text2) instance);
                    }
                }, null);

        // splitText and replaceWholeText return nodes, so they are registered as functions whose
        // arguments arrive as an Object cast to ScriptValue[].
        registry
                .defineFunction("splitText", new MethodInvoker() {
                    public ScriptValue invokeSplitText(Text2 text,
                            ScriptValue[] args) {
                        return TextBinding.this.splitText(text, args);
                    }

                    @Override
                    public Object call(Object instance, Object arguments) {
                        return invokeSplitText((Text2) instance,
                                (ScriptValue[]) arguments);
                    }
                });

        registry
                .defineFunction("replaceWholeText", new MethodInvoker() {
                    public ScriptValue invokeReplaceWholeText(
                            Text2 text, ScriptValue[] args) {
                        return TextBinding.this.replaceWholeText(text, args);
                    }

                    @Override
                    public Object call(Object instance, Object arguments) {
                        return invokeReplaceWholeText((Text2) instance,
                                (ScriptValue[]) arguments);
                    }
                });
    }

    /**
     * The boolean is boxed before wrapValue so the wrapper receives an object.
     */
    private ScriptValue isElementContentWhitespace(Text2 thisValue) {
        return wrapValue(TypeUtils.box(thisValue.isWhitespaceOnly()));
    }

    /**
     * The string is already an object, so it is passed to wrapValue without boxing.
     */
    private ScriptValue getWholeText(Text2 thisValue) {
        return wrapValue(thisValue.getWholeText());
    }

    private ScriptValue getNodeNameValue(Text2 thisValue) {
        return wrapValue(thisValue.getNodeName());
    }

    /**
     * The node type number is boxed before wrapping.
     */
    private ScriptValue getNodeTypeValue(Text2 thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getNodeType()));
    }

    /**
     * At least one argument is required; an empty array throws ArrayIndexOutOfBoundsException. For
     * splitText(3), the value is converted to int type, unboxed to 3, and Text2.splitText(3) is
     * called.
     */
    private ScriptValue splitText(Text2 thisValue, ScriptValue[] arguments) {
        // The first script argument is converted to an int offset.
        HTMLElement result = TypeUtils.castAs(thisValue.splitText(TypeUtils.unbox(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()),
                HTMLElement.class);
        // A result that castAs does not yield as an HTMLElement reaches scripts as null.
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }

    /**
     * The first argument is cast directly to String with no conversion step, so a non-string
     * script value throws ClassCastException; the replacement goes through Text2.replaceWith.
     */
    private ScriptValue replaceWholeText(Text2 thisValue,
            ScriptValue[] arguments) {
        HTMLElement result = TypeUtils.castAs(thisValue.replaceWith((String) arguments[0].getValue()),
                HTMLElement.class);
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }
}
