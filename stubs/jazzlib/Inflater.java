// Stand-in for the jazzlib Inflater that UnZip calls, with only the members it calls. It hands
// the work on to java.util.zip.Inflater.
package jazzlib;

public class Inflater
 {
  boolean nowrap;
  java.util.zip.Inflater inflater;

  public Inflater(boolean nowrap)
   {
    this.nowrap=nowrap;
   }

  // The size is the caller's output buffer; the inflater itself keeps its own window.
  public void alloc(int size)
   {
    inflater=new java.util.zip.Inflater(nowrap);
   }

  public void free()
   {
    inflater.end();
    inflater=null;
   }

  public void reset()
   {
    inflater.reset();
   }

  public void setInput(byte[]buff,int offset,int length)
   {
    inflater.setInput(buff,offset,length);
   }

  public int inflate(byte[]buff,int offset,int length) throws DataFormatException
   {
    try
     {
      return inflater.inflate(buff,offset,length);
     }
    catch(java.util.zip.DataFormatException e)
     {
      throw new DataFormatException(e.getMessage());
     }
   }
 }
