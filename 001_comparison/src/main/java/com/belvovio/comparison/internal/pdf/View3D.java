/*
 * Reads and writes the settings of one view of a 3D annotation: name, internal name, lighting
 * scheme, render mode, camera-to-world transform, orbit center, background color and sections.
 * Each setter stores the value and also writes the matching entry into the view's PDF dictionary,
 * so setting a value updates the document. On construction, entries missing from the dictionary
 * are taken from the page's current view and written back through the setters. A view built from
 * the owner instead uses defaults, and only its background is written.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.pdf.internal.ms.System.UniqueId;

public class View3D {
    /**
     * The view's PDF dictionary. Every setter writes into it, so it must be set before any setter
     * is called.
     */
    ArtifactFactory annotationDictionary;
    private LightingScheme lightingScheme;
    private RenderMode renderMode;
    private Transform3D cameraToWorld = new Transform3D();
    private double orbitCenter;
    private PdfColor backgroundColor;
    private String viewName;
    String internalName;
    private SectionCollection sections;
    Annotation3DModel page;
    private PdfDictionaryType document;
    PdfIndirectObject elements;
    boolean hidden = false;

    public LightingScheme getLightingScheme() {
        return this.lightingScheme;
    }

    public void setLightingScheme(LightingScheme value) {
        this.lightingScheme = value;
        PdfDictionary dict = new PdfDictionary(this.document);
        // The Subtype is the scheme constant's name. These names match LightingScheme's name
        // table, so a scheme written here reads back as the same value.
        dict.put("Subtype", new PdfName(this.lightingScheme.getScheme().name()));
        dict.put("Type", new PdfName("3DLightingScheme"));
        this.annotationDictionary.put("LS", dict);
    }

    public RenderMode getRenderMode() {
        return this.renderMode;
    }

    public void setRenderMode(RenderMode value) {
        this.renderMode = value;
        PdfDictionary dict = new PdfDictionary(this.document);
        dict.put("Subtype", new PdfName(EnumHelper.getName(Display3DModes.class, this.renderMode.getType())));
        dict.put("Type", new PdfName("3DRenderMode"));
        ArrayObject myc;
        // AC and FC are written as four-element arrays: the DeviceRGB name, then three components.
        // RenderMode reads them back from elements 1 to 3.
        if (this.renderMode.ambientColor != null) {
            myc = new PdfArray(this.document);
            myc.append(new PdfName("DeviceRGB"));
            myc.append(new PdfNumber(this.renderMode.ambientColor.getComponents()[0]));
            myc.append(new PdfNumber(this.renderMode.ambientColor.getComponents()[1]));
            myc.append(new PdfNumber(this.renderMode.ambientColor.getComponents()[2]));
            dict.put("AC", myc);
        }

        if (this.renderMode.faceColor != null) {
            if (TypeHelper.isInstance(this.renderMode.faceColor, PdfColor.class)) {
                PdfColor color = (PdfColor)this.renderMode.faceColor;
                myc = new PdfArray(this.document);
                myc.append(new PdfName("DeviceRGB"));
                myc.append(new PdfNumber(color.getComponents()[0]));
                myc.append(new PdfNumber(color.getComponents()[1]));
                myc.append(new PdfNumber(color.getComponents()[2]));
                dict.put("FC", myc);
            } else if ("BG".equals(this.renderMode.faceColor)) {
                dict.put("FC", new PdfName("BG"));
            }
        }

        // O and CV are written on every call, using the mode's defaults of 0.5 and 45 when no
        // values were read.
        dict.put("O", new PdfNumber(this.renderMode.opacity));
        dict.put("CV", new PdfNumber(this.renderMode.creaseValue));
        this.annotationDictionary.put("RM", dict);
    }

    public void setCameraToWorld(Transform3D value) {
        this.cameraToWorld = value;
        ArrayObject mat = this.cameraToWorld.toPdfArray(this.document);
        this.annotationDictionary.put("C2W", mat);
    }

    public void setOrbitCenter(double value) {
        this.orbitCenter = value;
        this.annotationDictionary.put("CO", new PdfNumber(this.orbitCenter));
    }

    public void setBackgroundColor(PdfColor value) {
        this.backgroundColor = value;
        ArtifactFactory bgd = new PdfDictionary(this.document);
        PdfArray bgd_color = new PdfArray(this.document);
        // The background color is written as three bare numbers with no color-space name, unlike
        // AC and FC. readBackgroundColor reads elements 0 to 2 to match.
        bgd_color.append((PdfObject) new PdfNumber(TypeHelper.castTo(this.backgroundColor, PdfColor.class).getComponents()[0]));
        bgd_color.append((PdfObject) new PdfNumber(TypeHelper.castTo(this.backgroundColor, PdfColor.class).getComponents()[1]));
        bgd_color.append((PdfObject) new PdfNumber(TypeHelper.castTo(this.backgroundColor, PdfColor.class).getComponents()[2]));
        bgd.put("C", bgd_color);
        bgd.put("Type", new PdfName("3DBG"));
        bgd.put("EA", new PdfBoolean(true));
        this.annotationDictionary.put("BG", bgd);
    }

    View3D(PdfObject source, PdfDocument doc, Annotation3DModel page) {
        this(source, doc, page, false);
    }

    View3D(PdfObject source, PdfDocument doc, Annotation3DModel page, boolean fromOwner) {
        // document, page and annotationDictionary are assigned first because the setters and the
        // read helpers below all use them.
        this.document = doc.getStreamProvider().getDocument();
        this.page = page;
        this.annotationDictionary = source.asDictionary();
        // readViewName may add an XN entry of "Default" to the dictionary.
        this.viewName = this.readViewName(this.annotationDictionary);
        this.internalName = this.readInternalName(this.annotationDictionary);
        // Unless created from the owner, missing settings are taken from the current view and written back
        if (!fromOwner) {
            this.setLightingScheme(this.readLightingScheme(this.annotationDictionary, false));
            this.setRenderMode(this.readRenderMode(this.annotationDictionary, false));
            if (this.annotationDictionary.get("C2W") != null) {
                ArrayObject c2w = this.annotationDictionary.get("C2W").asArray();
                // C2W and CO are written only when they are present and are not taken from the
                // current view. Otherwise the camera keeps a default Transform3D and the orbit
                // center stays 0.
                this.setCameraToWorld(new Transform3D(c2w));
            }

            if (this.annotationDictionary.get("CO") != null) {
                this.setOrbitCenter(this.annotationDictionary.get("CO").asNumber().toDouble());
            }

            // readBackgroundColor returns yellow when neither this dictionary nor the current view
            // supplies a color, so a yellow BG entry is written in that case.
            PdfColor bg = this.readBackgroundColor(this.annotationDictionary, false);
            if (bg != null) {
                this.setBackgroundColor(bg);
            }
        } else {
            // The lighting scheme and render mode are kept without writing LS or RM, and no
            // current-view fallback is used. The background, however, is still written.
            this.lightingScheme = this.readLightingScheme(this.annotationDictionary, true);
            this.renderMode = this.readRenderMode(this.annotationDictionary, true);
            PdfColor bg = this.readBackgroundColor(this.annotationDictionary, true);
            if (bg != null) {
                this.setBackgroundColor(bg);
            }
        }

        // Sections are read last, after the setters have updated the dictionary.
        this.sections = this.readSections(doc, this.annotationDictionary);
    }

    private String readViewName(ArtifactFactory annotDict) {
        String viewName;
        if (annotDict.hasKey("XN")) {
            viewName = annotDict.get("XN").toString();
        } else {
            viewName = "Default";
            annotDict.addEntry(new PdfName("XN"), new PdfTextLiteral(this.document, viewName));
        }

        return viewName;
    }

    /**
     * Without an IN entry, a new unique id is made on each construction and is not stored. Two
     * View3D objects over the same dictionary therefore get different internal names, and
     * findViewByName matches on this value.
     */
    private String readInternalName(ArtifactFactory annotDict) {
        String internalName;
        if (annotDict.get("IN") != null) {
            internalName = annotDict.get("IN").toString();
        } else {
            internalName = UniqueId.newId().toString();
        }

        return internalName;
    }

    private LightingScheme readLightingScheme(ArtifactFactory annotDict, boolean fromOwner) {
        // Headlamp is the fallback. An LS dictionary without a Subtype keeps it and does not
        // consult the current view. The current view is asked only when LS is absent and fromOwner
        // is false, which needs page to be set already.
        LightingScheme scheme = LightingScheme.HEADLAMP;
        if (annotDict.get("LS") != null) {
            PdfObject lsDict = annotDict.get("LS").asDictionary().get("Subtype");
            if (lsDict != null) {
                scheme = new LightingScheme(lsDict.asName().getNameValue());
            }
        } else if (!fromOwner) {
            View3D view = this.page.getCurrentView();
            if (view != null && view.getLightingScheme() != null) {
                scheme = this.page.getCurrentView().getLightingScheme();
            }
        }

        return scheme;
    }

    private RenderMode readRenderMode(ArtifactFactory annotDict, boolean fromOwner) {
        // Solid is the fallback. The current view's RM dictionary is parsed into a new RenderMode
        // object, so the two views do not share one instance.
        RenderMode renderMode = RenderMode.SOLID;
        if (annotDict.get("RM") != null) {
            renderMode = new RenderMode(annotDict.get("RM").asDictionary());
        } else if (!fromOwner) {
            View3D view = this.page.getCurrentView();
            if (view != null && view.annotationDictionary.get("RM") != null) {
                renderMode = new RenderMode(view.annotationDictionary.get("RM").asDictionary());
            }
        }

        return renderMode;
    }

    private PdfColor readBackgroundColor(ArtifactFactory annotDict, boolean fromOwner) {
        // Yellow results when no C entry is found. For example, a BG entry without C gives yellow,
        // not the current view's color, because the fallback is tried only when BG is absent. The
        // result is null only when C's asArray gives null.
        PdfColor ret = PdfColor.yellow();
        ArrayObject ca;
        if (annotDict.get("BG") != null) {
            if (annotDict.get("BG").asDictionary().get("C") != null) {
                ca = annotDict.get("BG").asDictionary().get("C").asArray();
                if (ca != null) {
                    ret = new PdfColor(new double[]{ca.elementAt(0).asNumber().toDouble(), ca.elementAt(1).asNumber().toDouble(), ca.elementAt(2).asNumber().toDouble()});
                } else {
                    ret = null;
                }
            }
        } else if (!fromOwner && this.page.getCurrentView() != null) {
            PdfObject attr = this.page.getCurrentView().annotationDictionary.get("BG");
            if (attr != null && attr.asDictionary().get("C") != null) {
                ca = attr.asDictionary().get("C").asArray();
                if (ca != null) {
                    ret = new PdfColor(new double[]{ca.elementAt(0).asNumber().toDouble(), ca.elementAt(1).asNumber().toDouble(), ca.elementAt(2).asNumber().toDouble()});
                } else {
                    ret = null;
                }
            }
        }

        return ret;
    }

    private SectionCollection readSections(PdfDocument doc, ArtifactFactory annotDict) {
        // Without an SA entry, an empty section collection with a fresh array is used.
        return annotDict.get("SA") != null ? new SectionCollection(doc, this, annotDict.get("SA").asArray()) : new SectionCollection(doc, this);
    }
}
