/*
 * Turns an annotation change into a PDF annotation on the current page of the result document, and
 * links a text annotation to an annotation built from its parent item. addAnnotation builds the
 * annotation through createAnnotation and adds it to the page's annotation collection. It then
 * either reuses an annotation already on the page, one with equal contents and a rectangle that
 * matches after truncation, or adds the parent annotation itself. createAnnotation picks a class
 * from the item's kind, builds it by reflection, and fills in contents through applyContent and
 * colour through applyColor. The target page and the compare options come from the PageContext
 * given to the constructor.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.render.model.style.TextIconItem;
import com.belvovio.comparison.render.model.parts.AnnotationType;
import com.belvovio.comparison.render.model.parts.IconType;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.fA;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hh;
import com.belvovio.comparison.internal.pdf.hx;
import com.belvovio.comparison.internal.pdf.i_2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.comparison.internal.pdf.o_2;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class AnnotationConverter {
    /**
     * Only TEXT and POPUP have a class here, so any other AnnotationType ends in
     * createAnnotation's warning and a null result. Each registered class needs a public (Page2, Rectangle)
     * constructor, because it is looked up by reflection.
     */
    private static final Map<AnnotationType, Class<?>> annotationClasses = new EnumMap<>(AnnotationType.class);

    static {
        annotationClasses.put(AnnotationType.TEXT, hh.class);
        annotationClasses.put(AnnotationType.POPUP, fA.class);
    }

    /**
     * Shared page state: its page index and page layout decide which page gets the annotations, so
     * it must already point at the target page when addAnnotation runs.
     */
    private final PageContext context;

    public AnnotationConverter(PageContext pageContext) {
        this.context = pageContext;
    }

    /**
     * Returns at once for changes that are not AnnotationItem and for items of type NONE; offsetY
     * is used as the top edge of the annotation rectangle.
     */
    public void addAnnotation(Change item, double offsetY) {
        if (!(item instanceof AnnotationItem) || item.getChangeType() == ChangeType.NONE)
            return;
        AnnotationItem annotationItem = (AnnotationItem) item;
        g_2 win32Annotation = createAnnotation(annotationItem, offsetY, context.getPageIndex());
        // The child annotation is added to the page's collection before any parent is resolved.
        context.getPageLayout().lko().aWy(context.getPageIndex()).luD().a(win32Annotation);
        if (annotationItem.getParent() != null) {
            // Only text annotations are linked to a parent; an annotation of any other class is
            // added without a link.
            if (win32Annotation instanceof hh) {
                hh textAnnotation = (hh) win32Annotation;
                // The annotation built from the parent item serves as a search key, and it is also
                // the object added to the page when nothing on the page matches it.
                g_2 parentAnnotation = createAnnotation(annotationItem.getParent(), offsetY, context.getPageIndex());
                if (parentAnnotation != null) {
                    // Reusing a matching annotation lets several children of one parent share a
                    // single parent annotation instead of each adding a copy.
                    g_2 win32ParentAnnotation = findMatchingAnnotation(parentAnnotation,
                            context.getPageLayout().lko().aWy(context.getPageIndex()).luD());
                    if (win32ParentAnnotation != null) {
                        textAnnotation.k(win32ParentAnnotation);
                    } else {
                        context.getPageLayout().lko().aWy(context.getPageIndex()).luD().a(parentAnnotation);
                        textAnnotation.k(parentAnnotation);
                    }
                } else {
                    ComparisonLogger.warning("aebac6f0c7b5 - parentAnnotation is null");
                }
            }
        }
    }

    private g_2 createAnnotation(AnnotationItem annotationItem, double offsetY, int pageIndex) {
        // The rectangle is built from (x, offsetY - height, x + width, offsetY), so offsetY is the
        // top edge; for example x=10, width=50, height=20 and offsetY=700 give (10, 680, 60, 700).
        Rectangle rect = new Rectangle(annotationItem.getBounds().getX(),
                offsetY - annotationItem.getBounds().getHeight(), annotationItem.getBounds().getX()
                + annotationItem.getBounds().getWidth(), offsetY);
        // A kind is accepted only when its name matches an o_2 constant, ignoring case, and it
        // also has a registered class; otherwise the loop ends and the method logs a warning and
        // returns null.
        for (o_2 type : o_2.values()) {
            AnnotationType comparisonAnnotationType = annotationItem.getKind();
            String annotationTypeName = comparisonAnnotationType.toString();
            if (type.name().equalsIgnoreCase(annotationTypeName)) {
                if (annotationClasses.containsKey(comparisonAnnotationType)) {
                    Class win32AnnotationClass = annotationClasses.get(comparisonAnnotationType);
                    try {
                        // Only a public constructor taking (Page2, Rectangle) is found by
                        // getConstructor, and the page passed to it is the one at pageIndex in the
                        // layout.
                        Constructor annotationConstructor = win32AnnotationClass.getConstructor(Page2.class,
                                Rectangle.class);
                        Object instance = annotationConstructor.newInstance(
                                context.getPageLayout().lko().aWy(pageIndex), rect);
                        if (instance instanceof g_2) {
                            g_2 annotation = (g_2) instance;
                            // The item's author becomes the annotation name, and for text
                            // annotations it also becomes the title.
                            annotation.setName(annotationItem.getAuthor());
                            if (annotation instanceof hh) {
                                ((hh) annotation).setTitle(annotation.getName());
                            }
                            applyContent(annotation, annotationItem);
                            // Colour is applied after the contents, so it overrides any colour
                            // that applyTextIcon set during applyContent.
                            return applyColor(annotation, annotationItem);
                        }
                    } catch (Exception e) {
                        // Reflection or setter failures are logged and rethrown as
                        // ComparisonException rather than turned into a null result.
                        ComparisonLogger.error(e, "f140c0c378bf");
                        throw new ComparisonException(e);
                    }
                }
            }
        }
        ComparisonLogger.warning("ce9f250ab4df - can't convert pdf annotation type to ComparisonAnnotationType");
        return null;
    }

    /**
     * Contents grow by appending to the annotation's current contents, one block at a time, and an
     * item with no blocks leaves them unchanged. For a child item each block gets a [Del] or [Ins]
     * prefix based on the item's own change type, and child items of any other type add no text.
     * Top-level MODIFIED items go through appendContent; every other top-level item appends the
     * plain block text.
     */
    private void applyContent(g_2 annotation, AnnotationItem item) {
        if (annotation instanceof hh && item.getFormat() != null) {
            // The format is cast to TextIconItem, so a text annotation with a format of any other
            // type would fail the cast here.
            applyTextIcon((hh) annotation, (TextIconItem) item.getFormat());
        }
        if (!item.getBlocks().isEmpty()) {
            for (Block block : item.getBlocks()) {
                if (item.getParent() != null) {
                    if (item.getChangeType() == ChangeType.DELETED) {
                        annotation.setContents(annotation.getContents() + "[Del]" + block.getText());
                    } else if (item.getChangeType() == ChangeType.INSERTED) {
                        annotation.setContents(annotation.getContents() + "[Ins]" + block.getText());
                    }
                } else {
                    if (item.getChangeType() == ChangeType.MODIFIED) {
                        appendContent(annotation, block);
                    } else {
                        annotation.setContents(annotation.getContents() + block.getText());
                    }
                }
            }
        }
    }

    /**
     * Sets the icon and colour only when the icon type's name matches one of hx's names, ignoring
     * case. The value passed is comparisonIconType.toInt(), not the position of the matched name;
     * with no match it logs a warning and changes nothing.
     */
    private static void applyTextIcon(hh annotation, TextIconItem item) {
        IconType comparisonIconType = item.getAnnotationIcon();
        String annotationTypeName = comparisonIconType.toString();
        for (String name : l4v.getNames(hx.class)) {
            if (name.equalsIgnoreCase(annotationTypeName)) {
                annotation.aSs(comparisonIconType.toInt());
                annotation.setColor(ColorValue2.fromAwtColor(item.getColor()).toFloatColor());
                return;
            }
        }
        ComparisonLogger.warning("9699cd094899 - TextIcon was not detected by name {}", annotationTypeName);
    }

    /**
     * With the default separators, deleted text becomes [text] and inserted text becomes (text); a
     * deleted block "foo" appends "[foo]". MODIFIED blocks are wrapped run by run instead.
     */
    private void appendContent(g_2 annotation, Block block) {
        // Indices 0 and 1 wrap deleted text and indices 2 and 3 wrap inserted text; a new array
        // per call keeps option overrides from carrying over to later calls.
        String[] separators = new String[]{"[", "]", "(", ")"};
        applySeparators(context.getCompareOptions(), separators);
        switch (block.getChangeType()) {
            case DELETED:
                annotation.setContents(annotation.getContents() + separators[0] + block.getText() + separators[1]);
                break;
            case INSERTED:
                annotation.setContents(annotation.getContents() + separators[2] + block.getText() + separators[3]);
                break;
            case MODIFIED:
                for (ChangeDetail run : block.getRuns()) {
                    appendRunContent(annotation, run, separators);
                }
                break;
            default:
                annotation.setContents(annotation.getContents() + block.getText());
                break;
        }
    }

    /**
     * Only non-empty separators from the options replace the defaults, so an empty setting keeps
     * the bracket default.
     */
    private static void applySeparators(CompareOptions options, String[] separators) {
        if (!options.getDeletedItemStyle().getStartStringSeparator().equals("")) {
            separators[0] = options.getDeletedItemStyle().getStartStringSeparator();
        }
        if (!options.getDeletedItemStyle().getEndStringSeparator().equals("")) {
            separators[1] = options.getDeletedItemStyle().getEndStringSeparator();
        }
        if (!options.getInsertedItemStyle().getStartStringSeparator().equals("")) {
            separators[2] = options.getInsertedItemStyle().getStartStringSeparator();
        }
        if (!options.getInsertedItemStyle().getEndStringSeparator().equals("")) {
            separators[3] = options.getInsertedItemStyle().getEndStringSeparator();
        }
    }

    /**
     * Wraps deleted and inserted runs with the same separators used for whole blocks; other runs
     * are appended as plain text.
     */
    private static void appendRunContent(g_2 annotation, ChangeDetail run, String[] separators) {
        switch (run.getChangeType()) {
            case DELETED:
                annotation.setContents(annotation.getContents() + separators[0] + run.getText() + separators[1]);
                break;
            case INSERTED:
                annotation.setContents(annotation.getContents() + separators[2] + run.getText() + separators[3]);
                break;
            default:
                annotation.setContents(annotation.getContents() + run.getText());
                break;
        }
    }

    /**
     * Deleted and inserted items take the font colour of their own style. Any other change type
     * gets the changed-item colour only when it has style changes; otherwise the colour is left as
     * it is.
     */
    private g_2 applyColor(g_2 win32Annotation, Change item) {
        if (item.getChangeType() == ChangeType.DELETED) {
            win32Annotation.setColor(al
                    .M(context.getCompareOptions().getDeletedItemStyle().getFontColor()));
        } else if (item.getChangeType() == ChangeType.INSERTED) {
            win32Annotation.setColor(al
                    .M(context.getCompareOptions().getInsertedItemStyle().getFontColor()));
        } else if (!item.getStyleChanges().isEmpty()) {
            win32Annotation.setColor(al
                    .M(context.getCompareOptions().getChangedItemStyle().getFontColor()));
        }
        return win32Annotation;
    }
    
    /**
     * Linear scan that returns the first annotation with contents equal under Objects.equals, so
     * two null contents also count as equal, and a rectangle that passes sameRect; returns null
     * when none matches.
     */
    private static g_2 findMatchingAnnotation (g_2 inputAnnotation, i_2 annotations) {
        Iterator iterator = annotations.iterator();
        while (iterator.hasNext()) {
            g_2 annotation = (g_2) iterator.next();
            if (Objects.equals(annotation.getContents(), inputAnnotation.getContents()) &&
                    sameRect(annotation.getRect(), inputAnnotation.getRect())) {
                return annotation;
            }
        }

        return null;
    }

    // Rectangles match when their corner coordinates agree after truncation to int
    private static boolean sameRect(Rectangle first, Rectangle second) {
        // Truncation toward zero means 10.9 and 10.1 both match as 10, and -0.5 and 0.5 both match
        // as 0.
        return (int)first.lwv() == (int)second.lwv()
                && (int)first.lww() == (int)second.lww()
                && (int)first.lwx() == (int)second.lwx()
                && (int)first.lwy() == (int)second.lwy();
    }
}
