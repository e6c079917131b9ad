package com.belvovio.comparison.internal.mail;

/**
 * Options state.
 */
public class OptionState 
{
    /**
     * Is set
     */
    private boolean isSet = false;
    /**
     * Is default
     */
    private boolean isDefault = false;
    /**
     * Label
     */
    private String label = Jf.a(new byte[]{});
}
