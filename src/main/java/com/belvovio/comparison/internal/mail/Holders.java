/*
 * Container for a nested, empty package-visible Listener interface.
 */
package com.belvovio.comparison.internal.mail;

class Holders
{
    interface Listener{
    	
    }
}
