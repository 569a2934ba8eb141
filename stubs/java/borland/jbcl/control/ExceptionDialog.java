// Stand-in for the ExceptionDialog of the JBCL control library, which can't be had: a modal
// dialog that shows an exception's message (and its stack trace when asked) with an OK button.
// getShowCount() tells how many of them are open.
package borland.jbcl.control;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionDialog extends Dialog {
  private static int showCount = 0;

  public static int getShowCount() { return showCount; }

  public ExceptionDialog(Frame frame, String title, Exception ex, boolean showStackTrace) {
    super(frame, title, true);
    String text = String.valueOf(ex.getMessage());
    if (showStackTrace) {
      StringWriter trace = new StringWriter();
      ex.printStackTrace(new PrintWriter(trace));
      text = trace.toString();
    }
    TextArea area = new TextArea(text, 8, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
    area.setEditable(false);
    Button ok = new Button("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) { showCount++; }
      public void windowClosing(WindowEvent e) { dispose(); }
      public void windowClosed(WindowEvent e) { showCount--; }
    });
    add("Center", area);
    add("South", ok);
    pack();
  }
}
