/*
 * Represents a property keyword value identified by a ByteKey, with one shared instance per
 * keyword. Equality and hashing use the key's contents. toString first checks identity against the
 * shared instances, then looks in the per-instance label map, and otherwise prints the key in a
 * bracketed form. The static getters hand out the shared instances, so callers can compare them
 * with either == or equals.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.runtime.BitMask;

public final class PropertyValue2 {
    /**
     * Filled from the constructor argument through copyTo rather than keeping a reference to the
     * caller's object.
     */
    private final ByteKey rawValue = new ByteKey();
    private final Dictionary2<ByteKey, String> labelMap;
    
    /**
     * Unlike the other shared instances this one is not final, so code in the same package can
     * replace it.
     */
    static PropertyValue2 defaultInstance = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 autoValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 inheritValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 noneValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 initialValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 stretchValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 fillValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 centerValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 justifyValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

	static final PropertyValue2 emptyValue = new PropertyValue2(new ByteKey(StringDecoder.decode(new byte[] {})));

    
    PropertyValue2(ByteKey value) {
        value.copyTo(this.rawValue);
        
        // Each instance builds its own map. Both entries map to AUTO, so a key matching either
        // label prints as auto even when the instance is not autoValue.
        this.labelMap = new Dictionary2<ByteKey, String>();
        this.labelMap.addItem(new ByteKey(StringDecoder.decode(new byte[] {})), ValueKeywords.AUTO);
        this.labelMap.addItem(new ByteKey(StringDecoder.decode(new byte[] {})), ValueKeywords.AUTO);
    }
    

	@Override
	public boolean equals(Object obj) {
		PropertyValue2 other = BitMask.tryCast(obj, PropertyValue2.class);
		if (other == null)
			return false;
		// equals and hashCode both depend only on rawValue, which keeps them consistent; two
		// distinct objects with equal keys compare equal.
		return ByteKey.areEqual(this.rawValue, other.rawValue);
	}

	@Override
	public int hashCode() {
		return rawValue.hashCode();
	}

	@Override
	public String toString() {
		// Identity checks come first, so only the shared instances get these names. fillValue,
		// centerValue and justifyValue are not checked here and fall through to the label map or
		// the bracketed form.
		if (this == PropertyValue2.autoValue) {
			return ValueKeywords.AUTO;
		}
		if (this == PropertyValue2.inheritValue) {
			return ValueKeywords.INHERIT;
		}
		if (this == PropertyValue2.noneValue) {
			return ValueKeywords.NONE;
		}
		if (this == PropertyValue2.initialValue) {
			return ValueKeywords.INITIAL;
		}
		if (this == PropertyValue2.stretchValue) {
			return ValueKeywords.STRETCH;
		}
		if (this == PropertyValue2.emptyValue) {
			return (StringDecoder.decode(new byte[] {}));
		}
		if (this.labelMap.containsKey(this.rawValue.copy())) {
			return this.labelMap.get_Item(this.rawValue.copy());
		}
		return StringUtils.concat(new Object[] { (StringDecoder.decode(new byte[] {})), BitMask.box(this.rawValue), "]" });
	}

	/**
	 * Returns the instance's own key object, so changing it alters equals, hashCode and toString.
	 */
	final ByteKey getRawValue() {
		return rawValue;
	}

	public static PropertyValue2 getInitialValue() {
		return initialValue;
	}

	public static PropertyValue2 getStretchValue() {
		return stretchValue;
	}

	public static PropertyValue2 getAutoValue() {
		return autoValue;
	}

	public static PropertyValue2 getNoneValue() {
		return noneValue;
	}

	public static PropertyValue2 getInheritValue() {
		return inheritValue;
	}

	public static PropertyValue2 getFillValue() {
		return fillValue;
	}

	public static PropertyValue2 getCenterValue() {
		return centerValue;
	}

	public static PropertyValue2 getJustifyValue() {
		return justifyValue;
	}

	public static PropertyValue2 getEmptyValue() {
		return emptyValue;
	}

}
