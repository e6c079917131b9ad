package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.operators.BitUtils;

class DualKeyResolver<Key extends Comparable> {
	private Key keyA;
	private Key keyB;

	DualKeyResolver(final Key keyA, final Key keyB) {
		this.keyA = keyA;
		this.keyB = keyB;
	}

	<E, T> boolean resolveString(final KeyedStore<Key> propertiesHandler, final PropertyKey<T, Key> key, final String[] str) {
		final Comparable fieldId = (Comparable) key.getKey();

		//If value for key A is requested
		if (fieldId.compareTo(BitUtils.box((Object) this.keyA)) == 0) {
			str[0] = (String) BitUtils.box(((KeyedStore) propertiesHandler).get((Object) fieldId));

			//We don't have value for key A but have it for key B then convert value of key B into value for A
			if (str[0] == null) {
				final String range = (String) propertiesHandler.get(this.keyB);
				if (range != null) {
					str[0] = FormulaFormatter.formatString(range, false);
					((KeyedStore) propertiesHandler).set((Object) fieldId, (Object) str[0]);
				}
			}

			return true;
		}

		//If value for key B is requested
        if (fieldId.compareTo(BitUtils.box((Object) this.keyB)) == 0) {
			str[0] = (String) BitUtils.box(((KeyedStore) propertiesHandler).get((Object) fieldId));

			//We don't have value for key B but have it for key A then convert value of key A into value for B
			if (str[0] == null) {
				final String flos = (String) propertiesHandler.get(this.keyA);
				if (flos != null) {
					str[0] = FormulaConverter.convert(flos);
					propertiesHandler.set(key.getKey(), str[0]);
				}
			}

			return true;
		}

		str[0] = null;

		return false;
	}

	<E, T> boolean store(final KeyedStore<Key> propertiesHandler, final PropertyKey<T, Key> key, final T value) {
		final Comparable fieldId = (Comparable) key.getKey();

		//If this is a key which we are handling
		if (fieldId.compareTo(BitUtils.box((Object) this.keyA)) == 0) {
			//Store the associated value and then reset the second value
			((KeyedStore) propertiesHandler).set((Object) fieldId, (Object) value);
			propertiesHandler.set(this.keyB, null);
			return true;
		}

        if (fieldId.compareTo(BitUtils.box((Object) this.keyB)) == 0) {
			//Store the associated value and then reset the second value
			((KeyedStore) propertiesHandler).set((Object) fieldId, (Object) value);
			propertiesHandler.set(this.keyA, null);
			return true;
		}

		return false;
	}
}
