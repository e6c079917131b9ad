/*
 * Provides the shared base for container elements in the spreadsheet model. Most part accessors
 * and their factories return null by default, and a subclass overrides the ones for parts it
 * carries. Child elements, the child factory, and the fill part and its factory are abstract, so
 * every concrete subclass must supply them. getAllChildren gathers up to three choice items
 * through the overridable first, second and third accessors. createChild checks a requested child
 * kind index against the set allowed for the concrete class, then builds the child with whatever
 * getChildFactory returns.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.InvalidElementException;

public abstract class ElementBase extends FormElementBase {
    /**
     * Returns null unless a subclass overrides it; callers must read null as "this element has no
     * such part".
     */
    public TextBody getTextBody() {
        return null;
    }

    /**
     * Abstract, so each concrete subclass lists its own child elements; nothing in this class
     * calls it.
     */
    public abstract SeriesBase[] getChildElements();

    /**
     * createChild calls create() on this factory for every index it accepts, so a subclass that
     * accepts any index must not return null here.
     */
    public abstract SeriesBase.SeriesBaseFactory getChildFactory();

    /**
     * Collects the first, second and third child in that order and stops at the first null, so the
     * third is only consulted when the first two exist. With first and third set but second null,
     * the result has one element; with first null, the result is empty whatever the others return.
     */
    public ChoiceItem[] getAllChildren() {
        ItemList list = new ItemList();
        // Each accessor is called twice, once to test and once to add, so an override that builds
        // a new object on every call would add a different object from the one tested.
        if (getFirstChild() != null) {
            list.addItem(getFirstChild());
            if (getSecondChild() != null) {
                list.addItem(getSecondChild());
                if (getThirdChild() != null)
                    list.addItem(getThirdChild());
            }
        }
        return (ChoiceItem[]) list.toArray(new ChoiceItem[0]);
    }

    /**
     * The first, second and third child accessors default to null, which makes getAllChildren
     * return an empty array unless a subclass overrides at least getFirstChild.
     */
    public ChoiceItem.ChoiceItemFactory getFirstChildFactory() {
        return null;
    }

    public ChoiceItem getFirstChild() {
        return null;
    }

    public ChoiceItem getSecondChild() {
        return null;
    }

    public ChoiceItem getThirdChild() {
        return null;
    }

    /**
     * Unlike the optional parts around them, the fill part and its factory are abstract and must
     * be provided by each concrete subclass.
     */
    public abstract EffectContainer getFillProps();

    public abstract EffectContainer.EffectContainerBase getFillFactory();

    /**
     * Every accessor from here down to createChild returns null in this class. A subclass
     * overrides the getters for the parts it has, and a null result means the part is absent.
     */
    public DataLabels getLineProps() {
        return null;
    }

    public DataLabels.DataLabelsFactory getLineFactory() {
        return null;
    }

    public EffectList getEffectList() {
        return null;
    }

    public EffectList.EffectListFactory getEffectListFactory() {
        return null;
    }

    public PieStyle getScene() {
        return null;
    }

    public Shape3D getShape3d() {
        return null;
    }

    public VaryColors getTextProps() {
        return null;
    }

    public VaryColors.DeleteFactory getTextPropsFactory() {
        return null;
    }

    public GapWidth2 getBlipA() {
        return null;
    }

    public GapWidth2.GapWidthFactory getBlipAFactory() {
        return null;
    }

    public GapWidth2 getBlipB() {
        return null;
    }

    public GapWidth2.GapWidthFactory getBlipBFactory() {
        return null;
    }

    public Overlap2 getGeometry() {
        return null;
    }

    public Overlap2.OverlapFactory getGeometryFactory() {
        return null;
    }

    public Gridlines getRunProps() {
        return null;
    }

    public Gridlines.GridlinesFactory getRunPropsFactory() {
        return null;
    }

    public Gridlines getEndProps() {
        return null;
    }

    public Gridlines.GridlinesFactory getEndPropsFactory() {
        return null;
    }

    public FirstSliceAngle getPattern() {
        return null;
    }

    public FirstSliceAngle.FirstSliceAngleFactory getPatternFactory() {
        return null;
    }

    public GradientFill getGradient() {
        return null;
    }

    public GradientFill.GradientFillFactory getGradientFactory() {
        return null;
    }

    public SecondPieSize getHyperlink() {
        return null;
    }

    public SecondPieSize.SecondPieSizeFactory getHyperlinkFactory() {
        return null;
    }

    public Gridlines[] getTabList() {
        return null;
    }

    public Gridlines.GridlinesFactory getTabFactory() {
        return null;
    }

    public VaryColors getBodyProps() {
        return null;
    }

    public VaryColors.DeleteFactory getBodyPropsFactory() {
        return null;
    }

    public TableStyle getTableStyle() {
        return null;
    }

    public TableStyle.TableStyleFactory getTableStyleFactory() {
        return null;
    }

    public NumericValue2 getTableCell() {
        return null;
    }

    public NumericValue2.Factory getTableCellFactory() {
        return null;
    }

    public SplitType getTableRow() {
        return null;
    }

    public SplitType.SplitTypeFactory getTableRowFactory() {
        return null;
    }

    public VaryColors getParagraphProps() {
        return null;
    }

    public VaryColors.DeleteFactory getParagraphPropsFactory() {
        return null;
    }

    public ColorMap getColorMap() {
        return null;
    }

    public ColorMap.ColorMapFactory getColorMapFactory() {
        return null;
    }

    public VaryColors getDefaultProps() {
        return null;
    }

    public CustomSplit getRunStyle() {
        return null;
    }

    public CustomSplit.CustomSplitFactory getRunStyleFactory() {
        return null;
    }

    public NodeBase getTextStyle() {
        return null;
    }

    public ChartAxisBase.AxisCallback getFontRef() {
        return null;
    }

    public SchemeColor getSchemeColor() {
        return null;
    }

    public SoftEdge getSoftEdge() {
        return null;
    }

    public SoftEdge.SoftEdgeFactory getSoftEdgeFactory() {
        return null;
    }

    public VaryColors getExtraProps() {
        return null;
    }

    public VaryColors getOtherProps() {
        return null;
    }

    // Each container type accepts only its own set of child kinds.
    public SeriesBase createChild(int index) {
        // The instanceof tests run in this order and the first match decides. A class that is a
        // subtype of two listed types therefore gets only the first type's set, so reordering
        // branches or adding subtypes can change which indices are allowed.
        if (this instanceof Kinds50To52Element) {
            switch (index) {
                case 50:
                case 51:
                case 52:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds47To49Element) {
            switch (index) {
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    throw new InvalidElementException();
            }
        }  else if (this instanceof BarChartGroupData) {
            // Accepts 3 to 18, 33 and 36 to 46. Numbers in the gaps, such as 32, 34 and 35, are
            // accepted by the Evaluator branch instead.
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 33:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Evaluator) {
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds68To69Element) {
            switch (index) {
                case 68:
                case 69:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds66To67Element) {
            switch (index) {
                case 66:
                case 67:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kind25Element) {
            switch (index) {
                case 25:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds19To24Element) {
            switch (index) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof PieChart) {
            // PieChart, Kinds27And30Element and PieChart2 split 26 to 31 between them in
            // interleaved pairs: 28 and 31, 27 and 30, and 26 and 29.
            switch (index) {
                case 28:
                case 31:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds27And30Element) {
            switch (index) {
                case 27:
                case 30:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof PieChart2) {
            switch (index) {
                case 26:
                case 29:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds70To72Element) {
            switch (index) {
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds53To57Element) {
            switch (index) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds58To61Element) {
            switch (index) {
                case 58:
                case 59:
                case 60:
                case 61:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds62To63Element) {
            switch (index) {
                case 62:
                case 63:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (this instanceof Kinds64To65Element) {
            switch (index) {
                case 64:
                case 65:
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else {
            // Any subclass not matched above accepts no index at all, so createChild always throws
            // for it.
            throw new InvalidElementException();
        }
        // The index only decides whether the call is allowed and is not passed on, so every
        // accepted index yields the same kind of object from getChildFactory. For example, a
        // BarChartGroupData asked for index 33 gets its factory's new child, while index 19 throws
        // InvalidElementException.
        return getChildFactory().create();
    }
}
