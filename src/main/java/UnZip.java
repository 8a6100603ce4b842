import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import jazzlib.DataFormatException;
import jazzlib.Inflater;

// модуль UnZip, служит для распаковки zip,jar файлов.
public class UnZip implements Runnable,CommandListener
 {
  byte[]outBuffer,zipdir,zipbuf,sign;
  int[]zipidx;
  FileConnection fc;
  String path;
  Form form;
  Command command_ok,command_cancel;
  Gauge gauge;
  int percent;
  boolean stop,error;

  /**
   * Asks the user to confirm extraction before doing any work. The actual extraction runs on a
   * separate thread, started from commandAction.
   */
  public UnZip(String path)
   {
    this.path=path;
    form=new Form("Распаковка");
    command_ok= new Command("Ok",Command.OK,1);
    command_cancel=new Command("Отмена",Command.STOP,1);
    form.append("Архив: "+path); 
    form.append("Распаковать?");
    form.addCommand(command_ok);
    form.addCommand(command_cancel);
    form.setCommandListener(this);
    Main.display.setCurrent(form);   
   }

  public void run()
   {
    zipbuf=new byte[32768];
    sign=new byte[30];
    stop=false;
    error=false;
    unzip(path);
    if(!stop&!error)
     {
      Main.menu.createJalroVo();
     }
    else 
     if(error == true)
      {
       // Item 1 is the gauge, which is replaced by the error text.
       form.delete(1);
       form.append("Ошибка!");
       form.removeCommand(command_cancel);
       form.addCommand(command_ok);
       Main.display.setCurrent(form);
      }
    outBuffer=null;
    zipidx=null;
    zipdir=null;
    zipbuf=null;
    sign=null;
    path=null;
    System.gc();
    // After an error, form and commands are kept so the error screen and its OK command still
    // work. They are released once the user presses OK.
    if(error!=true)clear(); 
   }

  void clear()
   {
    command_ok=null;
    command_cancel=null;
    gauge=null;
    form=null;
    System.gc();    
   }

  public void commandAction(Command c,Displayable d)
   {   
    if(c==command_ok)
     if(error!=true)
      {
       percent=0;
       gauge= new Gauge("Идёт процесс распаковки.",false,8,0);
       form.set(1,gauge);
       form.removeCommand(command_ok);
       Main.display.setCurrent(form); 
       Thread t=new Thread(this);
       t.start();
      }
     else 
      {
       clear();
       Main.menu.createJalroVo();
      }
    if(c==command_cancel)
     {
      // Setting stop makes the worker thread quit at its next check, inside either the entry loop
      // or the unpack loop.
      stop=true;
      Main.menu.createJalroVo();
     } 
   }

  void  unzip(String path)
   {
    StreamConnection conn=null;
    OutputStream os=null;
    // True selects raw deflate data with no zlib header, which is how ZIP entries store compressed
    // bytes.
    Inflater inflater =new Inflater(true);
    if((conn=loadzipdir(path))==null)
     {
      error=true;
      return;
     }    
    String dest="file:///"+path.substring(0,path.length()-4)+"/";
    try
     {
      fc=(FileConnection)Connector.open(dest);
      if(!fc.exists())fc.mkdir(); 
      fc.close();
     }
    catch(IOException e) 
     {
      try{if(fc!=null)fc.close();}catch(IOException x){}
      try{conn.close();}catch(IOException x){}
      error=true; 
      return;
     }
    outBuffer=new byte[32768];
    inflater.alloc(32768);
    try
     {
      int p;
      for(int i=1;i<=zipidx[0]; i++)
       {
        if(stop)break;
        p=zipidx[i];
        // extraction stops at the first entry that is too large
        if(getlong(zipdir,p+24)+10000>0x00ffffff)break;
        // The entry name starts at offset 46 of the central directory record, and its 2-byte
        // length is stored at offset 28. Names ending in "/" are directories and get no file.
        String internalname=tostring(zipdir, p+46, getshort(zipdir,p+28));
        if(!internalname.endsWith("/"))
         if((fc=createfile(dest,internalname))!=null)
          {
           os=fc.openOutputStream();
           unpack(conn,zipdir,p,outBuffer,0,os,inflater);
           os.close();
           fc.close();
          }
       }
      conn.close();
     }
    catch (IOException e) 
     {
      error=true; 
      // The entry file and the archive are closed here too; a second close does nothing.
      try{if(os!=null)os.close();}catch(IOException x){}
      try{if(fc!=null)fc.close();}catch(IOException x){}
      try{conn.close();}catch(IOException x){}
     }
    inflater.free();
   }

  int unpack(StreamConnection conn,byte[]buff,int p,byte[]outbuff,int outptr,OutputStream os,Inflater inflater)
   {
    InputStream is=null;
    try
     {   
      int n,insize,uncomprlen,infront;
      int nb,tot=0;
      infront=p; 
      // Offset 42 holds where the local header starts in the archive, offset 20 the compressed
      // size, and offset 24 the uncompressed size.
      p=getlong(buff,p+42);  
      insize=getlong(buff,infront+20); 
      uncomprlen=getlong(buff,infront+24);
      if(uncomprlen==0) return 0;    
      inflater.reset();
      is=conn.openInputStream();
      // The stream cannot seek backwards, so it is opened once to read the 30-byte local header.
      // It is then reopened and skipped past the header, the name and the extra field, whose
      // 2-byte lengths are at offsets 26 and 28.
      is.skip(p);
      is.read(sign, 0, 30);
      is.close();
      is=conn.openInputStream();
      is.skip(p+30+getshort(sign,26)+getshort(sign,28)); 
      // Equal sizes are treated as a stored entry and copied unchanged, reading no more than what
      // is left of it. Otherwise input goes through the inflater 32768 bytes at a time.
      if(insize==uncomprlen) 
       for(;;) 
        {
         n=is.read(outbuff,outptr,Math.min(outbuff.length-outptr,uncomprlen-tot));
         os.write(outbuff,outptr,n);
         tot+=n;
         // The gauge has maximum 8, so percent cycles 0 to 8 only to show activity, not real
         // progress.
         if((++percent)>8)percent=0;
         gauge.setValue(percent);
         if(stop)return 0;
         if(n<=0 || tot>=uncomprlen)break; 
        }
      else
       do  
        {
         try
          {
           n=is.read(zipbuf,0,insize>=32768?32768:insize); // read in compressed data from input stream
           // A read may return less than asked, so only what came in goes to the inflater. An
           // archive that ends inside the entry is broken.
           if(n<0)
            {
             error=true;
             return 0;
            }
           inflater.setInput(zipbuf ,0, n);
           // insize counts what is left to read. The outer loop ends once tot reaches the
           // uncompressed size or inflate returns 0.
           insize=insize-n;
           do 
            {
             nb=inflater.inflate(outbuff,outptr,outbuff.length-outptr);
             os.write(outbuff,outptr,nb);
             tot+=nb;
             if((++percent)>8)percent=0;
             gauge.setValue(percent);
             if(stop)return 0;
            } 
           while(nb==outbuff.length-outptr);             // loop while the out buffer was filled completely
          } 
         catch(DataFormatException e) 
          {
           error=true;
           return 0;
          }
        } 
       while(!(tot>=uncomprlen|| nb==0)); 
      is.close();
      return tot;
     }
    catch (IOException e) 
     {
      error=true; 
      return 0;
     }
    finally
     {
      // A cancelled, broken or failed entry closes its stream here too; a second close does
      // nothing.
      try{if(is!=null)is.close();}catch(IOException e){}
     }
   }

  StreamConnection loadzipdir(String path)
   {
    StreamConnection conn=null;
    InputStream src;
    boolean read=false;
    try 
     {
      conn=(StreamConnection)Connector.open("file:///"+path);
      src=conn.openInputStream();
     } 
    catch (IOException e) 
     {
      try{if(conn!=null)conn.close();}catch(IOException x){}
      return null;
     }
    try
     {
      int rest;
      byte[] end = new byte[22];
      int remains=src.available();
      if(remains==0) 
       {
        // When available() reports 0, the file length is measured by skipping. The stream is then
        // reopened, because a skipped stream cannot go back.
        rest=(int)src.skip(268435455);
        if(rest>0)
         {
          src.close();
          src=conn.openInputStream();
          remains=rest;
         }
        else remains=0;
       }
      // The 22-byte end-of-central-directory record is read from the very end of the file. Files
      // shorter than 22 bytes are rejected.
      rest=remains-end.length;
      if(rest<0) return null;
      src.skip(rest);
      rest=src.read(end,0,end.length);
      if(getlong(end,0)!=0x06054b50)return null;
      // Offset 16 holds where the central directory starts, offset 12 its size, and offset 8 the
      // number of entries.
      int zipdirpos=getlong(end,16);
      src.close();
      src=conn.openInputStream();
      src.skip(zipdirpos);
      zipdir=new byte[getlong(end,12)];
      zipidx=new int[getshort(end,8)+1];
      rest=src.read(zipdir,0,zipdir.length);
      rest=1; 
      int inserted=1,p=0;
      // Each central record must start with the signature. The next record begins 46 bytes plus
      // the name, extra-field and comment lengths (2 bytes each, at offsets 28, 30 and 32)
      // further on. zipidx[0] keeps the count and zipidx[1..] the offsets.
      while(rest<zipidx.length)
       {
        if(getlong(zipdir,p)!=0x02014b50)return null;
        zipidx[inserted++]=p;
        p+=46+getshort(zipdir,p+28)+getshort(zipdir,p+30)+getshort(zipdir,p+32);
        ++rest;
       }
      zipidx[0]=inserted-1;
      src.close();
      read=true;
     }
    catch(Exception e) 
     {
      return null;
     }
    finally
     {
      // A file that is no archive closes its stream and connection here; a read archive keeps
      // the connection for the caller.
      if(!read)
       {
        try{src.close();}catch(IOException e){}
        try{conn.close();}catch(IOException e){}
       }
     }
    return conn;
   }  

  FileConnection createfile(String dest,String name)
   {
    // Names that start with "/" or contain a ".." segment are refused, so that files land only
    // under dest.
    if(!isRelativeEntry(name))return null;
    try 
     {
      int prev=0,k;
      // Every parent folder in the name is created first. For example, "a/b/c.txt" creates "a/"
      // and then "a/b/".
      while((k=name.indexOf('/',prev)+1)>0)
       {  
        fc=(FileConnection)Connector.open(dest+name.substring(0,k));
        if(!fc.exists())fc.mkdir();
        fc.close();
        prev=k;
       }       
      fc=(FileConnection)Connector.open(dest+name);
      if(!fc.exists()) fc.create(); 
     }
    catch(IOException e) 
     {
      try{if(fc!=null)fc.close();}catch(IOException x){}
      return null;
     }
    return fc;
   }

  private static boolean isRelativeEntry(String name)
   {
    // Backslashes count as separators too, so "..\\x" is refused as well.
    String n=name.replace('\\','/');
    if(n.startsWith("/"))return false;
    int start=0;
    while(start<=n.length())
     {
      int end=n.indexOf('/',start);
      if(end<0)end=n.length();
      if(n.substring(start,end).equals(".."))return false;
      start=end+1;
     }
    return true;
   }

  public int getlong(byte[]buff,int p)
   {
    // Reads a little-endian 32-bit value, as ZIP stores all of its fields.
    return (buff[p]&0xff)|((buff[p+1]&0xff)<<8)|((buff[p+2]&0xff)<<16)|((buff[p+3]&0xff)<<24);
   }

  short getshort(byte[]buff,int p)
   {
    return (short)((buff[p]&0xff)|((buff[p+1]&0xff)<<8));
   }

  static String tostring(byte[]buff,int offset,int length)
   {
    // Bytes below 0x80 stay as they are. Higher bytes are remapped into the 0x0400 character block
    // using fixed offsets.
    char[]chars=new char[length];
    int ch;
    for(int i=0;i<length;i++)
     {
      ch=buff[offset+i]&0xff;
      if(ch>=0x80)
       {
        if(ch<0xb0) ch=ch-0x70;
        else if(ch>=0xe0&&ch<0xf0) ch=ch-0xa0;
        else if(ch==0xf0) ch=0x01;
        else if(ch==0xf1) ch=0x51;
        else ch=-0x3e0;
        ch+=0x0400;
       }
      chars[i]=(char)ch;
     }
    return new String(chars);
   }
 }
