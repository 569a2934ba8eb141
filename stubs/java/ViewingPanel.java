// Stand-in for the scrolled viewing panel of the graph display library the program was written
// against, which can't be had: an AWT ScrollPane around a graph canvas.
import java.awt.Component;
import java.awt.Dimension;
import java.awt.ScrollPane;

public class ViewingPanel extends ScrollPane {

	public ViewingPanel(Component canvas) {
		add(canvas);
	}

	// A fixed least size, not the size it was last given, so that a panel never laid out gets
	// as much room in a crowded grid as one that was.
	public Dimension getMinimumSize() {
		return new Dimension(100, 100);
	}

	public DDimension getPortSize() {
		Dimension d = getViewportSize();
		return new DDimension(d.width, d.height);
	}

	public DDimension getContentSize() {
		Dimension d = getComponent(0).getPreferredSize();
		return new DDimension(d.width, d.height);
	}

	public void scrollTo(int x, int y) {
		setScrollPosition(x, y);
	}
}
