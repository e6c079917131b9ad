/*
 * Empty interface with no members, implemented by DomConfiguration.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomConfigurationMarker {
}
