/*
 * Presentation-level header and footer manager that adds nothing to the base manager contract.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPresentationHeaderFooterManager extends IBaseHeaderFooterManager {
}
