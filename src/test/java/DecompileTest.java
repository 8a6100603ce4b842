import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class DecompileTest
 {
  File folder;

  @Before
  public void start() throws Exception
   {
    Phone.start();
    // The mode survives between tests because Phone.start reuses a running MIDlet, so each test
    // sets it again.
    Phone.mode("Декомпилировать");
    folder=new File(Phone.root,"dec");
    folder.mkdirs();
    // Needs the build's compiled Info class. REPLACE_EXISTING matters because the folder persists
    // across tests.
    Files.copy(new File("target/classes/Info.class").toPath(),new File(folder,"Info.class").toPath(),StandardCopyOption.REPLACE_EXISTING);
    Files.write(new File(folder,"Bad.class").toPath(),"not a class".getBytes());
    Files.write(new File(folder,"Note.java").toPath(),"class Note {}".getBytes());
   }

  String written(String name) throws Exception
   {
    return new String(Files.readAllBytes(new File(folder,name).toPath()));
   }

  @Test
  public void decompilesClassIntoJavaBesideIt() throws Exception
   {
    Phone.pick("c/dec/Info.class");
    // Polls for up to 3000 × 10 ms for the result screen; "extends Form" shows Java source rather
    // than a listing.
    Displayable result=Phone.waitFor("Info.class","extends Form");
    assertTrue(written("Info.java").indexOf("public class Info extends Form implements CommandListener")>=0);
    // Phone.text joins the screen's StringItems, so the screen must show exactly the written file.
    assertEquals(written("Info.java"),Phone.text(result));
   }

  @Test
  public void disassemblesClassIntoJavaBesideIt() throws Exception
   {
    // The trailing space is part of the settings item; Phone.mode matches it with equals.
    Phone.mode("Дизассемблировать ");
    Phone.pick("c/dec/Info.class");
    Displayable result=Phone.waitFor("Info.class","invokespecial");
    // The listing has no Java call syntax, yet it is still saved as Info.java.
    assertFalse(written("Info.java").indexOf("this.addCommand(")>=0);
    assertEquals(written("Info.java"),Phone.text(result));
   }

  @Test
  public void showsJavaFile() throws Exception
   {
    Phone.pick("c/dec/Note.java");
    assertEquals("class Note {}",Phone.text(Phone.waitFor("Note.java","Note")));
   }

  @Test
  public void refusesFileThatIsNoClassInEitherMode() throws Exception
   {
    Phone.pick("c/dec/Bad.class");
    Phone.waitFor("Bad.class","Ошибка!.Декомпилировать невозможно.");
    // Returns to the menu without relaunching, so the second pass runs in the same MIDlet.
    Phone.start();
    Phone.mode("Дизассемблировать ");
    Phone.pick("c/dec/Bad.class");
    Phone.waitFor("Bad.class","Ошибка!.Дизассемблировать невозможно.");
    // A failed run in either mode leaves no .java file behind.
    assertFalse(new File(folder,"Bad.java").exists());
   }

  @Test
  public void browserGoesUpCancelsAndRemembersFolder() throws Exception
   {
    Phone.pick("c/dec/Note.java");
    Phone.waitFor("Note.java","Note");
    Phone.press("Ок");
    List list=Phone.browser();
    assertEquals("c/dec/",list.getTitle());
    Phone.press("Вверх");
    list=Phone.browser(list);
    assertEquals("c/",list.getTitle());
    // At c/, "..." leads to the roots list titled Main.name, and "Вверх" there stays put.
    Phone.select(list,"...");
    list=Phone.browser(list);
    assertEquals(Main.name,list.getTitle());
    Phone.press("Вверх");
    list=Phone.browser(list);
    assertEquals(Main.name,list.getTitle());
    Phone.select(list,"c/");
    list=Phone.browser(list);
    Phone.select(list,"dec/");
    assertEquals("c/dec/",Phone.browser(list).getTitle());
    Phone.press("Отмена");
    Phone.waitFor(Main.menu);
    Phone.select(Main.menu,"Выбрать файл");
    // Reopening from the menu after Отмена starts in the last folder visited.
    assertEquals("c/dec/",Phone.browser().getTitle());
    Phone.press("Отмена");
    Phone.waitFor(Main.menu);
   }
 }
