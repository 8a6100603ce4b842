// Stand-in for the jazzlib DataFormatException that UnZip catches: thrown by Inflater.inflate
// when the compressed data is broken.
package jazzlib;

public class DataFormatException extends Exception
 {
  public DataFormatException(String message)
   {
    super(message);
   }
 }
