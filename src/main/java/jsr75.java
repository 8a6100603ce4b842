import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class jsr75  
 {
  public static byte[] readFile(String filePath) 
   {
    byte[]binData=null;
    InputStream stream = null;
    FileConnection fc=null; 
    try
     {
      fc =(FileConnection) Connector.open("file:///"+filePath);
      // The buffer is sized from the reported file length. Any exception or lack of memory returns
      // null rather than throwing.
      binData=new byte[(int)fc.fileSize()];
      stream=fc.openInputStream();
      stream.read(binData);
      stream.close();
      fc.close();
     }
    catch(Exception e){binData=null;}
    catch(OutOfMemoryError oom){binData=null;} 
    return binData;
   }

  public static final boolean writeFile(String filePath, byte[]data) 
   {    
    FileConnection fc=null;
    OutputStream stream = null;
    try
     {
      fc =(FileConnection)Connector.open("file:///"+filePath);    
      // An existing file is deleted and created again, so a shorter new content leaves no old
      // trailing bytes. Returns false on any failure.
      if(fc.exists()) fc.delete(); 
      fc.create();
      stream=fc.openOutputStream();
      stream.write(data);
      stream.close();
      fc.close();
      return true;
     }
    catch(Exception e){}
    catch(OutOfMemoryError oom){}
    return false;
   }
 }
