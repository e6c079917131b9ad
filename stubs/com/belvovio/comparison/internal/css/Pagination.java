// Stand-in for the engine's page layout (a renderer, which is not rebuilt here). It places the
// paragraphs and table rows of each section on pages by counting lines: a character is taken as
// half the font size wide and a line as 1.2 times the font size high. Page breaks and section
// starts begin new pages. The result gives page counts and sizes, the pages of nodes and a layout
// tree of pages, columns, lines and spans for the layout enumerator.
package com.belvovio.comparison.internal.css;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Pagination {
    /** One entity of the layout tree: 1 page, 2 column, 32 line, 64 span. */
    public static final class Entity {
        public final int type;
        public final String kind;
        public final String text;
        public final int page;
        public final Rectangle2D.Float rectangle;
        public final Object layoutObject;
        public Entity parent;
        public final List<Entity> children = new ArrayList<>();

        Entity(int type, String kind, String text, int page, Rectangle2D.Float rectangle, Object layoutObject) {
            this.type = type;
            this.kind = kind;
            this.text = text;
            this.page = page;
            this.rectangle = rectangle;
            this.layoutObject = layoutObject;
        }

        Entity add(Entity child) {
            child.parent = this;
            children.add(child);
            return child;
        }
    }

    /** A laid-out page: its section's page setup and its layout entity. */
    public static final class Page {
        public final jB setup;
        public final Entity entity;
        final Entity column;
        public final List<BlockNode2> paragraphs = new ArrayList<>();

        Page(jB setup, int number) {
            this.setup = setup;
            this.entity = new Entity(1, "PAGE", "", number,
                    new Rectangle2D.Float(0, 0, (float) setup.pageWidth, (float) setup.pageHeight), null);
            this.column = entity.add(new Entity(2, "COLUMN", "", number, new Rectangle2D.Float(
                    (float) setup.leftMargin, (float) setup.topMargin,
                    (float) (setup.pageWidth - setup.leftMargin - setup.rightMargin),
                    (float) (setup.pageHeight - setup.topMargin - setup.bottomMargin)), null));
        }
    }

    private final Document3<?> document;
    public final List<Page> pages = new ArrayList<>();
    private final Map<DocNode, int[]> ranges = new IdentityHashMap<>();
    private final Map<Object, Entity> entities = new IdentityHashMap<>();
    private Page page;
    private double y;

    Pagination(Document3<?> document) {
        this.document = document;
        for (DocNode child : document.children) {
            if (child instanceof Section) {
                layoutSection((Section) child);
            }
        }
        if (pages.isEmpty()) {
            pages.add(new Page(new jB(), 1));
        }
        spanContainers(document);
    }

    public static Pagination of(Document3<?> document) {
        return document.pages();
    }

    private void newPage(jB setup) {
        page = new Page(setup, pages.size() + 1);
        pages.add(page);
        y = setup.topMargin;
    }

    private void layoutSection(Section section) {
        newPage(section.pageSetup);
        Paragraph body = section.getBody();
        if (body != null) {
            layoutBlocks(body, section.pageSetup.pageWidth - section.pageSetup.leftMargin - section.pageSetup.rightMargin,
                    section.pageSetup.leftMargin);
        }
        for (DocNode child : section.children) {
            if (child.getNodeType() == 4) {
                mark(child, pages.indexOf(page) + 1 - 0);
            }
        }
    }

    private void layoutBlocks(CompositeNode<?> story, double width, double x) {
        for (DocNode child : story.children) {
            if (child instanceof BlockNode2) {
                layoutParagraph((BlockNode2) child, width, x);
            } else if (child instanceof FieldNode) {
                layoutTable((FieldNode) child, width, x);
            } else if (child instanceof CompositeNode) {
                layoutBlocks((CompositeNode<?>) child, width, x);
            }
        }
    }

    private static double lineHeight(BlockNode2 paragraph) {
        double size = paragraph.markFont.size;
        for (DocNode n : paragraph.children) {
            if (n instanceof TextRun3) {
                size = Math.max(size, ((TextRun3) n).font.size);
            }
        }
        return size * 1.2;
    }

    /** The number of lines the text takes at the given width. */
    private static int lineCount(BlockNode2 paragraph, double width) {
        double charWidth = paragraph.markFont.size * 0.5;
        int perLine = Math.max(1, (int) (width / Math.max(1, charWidth)));
        int lines = 0;
        for (String part : paragraph.getText().split("[\\u000b\\n\\r]", -1)) {
            lines += Math.max(1, (part.length() + perLine - 1) / perLine);
        }
        return Math.max(1, lines);
    }

    private double bottom() {
        return page.setup.pageHeight - page.setup.bottomMargin;
    }

    private void layoutParagraph(BlockNode2 paragraph, double width, double x) {
        double lh = lineHeight(paragraph);
        double indent = paragraph.format.leftIndent + Math.max(0, paragraph.format.firstLineIndent);
        int lines = lineCount(paragraph, width - indent - paragraph.format.rightIndent);
        y += paragraph.format.spaceBefore;
        int startPage = pages.indexOf(page) + 1;
        // One line entity per page the paragraph touches, with its runs as spans.
        Entity line = null;
        double lineTop = y;
        boolean pageBreakNext = false;
        for (DocNode child : paragraph.children) {
            if (line == null || pageBreakNext) {
                if (pageBreakNext) {
                    newPage(page.setup);
                    lineTop = y;
                    pageBreakNext = false;
                }
                if (y + lh > bottom() && y > page.setup.topMargin) {
                    newPage(page.setup);
                    lineTop = y;
                }
                line = page.column.add(new Entity(32, "LINE", "", pages.indexOf(page) + 1,
                        new Rectangle2D.Float((float) x, (float) lineTop, (float) width, (float) lh), null));
                page.paragraphs.add(paragraph);
            }
            String text = child.getText();
            float spanWidth = (float) Math.min(width, text.length() * paragraph.markFont.size * 0.5);
            Entity span = line.add(new Entity(64, kindOf(child), text, pages.indexOf(page) + 1,
                    new Rectangle2D.Float((float) x, (float) lineTop, spanWidth, (float) lh), child));
            entities.put(child, span);
            mark(child, pages.indexOf(page) + 1);
            if (child instanceof CompositeNode) {
                for (DocNode inner : child.descendants()) {
                    mark(inner, pages.indexOf(page) + 1);
                }
            }
            if (text.indexOf('\f') >= 0) {
                pageBreakNext = true;
            }
        }
        if (line == null || pageBreakNext) {
            if (pageBreakNext) {
                newPage(page.setup);
            }
            if (y + lh > bottom() && y > page.setup.topMargin) {
                newPage(page.setup);
            }
            line = page.column.add(new Entity(32, "LINE", "", pages.indexOf(page) + 1,
                    new Rectangle2D.Float((float) x, (float) y, (float) width, (float) lh), null));
            page.paragraphs.add(paragraph);
        }
        // The remaining lines may run over onto following pages.
        double height = lines * lh;
        while (y + height > bottom() && height > lh) {
            double fits = Math.max(lh, Math.floor((bottom() - y) / lh) * lh);
            height -= fits;
            newPage(page.setup);
            page.paragraphs.add(paragraph);
            page.column.add(new Entity(32, "LINE", "", pages.indexOf(page) + 1,
                    new Rectangle2D.Float((float) x, (float) y, (float) width, (float) lh), null));
        }
        Entity end = line.add(new Entity(64, "PARAGRAPH", "\r", pages.indexOf(page) + 1,
                new Rectangle2D.Float((float) x, (float) y, 1, (float) lh), paragraph));
        entities.put(paragraph, end);
        y += height + paragraph.format.spaceAfter;
        ranges.put(paragraph, new int[]{startPage, pages.indexOf(page) + 1});
    }

    private static String kindOf(DocNode node) {
        switch (node.getNodeType()) {
            case 21: return node.getText().trim().isEmpty() && !node.getText().isEmpty() ? "SPACES" : "TEXT";
            case 22: return "FIELDSTART";
            case 23: return "FIELDSEPARATOR";
            case 24: return "FIELDEND";
            case 9: return "BOOKMARKSTART";
            case 10: return "BOOKMARKEND";
            case 17:
            case 18: return "SHAPE";
            default: return "SYMBOL";
        }
    }

    private void layoutTable(FieldNode table, double width, double x) {
        for (DocNode row : table.children) {
            if (!(row instanceof TableStyleInfo)) {
                continue;
            }
            List<DocNode> cells = new ArrayList<>(((TableStyleInfo) row).children);
            double cellWidth = width / Math.max(1, cells.size());
            double rowTop = y;
            double rowBottom = y;
            int rowPage = pages.indexOf(page);
            for (int i = 0; i < cells.size(); i++) {
                if (pages.indexOf(page) != rowPage) {
                    page = pages.get(rowPage);
                }
                y = rowTop;
                if (cells.get(i) instanceof CompositeNode) {
                    layoutBlocks((CompositeNode<?>) cells.get(i), cellWidth, x + i * cellWidth);
                }
                rowBottom = Math.max(rowBottom, y);
            }
            page = pages.get(pages.size() - 1);
            y = Math.max(rowBottom, ((TableStyleInfo) row).getFormat().getHeight() + rowTop);
        }
    }

    private void mark(DocNode node, int pageNumber) {
        int[] r = ranges.get(node);
        if (r == null) {
            ranges.put(node, new int[]{pageNumber, pageNumber});
        } else {
            r[0] = Math.min(r[0], pageNumber);
            r[1] = Math.max(r[1], pageNumber);
        }
    }

    /** Gives containers the pages of their content. */
    private int[] spanContainers(DocNode node) {
        int[] r = ranges.get(node);
        if (node instanceof CompositeNode && !(node instanceof BlockNode2) && node.getNodeType() != 4) {
            for (DocNode child : ((CompositeNode<?>) node).children) {
                int[] c = spanContainers(child);
                if (c != null) {
                    if (r == null) {
                        r = new int[]{c[0], c[1]};
                        ranges.put(node, r);
                    } else {
                        r[0] = Math.min(r[0], c[0]);
                        r[1] = Math.max(r[1], c[1]);
                    }
                }
            }
        }
        return r;
    }

    public int getPageCount() {
        return pages.size();
    }

    public jv getPageInfo(int pageIndex) {
        jB setup = pages.get(pageIndex).setup;
        return new jv(setup.pageWidth, setup.pageHeight);
    }

    /** The 1-based page where node starts; nodes not laid out give the page of their paragraph or 1. */
    public int getStartPage(DocNode node) {
        int[] r = rangeOf(node);
        return r == null ? 1 : r[0];
    }

    public int getEndPage(DocNode node) {
        int[] r = rangeOf(node);
        return r == null ? 1 : r[1];
    }

    private int[] rangeOf(DocNode node) {
        for (DocNode n = node; n != null; n = n.parent) {
            int[] r = ranges.get(n);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The span entity that stands for node, or null. */
    public Entity entityOf(Object node) {
        return entities.get(node);
    }

    public Document3<?> getDocument() {
        return document;
    }
}
