/*
 * Holds a count, an enabled flag and a boxed flag, which the constructor sets to 1, true and true.
 */
package com.belvovio.comparison.internal.mail;

public final class FlagSettings
{
	private int count ;

	private boolean enabled ;
        
    private Boolean flagValue;
    public FlagSettings()
    {
        this.count = 1;
        this.enabled = true;
        this.flagValue = new Boolean(true);
    }
}
