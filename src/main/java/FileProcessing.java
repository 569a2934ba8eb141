/*
 * Loads and saves categories and functors as keyword-sectioned text for the editor window. CAT and
 * CGL files hold one category, with CGL adding a GML graph section; FUN and FGL files hold two
 * categories followed by a functor between them. The constructor opens a single stream, either a
 * reader on a URL or local file or a writer for a local save, and the read and save methods then
 * consume that stream in file order, so one instance serves one load or one save. Readers gather
 * the lines of each section ('category', 'objects', 'arrows', 'relations', 'gml', 'functor'),
 * collect '#' lines as comment text, and hand the joined text to parse methods that fill the
 * Category and CatFunctor fields. The results are registered in the editor's lists and choices,
 * while failures show a MessageDialog and set badfile, which each caller checks after every step.
 */
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Each dialog opened below receives this Frame as its first argument.
 */
public class FileProcessing extends Frame {

    /**
     * Set by the constructor for a load, and for any remote open. Every read method pulls lines
     * from it in sequence, so for a functor file A, B and the functor come from this one stream in
     * file order.
     */
    BufferedReader input;
    /**
     * Set only by a local open with isSave true. The save methods write to it and then close it,
     * so an instance can save once.
     */
    BufferedWriter output;
    boolean moreRecords = true;
    /**
     * Set when the constructor cannot open the file, when reading or saving fails, and by
     * parseFunctorObjects and parseFunctorArrows on a rejected entry. Readers check it
     * after each parse step.
     */
    boolean badfile = false;
    /**
     * The editor window whose canvas, text areas, choices and category and functor lists the reads
     * update and the saves draw from.
     */
    MainWindow edit;
    /**
     * The path or URL given to the constructor. Each read method accepts it only when it has the
     * matching extension, compared in lower case, so 'A.CAT' passes the .cat check.
     */
    String fname = new String();

    // buffered stream to read from file
    // buffered stream to write to file
    //get more records?
    // is the current file a valid in form

    // open a text file for reading or writing
    public FileProcessing(String filename, MainWindow editor, boolean isSave, boolean loadLocal) {
        // The editor must be stored first, because the save branch below updates its category
        // filename and its title.
        edit = editor;
        fname = filename;
        // A remote source is always opened for reading, whatever isSave says. Only the local
        // branch can open a writer.
        if (!loadLocal)
        // loading remote file
        {
            URL theFile;
            try {
                // A malformed address is caught by the outer handler, and a well-formed one that
                // cannot be opened is caught by the inner one, so each gets its own message.
                // Either way badfile is set and input stays null.
                theFile = new URL(filename);
                try {
                    // create a stream to the internetPage
                    InputStream page = theFile.openStream();
                    input = new BufferedReader(new InputStreamReader(page));
                } catch (Exception e) {
                    new MessageDialog(this, "Error", "Unable to load file " + filename, true);
                    badfile = true;
                }
            } catch (MalformedURLException e) {
                new MessageDialog(this, "Error", "Unable to open file File unable to Load", true);
                badfile = true;
            }
        } else // loading local file    
        {
            try {
                // For a load, a missing or unreadable file raises an IOException here, which the
                // handler below turns into a dialog and badfile.
                if (isSave == false) {
                    input = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
                }
            } catch (IOException e)
            {
                new MessageDialog(this, "Error", "Unable to open file " + filename, true);
                badfile = true;
            }

            // open file to write if it's a save
            try {
                if (isSave == true) {
                    // Opening a FileOutputStream creates or truncates the file at once, before any
                    // save method writes to it.
                    output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
                    // set dialog title
                    edit.cat.filename = filename;
                    // The title takes the new name only once the stream has opened. On failure the
                    // exception skips these steps, so the title is left unchanged.
                    edit.setTitle("Category Theory Database Tools [" + edit.cat.filename + "]");
                    edit.validate();
                }
            } catch (IOException e) // catch error

            {
                new MessageDialog(this, "Error", "Unable to save file " + filename, true);
                badfile = true;
            }
        }

    } // end of constructor

    // method to read a record from the file - CAT format
    boolean readCATFile(Category cat) {
        // Reads one category in CAT layout from input into cat and, if a name was read, adds it to
        // the editor's list. Returns false for a wrong extension, a read error or a parse that set
        // badfile, and true otherwise.
        if (!fname.toLowerCase().endsWith(".cat")) {
            new MessageDialog(this, "Error", "Invalid file - please choose a *.CAT file", true);
            return false;    // reject file
        }

        // The canvas font and scale are reset from the editor's settings on every CAT load.
        edit.graphCanvas_.setFont(edit.ini.getCatFont());
        edit.graphCanvas_.setScale(edit.ini.getCatScale());
        int j = 0;
        boolean run = true;
        try {
            try {
                String checkcomment;
                // At most 20 passes run, and each reads one line at its head. One pass can consume
                // far more than that. The objects block is an else-if, but the arrows and
                // relations blocks are plain ifs that test the line the previous block stopped on,
                // so a whole category body is read in a single pass.
                for (j = 0; j < 20; j++) {
                    try {
                        checkcomment = input.readLine();
                        // A line starting with '#' adds its text, without the '#', to cat.comment
                        // with no separator. A blank line falls to the else branch and matches no
                        // keyword, so it is skipped. The length test comes first, so charAt(0) is
                        // never called on an empty line.
                        if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                            checkcomment = checkcomment.substring(1, checkcomment.length());
                            cat.comment = cat.comment + checkcomment;
                        } else {
                            if (checkcomment.equals("category")) {
                                checkcomment = input.readLine();
                                // Spaces and tabs are cut out of the name line, so ' my cat' is
                                // stored as 'mycat': the blank at index 0 goes first, then the
                                // blank that has moved to index 2.
                                for (int i = 0; i < checkcomment.length(); i++) {
                                    if ((checkcomment.charAt(i) == ' ') || (checkcomment.charAt(i) == '\t')) {
                                        if (i == 0) {
                                            checkcomment = checkcomment.substring(i + 1, checkcomment.length());
                                        } else {
                                            checkcomment = checkcomment.substring(0, i) + checkcomment.substring(i + 1, checkcomment.length());
                                        }
                                    }
                                }
                                CategoryNode temp = edit.catList.head;

                                boolean exists = false;

                                // The whole list is walked, and a match anywhere sets exists.
                                // Names are compared exactly, case included.
                                while (temp != null) {
                                    if (temp.cat.name.equals(checkcomment)) {
                                        exists = true;
                                    }
                                    temp = temp.next;
                                }

                                if (!exists) {
                                    cat.name = checkcomment;
                                } else {
                                    // On a name clash cat.name is not set here; instead a
                                    // NameDialog is given the editor and cat.
                                    NameDialog sv = new NameDialog(this, "Error", true, edit, cat);
                                }
                            } else if (checkcomment.equals("objects")) {
                                String temp = new String();
                                // Lines up to the 'arrows' keyword are joined with no separator.
                                // For example, 'a, b,' followed by 'c.' becomes 'a, b,c.', which
                                // parseObjects still splits at the commas into a, b and c.
                                while (!checkcomment.equals("arrows")) {
                                    checkcomment = input.readLine();
                                    if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                                        String commentText = checkcomment.substring(1, checkcomment.length());
                                        cat.comment = cat.comment + commentText;
                                        continue;
                                    }
                                    if (!checkcomment.equals("arrows")) {
                                        temp = temp.concat(checkcomment);
                                    }
                                }
                                parseObjects(temp, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                            // Runs in the same pass when the objects loop stopped on 'arrows'. The
                            // arrows loop in turn stops on 'relations', which leaves that line for
                            // the block after it.
                            if (checkcomment.equals("arrows")) {
                                String temp = new String();
                                while (!checkcomment.equals("relations")) {
                                    checkcomment = input.readLine();
                                    if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                                        String commentText = checkcomment.substring(1, checkcomment.length());
                                        cat.comment = cat.comment + commentText;
                                        continue;
                                    }
                                    if (!checkcomment.equals("relations")) {
                                        temp = temp.concat(checkcomment);
                                    }
                                }
                                parseArrows(temp, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                            if (checkcomment.equals("relations")) {
                                String temp2 = new String();
                                boolean end = false;

                                // The relations body ends at the first line that contains a '.',
                                // wherever it sits in the line. Here '#' lines are not treated as
                                // comments and are joined into the text.
                                while (!end) {
                                    checkcomment = input.readLine();
                                    for (int i = 0; i < checkcomment.length(); i++) {
                                        if (checkcomment.charAt(i) == '.') {
                                            end = true;
                                        }
                                    }
                                    temp2 = temp2.concat(checkcomment);
                                }
                                // The relation text may span lines and is joined without
                                // separators; parseRelations removes blanks before splitting it.
                                parseRelations(temp2, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                        }
                    } catch (EOFException e) {
                        // do nothing - continue to next category
                        int j1 = 0;
                    }
                }
                // Reached only after all 20 passes. When input runs out sooner, readLine returns
                // null and the next length call throws NullPointerException. The outermost handler
                // then ends the read, and the category is still inserted if it got a name.
                input.close();
            } catch (IOException e) {
                new MessageDialog(this, "Error", "Unable to read file " + fname, true);
                return false;
            }
        } catch (NullPointerException e) {
        }

        // The category is inserted only if a name was read. The result is true even when the input
        // ended early.
        if (!cat.name.equals("")) {
            edit.catList.insertNode(cat);
        }
        return true;    // load OK
    }

    /**
     * Splits a joined objects body into names at each ',' or '.', appending each one to cat.obj at
     * cat.numobj and counting it. The first name, with cur still 0, starts at index 0; each later
     * one starts at cur+1. For 'a, b, c.' the ',' at index 1 stores 'a' and sets cur to 1. The
     * blank at 2 makes cur 2, so the ',' at 4 stores substring(3,4), 'b'. The blank at 5 makes cur
     * 5, so the '.' at 7 stores 'c'.
     */
    void parseObjects(String temp, Category cat) {
        int i;
        int cur = 0;
        cur = 0;
        for (i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == ' ') {
                cur++;
            } else if ((temp.charAt(i) == ',') || (temp.charAt(i) == '.')) {
                if (cur == 0) {
                    cat.obj[cat.numobj] = temp.substring(cur, i);
                } else {
                    cat.obj[cat.numobj] = temp.substring(cur + 1, i);
                }
                cat.numobj++;
                cur = i;
            }
        }
    }

    /**
     * Splits an arrows body of 'name:source->target' entries, each ending in ',' or '.'. The name
     * goes into cat.arrow, and the source and target object indices go into cat.arr[numarr][0] and
     * [1]. colpos marks the ':', arrpos the '>' and cur2 the '-' before it. For 'f:a->b, g:b->c.'
     * the ',' at index 6 gives 'f' from 0..1, 'a' from 2..3 and 'b' from 5..6. The '.' at 14 gives
     * 'g', 'b' and 'c' from 8..9, 10..11 and 13..14.
     */
    void parseArrows(String temp, Category cat) {
        int i;
        int cur = 0;
        cur = 0;
        int colpos = 0;
        int arrpos = 0;
        int cur2 = 0;

        // A body that starts with '.' holds no arrows and is skipped. This matches the '.' line
        // the saves write for an empty arrow area.
        if (temp.charAt(0) != '.') {
            for (i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) == ' ') {
                    cur++;
                } else {
                    if (temp.charAt(i) == ':') {
                        colpos = i;
                    }
                    if (temp.charAt(i) == '>') {
                        cur2 = i - 1;
                        arrpos = i;
                    }
                    if ((temp.charAt(i) == ',') || (temp.charAt(i) == '.')) {
                        if (cur == 0) {
                            cat.arrow[cat.numarr] = temp.substring(cur, colpos);
                        } else {
                            cat.arrow[cat.numarr] = temp.substring(cur + 1,
                                    colpos);
                        }

                        String temp2 = temp.substring(colpos + 1, cur2);
                        // Object names are matched exactly against the objects already parsed, so
                        // the objects section has to be parsed first. When no name matches, the
                        // slot is left unchanged.
                        for (int j = 0; j < cat.numobj; j++) {
                            if (cat.obj[j].equals(temp2)) {
                                cat.arr[cat.numarr][0] = j;
                            }
                        }
                        temp2 = temp.substring(arrpos + 1, i);
                        for (int j = 0; j < cat.numobj; j++) {
                            if (cat.obj[j].equals(temp2)) {
                                cat.arr[cat.numarr][1] = j;
                            }
                        }
                        cat.numarr++;
                        cur = i;
                    }
                }
            }
        }
    }

    /**
     * Strips every space and tab, then splits the body at ',' or '.' into 'left=right' pairs that
     * are handed to edit.get_rel along with cat. eqpos is the last '=' seen and cur the start of
     * the current pair. For 'f*g = h, k = 1.' the stripped text 'f*g=h,k=1.' yields ('f*g','h') at
     * the ',' and ('k','1') at the '.'.
     */
    void parseRelations(String temp, Category cat) {
        int i;
        int cur = 0;
        int eqpos = 0;
        cur = 0;
        String abc = new String();
        String abc1 = new String();

        for (i = 0; i < temp.length(); i++) {
            if ((temp.charAt(i) == ' ') || (temp.charAt(i) == '\t')) {
                temp = temp.substring(0, i) + temp.substring(i + 1, temp.length());
                // Stepping i back rechecks the character that has moved into place i, so every
                // blank in a run is removed.
                i--;
            }
        }

        // A body that is only '.' holds no relations, which is the form the saves write for an
        // empty set.
        if (temp.charAt(0) != '.') {
            for (i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) == '=') {
                    eqpos = i;
                }
                if ((temp.charAt(i) == ',') || (temp.charAt(i) == '.')) {
                    abc = temp.substring(cur, eqpos);
                    abc1 = temp.substring(eqpos + 1, i);
                    // The next pair starts just after the separator. The blanks are already gone,
                    // so no offset for them is needed, unlike in parseObjects.
                    cur = i + 1;
                    edit.get_rel(abc, abc1, cat);
                }
            }
        }
    }
    // method to read a record from the file

    boolean readCGLFile(Category cat) {
        // Reads one category in CGL layout, which has the CAT sections plus a trailing gml section
        // holding the graph. The extension check, the return value and the insertion into the list
        // follow readCATFile.
        if (!fname.toLowerCase().endsWith(".cgl")) {
            new MessageDialog(this, "Error", "Invalid file - please choose a *.CGL file", true);
            return false;    // reject file
        }

        edit.graphCanvas_.setFont(edit.ini.getCatFont());
        edit.graphCanvas_.setScale(edit.ini.getCatScale());
        int j = 0;
        boolean run = true;
        try {
            try {
                String checkcomment;
                for (j = 0; j < 20; j++) {
                    try {
                        checkcomment = input.readLine();
                        // Blank lines are skipped here and inside each section.
                        if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                            checkcomment = checkcomment.substring(1, checkcomment.length());
                            cat.comment = cat.comment + checkcomment;
                        } else if (checkcomment.length() != 0) {
                            if (checkcomment.equals("category")) {
                                checkcomment = input.readLine();
                                for (int i = 0; i < checkcomment.length(); i++) {
                                    if ((checkcomment.charAt(i) == ' ') || (checkcomment.charAt(i) == '\t')) {
                                        if (i == 0) {
                                            checkcomment = checkcomment.substring(i + 1, checkcomment.length());
                                        } else {
                                            checkcomment = checkcomment.substring(0, i) + checkcomment.substring(i + 1, checkcomment.length());
                                        }
                                    }
                                }
                                CategoryNode temp = edit.catList.head;

                                boolean exists = false;

                                while (temp != null) {
                                    if (temp.cat.name.equals(checkcomment)) {
                                        exists = true;
                                    }
                                    temp = temp.next;
                                }

                                if (!exists) {
                                    cat.name = checkcomment;
                                } else {
                                    NameDialog sv = new NameDialog(this, "Error", true, edit, cat);
                                }
                            } else if (checkcomment.equals("objects")) {
                                String temp = new String();
                                while (!checkcomment.equals("arrows")) {
                                    checkcomment = input.readLine();
                                    if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                                        String commentText = checkcomment.substring(1, checkcomment.length());
                                        cat.comment = cat.comment + commentText;
                                        continue;
                                    }
                                    if (!checkcomment.equals("arrows") && (checkcomment.length() != 0)) {
                                        temp = temp.concat(checkcomment);
                                    }
                                }
                                parseObjects(temp, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                            if (checkcomment.equals("arrows")) {
                                String temp = new String();
                                while (!checkcomment.equals("relations")) {
                                    checkcomment = input.readLine();
                                    if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                                        String commentText = checkcomment.substring(1, checkcomment.length());
                                        cat.comment = cat.comment + commentText;
                                        continue;
                                    }
                                    if (!checkcomment.equals("relations")) {
                                        temp = temp.concat(checkcomment);
                                    }
                                }
                                parseArrows(temp, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                            if (checkcomment.equals("relations")) {
                                String temp2 = new String();
                                // In CGL the relations body runs up to the 'gml' keyword line
                                // rather than to a '.', with '#' and blank lines left out. Its
                                // final '.' therefore reaches parseRelations inside the text.
                                while (!checkcomment.equals("gml")) {
                                    checkcomment = input.readLine();
                                    if ((checkcomment.length() != 0) && (checkcomment.charAt(0) == '#')) {
                                        String commentText = checkcomment.substring(1, checkcomment.length());
                                        cat.comment = cat.comment + commentText;
                                        continue;
                                    }
                                    if (!checkcomment.equals("gml") && (checkcomment.length() != 0)) {
                                        temp2 = temp2.concat(checkcomment);
                                    }
                                }
                                parseRelations(temp2, cat);
                                if (badfile) {
                                    return false;
                                }
                            }
                            if (checkcomment.equals("gml")) {
                                // read until the outermost brackets are balanced
                                boolean end = false;
                                // index counts '[' and index2 counts ']' over all lines read so
                                // far, and the section ends once the two are equal and non-zero.
                                // For the lines 'graph [', 'node [ id 1 ]' and ']' the counts go
                                // 1/0, 2/1, then 2/2, so reading ends on the third line. The rest
                                // of the line where balance is reached is still joined.
                                int index = 0;
                                int index2 = 0;
                                String temp2 = new String();

                                while (!end) {
                                    checkcomment = input.readLine();
                                    // End of input also ends the section, and the text read up to
                                    // that point is kept.
                                    if (checkcomment == null) {
                                        break;
                                    }
                                    for (int i = 0; i < checkcomment.length(); i++) {
                                        if (checkcomment.charAt(i) == '[') {
                                            index++;
                                        }
                                        if (checkcomment.charAt(i) == ']') {
                                            index2++;
                                        }
                                        if ((index == index2) && (index != 0) && (index2 != 0)) {
                                            end = true;
                                        }
                                    }
                                    // Lines are joined without newlines, so the stored GML becomes
                                    // a single line.
                                    temp2 = temp2.concat(checkcomment);
                                }
                                cat.gml = temp2;
                                cat.originalGml = temp2;
                                // When there is no GML text, the category is passed to
                                // edit.GraphCategory together with the editor's graph and canvas.
                                if (cat.gml.equals("")) {
                                    edit.GraphCategory(edit.graph_, edit.graphCanvas_, cat);
                                } else {
                                    // Otherwise the text is displayed and the canvas refreshed.
                                    // The GML that a GraphEdit over the same graph and canvas
                                    // gives back then replaces both cat.gml and cat.originalGml,
                                    // so the stored text is the regenerated form rather than the
                                    // file's.
                                    edit.displayCategoryGraph(cat.gml);
                                    edit.graphCanvas_.update(true);
                                    GraphEdit gmlEdit = new GraphEdit(edit.graph_, edit.graphCanvas_);
                                    cat.originalGml = gmlEdit.getGMLText();
                                    cat.gml = cat.originalGml;
                                }
                            }
                        }
                    } catch (EOFException e) {
                        // do nothing - continue to next category
                        int j1 = 0;
                    }
                }
                input.close();
            } catch (IOException e) {
                new MessageDialog(this, "Error", "Unable to read file " + fname, true);
                return false;
            }
        } catch (NullPointerException e) {
        }

        if (!cat.name.equals("")) {
            edit.catList.insertNode(cat);
        }
        return true;    // load OK

    }

    /**
     * Writes the category shown in the editor, taken from its text areas and its selected category
     * name, in the layout readCATFile reads, then closes the writer. output is set only by a
     * constructor call with loadLocal and isSave both true.
     */
    void saveCATFile() {
        try {
            try {
                String temp = edit.commentArea.getText();
                if (!temp.equals("")) {
                    // A comment is written only when the comment area is non-empty. It is prefixed
                    // by '#', which the readers strip again.
                    output.write("#" + temp + "\n");
                }

                output.write("category\n");
                output.write("" + edit.categoryChoice.getSelectedItem() + "\n");
                output.write("objects\n");
                // Each area's text is written as it stands, with no newline added. An empty area
                // is replaced by a '.' line so the reader still meets a terminator; for relations,
                // that '.' is what ends the reader's loop.
                output.write(edit.objectArea.getText());
                if (edit.objectArea.getText().length() == 0) {
                    output.write(".\n");
                }
                output.write("arrows\n");
                output.write(edit.arrowArea.getText());
                if (edit.arrowArea.getText().length() == 0) {
                    output.write(".\n");
                }
                output.write("relations\n");
                output.write(edit.relationArea.getText());
                if (edit.relationArea.getText().length() == 0) {
                    output.write(".\n");
                }
            } catch (EOFException e) {
            }
            // Closing flushes the buffered text to the file.
            output.close();
        } catch (IOException e) {
            // On a write failure the writer is still closed, and a second failure there is
            // ignored. badfile is set for the caller.
            new MessageDialog(this, "Error", "Unable to save file " + fname, true);
            badfile = true;
            try {
                output.close();
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Same as saveCATFile, except that each area is followed by a newline and a gml section is
     * added. That section holds edit.cat.gml, the editor's current category GML, rather than text
     * from an area.
     */
    void saveCGLFile() {
        try {
            try {
                String temp = edit.commentArea.getText();
                if (!temp.equals("")) {
                    output.write("#" + temp + "\n");
                }

                output.write("category\n");
                output.write("" + edit.categoryChoice.getSelectedItem() + "\n");
                output.write("objects\n");
                output.write(edit.objectArea.getText() + "\n");
                if (edit.objectArea.getText().length() == 0) {
                    output.write(".\n");
                }
                output.write("arrows\n");
                output.write(edit.arrowArea.getText() + "\n");
                if (edit.arrowArea.getText().length() == 0) {
                    output.write(".\n");
                }
                output.write("relations\n");
                output.write(edit.relationArea.getText() + "\n");
                if (edit.relationArea.getText().length() == 0) {
                    output.write(".\n");
                }
                // The GML is written without a trailing newline; readCGLFile ends that section by
                // bracket balance or end of input, so none is needed.
                output.write("gml\n");
                output.write(edit.cat.gml);
            } catch (EOFException e) {
            }
            output.close();
        } catch (IOException e) {
            new MessageDialog(this, "Error", "Unable to save file " + fname, true);
            badfile = true;
            try {
                output.close();
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Reads a FUN file: category A, then category B, then the functor from A to B, all from the
     * one input stream in that order. Each step can set badfile, and the method returns false at
     * the first step that does. On success the functor is wrapped in a new FunctorNode, added to
     * the editor's functor list and choice, and selected.
     */
    boolean readFUNFile(CatFunctor func, Category A, Category B) {
        if (!fname.toLowerCase().endsWith(".fun")) {
            new MessageDialog(this, "Error", "Invalid file - please choose a *.FUN file", true);
            return false;
        }
        // A must be read before B, because readFuncCATFile stops right after a category's
        // relations and so leaves the stream at the start of B.
        readFuncCATFile(A, false);
        if (badfile) {
            return false;
        }
        readFuncCATFile(B, false);
        if (badfile) {
            return false;
        }
        readFunctorFile(func, A, B);
        if (badfile) {
            return false;
        }
        // The functor display controls are shown only after all three reads have succeeded.
        edit.funcDisplayControls.setVisible(true);
        this.validate();
        edit.fnode = new FunctorNode(edit);
        edit.fnode.functor_type = 0;
        edit.fnode.A = A;
        edit.fnode.B = B;
        func.filename = fname;
        edit.fnode.f = func;
        // edit.fnode is left pointing at the new node once the load is done.
        edit.f_list.insertNode(edit.fnode, edit.functorArrowArea);
        edit.functorChoice.add(func.name);
        edit.functorChoice.select(func.name);
        try {
            input.close();
        } catch (IOException e) {
        }
        return true;
    }

    /**
     * FGL variant of readFUNFile: the two categories carry gml sections, and the text panel is
     * switched to its 'Functor Display' card.
     */
    boolean readFGLFile(CatFunctor func, Category A, Category B) {
        if (!fname.toLowerCase().endsWith(".fgl")) {
            new MessageDialog(this, "Error", "Invalid file - please choose a *.FGL file", true);
            return false;
        }
        // With read_gml true, each category read continues past the relations through its gml
        // section, so B still starts where A left off.
        readFuncCATFile(A, true);
        if (badfile) {
            return false;
        }
        readFuncCATFile(B, true);
        if (badfile) {
            return false;
        }
        readFunctorFile(func, A, B);
        if (badfile) {
            return false;
        }
        edit.funcDisplayControls.setVisible(true);
        this.validate();
        edit.textCardLayout.show(edit.textPanel, "Functor Display");
        edit.fnode = new FunctorNode(edit);
        edit.fnode.functor_type = 0;
        edit.fnode.A = A;
        edit.fnode.B = B;
        func.filename = fname;
        edit.fnode.f = func;
        edit.f_list.insertNode(edit.fnode, edit.functorArrowArea);
        edit.functorChoice.add(func.name);
        edit.functorChoice.select(func.name);
        try {
            input.close();
        } catch (IOException e) {
        }

        return true;
    }

    /**
     * Reads one category section from the shared stream into cat for a functor file. It stops
     * after the relations when read_gml is false, or after the gml section when it is true. Blank
     * lines are skipped and '#' lines go to cat.comment. A name already in the editor's list gets
     * 'diagram' appended instead of opening a dialog. An IOException sets badfile; a
     * NullPointerException at end of input ends the read without setting it.
     */
    void readFuncCATFile(Category cat, boolean read_gml) {
        int j = 0;
        boolean run = true;
        boolean end = false;
        boolean end2 = false;
        String temp2 = new String();
        try {
            try {
                // Unlike readCATFile there is no pass limit. The loop runs until end is set by the
                // relations or gml step, or until an exception leaves it.
                while (!end) {
                    try {
                        String checkcomment = input.readLine();
                        if (checkcomment.length() == 0) {
                            continue;
                        }
                        if (checkcomment.charAt(0) == '#') {
                            checkcomment = checkcomment.substring(1, checkcomment.length());
                            cat.comment = cat.comment + checkcomment;
                            continue;
                        }
                        if (checkcomment.equals("category")) {
                            checkcomment = input.readLine();
                            for (int i = 0; i < checkcomment.length(); i++) {
                                if ((checkcomment.charAt(i) == ' ') || (checkcomment.charAt(i) == '\t')) {
                                    if (i == 0) {
                                        checkcomment = checkcomment.substring(1, checkcomment.length());
                                    } else {
                                        checkcomment = checkcomment.substring(0, i) + checkcomment.substring(i + 1, checkcomment.length());
                                    }
                                }
                            }
                            CategoryNode temp3 = edit.catList.head;

                            boolean exists3 = false;

                            while (temp3 != null) {
                                if (temp3.cat.name.equals(checkcomment)) {
                                    exists3 = true;
                                }
                                temp3 = temp3.next;
                            }

                            if (!exists3) {
                                // For example, reading 'C' when a category named 'C' is already
                                // listed names this one 'Cdiagram'.
                                cat.name = new String(checkcomment);
                            } else {
                                cat.name = new String(checkcomment + "diagram");
                            }
                        } else if (checkcomment.equals("objects")) {
                            String temp3 = new String();
                            while (!checkcomment.equals("arrows")) {
                                checkcomment = input.readLine();
                                if (checkcomment.charAt(0) == '#') {
                                    String commentText = checkcomment.substring(1, checkcomment.length());
                                    cat.comment = cat.comment + commentText;
                                    continue;
                                }
                                if (!checkcomment.equals("arrows")) {
                                    temp3 = temp3.concat(checkcomment);
                                }
                            }
                            parseObjects(temp3, cat);
                            if (badfile) {
                                return;
                            }
                        }
                        if (checkcomment.equals("arrows")) {
                            String temp3 = new String();
                            while (!checkcomment.equals("relations"))
                            {
                                checkcomment = input.readLine();
                                if (checkcomment.charAt(0) == '#') {
                                    String commentText = checkcomment.substring(1, checkcomment.length());
                                    cat.comment = cat.comment + commentText;
                                    continue;
                                }
                                if (!checkcomment.equals("relations"))
                                {
                                    temp3 = temp3.concat(checkcomment);
                                }
                            }
                            parseArrows(temp3, cat);
                            if (badfile) {
                                return;
                            }
                        }
                        if (checkcomment.equals("relations")) {
                            String temp3 = new String();
                            // end2 is set by the first line containing a '.', and the next turn of
                            // this loop parses the joined text and leaves. Without read_gml, end
                            // is set as well, so the outer loop stops right after the relations.
                            while (true) {
                                if (end2) {
                                    if (!read_gml) {
                                        end = true;
                                    }
                                    parseRelations(temp3, cat);
                                    if (badfile) {
                                        return;
                                    }
                                    break;
                                }

                                checkcomment = input.readLine();

                                for (int i = 0; i < checkcomment.length(); i++) {
                                    if (checkcomment.charAt(i) == '.') {
                                        end2 = true;
                                    }
                                }
                                temp3 = temp3.concat(checkcomment);
                            }
                        }
                        // With read_gml, the relations step leaves checkcomment on its '.' line.
                        // This block therefore fires only on a later pass whose line is 'gml'.
                        if (read_gml) {
                            if (checkcomment.equals("gml") && !end) {
                                // read until the outermost brackets are balanced or a blank line is hit
                                int index = 0;
                                int index2 = 0;

                                while (!end) {
                                    checkcomment = input.readLine();
                                    // Besides bracket balance, a blank line or end of input ends
                                    // the section. savefuncCATFile writes 'gml', then the text,
                                    // then a newline, so an empty gml comes back as a blank line
                                    // and is stored as ''.
                                    if ((checkcomment == null) || (checkcomment.length() == 0)) {
                                        end = true;
                                        break;
                                    }
                                    for (int i = 0; i < checkcomment.length(); i++) {
                                        if (checkcomment.charAt(i) == '[') {
                                            index++;
                                        }
                                        if (checkcomment.charAt(i) == ']') {
                                            index2++;
                                        }
                                        if ((index == index2) && (index != 0) && (index2 != 0)) {
                                            end = true;
                                        }
                                    }
                                    temp2 = temp2.concat(checkcomment);
                                }
                                // temp2 is used only here, so it holds exactly the lines of this
                                // section.
                                cat.gml = new String(temp2);
                                end = true;
                            }
                        }
                    } catch (EOFException e) {
                        // do nothing - continue to next category
                        int j1 = 0;
                    }
                }
            } catch (IOException e) {
                new MessageDialog(this, "Error", "Unable to read file " + fname, true);
                badfile = true;
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Reads the functor section that follows the two categories. It expects a 'functor' keyword
     * with the name on the next line, an objects body up to 'arrows', then an arrows body up to
     * the first line holding a '.'. The object and arrow maps are checked against A and B by the
     * two parse methods, which set badfile on a rejected entry.
     */
    void readFunctorFile(CatFunctor func, Category A, Category B) {
        boolean end = false;
        String comment = new String();

        try {
            try {
                while (!end) {
                    try {
                        String check_string = input.readLine();

                        if (check_string.length() == 0) {
                            continue;
                        }
                        if (check_string.charAt(0) == '#') {
                            String commentText = check_string.substring(1, check_string.length());
                            comment = comment + commentText;
                            // The raw comment line, '#' included, is also appended to the editor's
                            // functor object area, with no newline added.
                            edit.functorObjectArea.append(check_string);
                            continue;
                        }

                        // check for functor name
                        if (check_string.equals("functor")) {
                            check_string = input.readLine();

                            // remove any spaces from the name
                            for (int i = 0; i < check_string.length(); i++) {
                                if ((check_string.charAt(i) == ' ') || (check_string.charAt(i) == '\t')) {
                                    if (i == 0) {
                                        // The name line written by saveFunctorFile starts with a
                                        // space, which this branch removes at i == 0.
                                        check_string = check_string.substring(i + 1, check_string.length());
                                    } else {
                                        check_string = check_string.substring(0, i) + check_string.substring(i + 1, check_string.length());
                                    }
                                }
                            }

                            // check if a funtor name already exists
                            FunctorNode temp3 = edit.f_list.head;

                            boolean exists = false;

                            // Every listed functor is checked, and a match anywhere sends the name
                            // to a FuncNameDialog instead of storing it in func.name.
                            while (temp3 != null) {
                                if (temp3.f.name.equals(check_string)) {
                                    exists = true;
                                }
                                temp3 = temp3.next;
                            }

                            if (!exists) {
                                func.name = check_string;
                            } else {
                                FuncNameDialog sv = new FuncNameDialog(this, "Error", true, edit, func);
                            }

                            // check for objects
                        } else if (check_string.equals("objects")) {
                            String temp4 = new String();
                            // Object entries may span lines; they are joined without separators
                            // until the 'arrows' line.
                            while (!check_string.equals("arrows")) {
                                check_string = input.readLine();
                                if (check_string.charAt(0) == '#') {
                                    String commentText = check_string.substring(1, check_string.length());
                                    comment = comment + commentText;
                                    continue;
                                }
                                if (!check_string.equals("arrows")) {
                                    temp4 = temp4.concat(check_string);
                                }
                            }

                            parseFunctorObjects(temp4, func, A, B);
                            if (badfile) {
                                return;
                            }
                        }

                        // check for arrows
                        if (check_string.equals("arrows")) {
                            String temp4 = new String();
                            // The arrows body ends at the first line holding a '.'. Setting end
                            // there also ends the outer loop once parsing is done.
                            while (!end) {
                                String line = input.readLine();
                                if (line.charAt(0) == '#') {
                                    String commentText = line.substring(1, line.length());
                                    comment = comment + commentText;
                                    continue;
                                }
                                for (int i = 0; i < line.length(); i++) {
                                    if (line.charAt(i) == '.') {
                                        end = true;
                                    }
                                }
                                temp4 = temp4.concat(line);
                            }
                            // By this point func already holds the object map filled by
                            // parseFunctorObjects, and it is in that form that check_domain and
                            // check_codomain receive it.
                            parseFunctorArrows(temp4, func, A, B);
                            if (badfile) {
                                return;
                            }
                        }
                    } catch (EOFException e) {
                    }
                }
            } catch (IOException e) {
                new MessageDialog(this, "Error", "Unable to read file " + fname, true);
                badfile = true;
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Parses 'a |--> x' entries, each ending in ',' or '.', into func.obj, where func.obj[i] is
     * the index in B of the image of A's object i. Blanks are stripped first. stpos is the
     * previous separator, barpos the last '|' and arrpos the last '>'. For 'a|-->x,b|-->y.' the
     * ',' at index 6 maps 'a' (0..1) to 'x' (5..6). The '.' at index 13 then maps 'b' (7..8) to
     * 'y' (12..13).
     */
    void parseFunctorObjects(String temp, CatFunctor func, Category A, Category B) {
        int i, cur = 0;
        int stpos = -1, barpos = 0, arrpos = 0, cur2 = 0;
        String temp2 = new String();
        String temp3 = new String();

        for (i = 0; i < temp.length(); i++) {
            if ((temp.charAt(i) == ' ') || (temp.charAt(i) == '\t')) {
                temp = temp.substring(0, i) + temp.substring(i + 1, temp.length());
                i--;
            }
        }

        // A body that starts with '.' maps no objects.
        if (temp.charAt(0) != '.') {
            for (i = 0; i < temp.length(); i++) {

                if (temp.charAt(i) == '|') {
                    barpos = i;
                }
                if (temp.charAt(i) == '>') {
                    arrpos = i;
                }

                if ((temp.charAt(i) == ',') || (temp.charAt(i) == '.')) {
                    cur2 = i;
                    // From the second entry on, a barpos left over from an earlier entry lies
                    // before stpos, so an entry without its own '|' is rejected.
                    if (barpos < stpos || cur2 < arrpos) {
                        new MessageDialog(this, "Error", fname + " is not a valid functor file", true);
                        badfile = true;
                        return;
                    }
                    String temp4 = temp.substring(stpos + 1, barpos);
                    String temp5 = temp.substring(arrpos + 1, cur2);
                    // check_obj returning true is taken to mean the name is not an object. Such an
                    // entry shows a dialog, marks the file bad and stops parsing.
                    if (A.check_obj(temp4)) {
                        MessageDialog s = new MessageDialog(this, "Error", temp4 + " is not an object of Category " + A.name, true);
                        badfile = true;
                        return;
                    } else if (B.check_obj(temp5)) {
                        MessageDialog s = new MessageDialog(this, "Error", temp5 + " is not an object of Category " + B.name, true);
                        badfile = true;
                        return;
                    } else {
                        // object_number gives each name's index in its own category. The image
                        // index is stored at the source's index, so the entries may come in any
                        // order.
                        func.obj[A.object_number(temp4)] = B.object_number(temp5);
                    }
                    stpos = i;
                }
            }
        }
    }

    /**
     * Parses 'f |--> path' entries into func.arr, one path per accepted entry, in order. Each
     * right side is a '*'-joined list of B's arrows, or '1'. It must name arrows of B, compose in
     * B through check_path, and pass edit.check_domain and edit.check_codomain; it is then reduced
     * in B and a copy is stored. Any failure sets badfile and stops parsing. A domain or codomain
     * failure shows no dialog here.
     */
    void parseFunctorArrows(String temp, CatFunctor func, Category A, Category B) {
        int i;
        int celem = 0;
        int[] temp_array = new int[edit.ini.getMAXWORD()];
        int[] temp_array1 = new int[edit.ini.getMAXWORD()];
        int[] temp_array2 = new int[edit.ini.getMAXWORD()];
        int cur = 0;
        int stpos = -1, barpos = 0, arrpos = 0, cur2 = 0;
        String temp2 = new String();
        String temp3 = new String();
        for (i = 0; i < temp.length(); i++) {
            if ((temp.charAt(i) == ' ') || (temp.charAt(i) == '\t')) {
                temp = temp.substring(0, i) + temp.substring(i + 1, temp.length());
                i--;
            }
        }

        if (temp.charAt(0) != '.') {
            for (i = 0; i < temp.length(); i++) {

                if (temp.charAt(i) == '|') {
                    barpos = i;
                }
                if (temp.charAt(i) == '>') {
                    arrpos = i;
                }

                if ((temp.charAt(i) == ',') || (temp.charAt(i) == '.')) {
                    cur2 = i;
                    // Splits like parseFunctorObjects: for 'f|-->g*h.' the left side is 'f' (0..1)
                    // and the right side 'g*h' (5..8).
                    temp2 = temp.substring(stpos + 1, barpos);
                    temp3 = temp.substring(arrpos + 1, cur2);

                    // An entry with "1" on the left is skipped entirely. "1" on the right is the
                    // empty path, checked and stored like any other.
                    if (!temp2.equals("1")) {

                        // Here a true result from check_string is the accepting case.
                        if (!A.check_string(temp2)) {
                            MessageDialog mess = new MessageDialog(this, "Error", "One or more of the arrows specified do not exist in Category" + A.name, true);
                            badfile = true;
                            return;
                        } else if (!B.check_string(temp3)) {
                            MessageDialog mess = new MessageDialog(this, "Error", "One or more of the arrows specified do not exist in Category" + B.name, true);
                            badfile = true;
                            return;
                        } else {
                            // string_to_path turns the '*'-joined names into B's arrow indices.
                            // The path is copied before it is checked and reduced.
                            int[] temp4 = B.string_to_path(temp3);
                            temp4 = B.copy_path(temp4);
                            boolean correct = false;
                            correct = B.check_path(temp4);

                            if (!correct) {
                                MessageDialog mess = new MessageDialog(this, "Error", "Domains and codomains of each arrow in path do not match", true);
                                badfile = true;
                                return;
                            } else {
                                // Because of the &&, check_codomain runs only when check_domain
                                // has passed. Both receive celem, the func.arr slot this entry
                                // will fill.
                                if (edit.check_domain(temp4, celem, func, A, B) == true && edit.check_codomain(temp4, celem, func, A, B) == true) {
                                    temp4 = B.reduce(temp4);
                                    func.arr[celem] = B.copy_path(temp4);
                                    // celem counts only accepted entries. A skipped entry takes
                                    // no slot in func.arr, and later entries move up one place.
                                    celem++;
                                } else {
                                    badfile = true;
                                    return;
                                }
                            }
                        }
                    }
                    // stpos moves to this separator whether or not the entry was skipped, so the
                    // next left side starts just after it.
                    stpos = i;
                }
            }
        }
    }

    /**
     * Writes A and B without gml, then the functor, in the order readFUNFile reads them, and
     * closes the writer. The three helpers catch their own write errors without a message, so only
     * a failing close shows a dialog here.
     */
    void saveFUNFile(Category A, Category B, CatFunctor func) {
        savefuncCATFile(A, false);
        savefuncCATFile(B, false);
        saveFunctorFile(A, B, func);

        try {
            output.close();
        } catch (IOException e) {
            new MessageDialog(this, "Error", "Unable to save file " + fname, true);
        }
    }

    /**
     * Same as saveFUNFile, but each category is written with its gml section, for readFGLFile to
     * read.
     */
    void saveFGLFile(Category A, Category B, CatFunctor func) {
        savefuncCATFile(A, true);
        savefuncCATFile(B, true);
        saveFunctorFile(A, B, func);

        try {
            output.close();
        } catch (IOException e) {
            new MessageDialog(this, "Error", "Unable to save file " + fname, true);
        }
    }

    /**
     * Writes the functor section: its name, each object of A with the name of its image in B, and
     * each arrow of A with its image path in B. Entries are joined by ', ' and the last one ends
     * with '.', as the functor parsers expect. The blanks written around '|-->' are stripped again
     * on reading.
     */
    void saveFunctorFile(Category A, Category B, CatFunctor func) {
        int i, j = 0;
        try {
            try {
                // The leading newline leaves a blank line after the category text, which the
                // reader skips. The name line starts with a space, which the reader removes.
                output.write("\nfunctor\n " + func.name + "\n");
                output.write("objects\n");
                // All objects but the last are written in the loop; the last one, at the i the
                // loop leaves, gets the '.'. For objects a and b of A both mapped to x, the result
                // is 'a |--> x, b |--> x.'.
                for (i = 0; i < A.numobj - 1; i++) {
                    output.write(A.obj[i] + " |--> " + B.obj[func.obj[i]]);
                    output.write(", ");
                }
                output.write(A.obj[i] + " |--> " + B.obj[func.obj[i]] + ".\n");
                output.write("arrows\n");
                for (i = 0; i < A.numarr - 1; i++) {
                    output.write(A.arrow[i] + " |--> ");
                    // Paths end at -1 (an identity starts with -2), and their arrows are joined by
                    // '*', as the reader splits them. An empty path is written as "1".
                    for (j = 0; func.arr[i][j] >= 0; j++) {
                        // For A's arrow f with func.arr[0] = [2, 0, -1], where B.arrow[2] is 'h'
                        // and B.arrow[0] is 'g', the text written is 'f |--> h*g'.
                        output.write((j == 0 ? "" : "*") + B.arrow[func.arr[i][j]]);
                    }
                    if (j == 0) {
                        output.write("1");
                    }
                    output.write(", ");
                }
                // With no arrows only '.' is written, which parseFunctorArrows reads as an empty
                // map.
                if (A.numarr != 0) {
                    output.write(A.arrow[i] + " |--> ");
                    for (j = 0; func.arr[i][j] >= 0; j++) {
                        output.write((j == 0 ? "" : "*") + B.arrow[func.arr[i][j]]);
                    }
                    if (j == 0) {
                        output.write("1");
                    }
                    output.write(".\n");
                } else {
                    output.write(".\n");
                }
            } catch (EOFException e) {
            }
        } catch (IOException e) {
        }
    }

    /**
     * Writes one category from its own fields, not from the editor's areas, in the layout
     * readFuncCATFile reads. The order is comment, name, objects, arrows, relations and, when gml
     * is true, a gml section. A final newline always follows.
     */
    void savefuncCATFile(Category cat, boolean gml) {
        int i = 0, j = 0, count = 0;
        try {
            try {
                String temp = cat.comment;
                if (!temp.equals("")) {
                    output.write("#" + temp + "\n");
                }

                output.write("category\n");
                output.write("" + cat.name + "\n");
                output.write("objects\n");
                // Objects are written as 'a, b, c.' on one line. With no objects, nothing is
                // written for the body.
                for (i = 0; i < cat.numobj; i++) {
                    if (i < cat.numobj - 1) {
                        output.write(cat.obj[i] + ", ");
                    }
                    if (i == cat.numobj - 1) {
                        output.write(cat.obj[i] + ".\n");
                    }
                }
                output.write("arrows\n");
                for (i = 0; i < cat.numarr; i++) {
                    if (i < cat.numarr - 1) {
                        output.write(cat.arrow[i] + ":");
                        output.write(cat.obj[cat.arr[i][0]] + "->");
                        output.write(cat.obj[cat.arr[i][1]] + ", ");
                    }
                    if (i == cat.numarr - 1) {
                        output.write(cat.arrow[i] + ":");
                        output.write(cat.obj[cat.arr[i][0]] + "->");
                        output.write(cat.obj[cat.arr[i][1]] + ". ");
                    }
                    count++;
                    // A line break follows every fourth arrow and the last one. With five arrows,
                    // the first line holds four entries ending in ', ' and the second holds the
                    // fifth ending in '. '. count is zero again after the last arrow, so counting
                    // starts fresh for the relations.
                    if ((count == 4) || (i == cat.numarr - 1)) {
                        count = 0;
                        output.write("\n");
                    }
                }
                output.write("relations\n");

                // All relations but the last get ', ', with a line break after every fourth; the
                // last one is written after the loop with a '.'. Each side is written from its
                // arrow indices up to -1, as names joined by '*'.
                for (i = 0; i < cat.num_rel - 1; i++) {
                    for (j = 0; cat.rel_set[i].lhs[j] != -1; j++) {
                        if (j == 0) {
                            output.write("" + cat.arrow[cat.rel_set[i].lhs[j]]);
                        } else {
                            output.write("*" + cat.arrow[cat.rel_set[i].lhs[j]]);
                        }
                    }
                    output.write(" = ");
                    j = 0;
                    // A right side whose first entry equals the identity code from the settings is
                    // written as '1', which parseRelations passes on to get_rel as it stands.
                    if (cat.rel_set[i].rhs[0] == edit.ini.getIdentityCode()) {
                        output.write("1");
                    } else {
                        for (j = 0; cat.rel_set[i].rhs[j] != -1; j++) {
                            if (j == 0) {
                                output.write("" + cat.arrow[cat.rel_set[i].rhs[j]]);
                            } else {
                                output.write("*" + cat.arrow[cat.rel_set[i].rhs[j]]);
                            }
                        }
                    }
                    count++;
                    output.write(", ");
                    if (count == 4) {
                        count = 0;
                        output.write("\n");
                    }
                }
                // With no relations the body is a lone '.', which both the end test in
                // readFuncCATFile and the '.' check in parseRelations accept.
                if (cat.num_rel == 0) {
                    output.write(".\n");
                } else {
                    // Here i is num_rel - 1, left there by the loop, so this writes the last
                    // relation.
                    for (j = 0; cat.rel_set[i].lhs[j] != -1; j++) {
                        if (j == 0) {
                            output.write("" + cat.arrow[cat.rel_set[i].lhs[j]]);
                        } else {
                            output.write("*" + cat.arrow[cat.rel_set[i].lhs[j]]);
                        }
                    }
                    output.write(" = ");
                    j = 0;
                    if (cat.rel_set[i].rhs[0] == edit.ini.getIdentityCode()) {
                        output.write("1");
                    } else {
                        for (j = 0; cat.rel_set[i].rhs[j] != -1; j++) {
                            if (j == 0) {
                                output.write("" + cat.arrow[cat.rel_set[i].rhs[j]]);
                            } else {
                                output.write("*" + cat.arrow[cat.rel_set[i].rhs[j]]);
                            }
                        }
                    }
                    output.write(".\n");
                }

                if (gml) {
                    output.write("gml\n");
                    output.write(cat.gml);
                }
                // This newline ends the gml text, so whatever follows starts on its own line.
                // Without gml it leaves a blank line, which the readers skip.
                output.write("\n");
            } catch (EOFException e) {
            }
        } catch (IOException e) {
        }
    }

    // method to close the file
    public void cleanup() {
        // Closes the reader, which has to have been opened by the constructor. A failed close is
        // only reported on standard error.
        try {
            input.close();
        } catch (IOException e) // catch io problems upon close 
        {
            System.err.println("ERROR during reading of file");
        }
    }
}// end of FileProcessing class
