package com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.engine.html.internal.signature.DigitalSignatureDetails;
import com.belvovio.comparison.internal.vendor.engine.html.internal.util.StringHelper;
import com.belvovio.comparison.internal.c.a.h.rendering.RenderingOptions;
import com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf.encryption.PdfEncryptionInfo;

/**
 * Настраивает опции для рендеринга в Pdf.
 */
public class PdfRenderingOptions extends RenderingOptions {
    /**
     * Final and created eagerly, so getFontException never returns null and every caller works on
     * this one instance.
     */
    private final PdfFontExceptions _fontException = new PdfFontExceptions();
    private PdfEncryptionInfo _encryptionDetails;
    private int _expandedOutlineLevels;
    private int _textCompression = 3;
    private int _imageCompression = 0;
    private int _jpegQuality = 95;
    private boolean _isShowHyperlinkRects;
    private int _compliance = 0;
    private PdfComplianceOptions _complianceOptions = new PdfComplianceOptions();
    private int _fontEmbeddingRule = 2;
    private Color _imageTransparentColor = Color.getTransparent().Clone();
    private boolean _applyImageTransparent = false;
    private long _tabSize = 8;
    private DigitalSignatureDetails _digitalSignatureDetails;

    /**
     * Checks only when encryption details are present. It throws ArgumentException when neither
     * password is non-empty, or when the two passwords are equal.
     */
    public void validate() {
        if (_encryptionDetails != null) {
            // This check runs first, so the equality check below only sees cases where at least
            // one password is non-empty.
            if (!StringHelper.isNotNullOrEmpty(_encryptionDetails.getUserPassword()) && !StringHelper.isNotNullOrEmpty(_encryptionDetails
                    .getOwnerPassword())) {
                throw new ArgumentException(
                        "You have requested PDF encryption, but not specified either a user password " +
                                "or an owner password.");
            }

            // Example: user "a" with owner "b" passes, but "a" with "a" fails.
            if (StringExtensions.equals(_encryptionDetails.getUserPassword(), _encryptionDetails.getOwnerPassword())) {
                throw new ArgumentException(
                        "The PDF user password and owner password cannot be the same. Please enter different " +
                                "passwords.");
            }
        }
    }

    /**
     * Получает число уровней заголовков, которые будут разворачиваться в схеме.
     */
    public int getExpandedOutlineLevels() {
        return _expandedOutlineLevels;
    }

    /**
     * Получает степень сжатия текстовых блоков.
     */
    public int getTextCompression() {
        return _textCompression;
    }

    /**
     * Получает степень сжатия изображений в документе.
     */
    public int getImageCompression() {
        return _imageCompression;
    }

    /**
     * Получает качество JPEG-сжатия.
     */
    public int getJpegQuality() {
        return _jpegQuality;
    }

    /**
     * Получает значение, указывающее на возможность
     * прорисовывать рамки вокруг гиперссылок в выходном документе.
     */
    public boolean isShowHyperlinkRects() {
        return _isShowHyperlinkRects;
    }

    /**
     * Получает стандарт преобразования pdf в соответствующий pdf/а.
     */
    public int getCompliance() {
        return _compliance;
    }

    /**
     * Получает значение, указывающее соответствие выходного документа стандарту pdf/a.
     */
    public boolean getPdfaCompliant() {
        // Only compliance values 1 and 2 count as PDF/A. The default 0, and any other value,
        // returns false.
        switch (_compliance) {
            case 1:
            case 2:
                return true;

            default:
                return false;
        }
    }

    /**
     * Получает детали шифрования для выходных pdf-документов.
     */
    public PdfEncryptionInfo getEncryption() {
        return _encryptionDetails;
    }

    /**
     * Получает значение, указывающее что шифрование применимо к выходному pdf-документу.
     */
    public boolean isEncrypted() {
        // Encryption is enabled exactly when encryption details are present; no separate flag
        // exists.
        return _encryptionDetails != null;
    }

    /**
     * Получает цвет, который будет отрисовываться прозрачно на изображениях.
     */
    public Color getImageTransparentColor() {
        return _imageTransparentColor;
    }

    /**
     * Получает значение, указывающее применимость прозрачного цвета изображений.
     */
    public boolean getApplyImageTransparent() {
        return _applyImageTransparent;
    }

    /**
     * Получает детали цифровой подписи pdf-документа.
     */
    public DigitalSignatureDetails getDigitalSignatureDetails() {
        return _digitalSignatureDetails;
    }

    /**
     * Получает исключения шрифтов
     */
    public PdfFontExceptions getFontException() {
        return _fontException;
    }

    /**
     * Получает правило внедрения (встраивания) шрифтов.
     */
    public int getFontEmbeddingRule() {
        return _fontEmbeddingRule;
    }

    /**
     * Получает размер табуляции. Значение по умолчанию равно 8.
     */
    public long getTabSize() {
        return _tabSize;
    }
}
