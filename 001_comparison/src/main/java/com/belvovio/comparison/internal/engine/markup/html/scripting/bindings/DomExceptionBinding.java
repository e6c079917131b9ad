/*
 * Publishes the DOMException type to scripts: a fixed table of numeric error-code constants, a
 * read-only code property read from the wrapped exception, and a call path that turns a message
 * argument into a script-level exception. Constants and the code property are set up in
 * registerProperties. invoke runs when the type is called from script and looks the DOMException
 * function up in the global scope by the name getName returns, so that name and the global
 * registration must match. Direct initialization is refused.
 */
package com.belvovio.comparison.internal.engine.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.lang.BreakerException;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.util.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.types.ValueConverter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.values.ScriptFunction;
import com.belvovio.comparison.internal.engine.markup.html.scripting.values.ScriptResult;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents an exception raised in DOM elements.
 */
public class DomExceptionBinding extends ValueConverter<DomException> {
    private DomDocument document;

    /**
     * Unlike the element bindings, this converter has no document-taking base constructor and
     * stores the document through its own setter.
     */
    public DomExceptionBinding(DomDocument document) {
        this.setDocument(document);
    }

    @Override
    public String getName() {
        return "DOMException";
    }

    /**
     * Registers the properties in the base type.
     *
     * @param registry Registry to subscribe some properties.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Codes 1 through 25 run without gaps, and the last two entries jump to 51 and 52. Each
        // code passes through TypeUtils.numeric with 8 as its second argument before toNumberValue
        // wraps it, so changing a code means editing only the first argument.
        registry.defineConstant("INDEX_SIZE_ERR", toNumberValue(TypeUtils.numeric(1, 8)));
        registry.defineConstant("DOMSTRING_SIZE_ERR", toNumberValue(TypeUtils.numeric(2, 8)));
        registry.defineConstant("HIERARCHY_REQUEST_ERR", toNumberValue(TypeUtils.numeric(3, 8)));
        registry.defineConstant("WRONG_DOCUMENT_ERR", toNumberValue(TypeUtils.numeric(4, 8)));
        registry.defineConstant("INVALID_CHARACTER_ERR", toNumberValue(TypeUtils.numeric(5, 8)));
        registry.defineConstant("NO_DATA_ALLOWED_ERR", toNumberValue(TypeUtils.numeric(6, 8)));
        registry.defineConstant("NO_MODIFICATION_ALLOWED_ERR", toNumberValue(TypeUtils.numeric(7, 8)));
        registry.defineConstant("NOT_FOUND_ERR", toNumberValue(TypeUtils.numeric(8, 8)));
        registry.defineConstant("NOT_SUPPORTED_ERR", toNumberValue(TypeUtils.numeric(9, 8)));
        registry.defineConstant("INUSE_ATTRIBUTE_ERR", toNumberValue(TypeUtils.numeric(10, 8)));
        registry.defineConstant("INVALID_STATE_ERR", toNumberValue(TypeUtils.numeric(11, 8)));
        registry.defineConstant("SYNTAX_ERR", toNumberValue(TypeUtils.numeric(12, 8)));
        registry.defineConstant("INVALID_MODIFICATION_ERR", toNumberValue(TypeUtils.numeric(13, 8)));
        registry.defineConstant("NAMESPACE_ERR", toNumberValue(TypeUtils.numeric(14, 8)));
        registry.defineConstant("INVALID_ACCESS_ERR", toNumberValue(TypeUtils.numeric(15, 8)));
        registry.defineConstant("VALIDATION_ERR", toNumberValue(TypeUtils.numeric(16, 8)));
        registry.defineConstant("TYPE_MISMATCH_ERR", toNumberValue(TypeUtils.numeric(17, 8)));
        registry.defineConstant("SECURITY_ERR", toNumberValue(TypeUtils.numeric(18, 8)));
        registry.defineConstant("NETWORK_ERR", toNumberValue(TypeUtils.numeric(19, 8)));
        registry.defineConstant("ABORT_ERR", toNumberValue(TypeUtils.numeric(20, 8)));
        registry.defineConstant("URL_MISMATCH_ERR", toNumberValue(TypeUtils.numeric(21, 8)));
        registry.defineConstant("QUOTA_EXCEEDED_ERR", toNumberValue(TypeUtils.numeric(22, 8)));
        registry.defineConstant("TIMEOUT_ERR", toNumberValue(TypeUtils.numeric(23, 8)));
        registry.defineConstant("INVALID_NODE_TYPE_ERR", toNumberValue(TypeUtils.numeric(24, 8)));
        registry.defineConstant("DATA_CLONE_ERR", toNumberValue(TypeUtils.numeric(25, 8)));
        registry.defineConstant("INVALID_EXPRESSION_ERR", toNumberValue(TypeUtils.numeric(51, 8)));
        registry.defineConstant("TYPE_ERR", toNumberValue(TypeUtils.numeric(52, 8)));
        // The code property gets a getter and a null setter, so this binding gives scripts no way
        // to assign it; the cast in invoke requires the target to be a DomException.
        registry.defineProperty("code", 1,
                new ValueGetter() {
                    public ScriptValue getValue(DomException arg) {
                        return getCodeValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((DomException) arg);
                    }
                }, null);
    }

    private ScriptValue getCodeValue(DomException self) {
        // The code from the exception is boxed through TypeUtils.wrap with a Byte type argument
        // before toScriptValue converts it.
        return toScriptValue(TypeUtils.<Byte>wrap(self.getCode()));
    }

    private void setDocument(DomDocument document) {
        this.document = document;
    }

    @Override
    protected ScriptValue invoke(ScriptValue[] arguments) {
        // A call with no arguments is rejected with the error from ErrorFactory.noArguments before
        // any global lookup takes place.
        if (arguments.length == 0) {
            throw ErrorFactory.noArguments();
        }

        // The function is fetched from the global scope under the DOMException name, and its scope
        // becomes the scope attached to the returned result.
        ScriptFunction function = TypeUtils.tryCast(getGlobalScope().getProperty(getName()), ScriptFunction.class);
        // Only the first argument is read, and its getValue result is cast straight to String, so
        // it must hold a string; further arguments are ignored. For example, a call with one
        // string argument yields a ScriptResult carrying the BreakerException that
        // ErrorFactory.createException builds from that string.
        BreakerException breaker = ErrorFactory.createException((String) arguments[0].getValue());
        return new ScriptResult(breaker, function.getScope());
    }

    @Override
    public void initialize() {
        // Throws NotSupportedException unconditionally, so any caller that initializes bindings
        // must not call it on this one.
        throw new NotSupportedException();
    }

    @Override
    protected void onCreated(ScriptValue s) {
        // Adds nothing beyond the base handling of a newly created script value.
        super.onCreated(s);
    }
}
