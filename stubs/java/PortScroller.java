// Stand-in for the offset control of the graph display library the program was written against,
// which can't be had: a label that shows the viewing offset it is given.
import java.awt.Label;

public class PortScroller extends Label {

	public PortScroller() {
		setOffset(0, 0);
	}

	public void setOffset(double x, double y) {
		setText("Offset: " + (int) x + ", " + (int) y);
	}
}
