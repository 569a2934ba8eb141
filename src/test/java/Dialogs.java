/*
 * Tests call install before each run; the first call starts one shared polling thread, and every
 * call clears the record of seen dialogs. sawText then searches the titles and label texts
 * collected so far.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Closes every modal dialog the program opens during a test, and keeps the title and labels of
 * each. A thread looks for them every 50 ms, so that no dialog is missed.
 */
class Dialogs extends Thread {
  static final Vector<String> seen = new Vector<String>();
  /**
   * Keyed by identity so that each handled dialog counts once; entries are never cleared.
   */
  static final Map<Window, Boolean> closed = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());
  static Dialogs closer;

  static void install() {
    if (closer == null) {
      closer = new Dialogs();
      // A daemon thread lets the JVM exit while this endless loop runs.
      closer.setDaemon(true);
      closer.start();
    }
    seen.clear();
  }

  static String text(Container c) {
    String s = "";
    for (Component k : c.getComponents()) {
      if (k instanceof Label) s += ((Label) k).getText() + " ";
      // Label texts from nested containers are gathered depth first, each followed by a space.
      if (k instanceof Container) s += text((Container) k);
    }
    return s;
  }

  public void run() {
    while (true) {
      for (Window w : Window.getWindows()) {
        if (!(w instanceof Dialog) || !((Dialog) w).isModal() || !w.isVisible() || closed.containsKey(w)) continue;
        final Dialog d = (Dialog) w;
        // The dialog is marked before disposal is queued because it stays visible until the event
        // thread disposes it, and an unmarked dialog would be recorded again on the next pass.
        closed.put(d, Boolean.TRUE);
        seen.add(d.getTitle() + ": " + text(d).trim());
        EventQueue.invokeLater(new Runnable() {
          public void run() { d.dispose(); }
        });
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        // An interrupt ends the thread, but closer stays set, so install does not start another.
        return;
      }
    }
  }

  static boolean sawText(String part) {
    for (String s : seen) if (s.contains(part)) return true;
    return false;
  }
}
