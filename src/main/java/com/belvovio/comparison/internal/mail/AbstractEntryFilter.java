/*
 * Empty abstract base that adds nothing beyond declaring Disposable.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;

abstract class AbstractEntryFilter implements Disposable {
}
