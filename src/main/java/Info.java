/*
 * Shows a fixed text about the program on a form whose OK command brings back the main list kept
 * in Main.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

// модуль Info, служит для отображения информации о программе.
public class Info extends Form implements CommandListener
 { 
  Command command_ok= new Command("Ок",Command.SCREEN,1);

  public Info(String name)
   {
    super(name);
    append("MochaJavaDecompiler-программа для декомпилирования и дизассемблирования java классов.Обсуждение предложения а так же последняя версия программы находится здесь:'http://forum.example/topic/1'. JDevTeam.");
    addCommand(command_ok);
    setCommandListener(this);
   }

  public void commandAction(Command c,Displayable d)
   {
    // Only OK is handled; Main.menu already exists by then, since Main's constructor builds it
    // before this form.
    if(c==command_ok) Main.display.setCurrent(Main.menu);    
   }
 }
