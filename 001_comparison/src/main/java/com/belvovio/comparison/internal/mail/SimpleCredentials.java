/*
 * Network credentials built from a user name and password with an empty domain; withDomain ignores
 * its arguments and returns the same object unchanged.
 */
package com.belvovio.comparison.internal.mail;

class SimpleCredentials extends com.belvovio.comparison.internal.enumsupport.NetworkCredentials
{
    public SimpleCredentials()
    {
    }

    public SimpleCredentials(String userName, String password)
    {
        super(userName, password, com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
    }

    @Override
    public final com.belvovio.comparison.internal.enumsupport.NetworkCredentials withDomain(String userName, int port,
            String authType)
    {
        return this;
    }
}
