/*
 * Presents a separate frame for editing where files are fetched from: a server address plus four
 * directories, one each for CAT, CGL, FUN and FGL files. jbInit fills the text fields from the
 * owner's ini settings. Only the OK button's listener copies the edited text back, so closing by
 * any other path leaves ini unchanged. The constructor disables the main window's menus, and each
 * close path re-enables them before hiding and disposing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class SettingsServer  extends Frame {
    Category category = new Category();
    CategoryList categoryList = new CategoryList();
    /**
     * Counts Enter presses. It is never reset, so only the first Enter is ignored.
     */
    int check_enter=0;
    
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Button okButton = new Button();

    /**
     * Main window that owns the ini settings edited here. Its menus are disabled while this frame
     * is open.
     */
    MainWindow ed;
    Label serverLabel = new Label();
    Label catLabel = new Label();
    Label funLabel = new Label();
    TextField serverField = new TextField();
    TextField catField = new TextField();
    TextField funField = new TextField();
    Checkbox defaultBox = new Checkbox();
    TextField cglField = new TextField();
    TextField fglField = new TextField();
    Label cglLabel = new Label();
    Label fglLabel = new Label();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GBConstraintsEditor constraintsEditor = new GBConstraintsEditor();

    /**
     * Unlike the graphical dialog, this is a top-level Frame with no owner passed to the
     * superclass. The constructor only stores the window, disables its menus and builds the
     * controls, printing any build failure.
     */
    public SettingsServer( MainWindow ed_) {
	ed=ed_;
	ed.enableMenus(false);
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * A window close or any action event ends the frame without writing the fields back to ini.
     * The menus are re-enabled first so the main window stays usable.
     */
    public boolean handleEvent(Event e){
	if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT) {
	    ed.enableMenus(true);
	    hide();
	    dispose();
	    return true;
	}    
	else if(e.id == Event.KEY_PRESS && e.key==KeyEvent.VK_ENTER ) {
	    // The first Enter is consumed without effect. Each later one closes the frame, again
	    // without saving.
	    if ( check_enter==0 ) {
		check_enter=check_enter+1;
	    }
	    else {
		ed.enableMenus(true);
		hide();
		dispose();
	    }
	    return true;
	}
	else return super.handleEvent(e);
    }
    /**
     * Closes without saving on the exit button or on an event carrying the Enter key code. Other
     * actions return false.
     */
    public boolean action( Event event, Object arg ){
	if (( event.target == exit)||(event.key==KeyEvent.VK_ENTER )) {
	    ed.enableMenus(true);
	    hide();
	    dispose();
	    return true;
	}
	else return false;
    }
    /**
     * Sets a fixed 400 by 259 size and builds the server panel, the directory panel, the defaults
     * checkbox and the OK button. It then loads every field from ed.ini, so the frame opens
     * showing the stored values.
     */
    private void jbInit() throws Exception {
	this.setTitle("GDCT: Server Settings");
	this.setBackground(new Color(192, 192, 192));
	this.setSize(new Dimension(400, 259));
	okButton.setLabel("OK");
	okButton.setLabel("OK");
	okButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okButton_actionPerformed(e);
		}
	    });
	serverLabel.setText("Server Address:");
	catLabel.setText("CAT File Directory: ");
	funLabel.setText("FUN File Directory:");
	cglField.setBackground(Color.white);
	fglField.setBackground(Color.white);
	cglLabel.setText("CGL File Directory: ");
	fglLabel.setText("FGL File Directory: ");
	panel1.setBackground(new Color(164, 164, 164));
	panel2.setBackground(new Color(164, 164, 164));
	panel2.setLayout(gridBagLayout2);
	panel1.setLayout(gridBagLayout1);
	fglField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    fglField_actionPerformed(e);
		}
	    });
	defaultBox.setLabel("Use Default Settings");
	
	defaultBox.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    defaultBox_itemStateChanged(e);
		}
	    });
	this.setLayout(gridBagLayout3);
	serverField.setBackground(Color.white);
	catField.setBackground(Color.white);
	funField.setBackground(Color.white);
	this.add(okButton, constraintsEditor.getConstraints(0,2,2,2,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(6, 178, 8, 14), 164,8));
	this.add(panel1, constraintsEditor.getConstraints(0,1,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 9, 0, 13), 1,10));
	panel1.add(catLabel, constraintsEditor.getConstraints(0,0,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 3, 0, 0), -4,0));
	panel1.add(cglLabel, constraintsEditor.getConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 3, 0, 0), -6,0));
	panel1.add(funLabel, constraintsEditor.getConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 3, 0, 0), -12,0));
	panel1.add(fglLabel, constraintsEditor.getConstraints(0,3,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 3, 10, 0), -4,0));
	panel1.add(catField, constraintsEditor.getConstraints(2,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 6, 0, 11), 207,0));
	panel1.add(cglField, constraintsEditor.getConstraints(2,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 6, 0, 11), 207,0));
	panel1.add(funField, constraintsEditor.getConstraints(2,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 7, 0, 11), 206,0));
	panel1.add(fglField, constraintsEditor.getConstraints(2,3,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 6, 10, 11), 207,0));
	this.add(defaultBox, constraintsEditor.getConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(6, 9, 0, 0), 38,0));
	this.add(panel2, constraintsEditor.getConstraints(0,0,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(8, 9, 0, 14), 0,0));
	panel2.add(serverLabel, constraintsEditor.getConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(6, 5, 7, 0), 0,0));
	panel2.add(serverField, constraintsEditor.getConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(6, 17, 6, 11), 206,0));
	// Each field maps to one ini getter here and to the matching setter in
	// okButton_actionPerformed, so adding a field means adding both.
	serverField.setText(ed.ini.getServer());
	catField.setText(ed.ini.getCatDir());
	cglField.setText(ed.ini.getCglDir());
	funField.setText(ed.ini.getFunDir());
	fglField.setText(ed.ini.getFglDir());	
	funField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    functorField_actionPerformed(e);
		}
	    });
    }
    /**
     * Commits all five fields to ini in one go, taking the text as typed, then closes the same way
     * as the other paths.
     */
    void okButton_actionPerformed(ActionEvent e) {
	ed.ini.setServer(serverField.getText());
	ed.ini.setCatDir(catField.getText());
	ed.ini.setCglDir(cglField.getText());
	ed.ini.setFunDir(funField.getText());
	ed.ini.setFglDir(fglField.getText());
	ed.enableMenus(true);
	hide();
	dispose();
    }
    /**
     * Acts as a reset button rather than a toggle. It overwrites all five fields with built-in
     * defaults (the directories become cat/, cgl/, fun/ and fgl/), then unchecks itself so it can
     * be clicked again. The defaults reach ini only if OK is pressed afterwards.
     */
    void defaultBox_itemStateChanged(ItemEvent e) {
	serverField.setText("http://gdct-server.example/gdct/");
	catField.setText("cat/");
	cglField.setText("cgl/");
	funField.setText("fun/");
	fglField.setText("fgl/");
	defaultBox.setState(false);
    }
    void choice1_itemStateChanged(ItemEvent e) {
    }
    void functorField_actionPerformed(ActionEvent e) {
    }
    void fglField_actionPerformed(ActionEvent e) {
    }
}
