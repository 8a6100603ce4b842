import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// модуль Seting, служит для изменения настроек.
public class Seting extends List implements CommandListener
 {
  Command command_ok= new Command("Ok",Command.SCREEN,1);

  public Seting(String name,int type,String[]stringElements,Image[]imageElements)
   {
    super(name,type,stringElements,imageElements);
    addCommand(command_ok);
    setCommandListener(this);
   }

  public void commandAction(Command c,Displayable d)
   {
    if(c==command_ok)
     {
      if(getSelectedIndex()==0)Main.decompile=true;
      else Main.decompile=false;
      rs.save_seting(Main.decompile);
      Main.display.setCurrent(Main.menu);
     }
   }
 }
