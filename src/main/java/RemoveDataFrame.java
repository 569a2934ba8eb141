/*
 * Shows a window listing the current category's objects, arrows and relations, and removes the
 * selected ones from that category, reporting each result in a status area. The constructor turns
 * off the main window's menus, and each path that closes the window turns them back on before
 * disposing it. Remove, or a double-click on a relation, removes the selected relations first,
 * then arrows, then objects. An arrow still used by a remaining relation is refused, and so is an
 * object that is an endpoint of an arrow. Each removal compacts the category's parallel arrays,
 * renumbers stored indexes above the removed slot, regenerates the GML and redraws the main
 * window's graph and text.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RemoveDataFrame extends Frame {
    Category c = new Category();
    CategoryList l = new CategoryList();
    int check_enter = 0;  //the first Enter key press is ignored, the second one closes the frame
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Button okButton = new Button();
    List relRemoveList = new List();
    Button cancelButton = new Button();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField categoryField = new TextField();
	/**
	 * Owning main window, which supplies the category, the identity code and the redraw methods
	 * used after each removal.
	 */
	MainWindow edit;
    Label label3 = new Label();
    Label label4 = new Label();
    List objRemoveList = new List();
    List arrRemoveList = new List();
    TextArea statusArea = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
    Label label5 = new Label();
	Label removeLabel = new Label();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GBConstraintsEditor g = new GBConstraintsEditor();

    /**
     * Menus stay disabled until one of the close paths turns them back on; if jbInit throws, the
     * error is only printed and the window is left partly built.
     */
    public RemoveDataFrame(MainWindow edit) {
		this.edit = edit;
		edit.enableMenus(false);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the old AWT event hook. A window close or any action event closes the window at once,
     * and Enter presses go through check_enter. All other events get the default handling.
     */
    public boolean handleEvent(Event e) {
        if(e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT) {
			edit.enableMenus(true);
            hide();
		    dispose();
            return true; }
		if(e.id == Event.KEY_PRESS && e.key == Event.ENTER) { //hack
			if(check_enter == 0) 
				check_enter++;
			else {
				edit.enableMenus(true);
				hide();
				dispose();
			}
			return true;
		}
        return super.handleEvent(e);
    }

    /**
     * Closes on the exit button or an Enter key; returning false lets any other event go on to the
     * parent container.
     */
    public boolean action(Event e, Object arg) {
        if(e.target == exit || e.key == Event.ENTER) {
			edit.enableMenus(true);
            hide();
		    dispose();
            return true;
		}
        else
            return false;
    }

    /**
     * Builds the layout and fills the three lists from the category: objects by name, arrows as
     * name:source->target, and relations as paths. Arrow and relation row positions equal their
     * array indexes in the category, and the removal handlers turn selected rows back into indexes
     * on that basis.
     */
    private void jbInit() throws Exception  {
        this.setTitle("GDCT: Remove Data from Category");
        this.setBackground(new Color(192, 192, 192));
        okButton.setLabel("OK");
		okButton.setLabel("Remove");
		okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
			relRemoveList_okButton_actionPerformed(e);
            }
        });
		cancelButton.setLabel("Close");
        label1.setText("Relation(s) to Remove:");
        label2.setText("Current Category:");
		relRemoveList.setBackground(Color.white);
        // A double-click on a relation row runs the same removal as the Remove button.
        relRemoveList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
			relRemoveList_okButton_actionPerformed(e);
            }
        });
		this.setLayout(gridBagLayout1);
		categoryField.setBackground(Color.white);
		this.add(okButton, g.getConstraints(6,5,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(8,12,0,11),64,5));
		this.add(cancelButton, g.getConstraints(6,6,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(6,14,5,12),74,3));
		this.add(categoryField, g.getConstraints(6,3,2,2,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(32,10,0,12),101,2));
		this.add(statusArea, g.getConstraints(0,4,6,3,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,9,5,0),153,-81));
		this.add(label5, g.getConstraints(0,3,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(12,9,0,0),-8,3));
		this.add(removeLabel, g.getConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(3,9,0,0),0,0));
		this.add(label4, g.getConstraints(0,1,4,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,9,0,0),-11,-3));
		this.add(label3, g.getConstraints(4,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,0),-10,-2));
		this.add(label1, g.getConstraints(6,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,9,0,8),-10,-4));
		this.add(label2, g.getConstraints(6,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,10,0,0),0,2));
		this.add(arrRemoveList, g.getConstraints(4,2,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,8,0,0),-7,28));
		this.add(objRemoveList, g.getConstraints(0,2,3,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,9,0,7),-14,28));
		this.add(relRemoveList, g.getConstraints(6,2,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,13,0,15),1,32));
		relRemoveList.clear();
		objRemoveList.setMultipleSelections(true);
		arrRemoveList.setMultipleSelections(true);
		relRemoveList.setMultipleSelections(true);
        // From here on c is the main window's category object, so every removal edits it in place.
        c = edit.cat;
        this.setSize(new Dimension(394, 300));
        removeLabel.setText("Remove Data");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        label5.setText("Remove Status:");
        label4.setText("Object(s) to Remove:");
        label3.setText("Arrow(s) to Remove:");
        categoryField.setEditable(false);
        categoryField.setText(c.name);

        for(int i=0; i<c.numobj; i++)
            objRemoveList.addItem(""+c.obj[i]);
        // Endpoints come from arr[i][0] and arr[i][1], which hold object indexes.
        for(int i=0; i<c.numarr; i++)
            arrRemoveList.addItem(c.arrow[i] +":"+ c.obj[c.arr[i][0]] +"->"+ c.obj[c.arr[i][1]]);
		String temp = new String();
		int l=0;
        for(int i=0; i<c.num_rel; i++)
            {
                temp = "";
                // Paths are arrays of arrow indexes ended by -1, and the left side is joined with
                // '*'; e.g. lhs {0,2,-1} with arrows f,g,h gives "f*h".
                for(int j=0; c.rel_set[i].lhs[j]!=-1; j++) {
					if(j==0)
						temp = temp.concat("" + c.arrow[c.rel_set[i].lhs[j]]);
                    else
                        temp = temp.concat("*" + c.arrow[c.rel_set[i].lhs[j]]);
				}
                temp = temp.concat(" = ");

                int j=0;
                // A right side starting with the identity code is shown as 1 rather than as a
                // path, giving rows such as "f*h = 1".
                if(c.rel_set[i].rhs[j] != edit.ini.getIdentityCode())
                    {
                        for(j=0; c.rel_set[i].rhs[j]!=-1; j++) 
							if(j==0)
								temp = temp.concat("" + c.arrow[c.rel_set[i].rhs[j]]);
							else
								temp = temp.concat("*" + c.arrow[c.rel_set[i].rhs[j]]);
                    }
                else
                    {
                        temp = temp.concat("1");
                    }

                relRemoveList.addItem(temp);
            }
    }

    /**
     * Removes relations, then arrows, then objects. In that order one press can drop a relation
     * together with the arrow it used, or an arrow together with its endpoint object. The total
     * count taken first is compared at the end to set the removal flag.
     */
    void relRemoveList_okButton_actionPerformed(ActionEvent e) {
        int x, rel_index;
        String rel;
        int before = c.numobj + c.numarr + c.num_rel;
        statusArea.setText("");
		if(relRemoveList.getSelectedItems() != null) {
			String [] selected = relRemoveList.getSelectedItems();
			for(int i=0; i<selected.length; i++) {
				try {
					rel = selected[i];
					x = 0;
					// Finds the row holding the selected text by scanning the list; if two rows
					// share the text, the later one is used. x is then made 1-based for
					// ask_for_rel.
					for(int p=0; p<relRemoveList.getItemCount(); p++)
						if(rel.equals(relRemoveList.getItem(p)))
							x = p;
					x++;
					// E.g. the third row gives p=2, then x=3, and ask_for_rel returns index 2; an
					// out-of-range x gives -1 and nothing is removed.
					rel_index =  ask_for_rel(x, c);
					if(rel_index != -1) {
						remove_rel(rel_index);
						// Removing the row by its text keeps list rows lined up with rel_set,
						// which remove_rel has just compacted.
						relRemoveList.remove(rel);
						statusArea.append("Relation " + rel + " removed.\n\n");
						new GMLEditor().removeRelation(c);
						edit.displayCategoryGraph(c.gml, edit.graph_);
						edit.cat = c;
						edit.displayCategoryText(edit.cat);
					}
				}
				catch(ArrayIndexOutOfBoundsException exc) { }
			}
		}
		else {
			new MessageDialog(this, "Error", "Relation must be selected before it can be removed", true);
		}
		// Arrows go before objects because an object is refused while any arrow still starts or
		// ends at it.
		removeArrows();
		removeObjects();
        // SaveDialog reads this flag to report "Data was removed", so it is set only when
        // something was.
        if (c.numobj + c.numarr + c.num_rel < before)
            c.mod.dataRemoved = true;
		// Scrolls the status area back to its first message.
		statusArea.setCaretPosition(0);
    }
	
	/**
	 * For each selected arrow row, takes its row position as the arrow index and asks ask_for_arr
	 * whether it may go. When it may, this compacts the arrays, regenerates the GML and redraws
	 * the main window.
	 */
	public void removeArrows() {
	int arrow_index = 0;
        int rel_index;
        String arrow;
        if(arrRemoveList.getSelectedItems() != null) {
		String [] selected = arrRemoveList.getSelectedItems();
		for(int i=0; i<selected.length; i++) {
			try {
                arrow = selected[i];
                for(int p=0; p<arrRemoveList.getItemCount(); p++)
                    if(arrow.equals(arrRemoveList.getItem(p)))
                        arrow_index = p;
                // When the arrow is refused, ask_for_arr writes its own status line, so this
                // branch handles only success.
                int removable_index = ask_for_arr(arrow_index);
                if(removable_index != -1) {
				statusArea.append("Arrow " + arrow + " removed.\n\n"); 
                remove_arr(removable_index);
                // The row is removed by its text, so row positions keep matching arrow indexes
                // after remove_arr shifts them down.
                arrRemoveList.remove(arrow);
                l.replaceNode(c);
				new GMLEditor().removeArrow(c);
				edit.displayCategoryGraph(c.gml, edit.graph_);
				edit.cat = c;
				edit.displayCategoryText(edit.cat);
                }
            }
		catch(ArrayIndexOutOfBoundsException exc3) { }
		}
		}
		else {
			new MessageDialog(this, "Error", "Arrow must be selected before it can be removed", true);
		}
	}
	
	/**
	 * Removes each selected object only when no arrow starts or ends at it; otherwise a status
	 * line names every dependent arrow. A removal shifts later names down and lowers each arrow
	 * endpoint above the removed index.
	 */
	public void removeObjects() {
	String object;
        int tmp = 0;
		int object_index = -1;
		boolean cannot_remove = false;
		if(objRemoveList.getSelectedItems() != null) {
		String [] selected = objRemoveList.getSelectedItems();
		for(int i=0; i<selected.length; i++) {
			try {
				object = selected[i];
				for(int j=0; j<c.numobj; j++)
					if(c.obj[j].equals(object))
						object_index = j;
				String arrow_this = new String();
				// Collects the names of arrows touching the object, comma-separated; e.g. arrows f
				// and g give "f, g". cannot_remove also marks whether the first name is already
				// in.
				for(int j=0; j<c.numarr; j++)
					if(c.arr[j][0] == object_index || c.arr[j][1] == object_index) {
						if(cannot_remove == false)
							arrow_this = c.arrow[j];
						else
							arrow_this = arrow_this.concat(", " + c.arrow[j]);
						cannot_remove = true;
					}
				if(cannot_remove == false) {
					// Shifts later object names down one slot over the removed one.
					for(int j=object_index; j<c.numobj; j++)
						c.obj[j] = c.obj[j+1];
					// Endpoints above the removed index drop by one; e.g. removing object 1 turns
					// an arrow 0->2 into 0->1. No endpoint equals the removed index, since such an
					// arrow would have blocked the removal.
					for(int j=0; j<c.numarr; j++) {
						if(c.arr[j][0] > object_index)
							c.arr[j][0] = c.arr[j][0]-1;
						if(c.arr[j][1] > object_index)
							c.arr[j][1] = c.arr[j][1]-1;
					}
					c.numobj--;
					statusArea.append("Object " + object + " removed.\n\n");
					objRemoveList.remove(object);
					new GMLEditor().removeObject(c, object);
					edit.displayCategoryGraph(c.gml, edit.graph_);
					edit.cat = c;
					edit.displayCategoryText(edit.cat);
				}
				else {
					statusArea.append("Object " + object + " NOT removed. Arrows " + arrow_this + " dependent on object " + object + ".\n\n");
					// Reset so that the next selected object is checked from scratch.
					cannot_remove = false;
				}
			}
			catch(ArrayIndexOutOfBoundsException e) {}
		}
		}
		else
			new MessageDialog(this, "Error", "Object must be selected beore it can be removed", true);
	}

    /**
     * Maps a 1-based row number to a rel_set index: 1..num_rel gives x-1, and anything else gives
     * -1.
     */
    public int ask_for_rel(int x, Category c)
        {
            if((x > c.num_rel) || (x <= 0)) {
				return -1;
			}
            else 
                return x-1;
        }


    /**
     * Shifts later relations down over slot x and lowers num_rel; the old last slot is left as it
     * is, outside the counted range.
     */
    public void remove_rel(int x)
        {
            for(int y=x; y<c.num_rel - 1; y++)
                {
                    c.rel_set[y] = c.rel_set[y+1];
                }
            c.num_rel--;
        }

    /**
     * Returns x when it is a valid arrow index and no relation path uses it, otherwise -1. An
     * arrow refused for being in use also gets a status line saying why.
     */
    public int ask_for_arr(int x)
    {
        if(x >= c.numarr || x < 0)
		{
			return -1;
		}
        else if (c.num_rel == 0)
            return x;
        else
        {
            if(arrow_in_rel(x) == false)
                return x;
			else {
				statusArea.append("Arrow " + c.arrow[x] + " NOT removed. Arrow has relations dependent on it.\n\n");
                return -1;
			}
        }
    }

    /**
     * Compacts arrow names and endpoints over slot x, then renumbers relation paths so every arrow
     * index above x drops by one. E.g. removing arrow 1 turns path {0,2,-1} into {0,1,-1}. Only
     * arrows that no relation uses get here, so no path still holds x.
     */
    public void remove_arr(int x)
    {
        for(int i=x; i<c.numarr - 1; i++)
            {
                c.arrow[i] = c.arrow[i+1];
                c.arr[i][0] = c.arr[i+1][0];
                c.arr[i][1] = c.arr[i+1][1];
            }
        c.numarr--;
        for(int i=0; i<c.num_rel; i++)
            {
                for(int j=0; j< path_len(c.rel_set[i].lhs); j++)
                    if(c.rel_set[i].lhs[j] > x)
                        c.rel_set[i].lhs[j]--;
                for(int j=0; j< path_len(c.rel_set[i].rhs); j++)
                    if(c.rel_set[i].rhs[j] > x)
                        c.rel_set[i].rhs[j]--;
            }

    }

    /**
     * Counts the arrows before the -1 terminator. A path that starts with the identity code has
     * length 0, so loops bounded by this never read the identity marker as an arrow.
     */
    public int path_len(int[] path) {
        int length = 0;
        if(path[0] == edit.ini.getIdentityCode())
            return 0;
        else
            while(path[length] != -1)
                length++;
        return length;
    }



    /**
     * Scans both sides of every relation for arrow index x; identity sides have length 0 and so
     * never match.
     */
    public boolean arrow_in_rel(int x)
    {
        for(int k=0; k<c.num_rel; k++)
            {
                for(int j=0; j<path_len(c.rel_set[k].lhs); j++)
                    if(c.rel_set[k].lhs[j] == x)
                        return true;
                for(int j=0; j<path_len(c.rel_set[k].rhs); j++)
                    if(c.rel_set[k].rhs[j] == x)
                        return true;
            }
        return false;
    }
				
    /**
     * Close button: if this category has fewer relations, arrows or objects than the main
     * window's, the category list entry, text and graph are refreshed before the window closes.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
		if((c.num_rel < edit.cat.num_rel) || (c.numarr < edit.cat.numarr) || (c.numobj < edit.cat.numobj)) {
			edit.catList.replaceNode(c);
			edit.cat = c;
			edit.displayCategoryText(edit.cat);
			edit.GraphCategory(edit.graph_, edit.graphCanvas_, edit.cat);
		}
		edit.enableMenus(true);
		hide();
		dispose();
    }
	
	/**
	 * Runs the same refresh as the Close button, without the count check and without closing.
	 */
	void reDrawCat() {
		edit.catList.replaceNode(c);
		edit.cat = c;
		edit.displayCategoryText(edit.cat);
		edit.GraphCategory(edit.graph_, edit.graphCanvas_, edit.cat);
	}

}
