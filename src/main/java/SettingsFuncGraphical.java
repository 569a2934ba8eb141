/*
 * Dialog for the two category views held in ed: A (the functorFrom fields) and B (the functorTo
 * fields). For each view it rescales the canvas, recenters the scroll panel and opens a font
 * dialog, and it switches funcPanel1 and funcPanel2 between four arrangements. The constructor
 * disables ed's menus, and jbInit builds the widgets, wires every checkbox to a handler and
 * preselects the boxes that match ed's current scales and displayType. Handlers change ed's fields
 * at once and record each change through ed.ini, so there is no separate apply step; closing only
 * re-enables the menus and disposes. ed.displayType is the shared state: each layout handler reads
 * it to know which arrangement to undo, then overwrites it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;

public class SettingsFuncGraphical extends Dialog {
	Category c = new Category();
	CategoryList l = new CategoryList();
	/**
	 * Counts Enter presses seen by handleEvent. It starts at 0, and the first Enter only raises it
	 * to 1; any later Enter closes the dialog. Nothing in this class resets it.
	 */
	int check_enter = 0;
	Button exit = new Button();
	Panel button_panel = new Panel();
	BorderLayout borderLayout1 = new BorderLayout();
	Button okButton = new Button();
	Checkbox setFontB = new Checkbox();
	/**
	 * Each CheckboxGroup makes its boxes mutually exclusive: one group for A's three scale
	 * choices, one for B's three and one for the four layouts. Boxes outside a group, such as the
	 * Center Offset and Set Font boxes, toggle on their own.
	 */
	CheckboxGroup AScaleGroup = new CheckboxGroup();
	CheckboxGroup BScaleGroup = new CheckboxGroup();
	CheckboxGroup LayoutGroup = new CheckboxGroup();
	Checkbox scaleDecreaseB = new Checkbox("", BScaleGroup, false);
	Checkbox scaleIncreaseB = new Checkbox("", BScaleGroup, false);
	Checkbox scaleOneB = new Checkbox("", BScaleGroup, false);
	Checkbox centerOffsetB = new Checkbox();
	MainWindow ed;
	Panel panel1 = new Panel();
	Panel panel2 = new Panel();
	Panel panel3 = new Panel();
	Panel panel4 = new Panel();
	Panel panel5 = new Panel();
	Panel panel6 = new Panel();
	Label label1 = new Label();
	Label label2 = new Label();
	Label label3 = new Label();
	Label label4 = new Label();
	Label label5 = new Label();
	Label label6 = new Label();
	Checkbox vertLayout = new Checkbox("", LayoutGroup, false);
	Checkbox horizLayout = new Checkbox("", LayoutGroup, false);
	Checkbox aOnlyLayout = new Checkbox("", LayoutGroup, false);
	Checkbox bOnlyLayout = new Checkbox("", LayoutGroup, false);
	Checkbox scaleDecreaseA = new Checkbox("", AScaleGroup, false);
	Checkbox scaleOneA = new Checkbox("", AScaleGroup, false);
	Checkbox scaleIncreaseA = new Checkbox("", AScaleGroup, false);
	Checkbox setFontA = new Checkbox();
	Checkbox centerOffsetA = new Checkbox();
	Panel panel7 = new Panel();
	Label displayLabel = new Label();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	GBConstraintsEditor g = new GBConstraintsEditor();
	Panel panel8 = new Panel();
	Label label7 = new Label();
	GridBagLayout gridBagLayout8 = new GridBagLayout();
	Panel panel9 = new Panel();
	Label label8 = new Label();
	GridBagLayout gridBagLayout9 = new GridBagLayout();
	GridBagLayout gridBagLayout10 = new GridBagLayout();

	/**
	 * super(ed) makes ed the dialog's owner. The menus are disabled before the UI is built, and
	 * every close path in handleEvent and action turns them back on. An exception from jbInit is
	 * only printed, and construction still completes.
	 */
	public SettingsFuncGraphical(MainWindow ed) {
		super(ed);
		this.ed = ed;
		ed.enableMenus(false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean handleEvent(Event e) {
		// A click on okButton, which has no listener of its own, arrives here as an action event,
		// so it closes the dialog as a window-close request does. Every close
		// path re-enables ed's menus before dispose, balancing the disable in the constructor.
		if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT) {
			ed.enableMenus(true);
			hide();
			dispose();
			return true;
		}
		// Enter is counted rather than acted on at once, so only a second Enter closes the dialog.
		// The event is consumed in both cases and never reaches the default handling below.
		if (e.id == Event.KEY_PRESS && e.key == Event.ENTER) {
			if (check_enter == 0) {
				check_enter += 1;
			} else {
				ed.enableMenus(true);
				hide();
				dispose();	
			}
			return true;
		} else {
			return super.handleEvent(e);
		}
	}

	/**
	 * Closes for the exit button, or for an event carrying the Enter key, using the same
	 * re-enable, hide and dispose steps as handleEvent. Any other action returns false, so it is
	 * not treated as handled.
	 */
	public boolean action(Event evt, Object what) {
		if ((evt.target == exit) || (evt.key == Event.ENTER)) {
			ed.enableMenus(true);
			hide();
			dispose();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets text, colours and listeners, nests the panels, then preselects boxes from ed's state.
	 * panel9 holds the A controls, panel8 holds the B controls and panel7 holds the layout
	 * choices; panels 1 to 6 each hold one bold A or B label inside panel7.
	 */
	private void jbInit() throws Exception {
		this.setTitle("GDCT: Graphical Functor Settings");
		this.setBackground(new Color(192,192,192));
		this.setSize(new Dimension(455, 412));
		this.setLayout(gridBagLayout10);
		okButton.setLabel("OK");
		panel1.setBackground(Color.white);
		panel1.setLayout(gridBagLayout6);
		panel2.setBackground(Color.white);
		panel2.setLayout(gridBagLayout5);
		panel3.setBackground(Color.white);
		panel3.setLayout(gridBagLayout4);
		panel4.setBackground(Color.white);
		panel4.setLayout(gridBagLayout3);
		panel5.setBackground(Color.white);
		panel5.setLayout(gridBagLayout2);
		panel6.setBackground(Color.white);
		panel6.setLayout(gridBagLayout1);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setText("A");
		label2.setText("B");
		label3.setText("A");
		label4.setText("A");
		label5.setFont(new Font("Dialog", Font.BOLD, 12));
		label5.setText("B");
		label6.setFont(new Font("Dialog", Font.BOLD, 12));
		label6.setText("B");
		vertLayout.setLabel("A B Vertical");
		vertLayout.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				vertLayout_itemStateChanged(e);
			}
		});
		horizLayout.setLabel("A B Horizontal");
		horizLayout.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				horizLayout_itemStateChanged(e);
			}
		});
		// The horizontal box is disabled, so the user cannot pick it. It can still appear checked,
		// because the end of jbInit selects it when ed.displayType is 'h'.
		horizLayout.setEnabled(false);
		aOnlyLayout.setLabel("A Only");
		aOnlyLayout.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				aOnlyLayout_itemStateChanged(e);
			}
		});
		bOnlyLayout.setLabel("B Only");
		bOnlyLayout.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				bOnlyLayout_itemStateChanged(e);
			}
		});
		centerOffsetB.setLabel("Center Offset");
		centerOffsetB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				centerOffsetB_itemStateChanged(e);
			}
		});
		scaleOneB.setLabel("Scale = 1");
		scaleOneB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleOneB_itemStateChanged(e);
			}
		});
		scaleIncreaseB.setLabel("Scale*2");
		scaleIncreaseB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleIncreaseB_itemStateChanged(e);
			}
		});
		scaleDecreaseB.setLabel("Scale/2");
		scaleDecreaseB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleDecreaseB_itemStateChanged(e);
			}
		});
		panel7.setBackground(new Color(164,164,164));
		panel7.setLayout(gridBagLayout7);
		displayLabel.setText("Category Display Layout:");
		panel8.setBackground(new Color(164,164,164));
		panel8.setLayout(gridBagLayout8);
		label7.setText("Category B:");
		panel9.setBackground(new Color(164,164,164));
		panel9.setLayout(gridBagLayout9);
		label8.setText("Category A:");
		scaleDecreaseA.setLabel("Scale/2");
		scaleDecreaseA.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleDecreaseA_itemStateChanged(e);
			}
		});
		scaleOneA.setLabel("Scale = 1");
		scaleOneA.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleOneA_itemStateChanged(e);
			}
		});
		scaleIncreaseA.setLabel("Scale*2");
		scaleIncreaseA.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				scaleIncreaseA_itemStateChanged(e);
			}
		});
		setFontA.setLabel("Set Font");
		setFontA.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setFontA_itemStateChanged(e);
			}
		});
		centerOffsetA.setLabel("Center Offset");
		centerOffsetA.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				centerOffsetA_itemStateChanged(e);
			}
		});
		label4.setFont(new Font("Dialog", Font.BOLD, 12));
		label3.setFont(new Font("Dialog", Font.BOLD, 12));
		label2.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(okButton, g.getConstraints(1,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(6, 34, 11, 14),180,8));
		this.add(panel7, g.getConstraints(0,1,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(13, 20, 0, 16),-47,-3));
		panel7.add(displayLabel,  g.getConstraints(0,0,4,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
		panel7.add(panel1, g.getConstraints(0,1,1,2,1,1,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(13, 9, 0, 0),-1,0));
		panel1.add(label4, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(20, 13, 20, 5),-3,0));
		panel7.add(panel2,  g.getConstraints(1,1,1,2,1,1,GridBagConstraints.SOUTHWEST,GridBagConstraints.VERTICAL,new Insets(14, 3, 0, 8),-2,0));
		panel2.add(label6, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(21, 14, 19, 9),-7,0));
		panel7.add(panel3,  g.getConstraints(4,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(13, 0, 0, 6),2,0));
		panel3.add(label3, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4, 32, 2, 24),-3,0));
		panel7.add(panel4,  g.getConstraints(4,2,1,1,1,1,GridBagConstraints.SOUTH,GridBagConstraints.VERTICAL,new Insets(7, 0, 0, 7),-13,0));
		panel4.add(label5, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 47, 0, 30),-8,0));
		panel7.add(panel5, g.getConstraints(6,1,1,2,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(13, 0, 0, 0),0,0));
		panel5.add(label1, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(22, 33, 21, 24),-3,0));
		panel7.add(panel6, g.getConstraints(7,1,1,2,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(13, 19, 0, 23),0,0));
		panel6.add(label2, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(22, 32, 21, 29),-7,0));
		panel7.add(vertLayout,  g.getConstraints(0,3,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(9, 13, 12, 0),-3,0));
		panel7.add(horizLayout,  g.getConstraints(3,3,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(9, 8, 12, 0),26,0));
		panel7.add(aOnlyLayout,  g.getConstraints(6,3,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10, 11, 11, 0),0,0));
		panel7.add(bOnlyLayout,  g.getConstraints(7,3,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(13, 26, 8, 27),0,0));
		this.add(panel8, g.getConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(21, 29, 0, 18),8,3));
		panel8.add(label7, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 4, 0, 0),0,0));
		panel8.add(scaleDecreaseB, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 27, 0, 0),0,0));
		panel8.add(scaleOneB, g.getConstraints(0,2,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 27, 0, 0),0,0));
		panel8.add(scaleIncreaseB, g.getConstraints(0,3,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 28, 0, 0),0,0));
		panel8.add(centerOffsetB, g.getConstraints(0,4,4,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 29, 0, 73),0,0));
		panel8.add(setFontB,  g.getConstraints(0,5,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 29, 14, 0),0,0));
		this.add(panel9, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(21, 20, 0, 0),0,-4));
		panel9.add(label8, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 6, 0, 0),0,0));
		panel9.add(scaleDecreaseA, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 27, 0, 0),0,0));
		panel9.add(scaleOneA, g.getConstraints(0,2,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 28, 0, 0),0,0));
		panel9.add(scaleIncreaseA, g.getConstraints(0,3,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 27, 0, 0),0,0));
		panel9.add(centerOffsetA,  g.getConstraints(0,4,4,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 26, 0, 66),0,0));
		panel9.add(setFontA,  g.getConstraints(0,5,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 25, 16, 0),0,0));
		// Checkbox.setState does not fire item events, so these lines only mirror the stored scale
		// and do not run the scale handlers. Any value that is neither 1 nor above 1, for example
		// 0.5 or 0, checks Scale/2. The B block below follows the same rule.
		if (ed.functorFromScale == 1) scaleOneA.setState(true);
		else if (ed.functorFromScale > 1) scaleIncreaseA.setState(true);
		else scaleDecreaseA.setState(true);
		if (ed.functorToScale == 1) scaleOneB.setState(true);
		else if (ed.functorToScale > 1) scaleIncreaseB.setState(true);
		else scaleDecreaseB.setState(true);
		setFontB.setLabel("Set Font");
		setFontB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setFontB_itemStateChanged(e);
			}
		});
		// A displayType other than these four letters leaves every layout box unchecked, since all
		// four were created unchecked.
		if (ed.displayType == 'v')
			LayoutGroup.setCurrent(vertLayout);
		else if (ed.displayType == 'h')
			LayoutGroup.setCurrent(horizLayout);
		else if (ed.displayType == 'a')
			LayoutGroup.setCurrent(aOnlyLayout);
		else if (ed.displayType == 'b')
			LayoutGroup.setCurrent(bOnlyLayout);
	}

	/**
	 * Scrolls A's panel so the viewport sits in the middle of the content. For example, content
	 * 800x600 with a port of 400x300 gives (200, 150). An odd difference such as 401 still ends at
	 * 200 after the int cast. If the content is smaller than the port, the offsets are negative.
	 * The handler ignores whether the box became checked or unchecked, so every click recenters.
	 */
	void centerOffsetA_itemStateChanged(ItemEvent e) {
		DDimension d = ed.functorFromPanel.getPortSize();
		DDimension c = ed.functorFromPanel.getContentSize();
		double newLeft = (c.width - d.width) / 2;
		double newTop = (c.height - d.height) / 2;
		ed.functorFromPanel.scrollTo((int)newLeft, (int)newTop);
	}

	/**
	 * Same centering as centerOffsetA, applied to ed.functorToPanel.
	 */
	void centerOffsetB_itemStateChanged(ItemEvent e) {
		DDimension d = ed.functorToPanel.getPortSize();
		DDimension c = ed.functorToPanel.getContentSize();
		double newLeft = (c.width - d.width) / 2;
		double newTop = (c.height - d.height) / 2;
		ed.functorToPanel.scrollTo((int)newLeft, (int)newTop);
	}

	/**
	 * Creates the font dialog for A's canvas on first use and keeps it in ed.functorFromFont, so
	 * later clicks reopen the same dialog through showMe. The canvas font is saved to ed.ini right
	 * after that call returns, so the saved value is whatever font the canvas holds at that
	 * moment.
	 */
	void setFontA_itemStateChanged(ItemEvent e) {
		if (ed.functorFromFont == null)
			ed.functorFromFont = new FontPropDialog(ed, ed.functorFromCanvas);
		else
			ed.functorFromFont.showMe();
		ed.ini.setCatAFont(ed.functorFromCanvas.getFont());
	}
	
	/**
	 * Mirror of setFontA for B, using ed.functorToFont and ed.functorToCanvas.
	 */
	void setFontB_itemStateChanged(ItemEvent e) {
		if (ed.functorToFont == null)
			ed.functorToFont = new FontPropDialog(ed, ed.functorToCanvas);
		else
			ed.functorToFont.showMe();
		ed.ini.setCatBFont(ed.functorToCanvas.getFont());
	}

	/**
	 * Scale steps are relative: this halves the stored value, then pushes it to the canvas and
	 * saves it, so both of those read the new value. The radio shows only the last step. For
	 * example, Scale*2 at scale 1 gives 2, and a following Scale/2 gives 1 while Scale/2 stays
	 * checked.
	 */
	void scaleDecreaseA_itemStateChanged(ItemEvent e) {
		ed.functorFromScale /= 2;
		ed.functorFromCanvas.setScale(ed.functorFromScale);
		ed.ini.setCatAScale(ed.functorFromScale);
	}

	/**
	 * B counterpart of scaleDecreaseA, with the same relative halving.
	 */
	void scaleDecreaseB_itemStateChanged(ItemEvent e) {
		ed.functorToScale /= 2;
		ed.functorToCanvas.setScale(ed.functorToScale);
		ed.ini.setCatBScale(ed.functorToScale);
	}

	/**
	 * The only absolute choice: it puts A back at 1 whatever the earlier steps did.
	 */
	void scaleOneA_itemStateChanged(ItemEvent e) {
		ed.functorFromScale = 1;
		ed.functorFromCanvas.setScale(ed.functorFromScale);
		ed.ini.setCatAScale(ed.functorFromScale);
	}

	/**
	 * B counterpart of scaleOneA.
	 */
	void scaleOneB_itemStateChanged(ItemEvent e) {
		ed.functorToScale = 1;
		ed.functorToCanvas.setScale(ed.functorToScale);
		ed.ini.setCatBScale(ed.functorToScale);
	}
	
	/**
	 * Doubles A's scale. Alternating Scale*2 and Scale = 1 gives 2 every time, while alternating
	 * with Scale/2 walks the value up and down from wherever it stands.
	 */
	void scaleIncreaseA_itemStateChanged(ItemEvent e) {
		ed.functorFromScale *= 2;
		ed.functorFromCanvas.setScale(ed.functorFromScale);
		ed.ini.setCatAScale(ed.functorFromScale);
	}

	/**
	 * B counterpart of scaleIncreaseA.
	 */
	void scaleIncreaseB_itemStateChanged(ItemEvent e) {
		ed.functorToScale *= 2;
		ed.functorToCanvas.setScale(ed.functorToScale);
		ed.ini.setCatBScale(ed.functorToScale);
	}

	/**
	 * Every layout handler first unselects both canvases and writes their graphs back as GML text
	 * into ed.fnode.A.gml and ed.fnode.B.gml. The unselect runs first so the text is taken with
	 * nothing selected. Unlike the other three handlers, this one changes nothing more when the
	 * layout is already 'h'.
	 */
	void horizLayout_itemStateChanged(ItemEvent e) {
		ed.functorFromCanvas.unselectItems();
		GraphEdit ge = new GraphEdit(ed.functorFromGraph, ed.functorFromCanvas);
		ed.fnode.A.gml = ge.getGMLText();
		ed.functorToCanvas.unselectItems();
		ge = new GraphEdit(ed.functorToGraph, ed.functorToCanvas);
		ed.fnode.B.gml = ge.getGMLText();
		if (ed.displayType != 'h') {
			// Coming from 'a' or 'b', the panel that mode hid is made visible again before the
			// display is rebuilt.
			if (ed.displayType == 'a') {
				ed.funcPanel2.setVisible(true);
				ed.validate();
			} else if (ed.displayType == 'b') {
				ed.funcPanel1.setVisible(true);
				ed.validate();
			}
			// removeAll drops every child, so both panels and the controls must be added again.
			// The constraints used here differ from those shared by the 'v', 'a' and 'b' modes.
			ed.createFunctorDisplay.removeAll();
			ed.createFunctorDisplay.add(ed.funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 4),639,227));
			ed.createFunctorDisplay.add(ed.funcPanel2, g.getConstraints(0,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 5, 0, 3),638,245));
			ed.createFunctorDisplay.add(ed.funcDisplayControls, g.getConstraints(0,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),183,4));
			ed.validate();
			// displayType and the saved ini string change only after the rebuild, because the
			// checks above need the old value.
			ed.displayType = 'h';	
			ed.ini.setFunDisplayLayout("ABHorizontal");
		}
	}

	/**
	 * Undoes the previous mode. From 'a' or 'b' it shows the hidden panel; from 'h' it rebuilds
	 * the display with the arrangement that 'v', 'a' and 'b' share; from 'v' only validate runs.
	 * Unlike horizLayout, it saves the layout to ed.ini even when nothing changed.
	 */
	void vertLayout_itemStateChanged(ItemEvent e) {
		ed.functorFromCanvas.unselectItems();
		GraphEdit ge = new GraphEdit(ed.functorFromGraph, ed.functorFromCanvas);
		ed.fnode.A.gml = ge.getGMLText();
		ed.functorToCanvas.unselectItems();
		ge = new GraphEdit(ed.functorToGraph, ed.functorToCanvas);
		ed.fnode.B.gml = ge.getGMLText();
		if (ed.displayType == 'a') {
			ed.funcPanel2.setVisible(true);
		} else if (ed.displayType == 'b') {
			ed.funcPanel1.setVisible(true);
		} else if (ed.displayType == 'h') {
			// This add sequence is repeated in bOnlyLayout and aOnlyLayout. Switching among 'v',
			// 'a' and 'b' only toggles visibility, so whichever of the three rebuilds leaves the
			// grid that all three then use.
			ed.createFunctorDisplay.removeAll();
			ed.createFunctorDisplay.add(ed.funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 0),314,487));
			ed.createFunctorDisplay.add(ed.funcPanel2, g.getConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 14, 0, 3),302,487));
			ed.createFunctorDisplay.add(ed.funcDisplayControls, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),182,4));
		}
		// validate lays out ed again after visibility or child changes, and it runs on every path.
		ed.validate();
		ed.displayType = 'v';
		ed.ini.setFunDisplayLayout("ABVertical");
	}

	/**
	 * B Only hides funcPanel1. From 'h' it first rebuilds the shared arrangement and then hides
	 * funcPanel1; from 'a' it swaps which panel is hidden; from 'v' it hides funcPanel1 alone.
	 * Choosing 'b' again only revalidates and saves.
	 */
	void bOnlyLayout_itemStateChanged(ItemEvent e) {
		ed.functorFromCanvas.unselectItems();
		GraphEdit ge = new GraphEdit(ed.functorFromGraph, ed.functorFromCanvas);
		ed.fnode.A.gml = ge.getGMLText();
		ed.functorToCanvas.unselectItems();
		ge = new GraphEdit(ed.functorToGraph, ed.functorToCanvas);
		ed.fnode.B.gml = ge.getGMLText();
		if (ed.displayType == 'h') {
			ed.createFunctorDisplay.removeAll();
			ed.createFunctorDisplay.add(ed.funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 0),314,487));
			ed.createFunctorDisplay.add(ed.funcPanel2, g.getConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 14, 0, 3),302,487));
			ed.createFunctorDisplay.add(ed.funcDisplayControls, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),182,4));
			ed.funcPanel1.setVisible(false);
		} else if (ed.displayType == 'a') {
			ed.funcPanel2.setVisible(true);
			ed.funcPanel1.setVisible(false);
		} else if (ed.displayType == 'v') {
			ed.funcPanel1.setVisible(false);
		}
		ed.validate();
		ed.displayType = 'b';
		ed.ini.setFunDisplayLayout("BOnly");
	}

	/**
	 * Mirror of bOnlyLayout that hides funcPanel2 instead. The 'h' check and the 'b'/'v' chain are
	 * separate ifs, but displayType still holds the old value, so at most one branch runs. For
	 * example, from 'h' it rebuilds and hides funcPanel2, and the later checks are false.
	 */
	void aOnlyLayout_itemStateChanged(ItemEvent e) {
		ed.functorFromCanvas.unselectItems();
		GraphEdit ge = new GraphEdit(ed.functorFromGraph, ed.functorFromCanvas);
		ed.fnode.A.gml = ge.getGMLText();
		ed.functorToCanvas.unselectItems();
		ge = new GraphEdit(ed.functorToGraph, ed.functorToCanvas);
		ed.fnode.B.gml = ge.getGMLText();
		if (ed.displayType == 'h') {
			ed.createFunctorDisplay.removeAll();
			ed.createFunctorDisplay.add(ed.funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 0),314,487));
			ed.createFunctorDisplay.add(ed.funcPanel2, g.getConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 14, 0, 3),302,487));
			ed.createFunctorDisplay.add(ed.funcDisplayControls, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),182,4));
			ed.funcPanel2.setVisible(false);
		}
		// Coming from 'b', funcPanel1 must be shown again as well as funcPanel2 hidden, because B
		// Only had hidden funcPanel1.
		if (ed.displayType == 'b') {
			ed.funcPanel1.setVisible(true);
			ed.funcPanel2.setVisible(false);
		} else if (ed.displayType == 'v') {
			ed.funcPanel2.setVisible(false);
		}
		ed.validate();
		// Set last, after the branches above have read the previous mode, so the next layout
		// change knows what to undo.
		ed.displayType = 'a';
		ed.ini.setFunDisplayLayout("AOnly");
	}
}
