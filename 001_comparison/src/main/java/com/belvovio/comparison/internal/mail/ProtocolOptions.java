/*
 * Options whose package-private constructor passes the fixed values 0, -1, 0 and true to
 * ComparisonOptions.
 */
package com.belvovio.comparison.internal.mail;

public class ProtocolOptions extends ComparisonOptions
{
    private FileNameHelper settings = new FileNameHelper();

    ProtocolOptions()
    {
        super(0, -1, 0, true);
    }

}
