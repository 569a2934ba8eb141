/*
 * Shows a gray 400×500 window with an image and a fixed block of drawn text on how to report
 * program problems, with one OK button along the bottom. The text and image are drawn in paint, so
 * they are redrawn on every repaint instead of being held in components. The window hides and
 * disposes itself when it is closed, on an action event, or on the second Enter key press.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class BugFrame extends Frame {
    
  /**
   * Counts Enter presses: the first only raises it to 1, and a later one closes the window.
   */
  int check_enter = 0;

  Button exit = new Button();

  Panel button_panel = new Panel();

  BorderLayout borderLayout1 = new BorderLayout();

  public BugFrame() {
    
    setTitle("GDCT: Bug Report");
    
    exit.setLabel("OK");
    setLayout(borderLayout1);
    button_panel.add(exit);
    add("South", button_panel);
    setBackground(new Color(192, 192, 192));
    resize(400, 500);
  }

  public void paint(Graphics g) {
    
    // The image path is relative to the working directory; passing this as observer lets the frame
    // repaint once the image finishes loading.
    g.drawImage( getToolkit().getImage( "images/bug.jpg" ), 10, 30, this );
    
    g.setFont(new Font("TimesRoman",Font.BOLD,12));
    
    g.drawString("This is the first publicly released version of GDCT",
		 190, 50);
    
    g.drawString("and there are still a few bugs and problems that have",
               190, 70);

    g.drawString("not been corrected.", 190, 90);

    g.drawString("If you notice any abnormal behavior or incorrect",
               190, 110);        

    g.drawString("behavior on the part of the program please check to",
                 190, 130);

    g.drawString("see if this is a known bug on the GDCT webpage at", 
                 190, 150);

    g.setColor(Color.blue);

    g.drawString("http://cs.example/research/gdct/bugs.htm",190, 170);
    // Underlines the blue line of text by drawing two pixels below its baseline (170), from x 190
    // to 445.
    g.drawLine(190, 172, 445, 172);
    
    g.setColor(Color.black);
    
    g.drawString("If you do not see your problem listed please click",
                 190, 190);

    g.drawString("the Report Bug button on that page and fill out",
                 190, 210);

    g.drawString("the provided online form.",190, 230);

    g.drawString("Thank you for helping to improve the quality of ",
                 190, 250);

    g.drawString("the Graphical Database for Category Theory", 190, 270);

    g.drawString("software.", 190, 290);
    
    g.setFont(new Font("TimesRoman",Font.PLAIN,14));
    
  }

  public boolean handleEvent(Event event) {
      // Action events, including the OK button's, are handled here and return true, so they are
      // not passed on to super.handleEvent.
      if (event.id == Event.WINDOW_DESTROY || event.id == Event.ACTION_EVENT)
      {	
	  hide();
	  dispose();
	  return true;
      }

      if (event.id == Event.KEY_PRESS && event.key == Event.ENTER) {
	  if (check_enter == 0) check_enter++;
	  else {
	      hide();
	      dispose();
	  }
	  return true;
      }
      // Other events go to the Frame's default dispatch.
      return super.handleEvent(event);
  }

  public boolean action(Event event, Object arg) {
	  if ((event.target == exit) || (event.key == Event.ENTER)) {
	      hide();
	      dispose();
	      return true;
	  }
	  return false;
  }
}
