/*
 * An abstract delegate whose implementations receive an HTTP exception together with a message.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ErrorHandler extends DelegateBase {

    public abstract void handleError(HttpException error, String message);
}
