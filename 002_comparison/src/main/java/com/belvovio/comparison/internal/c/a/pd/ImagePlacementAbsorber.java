/*
 * Walks a page's content operators and records an ImagePlacement for each image drawn by an image
 * XObject, by an inline image (an ID/EI pair), or by an image XObject in a pattern's resources,
 * recursing into form XObjects. visit seeds two parallel stacks, the current transformation matrix
 * and the current blend mode. GSave and GRestore push and pop both stacks together, cm multiplies
 * into the top matrix, and a GS with a blend mode replaces the top blend mode. At each image,
 * computeImageBox turns the top matrix into position, scale, resolution and rotation, and the
 * result goes into one placement collection. That collection receives the page's document only
 * after the walk finishes.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.commands.ImageDataCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.InlineImageCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentProcessor;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing2d.TransformMatrix;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStream;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.GraphicsState;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Math;
import com.belvovio.comparison.internal.c.a.pd.internal.parameters.ObjectParameter;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.RotationUtils;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.Do;
import com.belvovio.comparison.internal.c.a.pd.operators.EI;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.ID;
import com.belvovio.comparison.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetColorSpace;

import java.util.Iterator;

public final class ImagePlacementAbsorber {
    /**
     * Passed by visit to the page's operator collection through setReadOnly before any operator is
     * processed.
     */
    private boolean readOnlyMode;

    public final boolean isReadOnlyMode() {
        return this.readOnlyMode;
    }

    /**
     * Created once in the constructor and never replaced by visit, so visiting several pages with
     * one absorber appends all their placements to the same collection.
     */
    private ImagePlacementCollection placements;

    public ImagePlacementCollection getImagePlacements() {
        return placements;
    }

    public ImagePlacementAbsorber() {
        placements = new ImagePlacementCollection();
    }

    /**
     * The top is the current transformation matrix. blendModeStack grows and shrinks in step with
     * it, so the two tops always describe the same graphics state.
     */
    private Stack<TransformMatrix> matrixStack;
    private Stack<Integer> blendModeStack;

    /**
     * The page's own resources are used for its top-level content. setDocument runs last, and
     * until it has run the collection's size reports 0.
     */
    public void visit(Page page) {
        final OperatorCollection operators = page.getContents();
        operators.setReadOnly(isReadOnlyMode());

        processPage(page, operators, page.getResources());
        placements.setDocument(page.document);
    }

    /**
     * The stacks are rebuilt on every page, so saves left open on one page cannot carry into the
     * next. The starting state is the identity matrix (1,0,0,1,0,0) and blend mode 0.
     */
    private void processPage(Page page, OperatorCollection operators, Resources resources) {
        matrixStack = new Stack<TransformMatrix>();
        matrixStack.push(new TransformMatrix(1f, 0f, 0f, 1f, 0f, 0f));

        blendModeStack = new Stack<Integer>();
        blendModeStack.push(0);

        processOperators(page, operators, resources);
    }

    /**
     * idx counts operators from 1 within this list only. A recursive call for a form starts again
     * at 1, so an image inside a form gets its position within the form's content. The page
     * rotation in degrees is added to each image's own rotation. The method returns false on every
     * path, and the recursive call ignores the result.
     */
    private boolean processOperators(Page page, OperatorCollection operators, Resources resources) {
        int idx = 1;
        // Holds the most recent ID operator of this list so that a following EI can read its image
        // data. It is local to each call, so an ID in one list is never paired with an EI in
        // another.
        ID imageObliger = null;
        int rotation = RotationUtils.toDegrees(page.getRotate());

        final Iterator<Operator> iterator = operators.iterator();
        while (iterator.hasNext()) {
            final Operator op = iterator.next();
            // Operators.as gives null when the operator is not of the requested type. The else-if
            // chain below acts on the first non-null match.
            GSave gSave = Operators.as(op, GSave.class);
            GRestore gRestore = Operators.as(op, GRestore.class);
            ConcatenateMatrix concatenateMatrix = Operators.as(op, ConcatenateMatrix.class);
            Do doOp = Operators.as(op, Do.class);

            GS gStateOp = Operators.as(op, GS.class);
            SetColorSpace colrorSpageOp = Operators.as(op, SetColorSpace.class);
            SetAdvancedColor separationColor = Operators.as(op, SetAdvancedColor.class);

            EI inlineImage = Operators.as(op, EI.class);
            ID imageObligerOperator = Operators.as(op, ID.class);

            if (gSave != null) {
                // The top is deep-cloned because cm multiplies the top matrix in place. Sharing
                // the object would let changes made after the save leak into the saved state
                // below.
                matrixStack.push(matrixStack.peek().deepClone());
                blendModeStack.push(blendModeStack.peek());
            } else if (gRestore != null) {
                // Both stacks are popped together so that their tops stay paired.
                matrixStack.pop();
                blendModeStack.pop();
            } else if (concatenateMatrix != null) {
                TransformMatrix matrix = new TransformMatrix((float) (concatenateMatrix.getMatrix()).getA(),
                        (float) (concatenateMatrix.getMatrix()).getB(), (float) concatenateMatrix.getMatrix().getC(),
                        (float) concatenateMatrix.getMatrix().getD(), (float) concatenateMatrix.getMatrix().getE(),
                        (float) concatenateMatrix.getMatrix().getF());
                // The multiplication mutates the top matrix, so the new transformation applies to
                // every later image until the matching GRestore.
                matrixStack.peek().multiply(matrix);
                // The continue below skips the idx++ at the end of the loop, so this increment
                // keeps the count at one per operator.
                idx++;
                continue;
            } else if (gStateOp != null) {
                // The current resources are searched, which are the form's resources while a
                // form's content is being processed.
                if (resources.getEngineDict().containsKey("ExtGState")) {
                    final EngineDictionary extGState = resources.getEngineDict()
                            .get("ExtGState").toDictionary();
                    // The top blend mode is replaced only for a named ExtGState that has BM.
                    // GSave and GRestore save and restore it together with the matrix.
                    if (extGState.containsKey(gStateOp.getName())) {
                        final EngineDictionary gs = extGState
                                .resolve(gStateOp.getName()).toDictionary();
                        if (gs.containsKey("BM")) {
                            final EngineObject bmObj = gs.get("BM");
                            // The blend mode falls back to "Normal" when BM is an array whose
                            // first element is missing or not a name, or when BM is neither an
                            // array nor a name. For example, BM [/Multiply /Screen] yields
                            // "Multiply".
                            String blendModeName = "Normal";
                            if (bmObj.isArray()) {
                                final EngineArray bmArray = bmObj.toArray();
                                if ((bmArray.getCount() > 0)
                                        && (bmArray.get(0).isName())) {
                                    blendModeName = bmArray.get(0).toName()
                                            .getValue();
                                }
                            } else if (bmObj.isName()) {
                                blendModeName = bmObj.toName().getValue();
                            }

                            // Enum.parse maps the name to the BlendMode constant of the same name,
                            // and the result is stored as an int.
                            int blendMode = (int) Enum.parse(Operators.typeOf(BlendMode.class),
                                    blendModeName);
                            // Only the top is replaced, so a later GRestore brings back the blend
                            // mode saved by the matching GSave.
                            blendModeStack.pop();
                            blendModeStack.push(blendMode);
                        }
                    }
                }
            } else if (doOp != null) {
                if (hasImage(resources, doOp.getName())) {
                    // The blend mode in force at the Do becomes the placement's compositing
                    // parameter.
                    int blendMode = blendModeStack.peek()
                            .intValue();
                    final XImage image = resources.getImages().get_Item(doOp.getName());
                    double tx = 0;
                    double ty = 0;
                    int hres = 0;
                    int vres = 0;
                    double scaleX = 0;
                    double scaleY = 0;
                    float rotMax = 0;

                    // One-element arrays act as out parameters for computeImageBox; the locals
                    // above only receive their values.
                    double[] tyBox = new double[1];
                    double[] txBox = new double[1];
                    int[] vresBox = new int[1];
                    int[] hresBox = new int[1];
                    double[] scaleXBox = new double[1];
                    double[] scaleYBox = new double[1];
                    float[] rotMaxBox = new float[1];
                    computeImageBox(image, tyBox, txBox, vresBox, hresBox, scaleXBox, scaleYBox, rotMaxBox);
                    tx = txBox[0];
                    ty = tyBox[0];
                    hres = hresBox[0];
                    vres = vresBox[0];
                    scaleX = scaleXBox[0];
                    scaleY = scaleYBox[0];
                    rotMax = rotMaxBox[0];
                    // A clone is stored so that later cm operators, which mutate the stack top, do
                    // not change this placement's matrix.
                    final TransformMatrix mat = matrixStack.peek().deepClone();
                    final ImagePlacement placement =
                            new ImagePlacement(page, image, tx, ty, scaleX, scaleY, hres, vres,
                                    new CompositingParameters(blendMode),
                                    RotationUtils.normalizeAngle(rotation + rotMax),
                                    new Matrix(mat.getElements()), false);
                    // Only image XObject placements get an index. Inline and pattern placements
                    // keep the default 0.
                    placement.index = idx;
                    placements.add(placement);
                } else if (hasForm(resources, doOp.getName())) {
                    final XForm form = resources.getForms().get_Item(doOp.getName());
                    // The form's own resources are used only when its stream dictionary has a
                    // Resources key; otherwise the caller's resources pass down.
                    final Resources resourcesOfForm =
                            form.formObject
                                    .toStream().containsKey("Resources") ? form.getResources
                                    () : resources;

                    // The form matrix is combined with a clone of the caller's matrix, leaving the
                    // caller's top untouched. The result becomes the new top for the form's
                    // content.
                    final TransformMatrix mat = matrixStack.peek().deepClone();
                    if (form.getMatrix() != null) {
                        mat.multiply(new TransformMatrix((float) (form.getMatrix()).getA(),
                                (float) ((form.getMatrix()).getB()), (float) (form.getMatrix()).getC(),
                                (float) ((form.getMatrix()).getD()), (float) ((form.getMatrix()).getE()),
                                (float) ((form.getMatrix()).getF())));
                    }

                    // The pushes give the form its own copy of the matrix and blend mode, so a cm
                    // or GS inside the form changes only that copy. The finally pops both copies
                    // even if processing throws, which restores the caller's stacks.
                    try {
                        matrixStack.push(mat);
                        blendModeStack.push(blendModeStack.peek());

                        // A form may define its own resources and can use
                        // parent resources as well
                        processOperators(page, form.getContents(), resourcesOfForm);
                    } finally {
                        matrixStack.pop();
                        blendModeStack.pop();
                    }
                }
            } else if (colrorSpageOp != null) {
                // Ignore color space Op
            } else if (separationColor != null) {
                // A color operator that names a pattern may bring images of its own;
                // processPattern records them.
                processPattern(page, separationColor);
            } else if (imageObligerOperator != null) {
                // Remember the image data operator for the following EI
                imageObliger = imageObligerOperator;
            } else if (inlineImage != null) {
                // The EI branch reads the data command of the ID seen earlier in this same list.
                // Pushing that command onto a fresh ContentProcessor lets createStream, given the
                // current resources, build the image stream that the XImage wraps.
                ImageDataCommand data = (ImageDataCommand) imageObliger.getCommand();
                InlineImageCommand obj = (InlineImageCommand) inlineImage.getCommand();
                ContentProcessor imageObj =
                        new ContentProcessor(page.document.getEngineDoc(), page.EnginePage, new GraphicsState());
                imageObj.getCommandStack().push(data);
                EngineStream streamObject = obj.createStream(imageObj, resources);
                final XImage image = new XImage(streamObject);

                int blendMode = blendModeStack.peek()
                        .intValue();

                // Inline placements take the current matrix directly and are flagged as inline.
                final Matrix mat = new Matrix(matrixStack.peek().getElements());
                double tx = 0;
                double ty = 0;
                int hres = 0;
                int vres = 0;
                double scaleX = 0;
                double scaleY = 0;
                float rotMax = 0;

                double[] tyBox = new double[1];
                double[] txBox = new double[1];
                int[] vresBox = new int[1];
                int[] hresBox = new int[1];
                double[] scaleXBox = new double[1];
                double[] scaleYBox = new double[1];
                float[] rotMaxBox = new float[1];
                computeImageBox(image, tyBox, txBox, vresBox, hresBox, scaleXBox, scaleYBox, rotMaxBox);
                tx = txBox[0];
                ty = tyBox[0];
                hres = hresBox[0];
                vres = vresBox[0];
                scaleX = scaleXBox[0];
                scaleY = scaleYBox[0];
                rotMax = rotMaxBox[0];

                final ImagePlacement placement = new ImagePlacement(page, image, tx, ty, scaleX, scaleY,
                        hres, vres, new CompositingParameters(blendMode),
                        RotationUtils.normalizeAngle(rotation + rotMax), mat, true);
                placements.add(placement);
            }


            // Reached by every operator except cm, including unhandled ones, so idx tracks the
            // operator's one-based position.
            idx++;
        }

        return false;
    }

    /**
     * Reads the top of matrixStack, so it must run while the image's graphics state is still on
     * top. Scale is the length of the rows (a,b) and (c,d). Example: matrix [72 0 0 144 100 200]
     * with a 300 x 600 pixel image gives scaleX 72, scaleY 144, position (100,200), hres
     * round(300*72/72) = 300 and vres round(600*72/144) = 300.
     */
    private void computeImageBox(XImage image, double[] tyOut, double[] txOut, int[] vresOut, int[] hresOut,double[] scaleXOut
                                                    , double[]
                                                                              scaleYOut, float[] rotMaxOut) {
        final TransformMatrix mat = matrixStack.peek();

        scaleXOut[0] = Math.sqrt(Math.pow(mat.getElements()[0], 2D)
                        + Math.pow(mat.getElements()[1], 2D));
        scaleYOut[0] = Math.sqrt(Math.pow(mat.getElements()[2], 2D)
                        + Math.pow(mat.getElements()[3], 2D));

        final double width = image.getWidth();
        final double height = image.getHeight();
        txOut[0] = mat.getElements()[4];
        tyOut[0] = mat.getElements()[5];
        hresOut[0] = (int) Math.round(width * 72D / scaleXOut[0]);
        vresOut[0] = (int) Math.round(height * 72D / scaleYOut[0]);

        // The scales are factored out by combining the reversed diagonal scale matrix with the
        // full matrix. This leaves the rotation part for getRotationAngle.
        rotMaxOut[0] = ContentProcessor.getRotationAngle(new Matrix(scaleXOut[0], 0D, 0D, scaleYOut[0], 0D, 0D).reverse()
                        .multiply(new Matrix(mat.getElements()))
                        .getElements());
    }

    /**
     * Looks up Pattern in the page's resources, not in the current form's resources. It places
     * each image XObject found in the pattern's own XObject resources, using the pattern's Matrix
     * instead of the current matrix. Scale is pixel size times a or d, so hres reduces to
     * floor(|72/a|); for example, a = 0.5 gives 144.
     */
    private void processPattern(Page page, SetAdvancedColor separationColor) {
        int rotation = RotationUtils.toDegrees(page.getRotate());
        int blendMode = blendModeStack.peek()
                .intValue();

        // Nothing is recorded unless the first operand is a name object that resolves to an entry
        // in the Pattern dictionary.
        if (separationColor.getParameters().size() > 0) {
            final EngineObject nameObj = (EngineObject) ((ObjectParameter) separationColor
                    .getParameters().get(0)).getObject();
            if (nameObj != null && nameObj.isName()) {
                final String patternName = nameObj.toName().getValue();
                if (page.getResources().engineDict.containsKey("Pattern")) {
                    final EngineDictionary patterns = page.getResources().engineDict
                            .resolve("Pattern").toDictionary();
                    if (patterns.containsKey(patternName)) {
                        final EngineDictionary patter = patterns
                                .resolve(patternName).toDictionary();

                        if (patter != null) {
                            // The identity matrix is used unless the pattern's Matrix has exactly
                            // six entries; any other count leaves the identity in place.
                            final float[] patternMatrix = {1f, 0f, 0f, 1f, 0f, 0f};
                            if (patter.containsKey("Matrix")) {
                                final EngineArray matrix = patter
                                        .resolve("Matrix").toArray();
                                if (matrix != null && matrix.getCount() == 6) {
                                    for (int i = 0; i < matrix.getCount(); i++) {
                                        patternMatrix[i] = matrix
                                                .get(i)
                                                .toNumber()
                                                .toFloat();
                                    }
                                }
                            }

                            if (patter.containsKey("Resources")) {
                                final EngineDictionary resourcesObj = patter
                                        .resolve("Resources").toDictionary();
                                if (resourcesObj != null
                                        && resourcesObj
                                        .containsKey("XObject")) {

                                    final EngineDictionary xobjects = resourcesObj
                                            .resolve("XObject")
                                            .toDictionary();
                                    final Iterator<String> iterator = xobjects
                                            .getKeys().iterator();
                                    while (iterator.hasNext()) {
                                        final EngineObject obj = xobjects
                                                .resolve(iterator.next());

                                        // Keys whose objects are not images are skipped.
                                        if (XImage.isImage(obj)) {
                                            final XImage img = new XImage(
                                                    obj.toStream());

                                            final double width = img.getWidth();
                                            final double height = img
                                                    .getHeight();
                                            final double tx = patternMatrix[4];
                                            final double ty = patternMatrix[5];
                                            final double scaleX =
                                                    img.getWidth()
                                                            * patternMatrix[0];
                                            final double scaleY =
                                                    img.getHeight()
                                                            * patternMatrix[3];
                                            final int hres =
                                                    (int) Math.floor(Math
                                                            .abs(width * 72d
                                                                    / scaleX));
                                            final int vres =
                                                    (int) Math.floor(Math
                                                            .abs(height * 72d
                                                                    / scaleY));
                                            // Unlike computeImageBox, the angle comes from the
                                            // pattern matrix as it is, with its scale left in.
                                            final float rotMax = ContentProcessor
                                                    .getRotationAngle(patternMatrix);
                                            final ImagePlacement placement =
                                                    new ImagePlacement(
                                                            page,
                                                            img, tx, ty, scaleX,
                                                            scaleY, hres,
                                                            vres,
                                                            new CompositingParameters(
                                                                    blendMode),
                                                            RotationUtils
                                                                    .normalizeAngle(rotation
                                                                            + rotMax),
                                                            new Matrix(
                                                                    patternMatrix),
                                                            false);
                                            placements.add(placement);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * A linear search of the image names in the given resources.
     */
    private static boolean hasImage(Resources r, String
            imageName) {
        return Array.indexOf(r.getImages().getNames(),
                imageName, 0, r.getImages().getNames().length) >= 0;
    }

    /**
     * Consulted only after hasImage has failed, so a name found among the images is never treated
     * as a form.
     */
    private static boolean hasForm(Resources r, String formName) {
        return r.getForms().get_Item(formName) != null;
    }
}
