/*
 * Two setting keys, ExternalEwsUrl then ExternalEwsVersion, used as ExchangeMessage property keys.
 */
package com.belvovio.comparison.internal.ews.enums;

public enum ExternalEwsSetting {

    ExternalEwsUrl,

    ExternalEwsVersion
}
