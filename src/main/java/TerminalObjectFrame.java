/*
 * Shows a window that lists the objects of a category and reports, in a text area, whether each
 * object the user selects is terminal. The category tested is the one returned by makeDual on the
 * main window's category. For each selected name, checkButton_objectList_actionPerformed calls
 * initial_object. That method sets up the path buffers and calls check_initial, which follows
 * arrows out of the object depth-first. It records the reduced path by which each object is first
 * reached, and fails if a later path to the same object reduces differently. Main-window menus are
 * disabled while the frame is open, and each close route re-enables them before disposing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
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

public class TerminalObjectFrame extends Frame {
    /**
     * Replaced in jbInit by the dual of the main window's category, so every check and every
     * printed name uses that dual.
     */
    Category cat = new Category();
    // Instantiate a CategoryList
    CategoryList l = new CategoryList();
    /**
     * Counts Enter key presses, so that the first press is swallowed and only a second one closes
     * the frame.
     */
    int check_enter = 0;
    IniSettings ini = new IniSettings();
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Button okButton = new Button();
    Button checkButton = new Button();
    Choice categoryChoice = new Choice();
    Label label2 = new Label();
    TextArea textArea1 = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
    /**
     * Main window whose menus are toggled and whose ini limits size every path buffer used by the
     * check.
     */
    MainWindow edit;
    List objectList = new List();
    Label label1 = new Label();
    Button selectAllButton = new Button();
    TextField currentCategory = new TextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GBConstraintsEditor g = new GBConstraintsEditor();


  //class constructor
    public TerminalObjectFrame(CategoryList list, MainWindow edit)
    {
        // Must be set before jbInit runs, because jbInit reads edit.cat.
        this.edit = edit;
        edit.enableMenus(false);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

  //override the close button and return contrl to the main menu
    public boolean handleEvent(Event event) {
        // A window close or any old-style action event closes the frame and hands control back to
        // the main window.
        if (event.id == Event.WINDOW_DESTROY || event.id == Event.ACTION_EVENT) {
            edit.enableMenus(true);
            this.hide();
            this.dispose();
            return true;
        } else if (event.id == Event.KEY_PRESS && event.key == Event.ENTER) {
            // The first Enter only bumps the counter; the second Enter closes the frame.
            if (check_enter == 0) {
                check_enter++;
            } else {
                edit.enableMenus(true);
                this.hide();
                this.dispose();
            }
            return true;
        } else {
            return super.handleEvent(event);
        }
    }

  //close on the exit button or the enter key and return contrl to the main menu
    public boolean action(Event event, Object what) {
        // Closes on the exit button or on an event carrying the Enter key.
        if (event.target == exit || event.key == Event.ENTER) {
            edit.enableMenus(true);
            this.hide();
            this.dispose();
            return true;
        } else {
            return false;
        }
    }

  //Component initialization
    private void jbInit() throws Exception {
        this.setTitle("GDCT: Check Category for Terminal Object(s)");
        this.setBackground(new Color(192, 192, 192));
        okButton.setLabel("Close");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });

        checkButton.setLabel("Check Object(s)");
        label2.setText("Current Category:");
        this.setLayout(gridBagLayout1);
        currentCategory.setBackground(Color.white);
        objectList.setBackground(Color.white);

        this.add(okButton, g.getConstraints(5, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 8, 10, 9), 43, 8));
        this.add(checkButton, g.getConstraints(4, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 8, 9, 0), -9, 8));
        this.add(label2, g.getConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 2));
        this.add(textArea1, g.getConstraints(3, 1, 4, 3, 1, 1, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 21), 217, 138));
        this.add(objectList, g.getConstraints(0, 3, 2, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 7, 15, 5), 14, 95));
        this.add(label1, g.getConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.add(selectAllButton, g.getConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 9, 0), 31, 8));
        this.add(currentCategory, g.getConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 5), 117, 3));
        textArea1.setEditable(false);
        textArea1.setBackground(Color.white);
        categoryChoice.getSelectedItem();

        // Every later lookup, name and arrow comes from this dual copy.
        cat = edit.cat.makeDual();

        this.setSize(new Dimension(475, 332));
        currentCategory.setEditable(false);
        currentCategory.setText(cat.name);
        selectAllButton.setLabel("Select All");
        selectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAllButton_actionPerformed(e);
            }
        });
        checkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkButton_objectList_actionPerformed(e);
            }
        });
        label1.setText("Select Object(s) to Check:");

        // List entries are the object names, which object_number later maps back to indices.
        for (int obj = 0; obj < cat.numobj; obj++) {
            objectList.addItem("" + cat.obj[obj]);
        }
        // With no objects there is nothing to select, so the user is warned up front.
        if (objectList.countItems() == 0) {
            new MessageDialog(this, "Error", "Cannot test if terminal object(s) exist, category has 0 objects", true);
        }
        objectList.setMultipleSelections(true);
        // Double-clicking a list entry runs the same check as the Check button.
        objectList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkButton_objectList_actionPerformed(e);
            }
        });

    }

    /**
     * The Close button does the same work as the other close routes.
     */
    void okButton_actionPerformed(ActionEvent e) {
        edit.enableMenus(true);
        this.hide();
        this.dispose();
    }

    /**
     * Selects every entry so that a single check covers all objects.
     */
    void selectAllButton_actionPerformed(ActionEvent e) {
        for (int i = 0; i < objectList.getItemCount(); i++)
            objectList.select(i);

    }

  //check the selected objects for terminality
    void checkButton_objectList_actionPerformed(ActionEvent e) {
        // Output from a previous run is cleared first, so the area shows only the current
        // selection.
        textArea1.setText("");
        String st = "";
        int i, j;

        if (objectList.getItemCount() == 0)
            return;

        // Each selected name is resolved to its object index and checked on its own, each with its
        // own banner in the output.
        String[] selected = objectList.getSelectedItems();
        for (i = 0; i < selected.length; i++) {
            j = 0;
            st = selected[i];
            initial_object(cat.object_number(st));
        }
        // Selections are cleared after the run so the next check starts fresh.
        for (i = 0; i < objectList.getItemCount(); i++)
            objectList.deselect(i);
        // Scrolls back to the top so the first object's result is visible.
        textArea1.setCaretPosition(0);
    }

  //function to check object for initiality and terminality
    public boolean check_initial(int[] path, int obj,
        int[] objPath,
        int[][] termPaths,
        String name) {
        // Recursive step of the check. path holds the arrows taken so far, newest at index 0, with
        // -1 ending it. objPath holds the objects visited, oldest first, with obj last. termPaths
        // holds, per object, the reduced path that first reached it. A false result is printed
        // with its reason and stops the whole search.
        int i;

        int[] Arr = new int[edit.ini.getMAXARR()];
        int[] path1 = new int[edit.ini.getMAXWORD()];
        int[] path2 = new int[edit.ini.getMAXWORD()];
        int[] pa1, pa2;

        boolean loop_found = false;
        // The last objPath entry is obj itself, so only earlier entries are scanned; a match means
        // obj was already visited and the path contains a loop.
        for (i = 0; i < cat.path_len(objPath) - 1; i++) {
            if (objPath[i] == obj) {
                // path2 is trimmed below to the i oldest arrows, which are the path that first
                // reached obj. For example, with path of length 3 and i = 1, the copy moves
                // path2[2] to index 0 and the -1 to index 1, leaving one arrow.
                path1 = cat.copy_path(path);
                path2 = cat.copy_path(path);
                // remove path from obj[i] to objPath[i] from path2
                // path2 is path2 without first part of loop.
                for (int j = cat.path_len(path2) - i; j <= cat.path_len(path2); j++)
                    path2[j + i - cat.path_len(path2)] = path2[j];
                // check to see if the reduced paths are equal
                pa1 = cat.reduce(path1);
                pa2 = cat.reduce(path2);
                // Going round the loop must give the same reduced path as stopping before it;
                // otherwise two distinct paths from obj exist.
                if (!cat.equals(pa1, pa2)) {
                    textArea1.appendText("\n" + name + " NOT TERMINAL...\n" +
                        cat.path_to_string(cat.reverse_path(pa1)));
                    textArea1.appendText(" and " + cat.path_to_string(cat.reverse_path(pa2)) +
                        " are both paths from object " + cat.obj[obj] +
                        "\n");
                    return false;
                }
                // loop involves more than one arrow
                if (cat.path_len(path) > 1) {
                    // A loop of a single arrow does not stop the search, so that arrow is followed
                    // once more before the loop is counted.
                    loop_found = true;
                }
            }
        }
        // Without a loop, the path to obj is compared against the one recorded earlier.
        if (!loop_found) {
            // An entry of -1 marks an object not yet reached, so the current reduced path becomes
            // its reference.
            if (termPaths[obj][0] == -1) {
                // this is the first path from the object that has no
                // loops except possibly including itself
                pa1 = cat.copy_path(path);
                pa2 = cat.reduce(pa1);
                termPaths[obj] = cat.copy_path(pa2);
            } else {
                pa1 = cat.copy_path(path);
                pa2 = cat.copy_path(termPaths[obj]);
                pa1 = cat.reduce(pa1);
                pa2 = cat.reduce(pa2);
                // Two different reduced paths to the same object mean that object is not reached
                // uniquely.
                if (!cat.equals(pa1, pa2)) {

                    textArea1.appendText("\n" + name + " NOT TERMINAL...\n" +
                        cat.path_to_string(cat.reverse_path(pa1)));
                    textArea1.appendText(" and " + cat.path_to_string(cat.reverse_path(pa2)) +
                        " are both paths from object " + cat.obj[obj] +
                        "\n");
                    return false;
                }
            }
            // check for terminality of objects with no loops

            // follow each arrow out of this object and check the paths beyond it
            int arrCount = cat.all_arr(obj, Arr);
            // Each arrow leaving obj extends the path by one step and recurses into its target.
            for (int arr_num = 0; arr_num < arrCount;
                 arr_num++) {
                int arr = Arr[arr_num];
                // Column 1 of an arrow entry is the object it leads to.
                int obj2 = cat.arr[arr][1];
                // Shifts the path, terminator included, one slot right so the new arrow goes in
                // front.
                for (int j = cat.path_len(path); j >= 0; j--)
                    path[j + 1] = path[j];
                path[0] = arr;
                // The -1 is written one slot past the current end first, then obj2 overwrites the
                // old terminator, appending it.
                objPath[cat.path_len(objPath) + 1] = -1;
                objPath[cat.path_len(objPath)] = obj2;
                // A failure anywhere deeper ends the search at once; the message has already been
                // printed.
                if (!check_initial(path, obj2, objPath, termPaths, name)) {
                    return false;
                }
                // Undoes the push by shifting left, then drops obj2 from objPath, so sibling
                // arrows start from the same state.
                for (int j = 0; j < cat.path_len(path); j++)
                    path[j] = path[j + 1];
                objPath[cat.path_len(objPath) - 1] = -1;
            }

            return true;
        } else { // loop was found.
            // A loop of more than one arrow stops descent here, which keeps the recursion finite.
            return true;
        }
    }

    /**
     * Runs the full check for one object, prints a banner, and then prints the verdict: a path
     * conflict, an unreached object, or terminal.
     */
    public void initial_object(int obj) {
        int[] path = new int[edit.ini.getMAXWORD()];
        int[] objPath = new int[edit.ini.getMAXWORD()];
        int[][] termPaths = new int[edit.ini.getMAXWORD()][edit.ini.getMAXARR()];

        textArea1.append("-----------------------------\n");
        textArea1.append("Object: " + cat.obj[obj] + "\n");

        // set path equal to -1
        path[0] = -1;
        // The search starts with an empty path and obj as the only visited object.
        objPath[0] = obj;
        objPath[1] = -1;
        // for each termPath entry, set to -1 meaning no included path
        // except for obj's entry, which is set to (-2,-1);
        for (int i = 0; i < cat.numobj; i++) {
            termPaths[i][0] = -1;
        }
        // The start object's entry is preset to (-2,-1) so that it is never treated as a first
        // arrival.
        termPaths[obj][0] = -2;
        termPaths[obj][1] = -1;
        // Only when no path conflict was found does the reachability scan run.
        if (check_initial(path, obj, objPath, termPaths, cat.obj[obj])) {

            // every object must have been reached by a path;
            // an entry still at -1 means there is no path from that object

            int i;
            for (i = 0; i < cat.numobj; i++) {
                // An object still marked -1 was never reached from obj during the search.
                if (termPaths[i][0] == -1) {
                    textArea1.appendText("\n" + cat.obj[obj] +
                        " NOT TERMINAL...\n" +
                        "no path from object " + cat.obj[i] + "\n");
                    // Setting i past the end breaks the loop and leaves i at numobj+2, so the
                    // terminal message below is skipped; a full scan leaves i at exactly numobj.
                    i = cat.numobj + 1;
                }
            }
            if (i == cat.numobj) {
                textArea1.appendText("\n" + cat.obj[obj] +
                    " is a terminal object!!\n");
            }
        }
    }

}
