/*
 * Paints a logo image and bold text lines straight onto a grey frame. It closes on a window-close
 * request, on any action event such as the OK button, or on a second Enter key press counted in
 * check_enter.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class AboutFrame extends Frame {
  /**
   * Zero until the first Enter press; handleEvent raises it to 1 and closes on any later Enter, so
   * the first Enter only arms the close.
   */
  int check_enter = 0;
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  public AboutFrame () {
    super("About GDCT");
    exit.setLabel("OK");
    setLayout(borderLayout1);
    button_panel.add(exit);
    setBackground(new Color(192,192,192));
    add("South",button_panel);
  }

  public void paint(Graphics g) {
    g.drawImage(getToolkit().getImage("images/small.gif"), 10, 30, this);

    g.setFont(new Font("TimesRoman",Font.BOLD,12));
    // Text lines share x 200, with baselines stepping 20 pixels from y 50 to 150; the rule at y
    // 175 sits below the last one.
    g.drawString("Graphical Database for Category Theory",200,50);
    g.drawString("Version 1.0, Developed 1998-2001",200,70);
    g.drawString("A. Smith, B. Jones, C. Brown",200,90);
    g.drawString("Dept. of Mathematics & Computer Science",200,110);
    g.drawString("Example University",200,130);
    g.drawString("Exampleville, Example Province",200,150);
    g.drawLine(10,175,425,175);
    g.setFont(new Font("TimesRoman",Font.PLAIN,14));
  }
  public boolean handleEvent(Event e) {
    if ((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT) )  { 
      setVisible(false);
      dispose();
      return true;
    } else if (e.id == Event.KEY_PRESS && e.key == '\n') {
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
