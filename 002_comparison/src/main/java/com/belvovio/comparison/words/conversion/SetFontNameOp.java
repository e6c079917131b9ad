package com.belvovio.comparison.words.conversion;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.StyleSettings;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.z;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.fields2.C;
import com.belvovio.comparison.internal.fields2.G;
import com.belvovio.comparison.internal.fields2.W;
import com.belvovio.comparison.internal.fields2.aM;
import com.belvovio.comparison.internal.fields2.bM;
import com.belvovio.comparison.internal.fields2.cy;
import com.belvovio.comparison.internal.fields2.dC;
import com.belvovio.comparison.internal.fields2.dJ;
import com.belvovio.comparison.internal.fields2.dZ;
import com.belvovio.comparison.internal.fields2.da;
import com.belvovio.comparison.internal.fields2.dq;
import com.belvovio.comparison.internal.fields2.ds;
import com.belvovio.comparison.internal.fields2.eD;
import com.belvovio.comparison.internal.fields2.ed;
import com.belvovio.comparison.internal.fields2.ej;
import com.belvovio.comparison.internal.fields2.em;
import com.belvovio.comparison.internal.fields2.f;
import com.belvovio.comparison.internal.fields2.g;
import com.belvovio.comparison.internal.fields2.i;
import com.belvovio.comparison.internal.fields2.j;
import com.belvovio.comparison.internal.fields2.n;
import com.belvovio.comparison.words.contracts.enums.ComparisonNodeType;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonColumn;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.contracts.nodes.IComparisonShape;
import com.belvovio.comparison.words.contracts.nodes.IComparisonTable;

public class SetFontNameOp {

    private boolean retried;
    private WordsComparisonSettings settings;
    private int rowIndex;
    private GenericList<IComparisonNode> sourceNodes;
    private int colCount;
    private int colIndex;
    private W document;
    private int counter;

    public W convert(GenericList<IComparisonNode> componentList, WordsComparisonSettings settings,
                     int errors) throws Exception {
        try {
            this.sourceNodes = componentList;
            this.settings = settings;

            int[] tempVar = {errors};
            Object result = build(componentList, tempVar);
            errors = tempVar[0];
            return (W) result;
        } catch (Exception ex) {
            if (!retried) {
                retried = true;
                int[] tempVar2 = {errors};
                Object newResult = build(sourceNodes, tempVar2);
                errors = tempVar2[0];
                return (W) newResult;
            }

            errors++;
            ComparisonLogger.fatal("Fatal error in Converter");
            return new W();
        }
    }

    public Object build(GenericList<IComparisonNode> componentList, int[] errors) throws Exception {
        boolean displayStyles = componentList.get_Item(0).getType() == 1;
        ComparisonLogger.debug("creating new document.");
        document = new W();
        document.fgR().IW(0).fpF().removeAllChildren();
        ComparisonLogger.debug("document was created.");
        ComparisonLogger.debug(am.S("first component in result list is ",
                z.toString(ComparisonNodeType.class, componentList.get_Item(0).getComparisonNodeType())));

        if (b.j(componentList.get_Item(0), IComparisonDocument.class)) {
            if (componentList.get_Item(0).getType() == 0) {
                document = (W) b.g(componentList.get_Item(0), ComparisonNodeBase.class).getRawValue();
            } else {
                /*copy styles of document and append it to resulting document*/
                ComparisonLogger.debug("coping style of document.");

                if (retried) {
                    document.removeAllChildren();
                } else {
                    document = (W) document
                            .a((W) b.g(componentList.get_Item(0), ComparisonNodeBase.class).getRawValue(), false, 1);
                }

                ComparisonLogger.debug("style of document was copied.");
                ComparisonLogger.debug("processing subcomponents.");
                processChildren(b.g(componentList.get_Item(0), ComparisonNodeBase.class).getChildNodeList(), document, errors);
                ComparisonLogger.debug("subcomponents were processed.");
            }
        } else {

            for (IComparisonNode node : componentList) {
                if (node instanceof IComparisonParagraph || node instanceof IComparisonTable) {
                    /*copy styles from component node*/
                    ComparisonLogger.debug("coping style of component.");
                    dq tempObject = document.a((dq) ((ComparisonNodeBase) node).getRawValue(), !displayStyles, 1);
                    ComparisonLogger.debug("style of document was copied.");
                    /*append copied node to resulting document*/
                    document.fgR().IW(0).fpF().b(tempObject);
                    /*resursively proceeed children*/
                    if (displayStyles) {
                        /*copy row styles of table*/
                        if (node instanceof IComparisonTable && ((ComparisonNodeBase) node).getChildNodeList().size() > 0) {
                            this.colCount = ((IComparisonTable) node).getresultColumnsCount();
                            for (Object tr : ((IComparisonTable) node).getRowStyles()) {
                                ((eD) tempObject).b(document.a((dZ) tr, false, 1));
                            }
                            this.colIndex = 0;
                            this.rowIndex = 0;
                        }
                        ComparisonLogger.debug("processing subcomponents.");
                        processChildren(((ComparisonNodeBase) node).getChildNodeList(), (G) tempObject, errors);
                        ComparisonLogger.debug("subcomponents were processed.");
                    } else {
                        applyStyle(tempObject, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
                    }
                } else if (node instanceof IComparisonRow) {
                    /*create resulting table object*/
                    eD tempTable = new eD(document);
                    /*copy styles from component node*/
                    ComparisonLogger.debug("coping style of component.");
                    dq tempObject = document.a((dq) ((ComparisonNodeBase) node).getRawValue(), !displayStyles, 1);
                    ComparisonLogger.debug("style of document was copied.");

                    /*add copied row to resulting table*/
                    tempTable.b(tempObject);
                    /*append resulting table object to resulting document*/
                    document.fgR().IW(0).fpF().b(tempTable);
                    /*resursively proceeed children*/
                    if (displayStyles) {
                        this.colIndex = 0;
                        this.rowIndex = 0;
                        this.colCount = ((ComparisonNodeBase) node).getChildNodeList().size();
                        ComparisonLogger.debug("processing subcomponents.");
                        processChildren(((ComparisonNodeBase) node).getChildNodeList(), tempTable, errors);
                        ComparisonLogger.debug("subcomponents were processed.");
                    } else {
                        applyStyle(tempObject, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
                    }
                } else if (node instanceof IComparisonColumn) {
                    /*create resulting table object*/
                    eD tempTable = new eD(document);
                    for (int i = 0; i < ((ComparisonNodeBase) node).getChildNodeList().size(); i++) {
                        /*add empty row to resulting table*/
                        tempTable.b(new dZ(document));
                    }

                    /*append resulting table object to resulting document*/
                    document.fgR().IW(0).fpF().b(tempTable);
                    /*resursively proceeed children*/
                    if (displayStyles) {
                        this.colIndex = 0;
                        this.rowIndex = 0;
                        this.colCount = 1;
                        ComparisonLogger.debug("processing subcomponents.");
                        processChildren(((ComparisonNodeBase) node).getChildNodeList(), tempTable, errors);
                        ComparisonLogger.debug("subcomponents were processed.");
                    } else {
                        applyStyle(tempTable, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
                    }
                } else if (node instanceof IComparisonCell) {
                    /*create resulting table object*/
                    eD tempTable = new eD(document);
                    /*create resulting record object*/
                    dZ tempRow = new dZ(document);
                    /*copy styles from component node*/
                    ComparisonLogger.debug("coping style of component.");
                    dq tempObject = document.a((dq) ((ComparisonNodeBase) node).getRawValue(), !displayStyles, 1);
                    ComparisonLogger.debug("style of document was copied.");
                    /*add copied cell to resulting record*/
                    tempRow.b(tempObject);
                    /*append resulting record to resulting table*/
                    tempTable.b(tempRow);
                    /*append resulting table object to resulting document*/
                    document.fgR().IW(0).fpF().b(tempTable);
                    /*resursively proceeed children*/
                    if (displayStyles) {
                        ComparisonLogger.debug("processing subcomponents.");
                        processChildren(((ComparisonNodeBase) node).getChildNodeList(), (G) tempObject, errors);
                        ComparisonLogger.debug("subcomponents were processed.");
                    } else {
                        applyStyle(tempTable, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
                    }
                } else if (node instanceof IComparisonShape) {
                    /*copy styles from component node*/
                    ComparisonLogger.debug("coping style of component.");
                    dq tempObject = document.a((dq) ((ComparisonNodeBase) node).getRawValue(), !displayStyles, 1);
                    ComparisonLogger.debug("style of document was copied.");
                    /*append copied node to resulting document*/
                    document.fgR().IW(0).fpF().b(new dJ(document));
                    document.fgR().IW(0).fpF().fee().II(0).b(tempObject);
                    /*resursively proceeed children*/
                    if (displayStyles) {
                        ComparisonLogger.debug("processing subcomponents.");
                        processChildren(((ComparisonNodeBase) node).getChildNodeList(), (G) tempObject, errors);
                        ComparisonLogger.debug("subcomponents were processed.");
                    } else {
                        applyStyle(tempObject, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
                    }
                }
            }
        }

        if (!License.isValidLicense() && document.getPageCount() > 2) {
            da pageLayout1 = new da(document);
            document.updatePageLayout();
            document = new EmptyRecord(pageLayout1).limitPages(1, 2);
        }

        if (settings.getGenerateSummaryPage() && License.isValidLicense()) {
            ComparisonLogger.debug("adding summary page to document.");
            DocumentFactory docFactory = new DocumentFactory();
            docFactory.addSummaryPage(componentList, document, settings.getDeletedItemsStyle().toNativeStyle().aDQ(),
                    settings.getInsertedItemsStyle().toNativeStyle().aDQ(),
                    settings.getStyleChangedItemsStyle().toNativeStyle().aDQ(), errors[0]);
            ComparisonLogger.debug("summary page was added.");
        }


        if (!License.isValidLicense()) {
            ComparisonLogger.debug("adding watermarks to document.");
            ComparisonLogger.debug("watermarks were added.");
        }

        return document;
    }

    private void processChildren(GenericList<IComparisonNode> componentList, G container, int[] errors)
            throws Exception {
        for (IComparisonNode node : componentList) {
            try {
                  /*logging*/
                ComparisonLogger.debug("component instanceof " + node.getComparisonNodeType());
                if (node.getType() == 3 && !settings.getShowDeletedContent()) {
                    ComparisonLogger.debug("skip deleted component.");
                    continue;
                }
                if (node.getType() == 5) {
                    ComparisonLogger.debug("Found node without change type. Skipping");

                    if (node instanceof IComparisonCell) {
                        if ((this.colIndex + 1) < this.colCount) {
                            this.colIndex++;
                        } else {
                            this.colIndex = 0;
                            this.rowIndex++;
                        }
                    }
                    continue;
                }

                boolean displayStyles = node.getType() != 1;
                ComparisonNodeBase Node = (ComparisonNodeBase) node;

                /*copy styles from component node*/
                ComparisonLogger.debug("coping style of component.");
                dq tempObject = document.a((dq) Node.getRawValue(), displayStyles, 0);
                ComparisonLogger.debug("style of document was copied.");
                /*set section breaks*/
                if (node instanceof IComparisonSection && (node.getType() == 3 ||
                        node.getType() == 2) &&
                        document.fgR().getCount() > 0) {
                    if (((ej) tempObject).fpF().fgs() instanceof dJ) {
                        ((ej) tempObject).fpF().fea().fip().setPageBreakBefore(true);
                    }
                    if (((ej) tempObject).fpF().fgs() instanceof eD) {
                        ((eD) ((ej) tempObject).fpF().fgs()).fsT().fpr()
                                .fea().fip().setPageBreakBefore(true);
                    }
                }
                /*copy row styles of table*/
                int savedColCount = this.colCount;
                int savedColIndex = this.colIndex;
                int savedRowIndex = this.rowIndex;
                if (node instanceof IComparisonTable && Node.getChildNodeList().size() > 0) {
                    this.colCount = ((IComparisonTable) node).getresultColumnsCount();
                    for (Object tr : ((IComparisonTable) node).getRowStyles()) {
                        ((eD) tempObject).b(document.a((dZ) tr, false, 1));
                    }
                    this.colIndex = 0;
                    this.rowIndex = 0;
                }
                if (node instanceof IComparisonCell) {
                    ((eD) container).fsV().IO(rowIndex).b(tempObject);
                    if ((this.colIndex + 1) < this.colCount) {
                        this.colIndex++;
                    } else {
                        this.colIndex = 0;
                        this.rowIndex++;
                    }
                } else {
                    /*a header or footer whose type the container already has is rebuilt with another type*/
                    if ((tempObject instanceof cy)
                            && ((cy) tempObject).getHeaderFooterType() == 1) {
                        for (dq rawObject : (ej) container) {
                            if ((rawObject instanceof cy)
                                    && ((cy) rawObject).getHeaderFooterType() == 1) {
                                cy hf = new cy(document, 0);
                                for (dq n : (ds<dq>) ((cy) tempObject).Y(0, false)) {
                                    hf.b(n);
                                }
                                tempObject = hf.dM(true);
                                break;
                            }
                        }
                    }

                    if ((tempObject instanceof cy) && ((cy) tempObject).getHeaderFooterType() == 4) {
                        for (dq rawObject : (ej) container) {
                            if ((rawObject instanceof cy) && ((cy) rawObject)
                                    .getHeaderFooterType() == 4) {

                                cy hf = new cy(document, 0);
                                for (dq n : (ds<dq>) ((cy) tempObject).Y(0, false)) {
                                    hf.b(n);
                                }
                                tempObject = hf.dM(true);
                                break;
                            }
                        }
                    }

                    if ((tempObject instanceof cy) && ((cy) tempObject).getHeaderFooterType() == 3) {
                        for (dq rawObject : (ej) container) {
                            if ((rawObject instanceof cy) && ((cy) rawObject)
                                    .getHeaderFooterType() == 3) {
                                cy hf = new cy(document, 2);
                                for (dq n : (ds<dq>) ((cy) tempObject).Y(0, false)) {
                                    hf.b(n);
                                }
                                tempObject = hf.dM(true);
                                break;
                            }
                        }
                    }
                    if ((tempObject instanceof cy) && ((cy) tempObject).getHeaderFooterType() == 5) {
                        for (dq rawObject : (ej) container) {
                            if ((rawObject instanceof cy) && ((cy) rawObject)
                                    .getHeaderFooterType() == 5) {

                                cy hf = new cy(document, 2);
                                for (dq n : (ds<dq>) ((cy) tempObject).Y(0, false)) {
                                    hf.b(n);
                                }
                                tempObject = hf.dM(true);
                                break;
                            }
                        }
                    }

                    if (tempObject instanceof com.belvovio.comparison.internal.c.a.w.c) {
                        com.belvovio.comparison.internal.c.a.w.c sm = null;
                        for (dq obj : (ej) container) {
                            if (obj instanceof com.belvovio.comparison.internal.c.a.w.c) {
                                sm = (com.belvovio.comparison.internal.c.a.w.c) obj;
                                break;
                            }
                        }

                        if (sm != null) {
                            ((ej) container).d(sm);
                        }
                    }

                    container.b(tempObject);
                }

                /*resursively proceeed children*/
                if (Node.getChildNodeList().size() > 0) {
                    /*logging*/
                    ComparisonLogger.debug("processing subcomponents.");
                    processChildren(Node.getChildNodeList(), (G) tempObject, errors);
                    ComparisonLogger.debug("subcomponents were processed.");
                }
                if (node instanceof IComparisonTable) {
                    this.colCount = savedColCount;
                    this.colIndex = savedColIndex;
                    this.rowIndex = savedRowIndex;
                }

                applyStyle(tempObject, node.getType(), ((ComparisonNodeBase) node).getStyleChanged());
            } catch (Exception ex) {
                ComparisonLogger.fatal("Fatal error : Converter" + ex.getMessage());
                if (!retried) {
                    throw new Exception();
                }
                errors[0]++;
            }
        }
    }

    private void applyStyle(dq tempObject, int type, StyleChangeInfo[] changes) throws Exception {
        StyleSettings styleItem = null;
        if (type == 3) {
            /*logging*/
            ComparisonLogger.debug("change style of deleted run.");
            styleItem = settings.getDeletedItemsStyle();
            ComparisonLogger.debug("setting style of component as deleted.");
            if (b.j(tempObject, ed.class) && (b.g(tempObject, ed.class).getText().contains("\r") || b.g(tempObject,
                    ed.class).getText().contains("\u000B"))) {
                C tc = new C(document);
                tc.setText("Line break was deleted.");
                tempObject.fne().b(tc);
            }
            if (b.j(tempObject, dJ.class) && ("".equals(b.g(tempObject, dJ.class).getText()) || b.g(tempObject,
                    dJ.class).fou().getCount() == 0)) {
                C tc = new C(document);
                tc.setText("Line break was deleted.");
                b.g(tempObject, dJ.class).b(tc);
            }
        }
        if (type == 2) {
            /*logging*/
            ComparisonLogger.debug("change style of inserted run.");
            styleItem = settings.getInsertedItemsStyle();
            ComparisonLogger.debug("setting style of component as inserted.");
            if (b.j(tempObject, ed.class) && (b.g(tempObject, ed.class).getText().contains("\r") || b.g(tempObject,
                    ed.class).getText().contains("\u000B"))) {
                C tc = new C(document);
                tc.setText("Line break was inserted.");
                tempObject.fne().b(tc);
            }
            if (b.j(tempObject, dJ.class) && ("".equals(b.g(tempObject, dJ.class).getText()) || b.g(tempObject,
                    dJ.class).fou().getCount() == 0)) {
                C tc = new C(document);
                tc.setText("Line break was inserted.");
                b.g(tempObject, dJ.class).b(tc);
            }
        }

        if (changes.length > 0 && settings.getStyleChangeDetection()) {
            if (b.j(tempObject, ed.class) || b.j(tempObject, n.class) || b.j(tempObject, dZ.class) ||
                    b.j(tempObject, eD.class) || b.j(tempObject, em.class) || b.j(tempObject, ej.class) ||
                    b.j(tempObject, cy.class)) {
                ComparisonLogger.debug("change style of styleChanged run.");
                styleItem = settings.getStyleChangedItemsStyle();
                ComparisonLogger.debug("setting style of component as styleChanged.");
            }
            if (b.j(tempObject, dJ.class)) {
                C tc = new C(document);
                tc.setText("Style of " + dq.nodeTypeToString(tempObject.getNodeType()) + " was changed.");
                b.g(tempObject, G.class).b(tc);
                b.g(tempObject, G.class).b(new g(tempObject.flZ(), am.S("GD-", O.toString(counter))));
                b.g(tempObject, G.class).b(new f(tempObject.flZ(), am.S("GD-", O.toString(counter))));
                counter++;
            }
        }

        if (styleItem != null) {
            if (b.j(tempObject, ed.class)) {
                applyRunStyle(b.g(tempObject, ed.class), styleItem);
            }
            if (b.j(tempObject, dJ.class)) {
                for (dq tccr : (Iterable<dq>) (Iterable<dq>) b.g(tempObject, dJ.class)) {
                    if (b.j(tccr, ed.class)) {
                        applyRunStyle(b.g(tccr, ed.class), styleItem);
                    }
                    if (b.j(tccr, em.class)) {
                        applyBorders(b.g(tccr, em.class).fpV().fej(), styleItem);
                    }
                    if (b.j(tccr, dC.class)) {
                        applyContainerStyle(b.g(tccr, dC.class), styleItem);
                    }
                }
            }
            if (b.j(tempObject, n.class)) {
                applyBorders(b.g(tempObject, n.class).fed().fej(), styleItem);
            }
            if (b.j(tempObject, dZ.class)) {
                for (n tc : (Iterable<n>) (Iterable<n>) b.g(tempObject, dZ.class)) {
                    applyLine(tc.fed().fej().fdN(), styleItem);
                    applyLine(tc.fed().fej().fdO(), styleItem);
                }
                applyLine(b.g(tempObject, dZ.class).fpt().Gr(0).fed().fej().fdL(),
                        styleItem);
                applyLine(b.g(tempObject, dZ.class).fpt().Gr(b.g(tempObject, dZ.class).fpt().getCount() - 1)
                        .fed().fej().fdM(), styleItem);
            }
            if (b.j(tempObject, eD.class)) {
                for (n tc : b.g(tempObject, eD.class).fsT()) {
                    applyLine(tc.fed().fej().fdN(), styleItem);
                }
                for (n tc : b.g(tempObject, eD.class).fsU()) {
                    applyLine(tc.fed().fej().fdO(), styleItem);
                }
                for (dZ row : b.g(tempObject, eD.class).fsV()) {
                    applyLine(row.fpt().Gr(0).fed().fej().fdL(), styleItem);
                    applyLine(row.fpt().Gr(row.fpt().getCount() - 1).fed().fej().fdM(), styleItem);
                }
            }
            if (b.j(tempObject, em.class)) {
                ((em) tempObject).fpT().setColor(styleItem.toNativeStyle().aDK());
                ((em) tempObject).fpT().setWeight(2d);
                ((em) tempObject).fpT().setOn(true);
                ((em) tempObject).fpT().setLineStyle(0);
            }
            if (b.j(tempObject, dC.class)) {
                applyContainerStyle(b.g(tempObject, dC.class), styleItem);
            }
            if (b.j(tempObject, ej.class)) {
                applyBorders(b.g(tempObject, ej.class).fpH().fej(), styleItem);
            }
            if (b.j(tempObject, cy.class)) {
                for (dq tccr : (ds<dq>) b.g(tempObject, cy.class).fgr()) {
                    if (b.j(tccr, dJ.class)) {
                        for (dq accr : (Iterable<dq>) (Iterable<dq>) b.g(tccr, dJ.class)) {
                            if (b.j(accr, ed.class)) {
                                applyRunStyle(b.g(accr, ed.class), styleItem);
                            }
                            if (b.j(accr, em.class)) {
                                applyBorders(b.g(accr, em.class).fpV().fej(), styleItem);
                            }
                        }
                    }
                    if (b.j(tccr, em.class)) {
                        ((em) tccr).fpT().setColor(styleItem.toNativeStyle().aDK());
                        ((em) tccr).fpT().setWeight(2d);
                        ((em) tccr).fpT().setOn(true);
                        ((em) tccr).fpT().setLineStyle(0);
                    }
                    if (b.j(tccr, eD.class)) {
                        for (n tc : ((eD) tccr).fsT()) {
                            applyLine(tc.fed().fej().fdN(), styleItem);
                        }
                        for (n tc : ((eD) tccr).fsU()) {
                            applyLine(tc.fed().fej().fdO(), styleItem);
                        }
                        for (dZ row : ((eD) tccr).fsV()) {
                            applyLine(row.fpt().Gr(0).fed().fej().fdL(), styleItem);
                            applyLine(row.fpt().Gr(row.fpt().getCount() - 1).fed().fej().fdM(), styleItem);
                        }
                    }
                }
            }
            if (b.j(tempObject, ed.class) || b.j(tempObject, n.class) || b.j(tempObject, dZ.class) ||
                    b.j(tempObject, eD.class) || b.j(tempObject, em.class) || b.j(tempObject, ej.class) ||
                    b.j(tempObject, dJ.class) || b.j(tempObject, cy.class)) {
                if (b.j(tempObject, ed.class) || b.j(tempObject, n.class) || b.j(tempObject, dZ.class) ||
                        b.j(tempObject, eD.class) || b.j(tempObject, em.class) || b.j(tempObject, ej.class) ||
                        b.j(tempObject, cy.class)) {
                    if (b.j(tempObject, ed.class) || b.j(tempObject, em.class)) {
                        boolean hasFnd = false;
                        dq last = null;

                        /*search backwards for a field end that is not preceded by a field separator*/
                        ds nl = tempObject.fne().fgr();
                        if (nl.getCount() > 0) {
                            for (int i = nl.getCount() - 1; !b.j(nl.Gp(i), aM.class) && i > 0; i--) {
                                if (b.j(nl.Gp(i), bM.class)) {
                                    last = nl.Gp(i);
                                    hasFnd = true;
                                    break;
                                }
                            }
                        }

                        if (hasFnd) {
                            tempObject.fne().b(new g(tempObject.flZ(),
                                    am.S("GD-", O.toString(counter))), last);
                            tempObject.fne().b(new f(tempObject.flZ(), am.S("GD-",
                                    O.toString(counter))), last);
                        } else {
                            tempObject.fne().b(new g(tempObject.flZ(), am.S("GD-",
                                    O.toString(counter))));
                            tempObject.fne().b(new f(tempObject.flZ(), am.S("GD-",
                                    O.toString(counter))));
                        }

                    }
                    if (b.j(tempObject, n.class)) {
                        if (((n) tempObject).fea() == null) {
                            ((n) tempObject).b(new dJ(document));
                        }
                        ((n) tempObject).fea().b(new g(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                        ((n) tempObject).fea().b(new f(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                    }
                    if (b.j(tempObject, dZ.class)) {
                        if (((dZ) tempObject).fpr() == null) {
                            ((dZ) tempObject).b(new n(document));
                        }
                        if (((dZ) tempObject).fpr().fea() == null) {
                            ((dZ) tempObject).fpr().b(new dJ(document));
                        }
                        ((dZ) tempObject).fpr().fea().b(new g(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                        ((dZ) tempObject).fpr().fea().b(new f(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                    }
                    if (b.j(tempObject, eD.class)) {
                        if (((eD) tempObject).fsT() == null) {
                            ((eD) tempObject).b(new dZ(document));
                        }
                        if (((eD) tempObject).fsT().fpr() == null) {
                            ((eD) tempObject).fsT().b(new n(document));
                        }
                        if (((eD) tempObject).fsT().fpr().fea() == null) {
                            ((eD) tempObject).fsT().fpr().b(new dJ(document));
                        }
                        ((eD) tempObject).fsT().fpr().fea().b(new g(tempObject
                                .flZ(), am.S("GD-", O.toString(counter))));
                        ((eD) tempObject).fsT().fpr().fea()
                                .b(new f(tempObject.flZ(), am.S("GD-", O.toString(counter))));
                    }
                    if (b.j(tempObject, ej.class)) {
                        if (((ej) tempObject).fpF().fea() == null) {
                            ((ej) tempObject).fpF().b(new dJ(document));
                        }
                        ((ej) tempObject).fpF().fea().b(new g(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                        ((ej) tempObject).fpF().fea().b(new f(tempObject.flZ(),
                                am.S("GD-", O.toString(counter))));
                    }
                    if (b.j(tempObject, cy.class)) {
                        if (((cy) tempObject).fea() == null) {
                            ((cy) tempObject).b(new dJ(document));
                        }
                        ((cy) tempObject).fea().b(new g(tempObject.flZ(), am.S("GD-",
                                O.toString(counter))));
                        ((cy) tempObject).fea().b(new f(tempObject.flZ(), am.S("GD-",
                                O.toString(counter))));
                    }
                } else if (b.j(tempObject, dJ.class)) {
                    b.g(tempObject, G.class).b(new g(tempObject.flZ(), am.S("GD-", O.toString
                            (counter))));
                    b.g(tempObject, G.class).b(new f(tempObject.flZ(), am.S("GD-", O.toString(counter))));
                }

                counter++;
            }
        }
    }

    private void applyBorders(j borders, StyleSettings styleItem) throws Exception {
        applyLine(borders.fdO(), styleItem);
        applyLine(borders.fdL(), styleItem);
        applyLine(borders.fdM(), styleItem);
        applyLine(borders.fdN(), styleItem);
    }

    private void applyLine(i line, StyleSettings styleItem) throws Exception {
        line.setLineStyle(1);
        line.setColor(styleItem.toNativeStyle().aDK());
        line.setLineWidth(2d);
    }

    private void applyRunStyle(ed tccRun, StyleSettings styleItem) throws Exception {
        if (styleItem != null) {
            /*set customized style for component*/
            tccRun.fio().setColor(styleItem.toNativeStyle().aDK());
            tccRun.setText(styleItem.getBeginSeparatorString() + tccRun.getText() + styleItem.getEndSeparatorString
                    ());
            /*bold*/
            tccRun.fio().setBold(styleItem.isBold());
            /*italic*/
            tccRun.fio().setItalic(styleItem.isItalic());
            /*underline*/
            if (styleItem.isUnderlined()) {
                tccRun.fio().setUnderline(1);
                tccRun.fio().setUnderlineColor(styleItem.toNativeStyle().aDK());
            }
            /*strikethrough*/
            tccRun.fio().setStrikeThrough(styleItem.isStrikeout());

            /*font size*/
            if (styleItem.getSize() != -1) {
                tccRun.fio().setSize(styleItem.getSize());
            }
        }
    }

    private void applyContainerStyle(dC tccRun, StyleSettings styleItem) throws Exception {
        if (styleItem != null) {
            /*21 selects the runs among all descendants*/
            for (ed run : (ds<ed>) tccRun.Y(21, true)) {
                /*set customized style for component*/
                run.fio().setColor(styleItem.toNativeStyle().aDK());
                run.setText(styleItem.getBeginSeparatorString() + run.getText() + styleItem.getEndSeparatorString());
                /*bold*/
                run.fio().setBold(styleItem.isBold());
                /*italic*/
                run.fio().setItalic(styleItem.isItalic());
                /*underline*/
                if (styleItem.isUnderlined()) {
                    run.fio().setUnderlineColor(styleItem.toNativeStyle().aDK());
                }
                /*strikethrough*/
                run.fio().setStrikeThrough(styleItem.isStrikeout());
                /*font size*/
                if (styleItem.getSize() != -1) {
                    run.fio().setSize(styleItem.getSize());
                }
            }
        }
    }
}
