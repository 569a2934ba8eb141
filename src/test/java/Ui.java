import static org.junit.Assert.assertNotNull;

import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import org.junit.rules.TemporaryFolder;

/** What the GUI tests share: files written for them, windows opened from a menu, closing them. */
class Ui {

  /** Writes the text into the folder and gives back the file's path. */
  static String write(TemporaryFolder dir, String name, String text) throws IOException {
    File f = new File(dir.getRoot(), name);
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f.getPath();
  }

  /** Picks the menu item as a user does and gives back the window it opened. */
  @SuppressWarnings("unchecked")
  static <T extends Window> T menu(MainWindow mw, MenuItem item, Class<T> type) {
    mw.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
    T found = null;
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing()) found = (T) w;
    assertNotNull(type.getName() + " not open", found);
    return found;
  }

  static void closeWindows() {
    for (Window w : Window.getWindows()) w.dispose();
  }
}
