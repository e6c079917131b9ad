package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.ObjectBase;

/**
 * Adds no members of its own to ObjectBase.
 */
class DisplayContainer extends ObjectBase
{
}
