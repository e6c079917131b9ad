/*
 * Holds a base value of type T and derives the animated value on every read by passing the base
 * value through a ValueAnimation, so the animated value is never stored. When the base value is a
 * DOMObject, the constructor subscribes to its changes and re-raises each one as a "BaseVal"
 * change of this wrapper, and dispose releases that subscription. Deep cloning copies the base
 * value where possible, then hands it with the same animation to the abstract typed deepClone that
 * subclasses implement. Type keys for the concrete class and for its type argument are computed on
 * first use and cached.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.dom.DOMObject;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;
import com.belvovio.comparison.internal.c.a.h.internal.observable.ActionObserverFactory;
import com.belvovio.comparison.internal.c.a.h.internal.observable.EventArgsHandler;
import com.belvovio.comparison.internal.c.a.h.internal.observable.ObservableFactory;
import com.belvovio.comparison.internal.c.a.h.internal.services.TypeKey;

import java.lang.reflect.ParameterizedType;

/**
 * Animated SVG Value Types.
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public abstract class SVGAnimatedValue<T> extends SVGValueType {
	private T baseVal;
	private ValueAnimation<T, T> animation;
	/**
	 * Subscription to the base value's change events. It stays null when the base value is not a
	 * DOMObject, and it is reset to null after disposal.
	 */
	private IDisposable unsubscriber;
	/**
	 * Both keys start null and are filled lazily by getKey and getGenericKey.
	 */
	private TypeKey key = null;
	private TypeKey genericKey = null;

	public SVGAnimatedValue(T baseValue, ValueAnimation<T, T> animation) {
		this.animation = animation;
		this.baseVal = baseValue;
		DOMObject obj = Operators.as(baseVal, DOMObject.class);
		// Only a DOMObject base value gets a subscription. For any other value obj is null, and
		// dispose tolerates the resulting null unsubscriber.
		if (obj != null) {
			// Re-raise changes of the base value object as a change of "BaseVal"
			this.unsubscriber = ObservableFactory.toObservable(obj)
					.subscribe(ActionObserverFactory.create(new Action() {
						public void onPropertyChanged(EventArgsHandler<PropertyChangedEventArgs> e) {
							SVGAnimatedValue.this.notifyPropertyChanged(SVGAnimatedValue.this, "BaseVal");
						}

						@Override
						public void invoke(Object o) {
							onPropertyChanged((EventArgsHandler) o);
						}
					}));
		}
	}

	/**
	 * Gets the base value.
	 */
	@DOMNameAttribute
	public T getBaseVal() {
		return baseVal;
	}

	/**
	 * Sets the base value.
	 */
	@DOMNameAttribute
	public void setBaseVal(T value) {
		// Assigning an equal value raises no notification; setField runs only on an actual change.
		if (!ObjectExtensions.equals(baseVal, value)) {
			baseVal = value;
			setField("BaseVal");
		}
	}

	/**
	 * Gets the animated value.
	 */
	@DOMNameAttribute
	public T getAnimVal() {
		// Recomputed from the current base value on each call, so a setBaseVal is reflected on the
		// next read. The animation must be non-null.
		return animation.invoke(getBaseVal());
	}

	@Override
	protected void dispose(boolean disposing) {
		// Clearing the field after disposing makes a second dispose(true) call do nothing.
		if (disposing && unsubscriber != null) {
			unsubscriber.dispose();
			unsubscriber = null;
		}
	}

	@Override
	public Object deepClone() {
		Object baseValue = baseVal;
		// ICloneable is checked before SVGValueType, so a value that is both is copied through
		// ICloneable. A value that is neither is passed to the copy as the same reference.
		if (Operators.is(baseValue, ICloneable.class)) {
			baseValue = ((ICloneable) baseValue).deepClone();
		} else if (Operators.is(baseValue, SVGValueType.class)) {
			baseValue = Operators.as(baseValue, SVGValueType.class).deepClone();
		}
		return deepClone((T)baseValue, animation);
	}

	/**
	 * Deep clones this instance.
	 */
	public abstract Object deepClone(T baseValue, ValueAnimation<T, T> animation);

	@Override
	public TypeKey getKey() {
		if (key == null) {
			key = TypeKey.forClass(this.getClass());
		}
		return key;
	}

	public TypeKey getGenericKey() {
		if (genericKey == null) {
			// Reads the first type argument of the runtime class's direct generic superclass. For
			// SVGAnimatedString extends SVGAnimatedValue<String>, this yields String. The casts
			// require the runtime class to extend SVGAnimatedValue directly with a concrete class
			// as its argument.
			genericKey = TypeKey.forClass((Class<?>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
		}
		return genericKey;
	}
}
