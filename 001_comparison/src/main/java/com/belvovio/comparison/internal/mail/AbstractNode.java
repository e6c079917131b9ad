/*
 * Abstract subclass of DelegateBase that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class AbstractNode extends DelegateBase
{
}
