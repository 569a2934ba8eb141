/*
 * Asks for a replacement category name when the current name clashes with another open category.
 * The constructor builds the layout through jbInit, sizes and centres the window on screen, then
 * shows it; when the dialog is modal, construction blocks until it is dismissed. Pressing OK scans
 * the MainWindow's category list for the typed name. A match reports an error and clears the
 * field; otherwise the name is written into the Category passed in and the dialog closes.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class NameDialog extends Dialog
{
    Panel panel1 = new Panel();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField nameField = new TextField();
    Button okButton = new Button();
    MainWindow edit;
    /**
     * The field initializer's Category is replaced by the constructor argument, so the caller's
     * object is the one that gets renamed.
     */
    Category cat=new Category();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GBConstraintsEditor gbEditor = new GBConstraintsEditor();


    public NameDialog(Frame parent, String title, boolean modal, MainWindow edit, Category cat)
    {
        super(parent, title, modal);
        this.edit=edit;
        this.cat=cat;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
            add(panel1);
            pack();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        // This pack runs even if jbInit threw, so the dialog still has a size before it is
        // centred.
        pack();

        //size
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Clamping keeps the centring arithmetic non-negative: for example, a 900-pixel-tall
        // dialog on a 768-pixel screen is treated as 768 tall, which gives y = 0.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        //pos
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        this.show();
    }

    void jbInit() throws Exception
    {
        label2.setText("Enter a new category name:");
        okButton.setLabel("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
	           public void actionPerformed(ActionEvent e)
	           {
	               okButton_actionPerformed(e);
	           }
	       });
        label1.setText("Current category name is already in use by another category");
        panel1.setLayout(gridBagLayout1);

        // place label2
        panel1.add(label2, gbEditor.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(6, 14, 0, 0), -6, -3));
        // place textField
        panel1.add(nameField, gbEditor.getConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 152, 0));
        // place okButton
        panel1.add(okButton, gbEditor.getConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(14, 140, 15, 0), 75, 8));
        // place label1
        panel1.add(label1, gbEditor.getConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(9, 14, 0, 3), 4, 0));
    }

    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
    }


    void cancel()
    {
        dispose();
    }

    void okButton_actionPerformed(ActionEvent e)
    {
        CategoryNode node;
        node=edit.catList.head;
        // An empty name is ignored, and the dialog stays open with no message.
        if(!nameField.getText().equals(""))
        {
        	boolean flag=false;
        	// The whole list is scanned even after a match is found; the comparison is exact and
        	// case-sensitive, so "Work" and "work" do not clash.
        	while(node!=null)
	        {
			    if(node.cat.name.equals(nameField.getText()))
			    	flag=true;
			    node=node.next;
	        }

	        if(flag==true)
	        {
	    	new  MessageDialog(edit,"Error","There is already a category open with the name "+nameField.getText(),true);
	        	nameField.setText("");
	        	return;
	        }
	        else
	        {
	        	// The name is set before dispose, so the caller sees the new name once a modal
	        	// show returns.
	        	cat.name=nameField.getText();
	        	dispose();
	        	hide();
	        }
        }

    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
        hide();
    }

}
