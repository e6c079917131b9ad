package com.belvovio.comparison.internal.c.a.pd;

/// <summary>
    /// Specifies the page label.
    /// </summary>
    public class PageLabel {
        /// <summary>
        /// The first page number in the label range.
        /// Default value: 1.
        /// </summary>
        private int startPage = 1;

        /// <summary>
        /// The numbering style.
        /// Default value: 0.
        /// </summary>
        private int numberStyle = 0;

        /// <summary>
        /// The label prefix.
        /// Default value: null.
        /// </summary>
        private String prefix = null;
    }
