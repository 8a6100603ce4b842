import MJDecompiler.cl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

//Модуль декомпилятора.
public class decompiler 
 {
  static int fs;
  public static boolean process;
  static
   {
    if(decompiler.classExists("javax.microedition.io.file.FileConnection"))
     fs=1;
    else if(decompiler.classExists("com.siemens.mp.io.file.FileConnection"))
     fs=2;
    else fs=0;
   }

  public static String start(String path,boolean op,boolean res)
   {
    process=false;
    if(fs==0)return null;
    byte[]data=null;
    if(fs==1)
     data=jsr75.readFile(path);
    else 
     data=jsr75Siemens.readFile(path);   
    if(data!=null)
     {
      if(res!=true)
       {
        byte[]result=decompiler.decompile(data,path,op);
        // Drops the six-character ".class" suffix, so "a/B.class" becomes "a/B.java".
        String javaPath=path.substring(0,path.length()-6)+".java";
        if(result==null)return null;
        // A .java that cannot be written clears process, so the text is shown under "Ошибка!".
        if(fs==1)process&=jsr75.writeFile(javaPath, result);
        else process&=jsr75Siemens.writeFile(javaPath, result);  
        return new String(result);
       }
      return new String(data);
     }
    else return null;
   }

  public static byte[] decompile(byte[]buff,String name,boolean op)
   {    
    try
     {
      if(buff==null) 
       throw new Exception();                                     
      ByteArrayInputStream in=new ByteArrayInputStream(buff);
      ByteArrayOutputStream out=null;
      cl c=new cl(false,false);
      if(c.a(name,in))
       {
        out=new ByteArrayOutputStream();
        // process takes this call's result, and start later ANDs it with the result of writing the
        // .java file.
        process=c.a(op,out);
        c.a();
       }
      else
       {
        c.a();
        throw new Exception();
       }
      return out.toByteArray();
     }
    catch(Exception e)
     {
      process=false;
      return null;                
     }
    catch (OutOfMemoryError e)
     {
      process=false;
      return null;   
     }
   }

  public static boolean classExists(String className) 
   {
    try{Class.forName(className);}
    catch(Exception x){return false;}
    return true;
   }
 }
