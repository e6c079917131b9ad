/*
 * Abstract class that declares no members, so everything it offers is inherited from DelegateBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class BaseDescriptor extends DelegateBase {
}
