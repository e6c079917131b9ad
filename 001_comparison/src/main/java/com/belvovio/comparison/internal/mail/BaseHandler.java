/*
 * Abstract class that adds nothing to DelegateBase, so subclasses get only the inherited
 * behaviour.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class BaseHandler extends DelegateBase {
}
