/*
 * Shows a block of text in a read-only, white text area inside a dialog whose button closes it.
 * One constructor sizes the area from the text, the other takes rows and columns directly; both
 * pass to Construct_, which lays out, packs and shows the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

public class TextOutDialog extends Dialog {
    private TextArea text;

    public TextOutDialog(Frame parent, String title, String output,
        boolean modal) {
        super(parent, title, modal);

        // check size of string and fill dialog with it
        int width = 0;
        int height = 0;
        int prev_break = -1;
        int line_break;

        // Width is the longest gap between newlines and height is the newline count. For example,
        // "ab\ncde\n" gives width 4 and height 2.
        while ((line_break = output.indexOf('\n', prev_break + 1)) != -1) {
            if ((line_break - prev_break) > width)
                width = line_break - prev_break;
            height++;
            prev_break = line_break;
        }

        // add pad
        width += 2;
        height += 2;

        // check bounds
        if (height > 35)
            height = 35;
        if (width > 80)
            width = 80;

        Construct_(parent, title, output, height, width, modal);
    }

    public TextOutDialog(Frame parent, String title, String output, int height,
        int width, boolean modal) {
        super(parent, title, modal);

        Construct_(parent, title, output, height, width, modal);
    }

    private void Construct_(Frame parent, String title, String output,
        int height, int width, boolean modal) {
        LPanel panel = new LPanel();
        text = new TextArea(output, height, width);

        // set non-editable
        text.setEditable(false);
        text.setBackground(Color.white);

        panel.addComponent(text, 0, 0, 1.0, 1.0, 3, 0);
        panel.addButtonPanel("OK", 0);
        panel.finish();
        add("Center", panel);

        pack();
        // The dialog is shown from inside the constructor.
        show();
    }

    public boolean action(Event evt, Object what) {
        // Any Button event closes the dialog.
        if (evt.target instanceof Button) { // OK button
            hide();
            this.dispose();
            return true;
        }
        return false;
    }

}
