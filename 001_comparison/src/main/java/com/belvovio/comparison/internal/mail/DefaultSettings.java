/*
 * Options whose constructor sets resultKind to ResultKind's default value.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Default comparison settings.
 */
public class DefaultSettings extends OptionsBase {

    public DefaultSettings() {
        resultKind = ResultKind.getDefault();
    }
}
