/*
 * Builds a settings dialog over the main window that changes how the graph is displayed: drawing
 * scale, centring the view, control visibility and font. Each control's listener writes straight
 * into the owning MainWindow (its scale, canvas, labels and viewing panel) and into its ini store.
 * Changes therefore take effect at once, and there is no apply or cancel step. The constructor
 * disables the main window's menus, and every close path re-enables them before hiding and
 * disposing, so the two must stay paired.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class SettingsGraphical  extends Dialog {
    Category category = new Category();
    CategoryList categoryList = new CategoryList();
    /**
     * Counts the Enter presses seen by handleEvent. It starts at 0 and is never reset, so only the
     * first Enter is swallowed.
     */
    int check_enter=0;

    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Button okButton = new Button();
    CheckboxGroup checkboxGroup1 = new CheckboxGroup();
    Checkbox showControls = new Checkbox();
    CheckboxGroup scaleGroup = new CheckboxGroup();
    CheckboxGroup planeGroup = new CheckboxGroup();
    Checkbox setFont = new Checkbox();
    Checkbox scaleDecrease = new Checkbox("",scaleGroup,false);
    Checkbox scaleOther = new Checkbox("",scaleGroup,false);
    Checkbox scaleIncrease = new Checkbox("",scaleGroup,false);
    Checkbox scaleOne = new Checkbox("",scaleGroup,false);
    TextField scaleField = new TextField();
    Checkbox centerOffset = new Checkbox();
    /**
     * Owning main window. Its menus are disabled while this dialog exists, and every handler below
     * reads or writes its fields.
     */
    MainWindow ed;   
    Panel panel1 = new Panel();
    Label label1 = new Label();
    Panel panel2 = new Panel();
    Label label2 = new Label();
    Panel panel3 = new Panel();
    Label label3 = new Label();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GBConstraintsEditor constraintsEditor = new GBConstraintsEditor();
    
    /**
     * Registers ed_ as the dialog's owner and disables its menus before building the controls. A
     * failure in jbInit is only printed, so the dialog is still created, possibly half built. The
     * constructor does not show it.
     */
    public SettingsGraphical( MainWindow ed_) {
	super(ed_);
	ed=ed_;
	ed.enableMenus(false);
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Old-style AWT event hook. A window-close or any action event re-enables the owner's menus
     * and closes the dialog, and returning true marks the event handled. Other events fall through
     * to the superclass.
     */
    public boolean handleEvent(Event e){
	if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT)
	    {
		ed.enableMenus(true);
		hide();
		dispose();
		return true;
	    }    
	else if(e.id == Event.KEY_PRESS && e.key==KeyEvent.VK_ENTER )
	    {
	      // The first Enter press only bumps the counter and is consumed. From the second one on,
	      // every Enter closes the dialog the same way a window close does.
	      if ( check_enter==0 )
		  {
		      check_enter=check_enter+1;
		  }
	      else
		  {
		      ed.enableMenus(true);
		      hide();
		      dispose();
		  }
	      return true;
	    }
	else
	    return super.handleEvent(e);
    }
    /**
     * Closes the dialog when the event comes from the exit button or carries the Enter key code.
     * Anything else returns false, so it is left unhandled here.
     */
    public boolean action( Event event, Object arg ){
	if (( event.target == exit)||(event.key==KeyEvent.VK_ENTER ))
	    {
		ed.enableMenus(true);
		hide();
		dispose();
		return true;
	    }
	else return false;
    }
    /**
     * Sets labels, colours and layouts, and places the three grouped panels and the OK button with
     * grid-bag constraints. It then wires each checkbox to its handler and seeds the controls from
     * the owner's current state.
     */
    private void jbInit() throws Exception {
	this.setTitle("GDCT: Graphical Settings");
	this.setBackground(new Color(192, 192, 192));
	okButton.setLabel("OK");
	okButton.setLabel("OK");
	this.setLayout(gridBagLayout4);
	centerOffset.setLabel("Center Offset");
	panel1.setBackground(new Color(164, 164, 164));
	label1.setText("Viewing Offset:");
	panel2.setBackground(new Color(164, 164, 164));
	panel2.setLayout(gridBagLayout3);
	label2.setText("Display:");
	panel3.setBackground(new Color(164, 164, 164));
	panel3.setLayout(gridBagLayout1);
	label3.setText("Scale:");
	panel1.setLayout(gridBagLayout2);
	centerOffset.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    centerOffset_itemStateChanged(e);
		}
	    });
	scaleField.setBackground(Color.white);
	this.add(okButton, constraintsEditor.getConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(6, 7, 11, 8), 128,8));
	this.add(panel1, constraintsEditor.getConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(9, 9, 0, 9), 0,2));
	panel1.add(label1, constraintsEditor.getConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 2, 0, 0), 0,0));
	panel1.add(centerOffset, constraintsEditor.getConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 35, 8, 19), 0,0));
	this.add(panel2, constraintsEditor.getConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(7, 9, 0, 7), 0,1));
	panel2.add(label2, constraintsEditor.getConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0,0));
	panel2.add(showControls, constraintsEditor.getConstraints(0,1,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 34, 0, 13), 0,0));
	panel2.add(setFont, constraintsEditor.getConstraints(0,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 33, 2, 0), 0,0));
	this.add(panel3, constraintsEditor.getConstraints(0,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(9, 6, 0, 0), -8,4));
	panel3.add(label3, constraintsEditor.getConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 7, 0, 0), 0,0));
	panel3.add(scaleDecrease, constraintsEditor.getConstraints(0,1,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 24, 0, 0), 0,0));
	panel3.add(scaleOne, constraintsEditor.getConstraints(0,2,4,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 23, 0, 0), 0,0));
	panel3.add(scaleIncrease, constraintsEditor.getConstraints(0,3,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 23, 0, 0), 0,0));
	panel3.add(scaleOther, constraintsEditor.getConstraints(0,4,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0, 24, 17, 0), -9,0));
	panel3.add(scaleField, constraintsEditor.getConstraints(2,4,3,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 19, 18), 19,0));
	scaleOne.setLabel("Scale = 1");
	scaleOne.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    scaleOne_itemStateChanged(e);
		}
	    });
	scaleIncrease.setLabel("Scale*2");
	scaleIncrease.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    scaleIncrease_itemStateChanged(e);
		}
	    });
	scaleOther.setLabel("Scale = ");
	scaleOther.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    scaleOther_itemStateChanged(e);
		}
	    });
	scaleDecrease.setLabel("Scale/2");
	scaleDecrease.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    scaleDecrease_itemStateChanged(e);
		}
	    });
	// Preselects the radio button that matches the current scale. Exactly 1 picks Scale = 1;
	// anything else picks the free-entry option with the value shown, so a scale of 0.5 puts 0.5
	// in the field.
	if (ed.scale_==1) scaleOne.setState(true);
	else
	    {
		scaleOther.setState(true);
		scaleField.setText(ed.scale_+"");
	    }
	setFont.setLabel("Set Font");
	setFont.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    setFont_itemStateChanged(e);
		}
	    });
	showControls.setLabel("Show Controls");
	// Mirrors the main window's Show Controls menu item, so the checkbox and the menu start in the
	// same state.
	if (ed.showControlsMenuItem.getState()) showControls.setState(true);
	else showControls.setState(false);
	showControls.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    showControls_itemStateChanged(e);
		}
	    });
    }
    /**
     * Keeps three things in step with the checkbox: the menu item's check mark, the visibility of
     * ed.t, and the stored setting in ed.ini.
     */
    void showControls_itemStateChanged(ItemEvent e) {
	if (showControls.getState()) 
	    {
		ed.showControlsMenuItem.setState(true);
		ed.t.setVisible(true);
		ed.ini.setCatControls(true);		
	    }
	else 
	    {
		ed.showControlsMenuItem.setState(false);
		ed.t.setVisible(false);
		ed.ini.setCatControls(false);		
	    }
	// Re-lays out the main window, because showing or hiding a component changes the space the
	// others get.
	ed.validate();
    }
    /**
     * Centres the view by scrolling to half the surplus of content over viewport on each axis. For
     * example, content of 800 by 600 in a 400 by 300 port gives offsets of 200 and 150. It runs on
     * both checking and unchecking, so either click recentres.
     */
    void centerOffset_itemStateChanged(ItemEvent e) {
	DDimension portSize = ed.viewingPanel_.getPortSize();
	DDimension contentSize= ed.viewingPanel_.getContentSize();		
	double arg1=(contentSize.width-portSize.width)/2.0;
	double arg2=(contentSize.height-portSize.height)/2.0;
	// The viewing panel takes whole pixels, so the offsets are truncated here (150.5 becomes 150),
	// while the port scroller gets the unrounded values. If the content is smaller than the port,
	// both offsets are negative.
	ed.viewingPanel_.scrollTo((int)arg1,(int)arg2);
	ed.portScroller_.setOffset(arg1,arg2);
    }
    /**
     * Creates the font dialog on first use and keeps it in the owner. Later clicks reuse it
     * through showMe instead of building another.
     */
    void setFont_itemStateChanged(ItemEvent e) {
	if (ed.fontPropDialog_==null)
	    ed.fontPropDialog_=new FontPropDialog(ed, ed.graphCanvas_);
	else ed.fontPropDialog_.showMe();
	// Saves into the ini settings whatever font the canvas has when the dialog call returns.
	ed.ini.setCatFont(ed.graphCanvas_.getFont());
    }
    /**
     * Halves the current scale rather than setting a fixed value, so the effect compounds each
     * time this handler runs: 1.0 becomes 0.5, then 0.25. Every scale handler follows the same
     * four steps: store the value, push it to the canvas, refresh the status label (here Scale:
     * 0.5), and save it to ini.
     */
    void scaleDecrease_itemStateChanged(ItemEvent e) {
	ed.scale_=ed.scale_/2.0;
	ed.graphCanvas_.setScale(ed.scale_);
	ed.scaleLabel_.setText("Scale: "+ed.scale_);
	ed.ini.setCatScale(ed.scale_);
    }
    /**
     * Resets the scale to exactly 1.0, which is also the value that makes jbInit preselect this
     * option next time.
     */
    void scaleOne_itemStateChanged(ItemEvent e) {
	ed.scale_=1.0;
	ed.graphCanvas_.setScale(ed.scale_);
	ed.scaleLabel_.setText("Scale: "+ed.scale_);
	ed.ini.setCatScale(ed.scale_);
    }
    /**
     * Doubles the current scale, so 0.5 becomes 1.0 and 1.0 becomes 2.0.
     */
    void scaleIncrease_itemStateChanged(ItemEvent e) {
	ed.scale_=ed.scale_*2.0;
	ed.graphCanvas_.setScale(ed.scale_);
	ed.scaleLabel_.setText("Scale: "+ed.scale_);
	ed.ini.setCatScale(ed.scale_);
    }
    /**
     * Reads the text field at the moment this option fires. The field has no listener of its own,
     * so typed values are picked up only here.
     */
    void scaleOther_itemStateChanged(ItemEvent e) {
	try{
	    // Parsing happens before any assignment. Text such as 2.5 sets the scale to 2.5, while
	    // text that is not a number throws before ed.scale_ changes.
	    ed.scale_=Double.valueOf(scaleField.getText()).doubleValue();
	    ed.graphCanvas_.setScale(ed.scale_);
	    ed.scaleLabel_.setText("Scale: "+ed.scale_);
	    ed.ini.setCatScale(ed.scale_);
	}catch(NumberFormatException ex)
	    {
		// Reports the bad input in a message dialog. The scale, canvas, label and ini all keep
		// their previous values.
		new MessageDialog(ed, "Error", "Scale value must be a double",true);
	    }
    }    
}
