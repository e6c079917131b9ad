/*
 * Abstract callback through which a sender reports a ComparisonException2. ErrorTask calls onError
 * with its stored sender and error.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public abstract class ErrorCallback extends DelegateBase {

    public abstract void onError(Object sender, ComparisonException2 error);
}
