package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;

/**
 * Page Frame structure
 *
 */
public class PageFrame {
    private F frame = new F();

    public F getFrame() {
        return frame.aFB();
    }

    private void setFrame(F value) {
        frame = value.aFB();
    }

    private int numberPage;

    public int getNumberPage() {
        return numberPage;
    }

    public void setNumberPage(int value) {
        numberPage = value;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }


    /**
     * Frame comes from F.aFA() and has only a private setter, so after construction only page
     * number and name can change.
     */
    public PageFrame(int numberPage) {
        setFrame(F.aFA().aFB());
        setNumberPage(numberPage);
    }
}
