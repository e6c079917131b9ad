/*
 * Predicate2 that accepts a reflected Constructor only when it declares no generic parameter
 * types.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import java.lang.reflect.Constructor;
import com.belvovio.comparison.internal.core.api.net.bcl.system.Predicate2;

class NoArgConstructorFilter extends Predicate2 {
	final Owner owner;

	NoArgConstructorFilter(Owner owner) {
		super();
		this.owner = owner;
	}

	public boolean hasNoArgConstructor(Constructor constructor) {
		return constructor.getGenericParameterTypes().length == 0;
	}

	@Override
	public boolean test(Object T) {
		return hasNoArgConstructor((Constructor) T);
	}

}
