// Stand-in for the font dialog of the graph display library the program was written against,
// which can't be had: opens a modal font choice (when built, and again with showMe()) and sets
// the chosen font on the canvas.
import borland.jbcl.control.FontChooser;
import java.awt.Frame;

public class FontPropDialog {
	Frame frame;
	GraphCanvas canvas;
	FontChooser chooser = new FontChooser();

	public FontPropDialog(Frame frame, GraphCanvas canvas) {
		this.frame = frame;
		this.canvas = canvas;
		showMe();
	}

	public void showMe() {
		chooser.setFrame(frame);
		chooser.setTitle("Graph Font");
		chooser.show();
		canvas.setFont(chooser.getValue());
		canvas.update(true);
	}
}
