/*
 * A page object that exposes only a name beyond the PageObject members.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface NamedObject extends PageObject {
	String getName();
}
