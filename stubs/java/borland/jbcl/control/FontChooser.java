// Stand-in for the FontChooser of the JBCL control library, which can't be had: show() opens a
// small modal dialog over the given frame to pick a font's face, style and size; getValue() gives
// the font picked last (Cancel keeps the one before).
package borland.jbcl.control;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FontChooser {
  static final String[] FACES = {"Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif", "Helvetica", "Courier", "TimesRoman"};
  static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
  static final int[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36};

  private Frame frame;
  private String title = "Font";
  private Font value;

  public void setFrame(Frame frame) { this.frame = frame; }
  public void setTitle(String title) { this.title = title; }
  public Font getValue() { return value; }

  public void show() {
    if (frame == null)
      frame = new Frame();
    if (value == null)
      value = frame.getFont() != null ? frame.getFont() : new Font("Dialog", Font.PLAIN, 12);
    final Dialog d = new Dialog(frame, title, true);
    final Choice face = new Choice(), style = new Choice(), size = new Choice();
    for (int i = 0; i < FACES.length; i++) face.add(FACES[i]);
    for (int i = 0; i < STYLES.length; i++) style.add(STYLES[i]);
    for (int i = 0; i < SIZES.length; i++) size.add("" + SIZES[i]);
    face.select(value.getName());
    style.select(value.getStyle());
    size.select("" + value.getSize());
    Panel fields = new Panel(new GridLayout(3, 2));
    fields.add(new Label("Face:")); fields.add(face);
    fields.add(new Label("Style:")); fields.add(style);
    fields.add(new Label("Size:")); fields.add(size);
    Button ok = new Button("OK"), cancel = new Button("Cancel");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        value = new Font(face.getSelectedItem(), style.getSelectedIndex(), Integer.parseInt(size.getSelectedItem()));
        d.dispose();
      }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { d.dispose(); }
    });
    d.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { d.dispose(); }
    });
    Panel buttons = new Panel(new FlowLayout());
    buttons.add(ok);
    buttons.add(cancel);
    d.add("Center", fields);
    d.add("South", buttons);
    d.pack();
    d.setLocationRelativeTo(frame);
    d.setVisible(true);
  }
}
