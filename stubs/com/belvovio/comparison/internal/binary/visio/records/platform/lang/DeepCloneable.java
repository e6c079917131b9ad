// Part of the stand-in for the diagram engine, whose core stands nowhere in the tree: the contract
// of records that give a deep copy of themselves (binary.records.FormatState; also taken by
// c.a.opentype.MoveablePath and c.a.pd.e.truetype.PathPoint).
package com.belvovio.comparison.internal.binary.visio.records.platform.lang;

public interface DeepCloneable {

    Object deepClone() throws Exception;
}
