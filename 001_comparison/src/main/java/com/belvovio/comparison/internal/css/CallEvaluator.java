package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ExpressionEngine;
import com.belvovio.comparison.internal.css.internal.ValueWrapper;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

public class CallEvaluator {
	private ExpressionEngine context = new ExpressionEngine();
	private ClassIterable parser = new ClassIterable(context);
	private boolean lenient;

	private static long[] SCALE_FACTORS = { TypeCast.combine(1, 1), TypeCast.combine(2, 2), TypeCast.combine(4, 4),
			TypeCast.combine(8, 16) };

	static boolean evaluate(Document2 document, Object expression, boolean lenient, boolean ascending,
			boolean wrapped, boolean strict, String prefix) throws Exception {
		TypeCast.checkNotNull(document, "document");

		NodeBindingCache cache = new NodeBindingCache();
		DocumentContentHandler resolver = new DocumentContentHandler(document, cache, wrapped, strict);

		try {
			return ExpressionEngine.evaluateCondition(expression, lenient, ascending, prefix,
					new NodeCursor2(document, cache, wrapped, strict), resolver);
		} finally {
			// The handler is disposed even when evaluation throws.
			resolver.dispose();
		}
	}

	@Override
	public int hashCode() {
		// Identity hash, consistent with the identity comparison done in equals.
		return super.hashCode();
	}

	// Comparison is used as a hook: argument arrays passed here are filled in before comparing.
	@Override
	public boolean equals(Object obj) {
		// A matching argument array is filled in before the identity comparison; checked
		// exceptions are rethrown unchecked.
		try {
			prepareArguments(obj);
			return super.equals(obj);
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		}
	}

	private void prepareArguments(Object obj) throws Exception {

		Object[] args;

		// Anything other than an Object[] is compared without changes.
		if ((args = TypeCast.tryCast(obj, Object[].class)) == null) {
			return;
		}

		// Request kinds are tried in this order, and only the first match is handled.
		EvaluationRequest request;
		if ((request = EvaluationRequest.fromArguments(args)) != null) {
			evaluateRequest(request);
			return;
		}

		MarkerRequest markerRequest;
		if ((markerRequest = MarkerRequest.fromArguments(args)) != null) {
			markerRequest.getValues()[1] = NodeCursor2.marker;
			return;
		}

		WrapRequest wrapRequest;
		if ((wrapRequest = WrapRequest.fromArguments(args)) != null) {
			wrapRequest.getValues()[2] = (new ValueWrapper(wrapRequest.getValue()));
			return;
		}
	}

	private void evaluateRequest(EvaluationRequest request) throws Exception {
		Document2 document = EvaluationUtils.findDocument(request.getDocumentKey());

		// Evaluate the request in the context of the specified document.
		NodeBindingCache cache = new NodeBindingCache();
		String stringValue = EvaluationUtils
				.asString(context.evaluate(request.getName(), unwrap(request.getArguments()),
						new NodeCursor2(document, cache, lenient, false),
						new DocumentContentHandler(document, cache, lenient, false)));

		// The result is written back into slot 4 of the request's value array.
		request.getValues()[4] = stringValue;
	}

	private static Object[] unwrap(Object[] args) {
		// A null argument array passes through as null.
		if (args == null) {
			return null;
		}

		Object[] unwrapped = args;
		WrappedValue wrapped;
		for (int i = 0; i < args.length; i++) {
			if ((wrapped = TypeCast.tryCast(args[i], WrappedValue.class)) != null) {
				// The caller's array is copied only at the first wrapped element, so input without
				// wrapped values is returned as the same array.
				if (unwrapped == args) {
					unwrapped = args.clone();
				}
				unwrapped[i] = wrapped.getValue();
			}
		}

		return unwrapped;
	}
}
