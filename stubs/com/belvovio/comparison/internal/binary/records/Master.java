// Part of the stand-in for the diagram engine (internal.binary.records): the master record under
// the name a shape hands it out by (changes.ComparisonShape); diagram2.DiagramWriter reads the
// same record as bW.
package com.belvovio.comparison.internal.binary.records;

public class Master extends bW {

    public Master(long id, String name, String nameU) {
        super(id, name, nameU);
    }
}
