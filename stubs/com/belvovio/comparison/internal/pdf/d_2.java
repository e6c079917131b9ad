package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's absorbed table column: its cells (lkU).
 */
public class d_2 {
    private final List<com.belvovio.comparison.internal.c.a.pd.c_2> cells = new ArrayList<com.belvovio.comparison.internal.c.a.pd.c_2>();

    public List<com.belvovio.comparison.internal.c.a.pd.c_2> lkU() {
        return cells;
    }
}
