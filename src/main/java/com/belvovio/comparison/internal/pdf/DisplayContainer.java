/*
 * Declares DisplayContainer as an ObjectBase subtype that adds no members.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.ObjectBase;

class DisplayContainer extends ObjectBase
{
}
