/*
 * Final base exception type that adds no members and has only the implicit no-argument
 * constructor.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public final class FinalBaseException extends BaseException
{
}
