/*
 * Builds a LayoutDocument from a file model and a ReaderContext. It walks each block the reader
 * lists, tries to read it as a node, and routes it by element type. Type 12 may add rows, types 14
 * and 15 set text and table props, and type 31 applies a property bag to the border context. Other
 * types and blocks that fail to read are skipped. The model's fit-to-width flag is copied last.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.ReferenceEntry;
import com.belvovio.comparison.internal.c.a.n.core.util.Predicate2;

import java.util.Arrays;

/**
 * Builds the render model.
 */
class LayoutBuilder {
    private final FileDataSource model;
    private final ReaderContext elements;

    public LayoutBuilder(FileDataSource model, ReaderContext elements) {
        this.model = model;
        this.elements = elements;
    }

    public LayoutDocument build() {
        LayoutDocument boardGame = new LayoutDocument();
        // The border context has to be in place before the loop, because type 31 elements call
        // applyProperties on it.
        boardGame.setBorderProps(model.getRootId());
        for (ObjectId i : elements.listBlocks()) {
            // A one-element array that tryReadNode fills with the node it reads.
            Element[] resultArr = new Element[]{null};
            if (elements.tryReadNode(i,
                    resultArr,
                    ObjectId.EMPTY,
                    393271L,
                    131121L,
                    393223L,
                    4325377L)) {
                switch (resultArr[0].getElementType()) {
                    case 12:
                        addRowIfNeeded(boardGame, (TextFormat) resultArr[0]);
                        break;
                    case 14:
                        boardGame.setTextProps((TextRun) resultArr[0]);
                        break;
                    case 15:
                        boardGame.setTableProps((ParagraphStyle) resultArr[0]);
                        break;
                    case 31:
                        boardGame.getBorderProps().applyProperties(((PropertyBag) resultArr[0]).getPropertyValue());
                        break;
                }
            }
        }

        boardGame.setFitToWidth(model.isFitToWidth());
        return boardGame;
    }

    private void addRowIfNeeded(LayoutDocument boardGame, TextFormat elem) {
        // Non-null but empty entries add no rows. Null entries still go on to the property check
        // below.
        if (elem.getEntries() != null && elem.getEntries().size() == 0) {
            return;
        }

        // Selects the property set of the element's reference target so that property 7657 can be
        // looked up.
        PropertySetSource ctx = model.buildSelection(Arrays.asList(new Long[]{131120L}),
                ((ReferenceEntry) model.getReferenceMap().get(elem.getId())).getTarget());
        boolean buildRow = true;
        if (ctx != null) {
            Property prop = ArrayUtil.firstOrDefault(ctx.getPropertySet().getProperties(),
                    new Predicate2<Property>() {
                        @Override
                        public boolean test(Property m) {
                            return m.getPropertyId().getValue() == 7657;
                        }
                    });
            // Rows are skipped only when 7657 is present and true. No selection, or no 7657, keeps
            // buildRow true.
            buildRow = prop == null || !prop.isBoolValue();
        }
        if (buildRow) {
            boardGame.addRows(elem.getId(), elements.getRowsFor(elem.getId()));
        }
    }
}
