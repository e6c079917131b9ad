/*
 * Empty class whose static doNothing method performs no action when called.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

public class NoOp
{

    public NoOp()
    {
    }

    public static void doNothing()
    {
    }
}
