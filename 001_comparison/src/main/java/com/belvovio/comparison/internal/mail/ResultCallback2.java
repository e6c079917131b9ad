/*
 * Abstract callback through which a sender delivers a ChangeResult. ResultTask calls onResult with
 * its stored sender and result.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public abstract class ResultCallback2 extends DelegateBase {

    public abstract void onResult(Object sender, ChangeResult result);
}
