/*
 * Options object whose constructor sets the inherited result kind to ResultKind.getTypeD().
 */
package com.belvovio.comparison.internal.mail;

public class DefaultContext extends OptionsBase
{
    public DefaultContext()
    {
        resultKind = ResultKind.getTypeD();
    }
}
