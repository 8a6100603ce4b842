import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

// модуль Result, служит для отображения обработанного java кода.
public class Result extends Form implements CommandListener
 {
  Command command_ok= new Command("Ок",Command.SCREEN,1);

  /**
   * When done is false, no OK command is added, so the screen serves only as an in-progress view.
   * When true, OK reopens the file browser.
   */
  public Result(String name,boolean done)
   {
    super(name);
    if(done==true)
     {
      addCommand(command_ok);
      setCommandListener(this);
     }
   }

  public void commandAction(Command c,Displayable d)
   {
    if(c==command_ok)Main.menu.createJalroVo();    
   }
 }
