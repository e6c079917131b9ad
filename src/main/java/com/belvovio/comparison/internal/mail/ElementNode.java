/*
 * Subclass of BaseNode that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

public class ElementNode extends BaseNode
{    
}
