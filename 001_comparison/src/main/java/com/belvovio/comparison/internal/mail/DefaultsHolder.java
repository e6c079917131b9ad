/*
 * Extends DefaultsBase with a private static default string built by StringUtils.concat over zero
 * parts.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class DefaultsHolder extends DefaultsBase
{
    private static final String defaultValue = StringUtils.concat(new String[0]);
}
