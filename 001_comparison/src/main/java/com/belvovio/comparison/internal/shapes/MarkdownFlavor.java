/*
 * Registers twenty-four flavor codes with EnumBase, paired with Integer.class, in a static block
 * that runs once when the class is initialized, and its private constructor stops other classes
 * from creating instances.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Represents a markdown flavor
 */
public final class MarkdownFlavor extends com.belvovio.comparison.internal.shapes.system.array.EnumBase {
    private MarkdownFlavor() {
    }

    static {
        com.belvovio.comparison.internal.shapes.system.array.EnumBase.register(new com.belvovio.comparison.internal.shapes.system.array.EnumBase.Definition(MarkdownFlavor.class, Integer.class) {
            {
                // Codes rise by one from 0, so Github, not Default, holds code 0.
                addValue("Github", 0L);
                addValue("Gruber", 1L);
                addValue("MultiMarkdown", 2L);
                addValue("CommonMark", 3L);
                addValue("MarkdownExtra", 4L);
                addValue("Pandoc", 5L);
                addValue("Kramdown", 6L);
                addValue("Markua", 7L);
                addValue("Maruku", 8L);
                addValue("Markdown2", 9L);
                addValue("Remarkable", 10L);
                addValue("Showdown", 11L);
                addValue("Ghost", 12L);
                addValue("GitLab", 13L);
                addValue("Haroopad", 14L);
                addValue("IaWriter", 15L);
                addValue("Redcarpet", 16L);
                addValue("ScholarlyMarkdown", 17L);
                addValue("Taiga", 18L);
                addValue("Trello", 19L);
                addValue("S9ETextFormatter", 20L);
                addValue("XWiki", 21L);
                addValue("StackOverflow", 22L);
                // Default sits last at 23, not at 0.
                addValue("Default", 23L);
            }
        });
    }
}
