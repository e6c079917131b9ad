/*
 * Exposes bits 0 to 9 and bit 11 of a BitFlags value as named boolean accessors required by
 * FlagsView. The permitted positions are gathered into one static mask when the class is
 * initialised, and every instance passes that mask to its BitFlags constructor. Each accessor pair
 * reads or writes only the bit whose position appears in its name.
 */
package com.belvovio.comparison.internal.shapes;

public class ElementFlags extends BitFlags implements FlagsView
{
   // bits 0-9 and 11 are used; bit 10 is not part of this set
   private static final int flagMask;

   ElementFlags()
   {
      // The static initialiser has already run when this executes, so flagMask is set and every
      // instance receives the same mask.
      super(flagMask);
   }


   static
   {
      // The positions listed here are exactly the ones that the accessor pairs below read and
      // write.
      flagMask = maskOf((byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8, (byte) 9, (byte) 11);
   }


   @Override
   public boolean isFlag0()
   {
      return getFlag((byte) 0);
   }


   @Override
   public void setFlag0(boolean value)
   {
      setFlag((byte) 0, value);
   }


   @Override
   public boolean isFlag1()
   {
      return getFlag((byte) 1);
   }


   @Override
   public void setFlag1(boolean value)
   {
      setFlag((byte) 1, value);
   }


   @Override
   public boolean isFlag2()
   {
      return getFlag((byte) 2);
   }


   @Override
   public void setFlag2(boolean value)
   {
      setFlag((byte) 2, value);
   }


   @Override
   public boolean isFlag3()
   {
      return getFlag((byte) 3);
   }


   @Override
   public void setFlag3(boolean value)
   {
      setFlag((byte) 3, value);
   }


   @Override
   public boolean isFlag4()
   {
      return getFlag((byte) 4);
   }


   @Override
   public void setFlag4(boolean value)
   {
      setFlag((byte) 4, value);
   }


   public boolean isFlag5()
   {
      return getFlag((byte) 5);
   }


   @Override
   public void setFlag5(boolean value)
   {
      setFlag((byte) 5, value);
   }


   @Override
   public boolean isFlag6()
   {
      return getFlag((byte) 6);
   }


   @Override
   public void setFlag6(boolean value)
   {
      setFlag((byte) 6, value);
   }


   @Override
   public boolean isFlag7()
   {
      return getFlag((byte) 7);
   }


   @Override
   public void setFlag7(boolean value)
   {
      setFlag((byte) 7, value);
   }


   public boolean isFlag8()
   {
      return getFlag((byte) 8);
   }


   @Override
   public void setFlag8(boolean value)
   {
      setFlag((byte) 8, value);
   }


   public boolean isFlag9()
   {
      return getFlag((byte) 9);
   }


   @Override
   public void setFlag9(boolean value)
   {
      setFlag((byte) 9, value);
   }


   @Override
   public boolean isFlag11()
   {
      // Position 10 has no accessor pair, so the numbering goes straight from 9 to 11.
      return getFlag((byte) 11);
   }


   @Override
   public void setFlag11(boolean value)
   {
      setFlag((byte) 11, value);
   }

}
