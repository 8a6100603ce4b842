import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Test helper: runs the MIDlet Main in MicroEmulator's headless host, with the file root "c/"
// in a temporary home, and drives it as a user would.
public class Phone
 {
  static File root;

  static void start() throws Exception
   {
    // The temporary home is made once per run. user.home is set before Headless.main, since the
    // emulator's root "c" lies under it.
    if(root==null)
     {
      // createTempFile only reserves a unique name. The file is deleted so that name can become a
      // folder.
      File home=File.createTempFile("phone","");
      home.delete();
      root=new File(home,".microemulator/filesystem/c");
      root.mkdirs();
      System.setProperty("user.home",home.getPath());
     }
    // A null menu means no MIDlet runs, at first or after the exit item destroyed it.
    if(Main.menu==null)
     {
      Headless.main(new String[]{"--usesystemclassloader","--impl","org.microemu.cldc.file.FileSystem","Main"});
      waitFor(Main.menu);
     }
    if(current()!=Main.menu)
     display().setCurrent(Main.menu);
   }

  static DisplayAccess display()
   {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

  static Displayable current()
   {
    return display().getCurrent();
   }

  static void waitFor(Displayable d) throws Exception
   {
    // Polls for up to 10 seconds: 1000 tries of 10 ms.
    for(int i=0;i<1000&&current()!=d;i++)Thread.sleep(10);
    if(current()!=d)throw new AssertionError("screen "+title(current())+" shows instead of "+title(d));
   }

  // Waits until the current screen has this title and, when text is given, shows it.
  static Displayable waitFor(String title,String text) throws Exception
   {
    for(int i=0;i<3000;i++)
     {
      Displayable d=current();
      if(d!=null&&title.equals(d.getTitle())&&(text==null||text(d).indexOf(text)>=0))return d;
      Thread.sleep(10);
     }
    throw new AssertionError("screen "+title(current())+" / "+text(current())+" shows instead of "+title);
   }

  static String title(Displayable d)
   {
    return d==null?null:d.getTitle();
   }

  static String text(Displayable d)
   {
    StringBuffer s=new StringBuffer();
    if(d instanceof Form)
     for(int i=0;i<((Form)d).size();i++)
      if(((Form)d).get(i) instanceof StringItem)s.append(((StringItem)((Form)d).get(i)).getText());
    if(d instanceof List)
     for(int i=0;i<((List)d).size();i++)s.append(((List)d).getString(i)).append('\n');
    return s.toString();
   }

  static void select(List list,String item)
   {
    for(int i=0;i<list.size();i++)
     if(list.getString(i).equals(item))
      {
       list.setSelectedIndex(i,true);
       display().commandAction(List.SELECT_COMMAND,list);
       return;
      }
    throw new AssertionError(item+" is not in "+text(list));
   }

  // Presses the command with this label on the current screen.
  static void press(String label) throws Exception
   {
    Displayable d=current();
    // MIDP's Displayable has no public way to list its commands, so reflection reads them.
    Method m=Displayable.class.getDeclaredMethod("getCommands");
    m.setAccessible(true);
    Vector commands=(Vector)m.invoke(d);
    for(int i=0;i<commands.size();i++)
     if(((Command)commands.elementAt(i)).getLabel().equals(label))
      {
       display().commandAction((Command)commands.elementAt(i),d);
       return;
      }
    throw new AssertionError(label+" is not on "+title(d));
   }

  // Chooses the mode on the settings screen, e.g. "Декомпилировать".
  static void mode(String item) throws Exception
   {
    select(Main.menu,"Настройки");
    waitFor(Main.seting);
    for(int i=0;i<Main.seting.size();i++)
     if(Main.seting.getString(i).equals(item))Main.seting.setSelectedIndex(i,true);
    press("Ok");
    waitFor(Main.menu);
   }

  // Opens the file browser from the menu and walks from the roots to path, e.g. "c/w/A.class".
  static void pick(String path) throws Exception
   {
    select(Main.menu,"Выбрать файл");
    List list=browser();
    // The browser opens in the last saved folder, so it climbs with "..." until the roots list,
    // titled Main.name, shows.
    while(!Main.name.equals(list.getTitle()))
     {
      select(list,"...");
      list=browser(list);
     }
    String[]parts=path.split("/");
    for(int i=0;i<parts.length;i++)
     {
      // All parts but the last are folders, so they get the trailing "/" the listing shows.
      select(list,i<parts.length-1?parts[i]+"/":parts[i]);
      if(i<parts.length-1)list=browser(list);
     }
   }

  static List browser() throws Exception
   {
    return browser(null);
   }

  // Waits for a browser list other than the one given.
  static List browser(List before) throws Exception
   {
    for(int i=0;i<1000;i++)
     {
      Displayable d=current();
      // Any list other than the menu, the settings or the one given counts as the browser. Passing
      // the old list waits for the next one.
      if(d instanceof List&&d!=before&&d!=Main.menu&&d!=Main.seting)return (List)d;
      Thread.sleep(10);
     }
    throw new AssertionError("no file browser, "+title(current())+" shows");
   }
 }
