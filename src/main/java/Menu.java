import JalroVo.JalroVo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// модуль Menu, вызов файлового менеджера JalroVo, основной рабочий код.
public class Menu extends List implements CommandListener,Runnable
 {
  Command command_exit=new Command("Выход",Command.SCREEN,1);
  Form form;

  public Menu(String name,int type,String[]elements,Image[]images)
   {
    super(name,type,elements,images);
    addCommand(command_exit);
    setCommandListener(this);
    form=new Form("Инфо");
    form.append("Ожидаем,идёт обработка информации.");
   }

  public void run()
   {    
    while(Main.display.getCurrent()!=form)Thread.yield();
    // Example: an empty path or one such as "dir/" skips all work and shows the main list again.
    if((JalroVo.path.length()!=0)&(!JalroVo.path.endsWith("/")))
     {
      if(JalroVo.path.endsWith(".jar")|JalroVo.path.endsWith(".JAR")|JalroVo.path.endsWith(".zip")|JalroVo.path.endsWith(".ZIP"))
       new UnZip(JalroVo.path); 
      Result result=null;
      if(JalroVo.path.endsWith(".class")|JalroVo.path.endsWith(".CLASS"))
       {
        // The title is the name after the last slash, so "e/a/B.class" gives "B.class"; with no
        // slash, lastIndexOf gives -1 and the whole path is kept.
        result=new Result(JalroVo.path.substring(JalroVo.path.lastIndexOf('/')+1,JalroVo.path.length()),false);
        if(Main.decompile == true) result.append("Ожидаем,идёт процесс декомпилирования.");
        else result.append("Ожидаем,идёт процесс дизассемблирования.");
        Main.display.setCurrent(result); 
        // False as the third argument makes start process the class instead of returning the
        // file's own text.
        String text=decompiler.start(JalroVo.path,Main.decompile ,false);
        System.gc();
        Form resultForm=new Result(JalroVo.path.substring(JalroVo.path.lastIndexOf('/')+1,JalroVo.path.length()),true);
        if(text!=null)
         {
          if(decompiler.process==false) resultForm.append("Ошибка!");
          resultForm.append(text);   
         }
        else  
         if(Main.decompile==true) resultForm.append("Ошибка!.Декомпилировать невозможно.");
         else resultForm.append("Ошибка!.Дизассемблировать невозможно.");
       Main.display.setCurrent(resultForm);
      }
      if(JalroVo.path.endsWith(".java")|JalroVo.path.endsWith(".JAVA"))
       {
        Form resultForm=new Result(JalroVo.path.substring(JalroVo.path.lastIndexOf('/')+1,JalroVo.path.length()),true);
        String text=decompiler.start(JalroVo.path,Main.decompile ,true);
        System.gc();
        if(text!=null)resultForm.append(text);
        else    
         resultForm.append("Ошибка!");
        Main.display.setCurrent(resultForm);
       }
     }         
    else
     Main.display.setCurrent(Main.menu);
   }

  public void createJalroVo()
   {
    boolean[]settings={true,true,true,false,false,false,false,false};
    JalroVo browser=new JalroVo(Main.display,form,Main.name,settings);           
    browser.start();
    Thread t=new Thread(this);    
    t.start();
   }

  public void commandAction(Command c,Displayable d)
   {
    if(c==command_exit)Main.main.destroyApp(true);
    if(c==SELECT_COMMAND)
     {
      if(getSelectedIndex()==0)createJalroVo(); 
      if(getSelectedIndex()==1)Main.display.setCurrent(Main.seting);
      if(getSelectedIndex()==2)Main.display.setCurrent(Main.info);
      if(getSelectedIndex()==3)Main.main.destroyApp(true);
     }
   }
 }
