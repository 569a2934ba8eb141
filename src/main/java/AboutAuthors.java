/*
 * Shows a grey 600 by 600 window that paints one picture from a file. It hides and disposes itself
 * on a window-close request, the OK button or Enter.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class AboutAuthors extends Frame {
  int check_enter = 0;
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  public AboutAuthors () {
    super("About GDCT Authors");
    exit.setLabel("OK");
    setLayout(borderLayout1);
    button_panel.add(exit);
    add("South",button_panel);

    setBackground(new Color(192,192,192));
    setSize(600,600);
  }

  public boolean handleEvent(Event e) {
    // Only the key field is tested here, so any event carrying a newline closes the frame on its
    // first Enter, without the counter that processEvent uses.
    if ((e.id == Event.WINDOW_DESTROY) || (e.key == '\n') )  { 
      setVisible(false);
      dispose();
      return true;
    }
    return(super.handleEvent(e));
  }

  public void paint(Graphics g) {
    // Passing the frame as image observer lets AWT repaint once the file finishes loading, since
    // the first call can return before the image is ready.
    g.drawImage(getToolkit().getImage("images/authors.jpg"), 4, 23, this);
  }


  // Closes on window destroy or action; Enter closes only on its second press.
  public boolean processEvent(Event e) {
    if ((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT) )  { 
      setVisible(false);
      dispose();
      return true;
    } else if (e.key == '\n') {
      if (check_enter == 0) check_enter += 1;
      else {
       setVisible(false);
       dispose();
      }
      return true;
    }

    return(super.handleEvent(e));
  }


  public boolean action(final Event e, Object o) {
    if ((e.target == exit) || (e.key == '\n')) {
      setVisible(false);
      dispose();
      return true;
    }
    return false;
  }
}
