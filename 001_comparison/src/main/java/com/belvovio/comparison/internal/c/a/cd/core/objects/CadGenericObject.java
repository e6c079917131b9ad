/*
 * Concrete subclass that adds nothing to the common CadObject fields.
 */
package com.belvovio.comparison.internal.c.a.cd.core.objects;

public class CadGenericObject extends CadObject {

}
