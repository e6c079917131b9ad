/*
 * Holds two shared ExtendedGuid constants, each built once from its fixed string form when the
 * class loads.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.lang.ExtendedGuid;

public class FormatIds {

    public static final ExtendedGuid formatIdFirst = new ExtendedGuid("BDE316E7-2665-4511-A4C4-8D4D0B7A9EAC");
    public static final ExtendedGuid formatIdSecond = new ExtendedGuid("71FBA722-0F79-4A0B-BB13-899256426B24");
}
