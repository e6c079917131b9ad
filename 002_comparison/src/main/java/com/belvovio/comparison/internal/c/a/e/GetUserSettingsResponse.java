package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.internal.text.StringHelper;
import com.belvovio.comparison.internal.bundled.mail.client.internal.util.StringLookup;
import com.belvovio.comparison.internal.bundled.mail.client.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.bundled.mail.client.system.collections.generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

/**
 * Represents the response object that contains user settings returned by the Autodiscover service.
 */
public final class GetUserSettingsResponse extends AutodiscoverResponse {

    private String settingName;
    private IGenericDictionary<Integer, Object> settings;
    private Collection<UserSettingError> errors;
    private static final StringLookup NAME_LOOKUP = new StringLookup(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    public GetUserSettingsResponse() {
        this.settingName = StringHelper.EMPTY;
        this.settings = new Dictionary<Integer, Object>();
        this.errors = new Collection<UserSettingError>();
    }

    /**
     * Setting name.
     */
    final void setSettingName(String value) {
        this.settingName = value;
    }

    /**
     * Settings.
     */
    final void setSettings(IGenericDictionary<Integer, Object> value) {
        this.settings = value;
    }

    /**
     * Sets the errors that occurred when the client application requests account element settings from the Autodiscover service.
     * This property is a collection of 0 or more Errors.
     * Each error contains one setting: an error code and it's message.
     */
    final void setErrors(Collection<UserSettingError> value) {
        this.errors = value;
    }

}
