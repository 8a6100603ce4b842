/*
 * Checks the main menu, the info screen, persistence of the mode setting, and exit on the running
 * MIDlet. Each test starts from the menu via Phone.start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MainTest
 {
  @Before
  public void start() throws Exception
   {
    Phone.start();
   }

  @Test
  public void menuShowsItsFourItems()
   {
    assertEquals("Выбрать файл\nНастройки\nИнфо\nВыход\n",Phone.text(Main.menu));
   }

  @Test
  public void infoOkReturnsToMenu() throws Exception
   {
    Phone.select(Main.menu,"Инфо");
    Phone.waitFor(Main.info);
    assertTrue(Phone.text(Main.info).startsWith("MochaJavaDecompiler"));
    Phone.press("Ок");
    Phone.waitFor(Main.menu);
   }

  @Test
  public void settingIsStored() throws Exception
   {
    Phone.mode("Дизассемблировать ");
    assertFalse(Main.decompile);
    assertFalse(rs.load_seting());
    Phone.mode("Декомпилировать");
    assertTrue(Main.decompile);
    assertTrue(rs.load_seting());
   }

  @Test
  public void exitDestroysTheMidlet() throws Exception
   {
    Phone.select(Main.menu,"Выход");
    // Exit clears Main.menu, so the next Phone.start relaunches the MIDlet.
    assertNull(Main.menu);
   }
 }
