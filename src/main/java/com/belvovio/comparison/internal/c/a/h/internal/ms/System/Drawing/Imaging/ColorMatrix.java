/*
 * Stores a 5-by-5 float matrix as 25 separate fields, where matrixRC holds row R and column C,
 * starting as the identity matrix. set_Item writes any cell by row and column index, each from 0
 * to 4, and rejects other indices with IndexOutOfBoundsException. Getters read the cells in
 * columns 0 to 3 of each row, and setMatrix33 writes one diagonal cell directly. All state lives
 * in these fields, and no call order is required.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

public final class ColorMatrix
{
	 /**
	  * The fields are declared in no particular order; the two digits of each name are the row and
	  * column that set_Item maps to it, so matrix24 is row 2, column 4.
	  */
	 private float matrix04;
     private float matrix14;
     private float matrix13;
     private float matrix12;
     private float matrix10;
     private float matrix24;
     private float matrix23;
     private float matrix21;
     private float matrix20;
     private float matrix34;
     private float matrix32;
     private float matrix31;
     private float matrix30;
     private float matrix42;
     private float matrix41;
     private float matrix40;
     private float matrix43;
     private float matrix44;
     private float matrix33;
     private float matrix22;
     private float matrix11;
     private float matrix00;
     private float matrix01;
     private float matrix02;
     private float matrix03;

     /**
      * Sets the five diagonal cells matrix00, matrix11, matrix22, matrix33 and matrix44 to 1 and
      * the other twenty to 0, giving the identity matrix; the explicit zeros match Java's default
      * float value.
      */
     public ColorMatrix()
     {
    	 this.matrix04 = 0F;
    	 this.matrix14 = 0F;
    	 this.matrix13 = 0F;
    	 this.matrix12 = 0F;
    	 this.matrix10 = 0F;
    	 this.matrix24 = 0F;
    	 this.matrix23 = 0F;
    	 this.matrix21 = 0F;
    	 this.matrix20 = 0F;
    	 this.matrix34 = 0F;
    	 this.matrix32 = 0F;
    	 this.matrix31 = 0F;
    	 this.matrix30 = 0F;
    	 this.matrix42 = 0F;
    	 this.matrix41 = 0F;
    	 this.matrix40 = 0F;
    	 this.matrix43 = 0F;
    	 this.matrix44 = 1F;
    	 this.matrix33 = 1F;
    	 this.matrix22 = 1F;
    	 this.matrix11 = 1F;
    	 this.matrix00 = 1F;
    	 this.matrix01 = 0F;
    	 this.matrix02 = 0F;
    	 this.matrix03 = 0F;
     }


  /**
   * Dispatches first on row, then on column, writing exactly one field; for example, set_Item(2,
   * 4, 0.5f) sets matrix24 to 0.5. An out-of-range index stores nothing, because the exception is
   * thrown before any assignment.
   */
  public void set_Item(int row, int column, float value)
  {
    // Case order has no effect here; rows 4, 0, 3, 1 and 2 each map columns 0 to 4 in the same
    // way.
    switch (row)
    {
      case 4:
        switch (column)
        {
          case 0:
        	this.matrix40 = value;
        	break;

          case 1:
        	this.matrix41 = value;
        	break;

          case 2:
        	this.matrix42 = value;
        	break;

          case 3:
        	this.matrix43 = value;
        	break;

          case 4:
        	this.matrix44 = value;
        	break;

          // A bad column within a valid row, such as set_Item(4, 5, v) or set_Item(4, -1, v),
          // fails here.
          default:
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
        }
        break;

      case 0:
        switch (column)
        {
          case 0:
        	this.matrix00 = value;
        	break;

          case 1:
        	this.matrix01 = value;
        	break;

          case 2:
        	this.matrix02 = value;
        	break;

          case 3:
        	this.matrix03 = value;
        	break;

          case 4:
        	this.matrix04 = value;
        	break;

          default:
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
        }
        break;

      case 3:
        switch (column)
        {
          case 0:
        	this.matrix30 = value;
        	break;

          case 1:
        	this.matrix31 = value;
        	break;

          case 2:
        	this.matrix32 = value;
        	break;

          case 3:
        	this.matrix33 = value;
        	break;

          case 4:
        	this.matrix34 = value;
        	break;

          default:
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
        }
        break;

      case 1:
        switch (column)
        {
          case 0:
        	this.matrix10 = value;
        	break;

          case 1:
        	this.matrix11 = value;
        	break;

          case 2:
        	this.matrix12 = value;
        	break;

          case 3:
        	this.matrix13 = value;
        	break;

          case 4:
        	this.matrix14 = value;
        	break;

          default:
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
        }
        break;

      case 2:
        switch (column)
        {
          case 0:
        	this.matrix20 = value;
        	break;

          case 1:
        	this.matrix21 = value;
        	break;

          case 2:
        	this.matrix22 = value;
        	break;

          case 3:
        	this.matrix23 = value;
        	break;

          case 4:
        	this.matrix24 = value;
        	break;

          default:
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
        }
        break;

      // A bad row, such as 5 or -1, fails here before the column is looked at.
      default:
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }
  }

	public float getMatrix00() {
		return matrix00;
	}

	public float getMatrix01() {
		return matrix01;
	}

	public float getMatrix02() {
		return matrix02;
	}

	public float getMatrix03() {
		return matrix03;
	}

	public float getMatrix10() {
		return matrix10;
	}

	public float getMatrix11() {
		return matrix11;
	}

	public float getMatrix12() {
		return matrix12;
	}

	public float getMatrix13() {
		return matrix13;
	}

	public float getMatrix20() {
		return matrix20;
	}

	public float getMatrix21() {
		return matrix21;
	}

	public float getMatrix22() {
		return matrix22;
	}

	public float getMatrix23() {
		return matrix23;
	}

	public float getMatrix30() {
		return matrix30;
	}

	public float getMatrix31() {
		return matrix31;
	}

	public float getMatrix32() {
		return matrix32;
	}

	public float getMatrix33() {
		return matrix33;
	}


	/**
	 * Writes the same field as set_Item(3, 3, value), without any index check.
	 */
	public void setMatrix33(float matrix33) {
		this.matrix33 = matrix33;
	}

	public float getMatrix40() {
		return matrix40;
	}

	public float getMatrix41() {
		return matrix41;
	}

	public float getMatrix42() {
		return matrix42;
	}

	public float getMatrix43() {
		return matrix43;
	}
}
