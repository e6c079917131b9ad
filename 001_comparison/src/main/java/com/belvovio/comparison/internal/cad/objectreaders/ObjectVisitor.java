/*
 * Callback interface that receives a StyleContainer for per-object handling.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

interface ObjectVisitor {
    void visit(StyleContainer obj);
}
