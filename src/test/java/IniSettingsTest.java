/*
 * Checks that values given to IniSettings setters survive a restart, and that IniFile keeps items
 * apart by section. restart loads a fresh static IniFile from the copied file and reruns the five
 * read groups, so each getter afterwards answers from the copy rather than from the values set
 * last.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;

/**
 * Settings go into gdct.ini in the working directory and are read back from it at the next start.
 * A copy of the file stands for the next start: the values are changed after it is taken, then
 * read back from it.
 */
public class IniSettingsTest {

  static void restart(IniSettings ini, File saved) {
    IniSettings.iFile = new IniFile();
    assertTrue(IniSettings.iFile.readIni(saved.getPath()));
    ini.readCatGraphicalSettings();
    ini.readFunGraphicalSettings();
    ini.readAnimationSettings();
    ini.readServerSettings();
    ini.readRecentFiles();
  }

  @Test
  public void settingsReadBackFromTheFile() throws Exception {
    new File("gdct.ini").delete();
    IniSettings ini = new IniSettings();
    ini.setCatScale(0.5);
    ini.setCatFont(new Font("Serif", Font.PLAIN, 14));
    ini.setCatControls(false);
    ini.setCatAScale(2.0);
    ini.setCatBScale(0.25);
    ini.setFunDisplayLayout("AOnly");
    ini.setAColor(Color.green);
    ini.setAnimationDelay(3000);
    ini.setServer("http://localhost:8123/");
    ini.setRecent(1, "/tmp/a.cat");
    File saved = new File("saved.ini");
    // The copy is taken right after the setters, so the test relies on each setter writing
    // gdct.ini at once.
    Files.copy(new File("gdct.ini").toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);

    // Every value is then set to something else, so the asserts below can pass only if restart
    // reads them back from the copy.
    ini.setCatScale(1.0);
    ini.setCatFont(new Font("Dialog", Font.PLAIN, 10));
    ini.setCatControls(true);
    ini.setCatAScale(1.0);
    ini.setCatBScale(1.0);
    ini.setFunDisplayLayout("ABVertical");
    ini.setAColor(Color.red);
    ini.setAnimationDelay(1000);
    ini.setServer("http://localhost:1/");
    ini.setRecent(1, "none");
    restart(ini, saved);

    assertEquals(0.5, ini.getCatScale(), 0);
    assertEquals("Serif", ini.getCatFontFace());
    assertEquals(14, ini.getCatFontSize());
    assertFalse(ini.checkCatControls());
    assertEquals(2.0, ini.getCatAScale(), 0);
    assertEquals(0.25, ini.getCatBScale(), 0);
    assertEquals("AOnly", ini.getFunDisplayLayout());
    assertEquals(Color.green, ini.getAColor());
    assertEquals(3000, IniSettings.getAnimationDelay());
    assertEquals("http://localhost:8123/", ini.getServer());
    assertEquals("/tmp/a.cat", ini.getRecent(1));
    // Recent slot 2 was never set and reads back as an empty string.
    assertEquals("", ini.getRecent(2));
  }

  @Test
  public void iniFileKeepsSectionsApart() {
    IniFile f = new IniFile();
    // setHeader fails while no section of that name exists.
    assertFalse(f.setHeader("A"));
    f.addHeader("A");
    f.addItem("k", "1");
    f.addHeader("B");
    f.addItem("k", "2");
    // B gets k twice; getItem gives the later value, 3, and k in A stays 1.
    f.addItem("k", "3");
    assertTrue(f.setHeader("A"));
    assertEquals("1", f.getItem("k"));
    assertEquals("", f.getItem("missing"));
    f.setHeader("B");
    assertEquals("3", f.getItem("k"));
    // A path in a directory that does not exist makes both reading and writing report false.
    assertFalse(f.readIni("no/such/dir/gdct.ini"));
    assertFalse(f.writeIni("no/such/dir/gdct.ini"));
  }
}
