/*
 * Shows a fixed 320 by 290 window titled with the version from IniSettings, painting the image
 * loaded from images/intro.jpg into it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class GDCTIntro extends Frame {

	int check_enter = 0;

	Button exit = new Button();
	Panel  button_panel = new Panel();
	BorderLayout borderLayout1 = new BorderLayout();

	IniSettings ini = new IniSettings();

	public GDCTIntro() {
		// frame
		setResizable(false);
		setTitle("GDCT "+ini.getCurrentVersion());
		exit.setLabel("OK");
		setLayout(borderLayout1);
		resize(320, 290);
	}

	public void paint(Graphics g) {
		// The frame is passed as image observer, so it repaints as the image finishes loading.
		g.drawImage(getToolkit().getImage("images/intro.jpg"), 4, 23, this);
	}
}
