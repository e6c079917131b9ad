package com.belvovio.comparison.internal.c.a.c;

/**
 * Plain holder. Fields stay 0, null or false until set, and setters accept any value unchecked.
 */
public class XmlColumnProperty {
    /// <summary>
    /// The index of current column.
    /// </summary>
    private int index;
    /// <summary>
    /// The Name of current column.
    /// </summary>
    private String name;
    /// <summary>
    /// The width of current column.
    /// </summary>
    private int width;
    /// <summary>
    /// The flag of whether this column is hidden.
    /// </summary>
    boolean hidden;

    /// <summary>
    /// Get or Set the column index of current column.
    /// </summary>
    int getIndex (){

            return this.index;
        }
    void setIndex ( int value){

            this.index = value;
        }

        ///<summary>
    ///Get or Set the column name of current column.
    ///</summary>
    String getName (){

            return this.name;
        }
    void setName ( String value){

            this.name = value;
        }

    /// <summary>
    /// Get or Set the column width of current column.
    /// </summary>
    int getWidth (){

            return this.width;
        }
    void setWidth ( int value){

            this.width = value;
    }


}
