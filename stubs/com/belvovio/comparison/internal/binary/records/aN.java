// Part of the stand-in for the diagram engine (internal.binary.records): the hyperlink row under
// the name diagram2.DiagramWriter creates it by (that class also imports the model's Hyperlink).
package com.belvovio.comparison.internal.binary.records;

public class aN extends Hyperlink {
}
