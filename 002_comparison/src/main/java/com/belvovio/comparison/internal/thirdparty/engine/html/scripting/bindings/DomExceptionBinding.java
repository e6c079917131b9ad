/*
 * Exposes the engine's DomException to script under the name DOMException. registerMembers
 * publishes a table of numeric error-code constants and a getter-only code property; the getter
 * forwards to readCode, which boxes the Java code and converts it to a script value. construct
 * builds new instances when script calls the constructor, taking the prototype from the
 * constructor function that must already be installed on the global object under getName().
 */
package com.belvovio.comparison.internal.thirdparty.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.thirdparty.engine.html.BrowsingContext;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.DomException;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Getter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.errors.ErrorFactory;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.system.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.system.SystemException;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.MemberRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.TypeBinding;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.FunctionObject;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.HostObjectValue;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.ScriptValue;

/**
 * Binds DomException objects to their script-side form; the type parameter is what the getter
 * below casts its target to.
 */
public class DomExceptionBinding extends
		TypeBinding<DomException> {
	/**
	 * Browsing context handed to the constructor.
	 */
	private BrowsingContext owner;

	public DomExceptionBinding(BrowsingContext context) {
		setOwner(context);
	}

	@Override
	public String getName() {
		// construct looks the constructor up on the global object by this name, so changing it
		// here also changes where the prototype is read from.
		return "DOMException";
	}

	@Override
	protected void registerMembers(MemberRegistry registry) {
		// Every constant goes through the same convertNumber and wrapConstant calls, so script
		// reading INDEX_SIZE_ERR gets 1 and NOT_FOUND_ERR gets 8.
		registry.defineConstant("INDEX_SIZE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(1), 8)));
		registry.defineConstant("DOMSTRING_SIZE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(2), 8)));
		registry.defineConstant("HIERARCHY_REQUEST_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(3), 8)));
		registry.defineConstant("WRONG_DOCUMENT_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(4), 8)));
		registry.defineConstant("INVALID_CHARACTER_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(5), 8)));
		registry.defineConstant("NO_DATA_ALLOWED_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(6), 8)));
		registry.defineConstant("NO_MODIFICATION_ALLOWED_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(7), 8)));
		registry.defineConstant("NOT_FOUND_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(8), 8)));
		registry.defineConstant("NOT_SUPPORTED_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(9), 8)));
		registry.defineConstant("INUSE_ATTRIBUTE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(10), 8)));
		registry.defineConstant("INVALID_STATE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(11), 8)));
		registry.defineConstant("SYNTAX_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(12), 8)));
		registry.defineConstant("INVALID_MODIFICATION_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(13), 8)));
		registry.defineConstant("NAMESPACE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(14), 8)));
		registry.defineConstant("INVALID_ACCESS_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(15), 8)));
		registry.defineConstant("VALIDATION_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(16), 8)));
		registry.defineConstant("TYPE_MISMATCH_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(17), 8)));
		registry.defineConstant("SECURITY_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(18), 8)));
		registry.defineConstant("NETWORK_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(19), 8)));
		registry.defineConstant("ABORT_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(20), 8)));
		registry.defineConstant("URL_MISMATCH_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(21), 8)));
		registry.defineConstant("QUOTA_EXCEEDED_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(22), 8)));
		registry.defineConstant("TIMEOUT_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(23), 8)));
		registry.defineConstant("INVALID_NODE_TYPE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(24), 8)));
		registry.defineConstant("DATA_CLONE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(25), 8)));
		// The numbering jumps from 25 to 51 for the last two constants, so code added here cannot
		// assume the values are contiguous.
		registry.defineConstant("INVALID_EXPRESSION_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(51), 8)));
		registry.defineConstant("TYPE_ERR", wrapConstant(Operators.convertNumber(Integer.valueOf(52), 8)));
		// Only a getter is passed and the setter slot is null, so this binding gives script no way
		// to assign code.
		registry.defineProperty("code", 1, new Getter() {
			// Typed entry point that forwards to readCode on the enclosing binding.
			public ScriptValue get(DomException exception) {
				return DomExceptionBinding.this.readCode(exception);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((DomException) target);
			}
		}, null);
	}

	private ScriptValue readCode(DomException exception) {
		// Boxes the int from getCode so toScriptValue receives an object, and script sees the same
		// number the Java exception holds.
		return toScriptValue(Operators.box(exception.getCode()));
	}

	private void setOwner(BrowsingContext context) {
		owner = context;
	}

	@Override
	protected ScriptValue construct(ScriptValue[] args) {
		// A call with no arguments throws the missing-argument error before any lookup or
		// allocation. Otherwise only args[0] is used and later arguments are ignored.
		if (args.length == 0) {
			throw ErrorFactory.missingArgument();
		} else {
			// The new instance takes its prototype from the constructor registered under this type's name.
			FunctionObject constructor = Operators
					.tryCast(getGlobalObject().getProperty(getName()), FunctionObject.class);
			// The first argument's underlying value is cast straight to String, so it must already
			// hold a string when it reaches ErrorFactory.
			SystemException exception = ErrorFactory
					.createDomException((String) args[0].getValue());
			// Pairing the Java exception with the looked-up prototype is what makes the new host
			// object behave as a DOMException instance in script.
			return new HostObjectValue(exception, constructor.getPrototype());
		}
	}

	@Override
	public void initialize() {
		throw new NotImplementedException();
	}

	@Override
	protected void setupInstance(ScriptValue value) {
		super.setupInstance(value);
	}
}
