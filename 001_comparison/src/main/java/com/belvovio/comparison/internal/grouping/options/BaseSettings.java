/*
 * Holds one optional SettingValue and resolves it to a default when it is unset.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation.ExposedMarker;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.SettingValue;

@ExposedMarker
public abstract class BaseSettings {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseSettings() {
    }

    /**
     * Returns SettingValue.getDefault() whenever getValue() yields null, and otherwise returns the
     * stored value itself.
     */
    public SettingValue getValueOrDefault() {
        return getValue()  == null ? SettingValue.getDefault() : getValue();
    }

    /**
     * Setting value, or null when not set.
     *
     */
    private SettingValue value;

    public SettingValue getValue() {
        return value;
    }

}
