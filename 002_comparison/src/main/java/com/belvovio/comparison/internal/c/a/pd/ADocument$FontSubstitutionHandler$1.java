/*
 * Deferred call: lI invokes handler with the stored first and second fonts, so all three fields
 * must be set beforehand.
 */
package com.belvovio.comparison.internal.c.a.pd;

class ADocument$FontSubstitutionHandler$1 extends com.belvovio.comparison.internal.c.a.pd.internal.l77l.lf 
{
    @Override
    public void lI()
    {
        handler.invoke(first, second);
    }

    Font first;
    Font second;
    ADocument.FontSubstitutionHandler handler;
}
