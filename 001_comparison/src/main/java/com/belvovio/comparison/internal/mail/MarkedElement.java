/*
 * Marker-annotated subclass of FormattedException that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.lang.ClassMarker;

@ClassMarker
public class MarkedElement extends FormattedException
{
}
