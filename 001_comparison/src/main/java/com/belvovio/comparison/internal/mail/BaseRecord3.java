/*
 * Package-private abstract base that extends DelegateBase and adds only a no-argument constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class BaseRecord3 extends DelegateBase {
    BaseRecord3() {
    }

}
