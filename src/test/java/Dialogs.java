import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Closes every modal dialog the program opens during a test, and keeps the title and labels of
 * each. A dialog whose title is in press gets that button pressed instead of being closed.
 */
class Dialogs implements AWTEventListener {
  static final Vector<String> seen = new Vector<String>();
  static String pressTitle, pressButton;
  static boolean installed;

  static void install() {
    if (!installed)
      Toolkit.getDefaultToolkit().addAWTEventListener(new Dialogs(), AWTEvent.WINDOW_EVENT_MASK);
    installed = true;
    seen.clear();
    pressTitle = null;
  }

  /** The next dialog with this title gets this button pressed. */
  static void press(String title, String button) {
    pressTitle = title;
    pressButton = button;
  }

  static String text(Container c) {
    String s = "";
    for (Component k : c.getComponents()) {
      if (k instanceof Label) s += ((Label) k).getText() + " ";
      if (k instanceof Container) s += text((Container) k);
    }
    return s;
  }

  static Button button(Container c, String label) {
    for (Component k : c.getComponents()) {
      if (k instanceof Button && label.equals(((Button) k).getLabel())) return (Button) k;
      if (k instanceof Container && button((Container) k, label) != null) return button((Container) k, label);
    }
    return null;
  }

  public void eventDispatched(AWTEvent e) {
    if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof Dialog)) return;
    final Dialog d = (Dialog) e.getSource();
    if (!d.isModal()) return;
    seen.add(d.getTitle() + ": " + text(d).trim());
    final Button b = d.getTitle().equals(pressTitle) ? button(d, pressButton) : null;
    if (b != null) pressTitle = null;
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (b != null)
          for (java.awt.event.ActionListener l : b.getActionListeners())
            l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
        if (d.isShowing()) d.dispose();
      }
    });
  }

  static boolean sawText(String part) {
    for (String s : seen) if (s.contains(part)) return true;
    return false;
  }
}
