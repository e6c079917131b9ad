/*
 * Abstract base that combines the reader and record interfaces with Iterable, adding no members.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data.Common;

import com.belvovio.comparison.internal.c.a.w.net.System.Data.IDataReader;
import com.belvovio.comparison.internal.c.a.w.net.System.Data.IDataRecord;

public abstract class DbDataReader implements IDataReader, IDataRecord, java.lang.Iterable
{
}
