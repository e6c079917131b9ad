/*
 * Builds, for an integer kind, a Slot that connects one Calculation property to the owner
 * inherited from HandlerBase. Write kinds install, through setKeyNode, a Handler that forwards
 * each source and value pair to an owner method. Read kinds install, through setValueNode, a
 * Converter whose apply returns an owner value for a Calculation. Arguments are cast to the
 * expected types, so a source that is not a Calculation, or a value of the wrong type, throws
 * ClassCastException. Kinds with no case give null.
 */
package com.belvovio.comparison.internal.fields;

class HandlerFactory extends HandlerBase<Integer> {
	public HandlerFactory(StateHandler project) {
		super(project);
	}

	/**
	 * Each call builds a new Slot and a new anonymous Handler or Converter. Exactly one of
	 * setKeyNode or setValueNode is called for any listed kind.
	 */
	public Copyable createHandler(Integer kind) {
		// This stays null for kinds without a case, so callers must handle a null result.
		Slot value = null;
		// Switching on the Integer unboxes it, so a null kind throws NullPointerException before
		// any Slot is built.
		switch (kind) {
		// Kind 0 passes a String value to setFrameText.
		case 0:
		{
			Slot rule = new Slot();
			rule.setKeyNode(new Handler<Calculation, String>() {
				@Override
				public void handle(Calculation source, String value) {
					owner.setFrameText(source, value);
				}
			});
			value = rule;
			break;
		}
		// Kinds 2, 3, 25, 60, 69 and 70 differ only in which owner method receives the Geometry
		// value: onFrameDecimalC, D, A, B, E and F respectively.
		case 2:
		{
			Slot rule = new Slot();
			rule.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalC(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = rule;
			break;
		}
		case 3:
		{
			Slot rule = new Slot();
			rule.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalD(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = rule;
			break;
		}
		// Read kinds 20, 19, 65 and 55 return, in turn, a Geometry, IsoDuration, Integer and
		// Double that the owner gives for the Calculation passed to apply. apply does no
		// conversion beyond the cast.
		case 20:
		{
			Slot rule = new Slot();
			rule.setValueNode(new Converter() {
				public com.belvovio.comparison.internal.fields.runtime.core.Geometry getFrameDecimal(Calculation source) {
					return owner.computeFrameDecimal(source);
				}

				@Override
				public Object apply(Object dst) {
					return getFrameDecimal((Calculation) dst);
				}
			});
			value = rule;
			break;
		}
		case 19:
		{
			Slot rule = new Slot();
			rule.setValueNode(new Converter() {
				public IsoDuration getFrameTime(Calculation source) {
					return owner.resolveFrameTime(source);
				}

				@Override
				public Object apply(Object dst) {
					return getFrameTime((Calculation) dst);
				}
			});
			value = rule;
			break;
		}
		case 25:
		{
			Slot rule = new Slot();
			rule.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalA(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = rule;
			break;
		}
		// This read kind's Converter returns the owner's getFrameText result for the Calculation.
		case 54:
		{
			Slot list = new Slot();
			list.setValueNode(new Converter() {
				public String getFrameText(Calculation source) {
					return owner.getFrameText(source);
				}

				@Override
				public Object apply(Object dst) {
					return getFrameText((Calculation) dst);
				}
			});
			value = list;
			break;
		}
		case 69:
		{
			Slot tree = new Slot();
			tree.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalE(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = tree;
			break;
		}
		case 65:
		{
			Slot func = new Slot();
			func.setValueNode(new Converter() {
				public Integer computeFrameIndex(Calculation source) {
					return owner.computeFrameIndex(source);
				}

				@Override
				public Object apply(Object dst) {
					return computeFrameIndex((Calculation) dst);
				}
			});
			value = func;
			break;
		}
		case 60:
		{
			Slot handler = new Slot();
			handler.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalB(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = handler;
			break;
		}
		case 70:
		{
			Slot tree = new Slot();
			tree.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.onFrameDecimalF(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = tree;
			break;
		}
		// The Integer is unboxed with intValue before setFrameCount, so a null value throws
		// NullPointerException.
		case 77:
		{
			Slot handler = new Slot();
			handler.setKeyNode(new Handler<Calculation, Integer>() {
				@Override
				public void handle(Calculation source, Integer value) {
					owner.setFrameCount(source, value.intValue());
				}
			});
			value = handler;
			break;
		}
		// Typed Handlers like this one and kinds 0, 77 and 21 are still called through erased
		// Object parameters. A wrongly typed source or value therefore throws ClassCastException,
		// as in the raw ones. Here a Flag goes to setFrameFlag.
		case 37:
		{
			Slot handler = new Slot();
			handler.setKeyNode(new Handler<Calculation, Flag>() {
				@Override
				public void handle(Calculation source, Flag value) {
					owner.setFrameFlag(source, value);
				}
			});
			value = handler;
			break;
		}
		case 55:
		{
			Slot list = new Slot();
			list.setValueNode(new Converter() {
				public Double getFrameValue(Calculation source) {
					return owner.getFrameValue(source);
				}

				@Override
				public Object apply(Object dst) {
					return getFrameValue((Calculation) dst);
				}
			});
			value = list;
			break;
		}
		// Passes a WorkCalendar value to setFrameHandler.
		case 21:
		{
			Slot handler = new Slot();
			handler.setKeyNode(new Handler<Calculation, WorkCalendar>() {
				@Override
				public void handle(Calculation source, WorkCalendar value) {
					owner.setFrameHandler(source, value);
				}
			});
			value = handler;
			break;
		}
		// Kinds 27, 61 and 74 forward the Geometry to accumulateFrameDecimal, setFrameTotal and
		// setFrameAmount respectively, using the same raw Handler pattern as the onFrameDecimal
		// kinds.
		case 27:
		{
			Slot handler = new Slot();
			handler.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.accumulateFrameDecimal(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = handler;
			break;
		}
		case 61:
		{
			Slot tree = new Slot();
			tree.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.setFrameTotal(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = tree;
			break;
		}
		case 74:
		{
			Slot list = new Slot();
			list.setKeyNode(new Handler() {
				public void applyDecimal(Calculation source, com.belvovio.comparison.internal.fields.runtime.core.Geometry value) {
					owner.setFrameAmount(source, value);
				}

				@Override
				public void handle(Object source, Object value) {
					applyDecimal((Calculation) source, (com.belvovio.comparison.internal.fields.runtime.core.Geometry) value);
				}
			});
			value = list;
			break;
		}
		// Every unlisted kind, including negative ones, ends here and leaves value null.
		default:
			break;
		}
		return value;
	}
}
