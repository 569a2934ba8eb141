/*
 * Builds a dialog that shows one message label above an OK button, laid out through LPanel, then
 * sizes it to its content, keeps it within the screen, centers it and shows it. The boolean
 * argument only sets the dialog's modality, since show() is called either way. Pressing OK or
 * Enter hides and disposes it.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Toolkit;

public class MessageDialog extends Dialog {
    public MessageDialog(Frame parent, String title, String message, boolean show) {
        super(parent, title, show);
        LPanel p = new LPanel();
        p.addLabel(message, 0, 0, 1, 1, 0, 0);
        p.addButtonPanel("OK", 0);
        p.finish();
        add("Center", p);
        pack();
 	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
 	Dimension frameSize = getSize();
   	if (frameSize.height > d.height) {
    	    frameSize.height = d.height;
  	}
   	if (frameSize.width > d.width) {
      	    frameSize.width = d.width;
  	}
   	// Centering uses the clamped size, so a dialog as large as the screen lands at 0,0.
   	setLocation((d.width - frameSize.width) / 2, (d.height - frameSize.height) / 2);
        show();
    }

    public boolean keyDown(Event evt, int key) {
        if (evt.key == '\n') {
            hide();
            dispose();
            return true;
        }
        return false;
    }

    public boolean action(Event evt, Object arg) {
        if ((evt.target instanceof Button) && ("OK".equals(arg))) {
            hide();
            dispose();
            return true;
        }
        return false;
    }
}
