/*
 * Represents an event category made of a code and an optional namespace, with shared instances for
 * original, revised and default events built in the static block. The constructor computes the
 * display text once. That text then drives toString, hashCode and every equality check, so two
 * categories match exactly when their texts are equal. The tag strings must be assigned before the
 * shared instances are built, and the order of the static block ensures this.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.ClassAttribute;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.runtime.BitMask;

@ClassAttribute
public class EventCategory
{
    public static final String DEFAULT_TAG;
    public static final String ORIGINAL_TAG;
    public static final String REVISED_TAG;
    private static final EventCategory ORIGINAL;
    private static final EventCategory REVISED;
    private static final EventCategory DEFAULT;
    private final String code;
    private final String namespace;
    private final int hash;
    private final String text;
    
    public static EventCategory getOriginal() {
        return EventCategory.ORIGINAL;
    }
    
    public static EventCategory getRevised() {
        return EventCategory.REVISED;
    }
    
    /**
     * The namespace goes into the text only when the code equals DEFAULT_TAG and the namespace is
     * non-empty. Any other code uses the code alone, so a category built with ORIGINAL_TAG and
     * some namespace still matches getOriginal().
     */
    EventCategory(final String code, final String namespace) {
        this.code = code;
        this.namespace = namespace;
        if (!EventCategory.DEFAULT_TAG.equals(this.getCode())) {
            this.text = this.getCode();
        }
        else {
            this.text = (StringUtils.isNullOrEmpty(this.getNamespace()) ? this.getCode() : StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { EventCategory.DEFAULT_TAG, this.namespace }));
        }
        // The hash is cached from the final text, which keeps it consistent with matchesCategory,
        // since that method also compares texts.
        this.hash = this.text.hashCode();
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public final String getNamespace() {
        return this.namespace;
    }
    
    @Override
    public String toString() {
        return this.text;
    }
    
    @Override
    public int hashCode() {
        return this.hash;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        // A null result from the type check is treated as not equal, so a foreign object gives
        // false instead of an exception.
        final EventCategory eventCategory = BitMask.asType(o, EventCategory.class);
        return eventCategory != null && this.matchesCategory(eventCategory);
    }
    
    /**
     * Two nulls count as equal and a single null as unequal; otherwise the texts are compared
     * through matchesCategory.
     */
    public static boolean areEqual(final EventCategory eventCategory, final EventCategory that) {
        if (eventCategory == null && that == null) {
            return true;
        }
        if (eventCategory == null || that == null) {
            return false;
        }
        return eventCategory.matchesCategory(that);
    }
    
    public boolean matchesCategory(final EventCategory eventCategory) {
        return eventCategory != null && StringUtils.areEqual(this.toString(), eventCategory.toString());
    }
    
    static {
        // The tags are assigned first because the constructor calls below read DEFAULT_TAG, and
        // reordering these lines would dereference a null inside the constructor.
        DEFAULT_TAG = StringDecoder.decode(new byte[] {});
        ORIGINAL_TAG = StringDecoder.decode(new byte[] {});
        REVISED_TAG = StringDecoder.decode(new byte[] {});
        ORIGINAL = new EventCategory(EventCategory.ORIGINAL_TAG, StringUtils.EMPTY);
        REVISED = new EventCategory(EventCategory.REVISED_TAG, StringUtils.EMPTY);
        DEFAULT = new EventCategory(EventCategory.DEFAULT_TAG, StringUtils.EMPTY);
    }
}
