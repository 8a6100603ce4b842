/*
 * Builds archives in c/zip and drives the unpack flow. Each test picks the file, confirms the
 * "Распаковать?" prompt with Ok, and then inspects the folder beside the archive. That folder is
 * named after the archive without its extension. After either success or an error, the file
 * browser appears, and Отмена closes it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

import org.junit.Before;
import org.junit.Test;

public class UnZipTest
 {
  File folder;

  @Before
  public void start() throws Exception
   {
    Phone.start();
    folder=new File(Phone.root,"zip");
    folder.mkdirs();
   }

  @Test
  public void unpacksDeflatedAndStoredEntriesBesideTheJar() throws Exception
   {
    // 70000 bytes exceed 65536; with every even byte set to 'a', the data deflates, but not to a
    // trivial stream.
    byte[]deflated=new byte[70000];
    new Random(1).nextBytes(deflated);
    for(int i=0;i<deflated.length;i+=2)deflated[i]='a';
    byte[]stored="hello world".getBytes();
    JarOutputStream jar=new JarOutputStream(new FileOutputStream(new File(folder,"app.jar")));
    // So many entries that the central directory outgrows 32 KB.
    for(int i=0;i<700;i++)
     {
      jar.putNextEntry(new ZipEntry("n/"+i));
      jar.write(("n"+i).getBytes());
     }
    jar.putNextEntry(new ZipEntry("p/data.bin"));
    jar.write(deflated);
    ZipEntry entry=new ZipEntry("readme.txt");
    // A STORED entry must have its size and CRC set before putNextEntry, or the jar stream rejects
    // it.
    entry.setMethod(ZipEntry.STORED);
    entry.setSize(stored.length);
    CRC32 crc=new CRC32();
    crc.update(stored);
    entry.setCrc(crc.getValue());
    jar.putNextEntry(entry);
    jar.write(stored);
    jar.close();
    Phone.pick("c/zip/app.jar");
    Phone.waitFor("Распаковка","Распаковать?");
    Phone.press("Ok");
    Phone.browser();
    Phone.press("Отмена");
    assertArrayEquals(deflated,Files.readAllBytes(new File(folder,"app/p/data.bin").toPath()));
    assertArrayEquals(stored,Files.readAllBytes(new File(folder,"app/readme.txt").toPath()));
    // Reading the last of the 700 small entries shows that the whole oversized central directory
    // was processed.
    assertArrayEquals("n699".getBytes(),Files.readAllBytes(new File(folder,"app/n/699").toPath()));
   }

  @Test
  public void refusesFileThatIsNoZip() throws Exception
   {
    Files.write(new File(folder,"bad.zip").toPath(),"not a zip file at all".getBytes());
    Phone.pick("c/zip/bad.zip");
    Phone.waitFor("Распаковка","Распаковать?");
    Phone.press("Ok");
    // A second Ok is needed to dismiss the error before the browser returns.
    Phone.waitFor("Распаковка","Ошибка!");
    Phone.press("Ok");
    Phone.browser();
    Phone.press("Отмена");
    // A failed unpack creates no target folder.
    assertFalse(new File(folder,"bad").exists());
   }
 }
