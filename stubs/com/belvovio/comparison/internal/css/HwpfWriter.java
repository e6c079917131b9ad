// Stand-in support: writes the node tree as a DOC file with Apache POI (HWPF). HWPF cannot create
// a file from nothing, so the DOC file the document was loaded from is taken as the frame: its
// text is replaced by the paragraphs of the tree, run by run with their character formatting.
// Tables are written as paragraphs whose cells are separated by tabs; the DOC format written this
// way keeps no tracked revisions (runs marked as deleted are left out), pictures or comments.
package com.belvovio.comparison.internal.css;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.sprm.CharacterSprmCompressor;
import org.apache.poi.hwpf.sprm.SprmBuffer;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.Range;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class HwpfWriter {
    private final Document3<?> doc;

    HwpfWriter(Document3<?> doc) {
        this.doc = doc;
    }

    /** A piece of text with the font it is written in. */
    static final class Piece {
        final String text;
        final TextStyle font;

        Piece(String text, TextStyle font) {
            this.text = text;
            this.font = font;
        }
    }

    void write(OutputStream out) throws Exception {
        if (doc.sourceBytes == null) {
            throw new ne("A DOC file can only be written over the DOC file the document was loaded from.");
        }
        HWPFDocument h = new HWPFDocument(new ByteArrayInputStream(doc.sourceBytes));
        Range all = h.getRange();
        if (all.text().length() > 1) {
            new Range(all.getStartOffset(), all.getEndOffset() - 1, h).delete();
        }
        List<Piece> pieces = new ArrayList<>();
        for (DocNode node : doc.children) {
            if (node instanceof Section && ((Section) node).getBody() != null) {
                collect(((Section) node).getBody(), pieces);
            }
        }
        // The last paragraph mark of the frame stays; the final paragraph of the tree uses it.
        if (!pieces.isEmpty() && pieces.get(pieces.size() - 1).text.equals("\r")) {
            pieces.remove(pieces.size() - 1);
        }
        // Each piece gets a run of its own at the start, whose formatting is written against the
        // paragraph's style, and then its text.
        CharacterProperties base = h.getStyleSheet().getCharacterStyle(h.getRange().getParagraph(0).getStyleIndex());
        for (int i = pieces.size() - 1; i >= 0; i--) {
            Piece piece = pieces.get(i);
            byte[] sprms = CharacterSprmCompressor.compressCharacterProperty(properties(base, piece.font), base);
            h.getCharacterTable().insert(0, 0, new SprmBuffer(sprms, 0));
            h.getRange().insertBefore(piece.text);
        }
        h.write(out);
    }

    static void collect(CompositeNode<?> story, List<Piece> pieces) {
        for (DocNode block : story.children) {
            if (block instanceof BlockNode2) {
                inline((BlockNode2) block, pieces);
                pieces.add(new Piece("\r", ((BlockNode2) block).markFont));
            } else if (block instanceof FieldNode) {
                for (DocNode row : ((FieldNode) block).children) {
                    boolean firstCell = true;
                    TextStyle font = new TextStyle();
                    for (DocNode cell : ((CompositeNode<?>) row).children) {
                        if (!firstCell) {
                            pieces.add(new Piece("\t", font));
                        }
                        firstCell = false;
                        boolean firstParagraph = true;
                        for (DocNode content : ((CompositeNode<?>) cell).children) {
                            if (content instanceof BlockNode2) {
                                if (!firstParagraph) {
                                    pieces.add(new Piece(" ", font));
                                }
                                firstParagraph = false;
                                inline((BlockNode2) content, pieces);
                            }
                        }
                    }
                    pieces.add(new Piece("\r", font));
                }
            } else if (block instanceof CompositeNode) {
                collect((CompositeNode<?>) block, pieces);
            }
        }
    }

    static void inline(CompositeNode<?> parent, List<Piece> pieces) {
        for (DocNode node : parent.children) {
            if (node instanceof TextRun3) {
                TextRun3 run = (TextRun3) node;
                if (run.revision != null && run.revision.type == 1) {
                    continue;
                }
                String text = run.text.replace('\r', '\u000b').replace('\n', '\u000b');
                if (!text.isEmpty()) {
                    pieces.add(new Piece(text, run.font));
                }
            } else if (node instanceof cS) {
                char c = node.getNodeType() == 22 ? '\u0013' : node.getNodeType() == 23 ? '\u0014' : '\u0015';
                pieces.add(new Piece(String.valueOf(c), ((cS) node).font));
            } else if (node instanceof CompositeNode && !(node instanceof Comment) && !(node instanceof Footnote)) {
                inline((CompositeNode<?>) node, pieces);
            }
        }
    }

    private static CharacterProperties properties(CharacterProperties base, TextStyle font) {
        CharacterProperties run = base.copy();
        run.setFBold(font.bold);
        run.setFItalic(font.italic);
        run.setFStrike(font.strikeThrough);
        run.setFDStrike(font.doubleStrikeThrough);
        run.setFSmallCaps(font.smallCaps);
        run.setFCaps(font.allCaps);
        run.setKul((byte) font.underline);
        if (font.size > 0) {
            run.setHps((int) Math.round(font.size * 2));
        }
        if (font.color != null && font.color.getAlpha() != 0) {
            java.awt.Color c = font.color;
            run.setIco24(c.getRed() | (c.getGreen() << 8) | (c.getBlue() << 16));
        }
        if (font.highlightColor != null && font.highlightColor.getAlpha() != 0) {
            run.setFHighlight(true);
            run.setIcoHighlight(highlightCode(font.highlightColor));
        }
        return run;
    }

    private static byte highlightCode(java.awt.Color color) {
        java.awt.Color[] colors = {null, java.awt.Color.BLACK, java.awt.Color.BLUE, java.awt.Color.CYAN, java.awt.Color.GREEN,
                java.awt.Color.MAGENTA, java.awt.Color.RED, java.awt.Color.YELLOW, java.awt.Color.WHITE};
        for (int i = 1; i < colors.length; i++) {
            if (colors[i].getRGB() == color.getRGB()) {
                return (byte) i;
            }
        }
        return 7;
    }
}
