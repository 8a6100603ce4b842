import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

// модуль Main, служит для управления. 
public class Main extends MIDlet
 {
  public static Main main;
  public static Display display;
  public static String name="MJDecompiler v3.0";
  public static Menu menu;
  public static Seting seting;
  public static Info info;
  public static boolean decompile;

  public Main()
   {
    main=this;
    // The stored mode is loaded before the settings list is built, so that the list can preselect
    // it.
    decompile=rs.load_seting();
    String []menuItems={"Выбрать файл","Настройки","Инфо","Выход"};
    Image[]images=new Image[4];
    try 
     {
      images[0]=Image.createImage("/res/open_file.png");
      images[1]=Image.createImage("/res/seting.png");
      images[2]=Image.createImage("/res/info.png");
      images[3]=Image.createImage("/res/exit.png");
     }
    catch (Exception e){destroyApp(true);}
    menu=new Menu(name,List.IMPLICIT,menuItems,images); 
    String []itemSeting={"Декомпилировать","Дизассемблировать "};
    seting=new Seting(menuItems[1],List.EXCLUSIVE ,itemSeting,null);
    if(decompile == true) seting.setSelectedIndex(0,true);
    else seting.setSelectedIndex(1,true);
    info=new Info(menuItems[2]); 
    display=Display.getDisplay(this);
   }
  public void startApp() 
   {	
    display.setCurrent(menu);
   }

  public void pauseApp() {}

  /**
   * Clears the static screens before telling the platform the MIDlet is done.
   */
  public void destroyApp(boolean unconditional) 
   {
    info=null;
    seting=null;
    menu=null;
    notifyDestroyed();
   } 
 }
