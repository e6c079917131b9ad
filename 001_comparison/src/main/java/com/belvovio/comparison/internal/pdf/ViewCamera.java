/*
 * Parses one section dictionary into camera fields: a center point, a projection offset, three
 * optional opacity components, primary and illumination colors, and an inverted-view flag. Each
 * entry falls back to a fixed default when absent, so every field is set once construction
 * finishes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;

public class ViewCamera {
    ArtifactFactory dictionary;
    private Vector3 center;
    private double projectionOffset;
    private OptionalVector3 opacity;
    private PdfColor primaryColor;
    private PdfColor illuminationColor;
    private boolean invertedView;

    ViewCamera(PdfObject source) {
        this.dictionary = source.asDictionary();
        // The C array supplies x, y and z from elements 0 to 2. Without it, the center is the
        // origin.
        if (this.dictionary.get("C") != null && this.dictionary.get("C").asArray() != null) {
            ArrayObject c = this.dictionary.get("C").asArray();
            this.center = new Vector3(c.elementAt(0).asNumber().toDouble(), c.elementAt(1).asNumber().toDouble(), c.elementAt(2).asNumber().toDouble());
        } else {
            this.center = new Vector3(0.0D, 0.0D, 0.0D);
        }

        if (this.dictionary.get("PO") != null) {
            this.projectionOffset = this.dictionary.get("PO").asNumber().toDouble();
        } else {
            // A missing PO entry defaults to 0.5.
            this.projectionOffset = 0.5D;
        }

        this.opacity = new OptionalVector3();
        ArrayObject opacities;
        // An O array must supply all three elements. If O is missing or is not an array, the
        // components become (null, 0, 0), the same as a new OptionalVector3.
        if (this.dictionary.get("O") != null && this.dictionary.get("O").asArray() != null) {
            opacities = this.dictionary.get("O").asArray();
            // A null entry leaves that component unset
            if (opacities.elementAt(0).isNull()) {
                this.opacity.setXComponent(null);
            } else {
                this.opacity.setXComponent(opacities.elementAt(0).asNumber().toDouble());
            }

            if (opacities.elementAt(1).isNull()) {
                this.opacity.setYComponent(null);
            } else {
                this.opacity.setYComponent(opacities.elementAt(1).asNumber().toDouble());
            }

            if (opacities.elementAt(2).isNull()) {
                this.opacity.setZComponent(null);
            } else {
                this.opacity.setZComponent(opacities.elementAt(2).asNumber().toDouble());
            }
        } else {
            this.opacity.setXComponent(null);
            this.opacity.setYComponent(0.0D);
            this.opacity.setZComponent(0.0D);
        }

        if (this.dictionary.get("PC") != null) {
            // Colors take elements 1 to 3 as their components, skipping element 0. PC defaults to
            // yellow and IC to magenta. The opacities variable is reused here to hold these color
            // arrays.
            opacities = this.dictionary.get("PC").asArray();
            this.primaryColor = new PdfColor(new double[]{opacities.elementAt(1).asNumber().toDouble(), opacities.elementAt(2).asNumber().toDouble(), opacities.elementAt(3).asNumber().toDouble()});
        } else {
            this.primaryColor = PdfColor.yellow();
        }

        if (this.dictionary.get("IC") != null) {
            opacities = this.dictionary.get("IC").asArray();
            this.illuminationColor = new PdfColor(new double[]{opacities.elementAt(1).asNumber().toDouble(), opacities.elementAt(2).asNumber().toDouble(), opacities.elementAt(3).asNumber().toDouble()});
        } else {
            this.illuminationColor = PdfColor.magenta();
        }

        if (this.dictionary.get("IV") != null) {
            // A missing IV entry leaves the view not inverted.
            this.invertedView = this.dictionary.get("IV").asBoolean().getBoolValue();
        } else {
            this.invertedView = false;
        }

    }
}
