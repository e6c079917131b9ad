/*
 * Holds one static string built by joining emptyArray, which has no elements, with a comma
 * separator.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class StateEntityListRegistry extends GenericBase<StateEntityList>
{
    private final static String[] emptyArray = new String[] {};

    private static final String commaSeparator =

            StringUtils.join(",", StateEntityListRegistry.emptyArray);

}
