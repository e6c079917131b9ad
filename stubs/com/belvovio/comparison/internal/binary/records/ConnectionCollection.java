// Stand-in for the diagram engine's connection point list (internal.binary.records.
// ConnectionCollection; the copy in the tree needs the engine's missing node types).
package com.belvovio.comparison.internal.binary.records;

public class ConnectionCollection extends RecordList<Connection> {
}
