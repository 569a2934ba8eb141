// Stand-in for LPanel of the graph display library the program was written against, which can't
// be had: a GridBagLayout panel that takes labels and components at grid places (with their
// weights, fill and anchor; an anchor of 0 centres), and a row of buttons that finish() puts
// under them. The buttons have no listeners, so their clicks reach the enclosing window's
// action().
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

public class LPanel extends Panel {
	private int rows = 0;
	private Panel buttons;

	public LPanel() {
		setLayout(new GridBagLayout());
	}

	public void addLabel(String text, int x, int y, double wx, double wy, int fill, int anchor) {
		addComponent(new Label(text), x, y, wx, wy, fill, anchor);
	}

	public void addComponent(Component c, int x, int y, double wx, double wy, int fill, int anchor) {
		add(c, new GridBagConstraints(x, y, 1, 1, wx, wy, anchor == 0 ? GridBagConstraints.CENTER : anchor,
				fill, new Insets(5, 5, 5, 5), 0, 0));
		rows = Math.max(rows, y + 1);
	}

	/** The labels are separated by spaces, one button each. */
	public void addButtonPanel(String labels, int align) {
		buttons = new Panel(new FlowLayout(align == 0 ? FlowLayout.CENTER : align));
		StringTokenizer st = new StringTokenizer(labels);
		while (st.hasMoreTokens())
			buttons.add(new Button(st.nextToken()));
	}

	public void finish() {
		if (buttons != null)
			add(buttons, new GridBagConstraints(0, rows, GridBagConstraints.REMAINDER, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}
}
