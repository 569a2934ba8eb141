/*
 * Shows a dialog that describes the main window's current category and what has changed in it,
 * with buttons to save it, save it under a new name, or close. Its default title is for saving on
 * exit. setCategory has to run before the buttons are used, since it sets the main window and
 * category the save handlers read. The category's origin comes from its mod flags, checked in a
 * fixed order. The list of changes comes from more flags plus a comparison of the current GML with
 * the original GML. Saves go through FileProcessing in CAT or CGL format, and a successful save
 * adds the file to the recent list and closes the dialog.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class SaveDialog extends Dialog {

    Panel panel1 = new Panel();
    Label titleLabel = new Label();
    Label catName = new Label();
    Label fileName = new Label();
    Label detailsLabel = new Label();
    TextArea detailsArea = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextField catField = new TextField();
    TextField fileField = new TextField();
    Button saveAsButton = new Button();
    Button cancelButton = new Button();
	Button saveButton = new Button();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GBConstraintsEditor g = new GBConstraintsEditor();
	/**
	 * Holds an empty category until setCategory puts the main window's category here.
	 */
	Category cat = new Category();
	MainWindow mw;

	/**
	 * Window events are enabled so processWindowEvent sees the close box; the content panel is
	 * added and packed only after jbInit has filled it.
	 */
	public SaveDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
			add(panel1);
			pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public SaveDialog(Frame parent) {
        this(parent, "GDCT: Save on Exit", false);
    }

	public SaveDialog(Frame parent, boolean modal) {
		this(parent, "GDCT: Save on Exit", modal);
	}

    public SaveDialog(Frame parent, String title) {
        this(parent, title, false);
    }
	
	/**
	 * The origin flags are checked in order, so only the first one that is true sets the message.
	 * A category with none of them shows its stored filename and leaves the details text as it
	 * was. The list of changes is then appended after that text.
	 */
	public void setCategory(MainWindow m) {
		mw = m;
		cat = mw.cat;
		catField.setText(cat.name);
		if(cat.mod.createCat) {
			detailsArea.setText("This category was created by the GDCT application and has not been saved.");
			fileField.setText("no filename");
		}
		else if(cat.mod.functorCat) {
			detailsArea.setText("This category was loaded as part of a functor and has not been saved.");
			fileField.setText("no filename");
		}
		else if(cat.mod.dualCat) {
			detailsArea.setText("This category was created as a dual category and has not been saved.");
			fileField.setText("no filename");
		}
		else if(cat.mod.downloadCat) {
			detailsArea.setText("This category was downloaded from a server and has not been saved.");
			fileField.setText("no filename");
		}
		else
			fileField.setText(cat.filename);
		// Counts as unchanged only when no flag is set and the GML equals the original; a GML
		// difference alone is reported as a display change.
		if(!cat.mod.dataAdded && !cat.mod.dataRemoved && cat.gml.equals(cat.originalGml) && !cat.mod.nameChanged && !cat.mod.madeConfluent) {
			detailsArea.append("No additional modifications were made to this category.\n");
		}
		else {
			detailsArea.append("The following modifications have been made to this category:\n");
			if(cat.mod.nameChanged) {
				detailsArea.append("-> Category Name was changed\n");
			}
			if(cat.mod.dataAdded) {
				detailsArea.append("-> Data was added\n");
			}
			if(cat.mod.dataRemoved) {
				detailsArea.append("-> Data was removed\n");
			}
			if(!cat.gml.equals(cat.originalGml)) {
				detailsArea.append("-> Graphical Display was changed\n");
			}
			if(cat.mod.madeConfluent) {
				detailsArea.append("-> Relations were added to the category through the Make Confluent tool\n");
			}
		}
	}

    void jbInit() throws Exception {
		panel1.setSize(new Dimension(408, 304));
        titleLabel.setText("A Modified File has been Located. . .");
        catName.setText("Category Name:");
        fileName.setText("File Name:");
        detailsLabel.setText("Details of Modifications:");
		saveAsButton.setLabel("Save As");
		saveButton.setLabel("Save");
		cancelButton.setLabel("Close");
		saveAsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAsButton_actionPerformed(e);
            }
        });
		saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveButton_actionPerformed(e);
            }
        });
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        detailsArea.setBackground(Color.white);
        detailsArea.setEditable(false);
        catField.setBackground(Color.white);
        catField.setEditable(false);
        fileField.setBackground(Color.white);
        fileField.setEditable(false);
		panel1.setLayout(gridBagLayout1);
		panel1.add(titleLabel, g.getConstraints(0,0,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(8,7,0,0),27,-6));
        panel1.add(catName, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(6,7,0,0),46,3));
        panel1.add(fileName, g.getConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,7,0,0),58,2));
        panel1.add(detailsLabel, g.getConstraints(0,3,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(6,7,0,0),-10,-5));
		panel1.add(detailsArea, g.getConstraints(1,4,3,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(-19,23,0,16),-220,-83));
        panel1.add(catField, g.getConstraints(2,1,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,7,3,17),49,-3));
        panel1.add(fileField, g.getConstraints(2,2,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(7,6,8,17),209,-3));
        panel1.add(saveAsButton, g.getConstraints(1,5,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(14,0,20,0),49,7));
		panel1.add(cancelButton, g.getConstraints(3,5,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(13,18,20,15),68,8));
		panel1.add(saveButton, g.getConstraints(0,5,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(14,7,21,0),66,6));
	}

	 /**
	  * Closing the window disposes the dialog without saving, and the event still goes on to the
	  * superclass.
	  */
	 protected void processWindowEvent(WindowEvent e) {
      if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        dispose();
      }
      super.processWindowEvent(e);
    }

    /**
     * Saves to the category's own file. A name ending in .cat is written as CAT, any other name as
     * CGL. A null or empty filename means the category was never saved, so the user is sent to
     * Save As.
     */
    void saveButton_actionPerformed(ActionEvent e) {
		String filename;
		filename = cat.filename;
		if(filename != null && !filename.equals("")) {
			FileProcessing f = new FileProcessing(filename, mw, true, true);
			if(filename.endsWith(".cat"))
				f.saveCATFile();
			else
				f.saveCGLFile();
			// A failed save keeps the dialog open, so the category can still be saved elsewhere.
			if(f.badfile)
				return;
			// Only a successful save gets here; the file goes on the recent list and the dialog
			// closes.
			mw.addRecentCat(filename);
			dispose();
		}
		else {
			new MessageDialog(mw, "Error", "Use Save As to save categories that have never been saved before", true);
		}
    }

    /**
     * Keeps the category's current format: a .cat filename opens a CAT save box, and any other
     * name, including a null one, opens a CGL box. Cancelling the file box leaves getFile null, so
     * nothing is saved and the dialog just closes. A failed write returns early and keeps the
     * dialog open.
     */
    void saveAsButton_actionPerformed(ActionEvent e) {
		if(cat.filename != null && cat.filename.endsWith(".cat")) {
			FileDialog f = new FileDialog(mw, "Save Category File (CAT)", FileDialog.SAVE);
			f.setVisible(true);
			if(f.getFile() != null) {
				// The chosen directory and file name are joined to form the path that is written.
				String filename = f.getDirectory()+f.getFile();
				FileProcessing fproc = new FileProcessing(filename, mw, true, true);
				fproc.saveCATFile();
				if(fproc.badfile)
					return;
				mw.addRecentCat(filename);
			}
		}
		else {
			FileDialog f = new FileDialog(mw, "Save Category File (CGL)", FileDialog.SAVE);
			f.setVisible(true);
			if(f.getFile() != null) {
				String filename = f.getDirectory()+f.getFile();
				FileProcessing fproc = new FileProcessing(filename, mw, true, true);
				fproc.saveCGLFile();
				if(fproc.badfile)
					return;
				mw.addRecentCat(filename);
			}
		}
		dispose();
    }

	/**
	 * Close saves nothing; it only disposes the dialog.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}
}
