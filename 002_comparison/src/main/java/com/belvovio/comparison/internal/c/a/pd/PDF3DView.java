/*
 * Models one 3D view of a PDF 3D annotation and keeps its typed properties in step with the view
 * dictionary viewDict, which is what reaches the document. Each setter stores its value, rebuilds
 * the matching dictionary entry (LS, RM, C2W, CO or BG), and then checks the default view. If this
 * view has the same internal name as the artwork's default view but a different index, the setter
 * asks the artwork's view array to rebuild the default view from it. One constructor copies a view
 * under a new name. The package constructors read an existing dictionary and fill missing entries
 * from the artwork's default view or from fixed defaults.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.UniqueId;

public class PDF3DView {
    private PDF3DLightingScheme lightingScheme;
    private PDF3DRenderMode renderMode;
    private PDF3DCrossSectionArray crossSections;
    private String viewName;
    private Matrix3D cameraPosition = new Matrix3D();
    private double cameraOrbit;
    private Color backGroundColor;
    private PdfDocument pdfDocument;
    /**
     * Dictionary holding this view's entries; the setters overwrite its keys in place, so it
     * always reflects the last value set.
     */
    PdfDictionary viewDict;
    PDF3DArtwork artwork;
    /**
     * Object number identifying this view; the default-view check compares it to tell the default
     * view apart from other views with the same internal name.
     */
    int index;
    EngineAnnotation annotation;
    boolean modified = false;
    /**
     * Taken from the IN entry when present, otherwise a fresh UniqueId; views with equal internal
     * names are treated as copies of the default view.
     */
    String internalName;

    /**
     * Gets the view Lighting scheme.
     *
     * @return The lighting scheme of the 3D View.
     */
    public PDF3DLightingScheme getLightingScheme() {
        return lightingScheme;
    }

    /**
     * Sets the view Lighting scheme.
     *
     * @param value Lighting scheme to be applied
     */
    public void setLightingScheme(PDF3DLightingScheme value) {
        lightingScheme = value;
        // Builds a fresh LS dictionary on every call, so an earlier scheme is replaced, not
        // merged; a null value fails at getType.
        PdfActionDictionary actionDict = new PdfActionDictionary(pdfDocument);
        actionDict.put("Subtype", new PdfString(EnumHelper.getName(LightingSchemeType.class, lightingScheme.getType())));
        actionDict.put("Type", new PdfString("3DLightingScheme"));

        viewDict.put("LS", actionDict);
        // The artwork is null for views made by the copy constructor, so those views only update
        // their own dictionary here.
        if (artwork != null && artwork.annotation != null && artwork.annotation.defaultView != null) {

            // a view sharing the default view's internal name but not its index rebuilds the default view
            if (StringHelper.areEqual(artwork.annotation.defaultView.internalName, internalName) && artwork.annotation.defaultView.index != index) {
                artwork.getViewArray().addDefaultView(this);
            }
        }
    }

    /**
     * Gets the view render mode.
     *
     * @return The render mode of the 3D view.
     */
    public PDF3DRenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Sets the view render mode.
     *
     * @param value Render mode to be set.
     */
    public void setRenderMode(PDF3DRenderMode value) {
        renderMode = value;
        PdfActionDictionary actionDict = new PdfActionDictionary(pdfDocument);
        actionDict.put("Subtype", new PdfString(EnumHelper.getName(RenderModeType.class, renderMode.getType())));
        actionDict.put("Type", new PdfString("3DRenderMode"));

        // AC is written only when an auxiliary colour is set, as a DeviceRGB array of the first
        // three colour components.
        if (renderMode.auxiliaryColor != null) {

            EngineArray array = new EngineStringArray(pdfDocument);
            array.add(new PdfString("DeviceRGB"));
            array.add(new EngineKerning(renderMode.auxiliaryColor.getData()[0]));
            array.add(new EngineKerning(renderMode.auxiliaryColor.getData()[1]));
            array.add(new EngineKerning(renderMode.auxiliaryColor.getData()[2]));
            actionDict.put("AC", array);
        }
        // faceColor may be a Color, giving a DeviceRGB array, or the string "BG", written as is;
        // any other value leaves FC out.
        if (renderMode.faceColor != null) {
            if (TypeHelper.is(renderMode.faceColor, Color.class)) {
                Color color = (Color) renderMode.faceColor;
                EngineArray array = new EngineStringArray(pdfDocument);
                array.add(new PdfString("DeviceRGB"));
                array.add(new EngineKerning(color.getData()[0]));
                array.add(new EngineKerning(color.getData()[1]));
                array.add(new EngineKerning(color.getData()[2]));
                actionDict.put("FC", array);
            } else if ("BG".equals(renderMode.faceColor))
                actionDict.put("FC", new PdfString("BG"));
        }
        // Opacity and crease value are written on every call, even when the render mode keeps
        // their default values.
        actionDict.put("O", new EngineKerning(renderMode.opacity));
        actionDict.put("CV", new EngineKerning(renderMode.creaseValue));

        viewDict.put("RM", actionDict);

        if (artwork != null && artwork.annotation != null && artwork.annotation.defaultView != null) {
            if (StringHelper.areEqual(artwork.annotation.defaultView.internalName, internalName) && artwork.annotation.defaultView.index != index) {
                artwork.getViewArray().addDefaultView(this);
            }
        }

    }

    /**
     * Set the location and orientation of the camera
     *
     * @param value The camera position to set
     */
    public void setCameraPosition(Matrix3D value) {

        cameraPosition = value;
        // The matrix serialises itself to a numeric array, which becomes the camera-to-world (C2W)
        // entry.
        EngineArray array = value.buildArray(pdfDocument);
        viewDict.put("C2W", array);
        if (artwork != null && artwork.annotation.defaultView != null) {
            if (StringHelper.areEqual(artwork.annotation.defaultView.internalName, internalName) && artwork.annotation.defaultView.index != index) {
                artwork.getViewArray().addDefaultView(this);
            }
        }

    }

    /**
     * Set the Camera orbit
     *
     * @param value The camera orbit to set
     */
    public void setCameraOrbit(double value) {
        cameraOrbit = value;

        viewDict.put("CO",new EngineKerning(value));

        if (artwork != null && artwork.annotation.defaultView != null) {
            if (StringHelper.areEqual(artwork.annotation.defaultView.internalName, internalName) && artwork.annotation.defaultView.index != index) {
                artwork.getViewArray().addDefaultView(this);
            }
        }

    }

    /**
     * Sets the background color to render
     *
     * @param value The color object to be set
     */
    public void setBackGroundColor(Color value) {
        backGroundColor = value;
        PdfDictionary bgDict = new PdfActionDictionary(pdfDocument);
        EngineStringArray colorArray = new EngineStringArray(pdfDocument);

        // Only the first three colour components are used, in order; the EA entry is always set to
        // true.
        colorArray.add((PdfObject) new EngineKerning(TypeHelper.as(value, Color.class).getData()[0]));
        colorArray.add((PdfObject) new EngineKerning(TypeHelper.as(value, Color.class).getData()[1]));
        colorArray.add((PdfObject) new EngineKerning(TypeHelper.as(value, Color.class).getData()[2]));

        bgDict.put("C", colorArray);
        bgDict.put("Type", new PdfString("3DBG"));
        bgDict.put("EA", new PdfBoolean(true));
        viewDict.put("BG", bgDict);

        if (artwork != null && artwork.annotation != null && artwork.annotation.defaultView != null) {
            if (StringHelper.areEqual(artwork.annotation.defaultView.internalName, internalName) && artwork.annotation.defaultView.index != index) {
                artwork.getViewArray().addDefaultView(this);
            }
        }
    }

    /**
     * Create a new View
     *
     * @param doc        The PDF document
     * @param view       The PDF3D view
     * @param name       Name to assign to view
     */
    public PDF3DView(IDocument doc, PDF3DView view, String name) {
        // Copy constructor: it has no artwork, so the setters it calls never trigger a
        // default-view rebuild.
        pdfDocument = TypeHelper.as(doc.getEngineDoc().getDocument(), PdfDocument.class);
        viewDict = new PdfActionDictionary(pdfDocument);
        cameraOrbit = view.cameraOrbit;
        // The camera matrix object is shared with the source view, not copied, so later changes to
        // that matrix affect both views.
        cameraPosition = view.cameraPosition;
        viewName = name;
        internalName = view.internalName;
        EngineArray array = cameraPosition.buildArray(pdfDocument);
        viewDict.put("C2W", array);
        viewDict.put("Type", new PdfString("3DView"));
        // The new view's XN entry is the given name, while the internal name stays that of the
        // source view; a view made this way therefore matches the default view's internal name.
        viewDict.put("MS", new PdfString("M"));
        viewDict.put("XN", new EngineHexString(pdfDocument, name));
        viewDict.put("NR", new PdfBoolean(false));

        viewDict.put("CO",new EngineKerning(view.cameraOrbit));

        // SA and BG are copied over as objects from the source dictionary rather than rebuilt from
        // typed fields.
        if (view.viewDict.get("SA") != null)
            viewDict.put("SA", view.viewDict.get("SA").toArray());
        if (view.viewDict.get("BG") != null)
            viewDict.put("BG", view.viewDict.get("BG").toDictionary());
        // Lighting and render mode are set last because their setters read pdfDocument and
        // viewDict, which must already exist.
        setLightingScheme(view.getLightingScheme());
        setRenderMode(view.getRenderMode());


    }

    PDF3DView(PdfObject pdfObject, IDocument doc, PDF3DArtwork pdf3DArtwork) {
        this(pdfObject, doc, pdf3DArtwork, false);
    }

    /**
     * Reads a view dictionary from the document. Non-default views go through the setters, which
     * rewrite each entry and may rebuild the default view. The default view itself assigns some
     * fields directly to avoid that.
     */
    PDF3DView(PdfObject pdfObject, IDocument doc, PDF3DArtwork pdf3DArtwork, boolean isDefaultView) {

        artwork = pdf3DArtwork;
        pdfDocument = TypeHelper.as(doc.getEngineDoc().getDocument(), PdfDocument.class);
        viewDict = pdfObject.toDictionary();
        viewName = pdfObject.toDictionary().get("XN").toString();
        // Lighting falls back in order: the view's own LS subtype, then the default view's scheme,
        // then Headlamp. The middle step requires the artwork's default view to be set already.
        if (!isDefaultView) {
            if (viewDict.get("LS") != null) {
                if (viewDict.get("LS").toDictionary().get("Subtype") != null)
                    setLightingScheme(new PDF3DLightingScheme(viewDict.get("LS").toDictionary().get("Subtype").toName().getValue()));
                else
                    setLightingScheme(PDF3DLightingScheme.Headlamp);
            } else if (artwork.annotation.defaultView.lightingScheme != null)
                setLightingScheme(artwork.annotation.defaultView.lightingScheme);
            else
                setLightingScheme(PDF3DLightingScheme.Headlamp);

        } else {
            // The default view has no default view to inherit from, so a missing LS or subtype
            // goes straight to Headlamp, and the field is assigned without rewriting LS.
            if (viewDict.get("LS") != null) {
                if (viewDict.get("LS").toDictionary().get("Subtype") != null)
                    lightingScheme = new PDF3DLightingScheme(viewDict.get("LS").toDictionary().get("Subtype").toName().getValue());
                else
                    lightingScheme = PDF3DLightingScheme.Headlamp;
            } else
                lightingScheme = PDF3DLightingScheme.Headlamp;

        }

        if (pdfObject.toDictionary().get("IN") != null)

            internalName = pdfObject.toDictionary().get("IN").toString();

        else
            internalName = UniqueId.create().toString();

        // Camera entries are re-applied only for non-default views; the default view keeps C2W and
        // CO exactly as read.
        if (!isDefaultView) {

            if (viewDict.get("C2W") != null) {
                EngineArray array = viewDict.get("C2W").toArray();
                setCameraPosition(new Matrix3D(array));
            }

            if (viewDict.get("CO") != null)
                setCameraOrbit(viewDict.get("CO").toNumber().toDouble());
        }

        // A BG colour array must hold at least three numbers, read as RGB. A BG without C becomes
        // white. With no BG, the default view's BG is inherited; if that is missing too, no
        // background is set.
        if (!isDefaultView) {
            if (viewDict.get("BG") != null) {
                if (viewDict.get("BG").toDictionary().get("C") != null) {
                    EngineArray array = viewDict.get("BG").toDictionary().get("C").toArray();
                    if (array != null)
                        setBackGroundColor(new Color(new double[]{array.get(0).toNumber().toDouble(), array.get(1).toNumber().toDouble(), array.get(2).toNumber().toDouble()}));
                } else setBackGroundColor(Color.getWhite());
            } else if (artwork.annotation.defaultView.viewDict.get("BG") != null) {
                if (artwork.annotation.defaultView.viewDict.get("BG").toDictionary().get("C") != null) {
                    EngineArray array = artwork.annotation.defaultView.viewDict.get("BG").toDictionary().get("C").toArray();
                    if (array != null)
                        setBackGroundColor(new Color(new double[]{array.get(0).toNumber().toDouble(), array.get(1).toNumber().toDouble(), array.get(2).toNumber().toDouble()}));
                } else setBackGroundColor(Color.getWhite());
            }

        } else {
            // For the default view, a missing BG or missing colour array both give white, so its
            // dictionary always ends up with a BG entry.
            if (viewDict.get("BG") != null) {
                if (viewDict.get("BG").toDictionary().get("C") != null) {
                    EngineArray array = viewDict.get("BG").toDictionary().get("C").toArray();
                    if (array != null)
                        setBackGroundColor(new Color(new double[]{array.get(0).toNumber().toDouble(), array.get(1).toNumber().toDouble(), array.get(2).toNumber().toDouble()}));
                } else setBackGroundColor(Color.getWhite());
            } else setBackGroundColor(Color.getWhite());
        }

        // Render mode falls back from the view's RM to the default view's RM, then to Solid. The
        // default view sets the field only when RM exists and leaves it null otherwise.
        if (!isDefaultView) {
            if (viewDict.toDictionary().get("RM") != null)
                setRenderMode(new PDF3DRenderMode(viewDict.toDictionary().get("RM").toDictionary()));
            else {
                if (artwork.annotation.defaultView.viewDict.get("RM") != null)
                    setRenderMode(new PDF3DRenderMode(artwork.annotation.defaultView.viewDict.get("RM").toDictionary()));
                else
                    setRenderMode(PDF3DRenderMode.Solid);
            }
        } else {
            if (viewDict.toDictionary().get("RM") != null)
                renderMode = new PDF3DRenderMode(viewDict.toDictionary().get("RM").toDictionary());

        }

        // Cross sections are built from the SA array when present, otherwise as an empty
        // collection bound to this view.
        if (viewDict.get("SA") != null)
            crossSections = new PDF3DCrossSectionArray(doc, this, viewDict.get("SA").toArray());
        else
            crossSections = new PDF3DCrossSectionArray(doc, this);

    }
}
