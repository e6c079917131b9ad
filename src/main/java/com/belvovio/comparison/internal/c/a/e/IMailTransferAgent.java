/*
 * Disposable type adding no members beyond those of IDisposable.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

public interface IMailTransferAgent extends IDisposable {
}
