// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a page's ShapeSheet (page properties, print properties and XForm), under the
// accessor names the product code calls.
package com.belvovio.comparison.internal.binary.records;

import java.util.function.Function;

public class PageSheet {

    private final PageProps pageProps = new PageProps();
    private final PrintProps printProps = new PrintProps();
    private final XForm xForm = new XForm();

    public PageProps egH() {
        return pageProps;
    }

    public PrintProps egI() {
        return printProps;
    }

    public XForm getXForm() {
        return xForm;
    }

    void load(Function<String, String> lookup) {
        pageProps.load(lookup);
        printProps.load(lookup);
        xForm.load(lookup);
    }

    void write(StringBuilder xml) {
        pageProps.write(xml);
        printProps.write(xml);
        xForm.write(xml);
    }

    public static class PageProps extends CellBlock {

        PageProps() {
            egr();
            egs();
            egt();
            egu();
            egv();
            egw();
            egy();
            egA();
            egB();
            egC();
            egD();
            egE();
            always("PageWidth", "PageHeight");
        }

        /** PageWidth. */
        public ad egr() {
            return dbl("PageWidth");
        }

        /** PageHeight. */
        public ad egs() {
            return dbl("PageHeight");
        }

        /** ShdwOffsetX. */
        public ad egt() {
            return dbl("ShdwOffsetX");
        }

        /** ShdwOffsetY. */
        public ad egu() {
            return dbl("ShdwOffsetY");
        }

        /** PageScale. */
        public ad egv() {
            return dbl("PageScale");
        }

        /** DrawingScale. */
        public ad egw() {
            return dbl("DrawingScale");
        }

        /** DrawingScaleType. */
        public be egy() {
            return num("DrawingScaleType");
        }

        /** UIVisibility. */
        public be egA() {
            return num("UIVisibility");
        }

        /** ShdwType. */
        public be egB() {
            return num("ShdwType");
        }

        /** ShdwObliqueAngle. */
        public ad egC() {
            return dbl("ShdwObliqueAngle");
        }

        /** ShdwScaleFactor. */
        public ad egD() {
            return dbl("ShdwScaleFactor");
        }

        /** DrawingResizeType. */
        public be egE() {
            return num("DrawingResizeType");
        }
    }

    public static class PrintProps extends CellBlock {

        PrintProps() {
            eht();
        }

        /** PrintPageOrientation. */
        public be eht() {
            return num("PrintPageOrientation");
        }
    }
}
