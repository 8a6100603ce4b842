// Stand-in for the MJDecompiler engine that decompiler.decompile calls, with only the members it
// calls. The work is handed on to the Procyon decompiler.
package MJDecompiler;

import com.strobel.assembler.metadata.ArrayTypeLoader;
import com.strobel.decompiler.Decompiler;
import com.strobel.decompiler.DecompilerSettings;
import com.strobel.decompiler.PlainTextOutput;
import com.strobel.decompiler.languages.Languages;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class cl
 {
  ArrayTypeLoader loader;
  String className;

  public cl(boolean a,boolean b)
   {
   }

  // Takes the bytes of a class file; false when they are not one.
  public boolean a(String name,InputStream in)
   {
    try
     {
      ByteArrayOutputStream bytes=new ByteArrayOutputStream();
      byte[]buff=new byte[4096];
      for(int n;(n=in.read(buff))>0;)bytes.write(buff,0,n);
      loader=new ArrayTypeLoader(bytes.toByteArray());
      className=loader.getClassNameFromArray();
      return true;
     }
    catch(Exception e)
     {
      return false;
     }
   }

  // Writes Java source when op is true, else the bytecode listing; false when that failed.
  public boolean a(boolean op,OutputStream out)
   {
    try
     {
      DecompilerSettings settings=DecompilerSettings.javaDefaults();
      settings.setTypeLoader(loader);
      if(!op)settings.setLanguage(Languages.bytecode());
      Writer writer=new OutputStreamWriter(out);
      Decompiler.decompile(className,new PlainTextOutput(writer),settings);
      writer.flush();
      return true;
     }
    catch(Exception e)
     {
      return false;
     }
   }

  public void a()
   {
    loader=null;
    className=null;
   }
 }
