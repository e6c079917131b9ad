package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.comparison.utils.common.Public;

/**
 * Represents image options.
 */
public class ImageOptions {

    /**
     * 0 when the no-argument constructor is used.
     */
    private int countPagesToConvert;
    private int pageNumber;
    private String password;
    /**
     * Defaults to "png". No setter exists here, so the value stays "png".
     */
    private String imageFormat = "png";
    private List<Integer> pageNumbersToConvert;

    /**
     * Returns countPagesToConvert.
     *
     * @return count Pages To Convert.
     */
    @Public
    public final int getCountPagesToConvert() {
        return countPagesToConvert;
    }

    @Public
    public final void setCountPagesToConvert(int value) {
        countPagesToConvert = value;
    }

    /**
     * Returns image pageNumber.
     *
     * @return image page number.
     */
    @Public
    public final int getPageNumber() {
        return pageNumber;
    }

    @Public
    public final void setPageNumber(int value) {
        pageNumber = value;
    }

    /**
     * Returns password.
     *
     * @return password.
     */
    @Public
    public final String getPassword() {
        return password;
    }

    @Public
    public final void setPassword(String value) {
        password = value;
    }

    @Public
    public final String getImageFormat() {
        return imageFormat;
    }

    /**
     * Every format string maps to PNG, because the png case falls through into the default branch.
     */
    public final ImageFormat toImageFormat() {
        switch (getImageFormat()) {
            case "png":
            default:
                return ImageFormat.getPng();
        }
    }

    /**
     * Page numbers to convert.
     *
     * @return List of page numbers to convert.
     */
    @Public
    public final java.util.List<Integer> getPageNumbersToConvert() {
        // Converts the internal compat list into a java.util.List for public callers. The package
        // code uses getPageNumbersInternal instead.
        return List.toJava(getPageNumbersInternal());
    }

    /**
     * Package-level accessor that skips the Java conversion. It returns null until a list is set.
     */
    List<Integer> getPageNumbersInternal() {
        return pageNumbersToConvert;
    }

    /**
     * Page numbers to convert.
     *
     * @param value List of page numbers to convert.
     */
    @Public
    public final void setPageNumbersToConvert(java.util.List<Integer> value) {
        // Stores the compat form of the given list; getPageNumbersToConvert converts it back.
        setPageNumbersInternal(List.fromJava(value));
    }

    void setPageNumbersInternal(List<Integer> value)
    {
        pageNumbersToConvert = value;
    }

    /**
     * Constructor.
     *
     * @param countPagesToConvert The count of pages to convert.
     * @param pageNumber          No of page to convert.
     * @param password            Password.
     */
    @Public
    public ImageOptions(int countPagesToConvert, int pageNumber, String password) {
        // Leaves pageNumbersToConvert null and imageFormat at "png".
        this.setCountPagesToConvert(countPagesToConvert);
        this.setPageNumber(pageNumber);
        this.setPassword(password);
    }

    /**
     * All numbers stay 0, and the password and page list stay null.
     */
    @Public
    public ImageOptions() {
    }
}
