package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's absorbed table: its columns (lkV).
 */
public class e_2 {
    private final List<d_2> columns = new ArrayList<d_2>();

    public List<d_2> lkV() {
        return columns;
    }
}
