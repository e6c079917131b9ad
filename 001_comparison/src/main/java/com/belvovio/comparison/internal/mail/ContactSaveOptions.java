/*
 * Base for contact save options: a subclass fixes the save format once through the protected
 * constructor, while product id and version stay settable afterwards.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.runtime.reflection.BitMask;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public abstract class ContactSaveOptions {
    private int version;
    private final int saveFormat;
    /**
     * Accepts any string through setProductId, null included, with no check.
     */
    private String productId;

    protected ContactSaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    public final int getSaveFormat() {
        return this.saveFormat;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(String value) {
        this.productId = value;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int value) {
        // Only values that EnumBase reports as defined for ByteOrderCodes pass; anything else
        // throws before the field changes. The field's default of 0 is never run through this
        // check.
        if (!EnumBase.isDefined(BitMask.typeOf(ByteOrderCodes.class), value)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        this.version = value;
    }
}
