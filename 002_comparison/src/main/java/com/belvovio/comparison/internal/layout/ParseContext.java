/*
 * Holds mutable state used while parsing. It references the current section, table cell, font
 * state, table row, section layout and two paragraphs, and links to an enclosing ParseContext so
 * that states can form a chain.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.layout.FontState;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;

/**
 * State info used while parsing.
 */
public final class ParseContext {
    Section2 context;
    TableCell loader;
    FontState reader;
    TableRow outputSettings;
    SectionLayout section;
    Paragraph parentSection;
    Paragraph paragraph;
    ParseContext parentState;

    ParseContext() {}
}
