/*
 * Walks a page's content operators in order, tracking a stack of transforms alongside a stack of
 * blend modes, and records a ContentPlacement for each image it finds. Images invoked by name,
 * images inside tiling patterns used as stroke color, and text objects that follow an inline image
 * each yield a placement whose size, scale and rectangle come from the transform in effect. Form
 * XObjects are walked recursively with their own resources and combined transform. collect is the
 * entry point: it resets both stacks, runs the walk, and then makes the page's document the owner
 * of the accumulated list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.forms.FormObject;
import com.belvovio.comparison.internal.c.a.pd.internal.state.GraphicsState;
import com.belvovio.comparison.internal.c.a.pd.internal.state.TextSource;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.ColorOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.colorvalues.ColorValues;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceMap;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.Transform2D;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemStack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;

/**
* Extracts <see cref="ContentPlacement" /> items from the specified page.
*/
public final class ContentStreamWalker {
    /**
     * Accumulates across calls to collect; nothing here clears it when another page is walked.
     */
    private ContentPlacementList elements = new ContentPlacementList();
    /**
     * The top entry is the transform in effect. Each walk starts from an identity entry, and
     * concatenated matrices alter that top entry in place.
     */
    private ItemStack<Transform2D> matrices;
    /**
     * Pushed and popped together with matrices on every save and restore, so the top is the blend
     * mode of the current graphics state; form walks push only a transform.
     */
    private ItemStack<ExtType> blendModes;
    private boolean clipped;
    /**
     * Counts how often each image name is invoked as an XObject; pattern and text-derived
     * placements are not counted.
     */
    private Dictionary2<String, Integer> nameCounts;

	public final boolean isClipped() {
		return this.clipped;
	}
    
    public ContentStreamWalker() {
        setNameCounts(new Dictionary2<String, Integer>());
    }

    /**
    * Gets the collected elements.
    */
    public ContentPlacementList getElements() {
        return elements;
    }

    final Dictionary2<String, Integer> getNameCounts() {
        return nameCounts;
    }

    private void setNameCounts(Dictionary2<String, Integer> value) {
        nameCounts = value;
    }

    /**
    * Walks the page's content stream and extracts placement information.
    * @param page The page.
    */
    public void collect(Page2 page) {
        // The list's owner is set only after the walk, so its size reads 0 until the walk is done.
        ContentCollection content = page.getContents();
        content.setFixed(isClipped());
        initWalk(page, content, page.getResourcesField());
        elements.setOwner(page.document);
    }
    
    /**
     * Seeds fresh stacks with the identity transform and the Normal mode, so peek has an entry at
     * top level before any SaveState.
     */
    private void initWalk(Page2 page, ContentCollection content, PageResources resources) {
        matrices = new ItemStack<Transform2D>();
        matrices.push(new Transform2D(1f, 0f, 0f, 1f, 0f, 0f));
        blendModes = new ItemStack<ExtType>();
        blendModes.push(ExtType.Normal);
        walk(page, content, resources);
    }
    
    /**
     * Returns false on every path, so the value carries no result. Each operator is tested by type
     * in a fixed order; the first matching branch handles it, and operators that match none are
     * passed over.
     */
    private boolean walk(Page2 page, ContentCollection content, PageResources pageResources) {
        InlineImage inlineImage = null;
    
        // The rounded page rotation is later subtracted from each placement's scale by
        // computeDelta.
        int rotation = PdfString.round(page.getRotation());
    
        int i = 1;
    
        for (ContentOperator element : content) {
            // Pushes a copy of the current transform so that later cm operators can be undone by
            // RestoreState. The current blend mode is saved and restored the same way.
            if (TypeHelper.tryCast(element, SaveState.class) != null) {
                matrices.push(matrices.peek().clone());
                blendModes.push(blendModes.peek());
                continue;
            }
            if (TypeHelper.tryCast(element, RestoreState.class) != null) {
                matrices.pop();
                blendModes.pop();
                continue;
            }
            ConcatenateMatrix mx = TypeHelper.tryCast(element, ConcatenateMatrix.class);
            if (mx != null) {
                Transform2D trns = new Transform2D((float)mx.getMatrix().getA(), (float)mx.getMatrix().getB(), (float)mx.getMatrix().getC(), (float)mx.getMatrix().getD(), (float)mx.getMatrix().getE(), (float)mx.getMatrix().getF());
                // multiply changes the top transform in place, so the concatenation lasts until
                // the RestoreState that pops this level.
                matrices.peek().multiply(trns);
                i++;
                continue;
            }
            SetGraphicsState gs = TypeHelper.tryCast(element, SetGraphicsState.class);
            if (gs != null) {
                // The blend mode comes from ExtGState, then the named entry, then BM. For an
                // array, its first name is used; anything else falls back to "Normal". The mode
                // replaces the top entry, so it stays in effect until the enclosing restore.
                if (pageResources.getDictionary().contains("ExtGState")) {
                    ArtifactFactory extgs = pageResources.getDictionary().getItem("ExtGState").asDictionary();
                    if (extgs.contains(gs.getName())) {
                        ArtifactFactory extG = extgs.getEntry(gs.getName()).asDictionary();
    
                        if (extG.contains("BM")) {
                            PdfObject blend = extG.getItem("BM");
    
                            String name = "Normal";
    
                            if (blend.isArray()) {
                                ArrayObject blendModeArray = blend.asArray();
    
                                if (blendModeArray.size() > 0 && blendModeArray.get(0).isName()) {
                                    name = blendModeArray.get(0).asName().getValue();
                                }
                            } else if (blend.isName()) {
                                name = blend.asName().getValue();
                            }
    
                            ExtType mode = ExtType.valueOf(name);
    
                            blendModes.pop();
                            blendModes.push(mode);
                        }
                    }
                }
    
                continue;
            }
            XObjectInvocation op = TypeHelper.tryCast(element, XObjectInvocation.class);
            if (op != null) {
                // Names in the page's image collection are placed as images; any other name is
                // tried as a form XObject, and names found in neither are ignored.
                if (hasExtGState(pageResources, op.getName())) {
                    ExtType mode = blendModes.peek();
    
                    Matrix2 matrix = new Matrix2(matrices.peek());
    
                    XImage img = pageResources.getImages().getImageByName(op.getName());

                    int height = 0;
                    int width = 0;
                    float scale = 0;
                    DoubleRectangle clipRect = null;
    
					// Single-element arrays act as out parameters that computeScale fills.
					int [] hout = new int[1], wout = new int[1];
					float [] sout = new float[1];
					DoubleRectangle [] coutRect = new DoubleRectangle[1]; 

                    computeScale(matrix, img, hout, wout, sout, coutRect);
                    
                    height = hout[0];
                    width = wout[0];
                    scale = sout[0];
                    clipRect = coutRect[0];
    
                    // Stores inline as false and the invocation operator itself as the element;
                    // replaceImage later inserts at that operator's index.
                    ContentPlacement ob = new ContentPlacement(page, img, width, height, new ImageExportSettings(mode), computeDelta(rotation, scale), matrix, false, op, clipRect);
                    if (getNameCounts().containsKey(op.getName()))
                        getNameCounts().set_Item(op.getName(), getNameCounts().get_Item(op.getName()) + 1);
                    else
                        getNameCounts().addItem(op.getName(), 1);
                    elements.add(ob);
                } else if (hasXObject(pageResources, op.getName())) {
                    FormXObject form = pageResources.getXObjects().get(op.getName());
                    PageResources resources = pageResources;
    
                    // A form without its own Resources entry inherits the resources of the content
                    // that invoked it.
                    if (form.engineObj.asStream().contains("Resources"))
                        resources = form.getResources();
    
                    // The form's transform is the current top multiplied by its Matrix entry, or a
                    // plain clone of the top when it has none.
                    Transform2D tran = transformOf(form.getMatrix());
                    try {
                        // The push comes before the self-reference check, so the finally pop runs
                        // in both cases. A form whose contents are the very content being walked
                        // ends this walk without visiting the remaining operators.
                        matrices.push(tran);
    
                        // check infinite loop
                        if (ReferenceComparer.isSame(content, form.getContents()))
                            return false;
    
                        walk(page, form.getContents(), resources);
                    } finally {
                        matrices.pop();
                    }
        		}
        
        		continue;
        	}
        
        	// Non-stroking color space operators are skipped without touching either stack.
        	if ((TypeHelper.tryCast(element, NonStrokeColorSpace.class) != null))
                continue;
        
        	SetStrokeColor ss = TypeHelper.tryCast(element, SetStrokeColor.class);
        	if (ss != null) {
                // A stroke color that names a tiling pattern adds placements for that pattern's
                // images; see collectPattern.
                collectPattern(page, pageResources, ss);
        
        		continue;
        	}
        
            InlineImage inlin = TypeHelper.tryCast(element, InlineImage.class);
        	if (inlin != null) {
                // The latest inline image is kept for the rest of this content and never cleared,
                // so every later BeginText produces another placement against its state.
                inlineImage = inlin;
        
        		continue;
        	}
        
            BeginText bt = TypeHelper.tryCast(element, BeginText.class);
        
        	if (bt != null && inlineImage != null) {
                // Requires an InlineImage operator earlier in this content. Text objects without
                // one are skipped.
                GraphicsState state = (GraphicsState)inlineImage.resolveValue();
        	    TextSource str = (TextSource)bt.resolveValue();
        
        	    // A fresh context with an empty resource map takes the inline image's graphics
        	    // state, and the text object is rendered into a dictionary that becomes the
        	    // placement's image.
        	    RenderContext context = new RenderContext(page.document.getStreamProvider(), page.getPageObject(), new ResourceMap());
        	    context.getState().apply(state);
        
        	    PdfDictionary renderObject = str.render(context, pageResources);
        	    XImage img = new XImage(renderObject);
        
        	    ExtType mode = blendModes.peek();
        
        	    Matrix2 matrix = new Matrix2(matrices.peek().getElements());
        
                int height = 0;
                int width = 0;
                float scale = 0;
                DoubleRectangle clipRect = null;
        
				int [] hout = new int[1], wout = new int[1];
				float [] sout = new float[1];
				DoubleRectangle [] coutRect = new DoubleRectangle[1];
        
                computeScale(matrix, img, hout, wout, sout, coutRect);
        
                height = hout[0];
                width = wout[0];
                scale = sout[0];
                clipRect = coutRect[0];
        
                // Stores inline as true and the inline image operator, not the BeginText, as the
                // element; collectForm keeps only placements flagged this way from pattern walks.
                ContentPlacement element1 = new ContentPlacement(page, img, width, height, new ImageExportSettings(mode), computeDelta(rotation, scale), matrix, true, inlineImage, clipRect);
                elements.add(element1);
        	}
            i++;
        }
    
        return false;
    }
    
    /**
     * Returns a new transform and leaves the stack untouched: a clone of the top, multiplied by
     * matrix when one is given.
     */
    private Transform2D transformOf(Matrix2 matrix) {
        Transform2D result = (matrices.peek()).clone();
    
        if (matrix != null) {
            result.multiply(new Transform2D((float)matrix.getA(), (float)matrix.getB(), (float)matrix.getC(), (float)matrix.getD(), (float)matrix.getE(), (float)matrix.getF()));
        }
    
        return result;
    }
    
    /**
     * The horizontal scale is the length of the transform's first two elements and the vertical
     * the length of the next two; pixel size is the image size times 72 divided by that scale. For
     * an image 300 wide with a = 144 and b = 0, xScale is 144 and the width is 300 * 72 / 144 =
     * 150.
     */
    private void computeScale(Matrix2 matrix, XImage img, int [] hout, int []wout, float [] sout, DoubleRectangle [] rectNew) {
        double xScale = NumberRounder.sqrt(NumberRounder.pow(matrix.getElements()[0], 2) + NumberRounder.pow(matrix.getElements()[1], 2));
        double yScale = NumberRounder.sqrt(NumberRounder.pow(matrix.getElements()[2], 2) + NumberRounder.pow(matrix.getElements()[3], 2));
    
        double defwidth = img.getWidth();
        
        double defheight = img.getHeight();
    	wout[0] = TypeHelper.convert(NumberRounder.round(defwidth * 72d / xScale), 14);
    	hout[0] = TypeHelper.convert(NumberRounder.round(defheight * 72d / yScale), 14);
    
        // The scale comes from the line-width computation on the same elements, and the rectangle
        // is the unit square mapped by the transform.
        sout[0] = RenderContext.lineWidthOf(matrix.getElements());
    
        rectNew[0] = matrix.transform(new DoubleRectangle(0, 0, 1, 1));
    }
    
    /**
     * Continues only when the first color operand has type code 6, names an entry in the Pattern
     * resources, and that entry is a dictionary with PatternType 1, a tiling pattern; every other
     * case returns without adding anything.
     */
    private void collectPattern(Page2 page, PageResources pageResources, SetStrokeColor ss) {
        ColorValues values = TypeHelper.tryCast(ss.resolveValue(), ColorValues.class);
    
        if (values.getValues().size() == 0)
            return;
    
        ColorOperand op0 = ((ColorOperand) values.getValues().get_Item(0)).toOperand();
    
        if (op0.type != 6)
            return;
    
        String name = op0.getName();
    
        if (!pageResources.dictionary.contains("Pattern"))
            return;
    
        ArtifactFactory patterns = pageResources.dictionary.getEntry("Pattern").asDictionary();
    
        if (!patterns.contains(name))
            return;
    
        PdfObject pat = patterns.getEntry(name);
    
        ArtifactFactory patDict = pat.asDictionary();
    
        if ((patDict == null) || !patDict.contains("PatternType") || patDict.getItem("PatternType").asNumber().intValue() != 1)
            return;
    
        collectForm(page, pageResources, ss, new FormObject(pat.getStream()));
    }
    
    /**
     * Adds one placement per image in the pattern's XObject resources, then walks the pattern's
     * own contents with a separate walker and copies over only the inline placements it finds.
     */
    private void collectForm(Page2 page, PageResources pageResources, SetStrokeColor ss, FormObject form) {
        Matrix2 matrix = new Matrix2(form.getMatrix());
    
        ArtifactFactory resources = form.getDictionary().contains("Resources") ? form.getDictionary().getItem("Resources").asDictionary() : null;
    
        if (resources != null && resources.contains("XObject")) {
            ArtifactFactory xObjects = resources.getEntry("XObject").asDictionary();
    
            Iterator iterator = xObjects.keys().iterator();
            while (iterator.hasNext()) {
                PdfObject xobj = xObjects.getEntry((String) iterator.next());
                if (XImage.isImage(xobj)) {
                    XImage img = new XImage(xobj.asStream());
    
                    double defwidth = img.getWidth();
                    double defheight = img.getHeight();
    
                    // Here the scale is the image size times the matrix's a or d, so the width
                    // reduces to 72 / a rounded up. For an image 200 wide with a = 0.5, xScale is
                    // 100 and the width is ceil(200 * 72 / 100) = 144.
                    double xScale = img.getWidth() * matrix.getA();
                    double yScale = img.getHeight() * matrix.getD();
    
                    int width = (int)NumberRounder.floor(NumberRounder.ceil(defwidth * 72d / xScale));
                    int height = (int)NumberRounder.floor(NumberRounder.ceil(defheight * 72d / yScale));
    
                    float scale = RenderContext.lineWidthOf(matrix.getElements());
    
    				// Unlike computeScale, the rectangle maps the full image size instead of the
    				// unit square, and the stroke-color operator is stored as the element.
    				DoubleRectangle rect = matrix.transform(new DoubleRectangle(0, 0, defwidth, defheight));
    
    				int rotation = PdfString.round(page.getRotation());
    				ContentPlacement ob = new ContentPlacement(page, img, width, height, new ImageExportSettings(blendModes.peek()), computeDelta(rotation, scale), matrix, false, ss, rect);
    
                    elements.add(ob);
                }
            }
        }
    
        // The nested walker starts with a single transform, the pattern matrix, and the current
        // blend mode; its list and name counts stay separate from this walker's.
        ContentStreamWalker walker = new ContentStreamWalker();
    
        walker.blendModes = new ItemStack<ExtType>();
        walker.matrices = new ItemStack<Transform2D>();
    
        walker.blendModes.push(blendModes.peek());
        float[] elem = matrix.getElements();
        walker.matrices.push(new Transform2D(elem[0], elem[1], elem[2], elem[3], elem[4], elem[5]));
    
        // Uses the form's resources when the pattern dictionary has a Resources entry, otherwise
        // the caller's.
        walker.walk(page, form.getContents(), resources != null ? form.getResources() : pageResources);
    
        for (ContentPlacement el : walker.getElements()) {
    		if (el.isInline()) {
    			elements.add(el);
    		}
    	}
    }
    
    /**
     * True when the name is in the resources' image collection; walk uses this to choose the image
     * branch.
     */
    private static boolean hasExtGState(PageResources resources, String name) {
        return resources.getImages().hasName(name);
    }
    
    private static boolean hasXObject(PageResources resources, String name) {
        return resources.getXObjects().get(name) != null;
    }
    
    /**
     * Returns scale minus rotation, rounded; for a scale of 1.5 on a page rotated by 90, the
     * result is the rounding of -88.5.
     */
    private static float computeDelta(float rotation, float scale) {
        return PdfString.round(scale - rotation);
    }    
}
