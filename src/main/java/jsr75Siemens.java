import com.siemens.mp.io.file.FileConnection;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

public class jsr75Siemens
 {
  public static byte[] readFile(String filePath) 
   {
    byte[]binData=null;
    InputStream stream = null;
    FileConnection fc=null; 
    try
     {
      fc =(FileConnection) Connector.open("file:///"+filePath);
      // The buffer is sized from the reported file length and filled whole, as one read may return
      // less. Any exception or lack of memory returns null rather than throwing.
      binData=new byte[(int)fc.fileSize()];
      stream=fc.openInputStream();
      new DataInputStream(stream).readFully(binData);
      stream.close();
      fc.close();
     }
    catch(Exception e){binData=null;}
    catch(OutOfMemoryError oom){binData=null;} 
    finally
     {
      // A failed read closes the stream and the connection here too; a second close does nothing.
      try{if(stream!=null)stream.close();}catch(Exception e){}
      try{if(fc!=null)fc.close();}catch(Exception e){}
     }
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
    finally
     {
      // A failed write closes the stream and the connection here too; a second close does nothing.
      try{if(stream!=null)stream.close();}catch(Exception e){}
      try{if(fc!=null)fc.close();}catch(Exception e){}
     }
    return false;
   }
 }
