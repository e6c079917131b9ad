package com.belvovio.comparison.internal.pdf;

/**
 * Compliance options
 */
public enum PdfFormat {
    /**
     * The compliance with PDF/A-1a standard.
     */
    PDF_A_1A(0),

    /**
     * The compliance with PDF/A-1b standard.
     */
    PDF_A_1B(1),

    /**
     * The compliance with PDF/A-2a standard.
     */
    PDF_A_2A(2),

    /**
     * The compliance with PDF/A-3a standard.
     */
    PDF_A_3A(3),

    /**
     * The compliance with PDF/A-2b standard.
     */
    PDF_A_2B(4),

    /**
     * The compliance with PDF/A-2u standard.
     */
    PDF_A_2U(5),

    /**
     * The compliance with PDF/A-3b standard.
     */
    PDF_A_3B(6),

    /**
     * The compliance with PDF/A-3u standard.
     */
    PDF_A_3U(7),

    /**
     * This option allows creating PDF 1.0 compliant document.
     */
    v_1_0(8),

    /**
     * This option allows creating PDF 1.1 compliant document.
     */
    v_1_1(9),

    /**
     * This option allows creating PDF 1.2 compliant document.
     */
    v_1_2(10),

    /**
     * This option allows creating PDF 1.3 compliant document.
     */
    v_1_3(11),

    /**
     * This option allows creating PDF 1.4 compliant document.
     */
    v_1_4(12),

    /**
     * This option allows creating PDF 1.5 compliant document.
     */
    v_1_5(13),

    /**
     * This option allows creating PDF 1.6 compliant document.
     */
    v_1_6(14),

    /**
     * This option allows creating PDF 1.7 compliant document.
     */
    v_1_7(15),

    /**
     * This option allows creating PDF 2.0 compliant document.
     */
    v_2_0(16),

    /**
     * The compliance with PDF/UA-1 standard.
     */
    PDF_UA_1(17),

    /**
     * The compliance with PDF/X-1a:2001 standard.
     */
    PDF_X_1A_2001(18),

    /**
     * The compliance with PDF/X-1a standard.
     */
    PDF_X_1A(19),

    /**
     * The compliance with PDF/X-3 standard.
     */
    PDF_X_3(20),

    /**
     * The ZUGFeRD invoice format.
     */
    ZUGFeRD(21),

    /**
     * The compliance with PDF/A-4 standard.
     */
    PDF_A_4(22),

    /**
     * The compliance with PDF/A-4E standard.
     */
    PDF_A_4E(23),

    /**
     * The compliance with PDF/A-4F standard.
     */
    PDF_A_4F(24),

    /**
     * The compliance with PDF/X-4 standard.
     */
    PDF_X_4(25),

    /**
     * The compliance with PDF/E-1 standard.
     */
    PDF_E_1(26);

    /**
     * Values currently equal declaration order, 0 to 26. A constant inserted mid-list breaks that
     * match unless the later numbers are shifted too.
     */
    PdfFormat(int version) {
        this.version = version;
    }

    /**
     * The numeric value.
     */
    private final int version;
}
