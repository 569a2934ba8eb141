/*
 * A dialog that checks whether an object of the category taken from the main window is a product
 * with two given paths as projections, or searches every object for products of two named objects.
 * The product button leads to product(), which calls is_product; is_product drives the recursive
 * walks check_oneone, makeHomTree and check_onto over paths stored as arrow-index arrays ended by
 * -1. Those methods share the working category, the chosen object index, the output box and two
 * flags: one mutes per-object messages and one records that a depth limit was hit. The main
 * window's menus are disabled while the dialog is open, and every close path turns them back on
 * before disposing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

public class ProductFrame extends Frame
{

  CategoryList l = new CategoryList();
  int check_enter;// counts whether the Enter key has been pressed before or not.
  int editoption;// to tell in what order the input is
  /**
   * Set only while product() searches all projection pairs, so each rejected pair does not print a
   * "Problem at object" line.
   */
  boolean supress_output;// supresses output to the viewbox
  /**
   * Reset at the start of each button press and set by any recursive walk that stops at the loop
   * or length limit; afterwards it makes the dialog print a warning.
   */
  boolean endopassed;
  IniSettings ini = new IniSettings();

  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  MainWindow ed;
  Category cat = new Category();
  Label objectLabel = new Label();
  Label alphaLabel = new Label();
  Label betaLabel = new Label();
  Choice objectChoice = new Choice();
  String objchr;

  public ProductFrame(MainWindow ed)
  {
    check_enter = 0;
    editoption = 0;
    supress_output = false;
    endopassed = false;
    this.ed = ed;
    // Every check in this dialog runs on the category returned by makeDual, not on the main
    // window's category field itself.
    cat = this.ed.cat.makeDual();
    // The menus stay off until one of the close paths (window destroy, second Enter, action on
    // exit or Enter, Close button) calls enableMenus(true).
    this.ed.enableMenus(false);
    try
    {
      // A failure while building the layout is only printed, and the frame is still constructed.
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // closing the window or a second Enter quits the panel.
  public boolean handleEvent(Event event)
  {
    if (event.id == Event.WINDOW_DESTROY)
    {
      ed.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    if (event.id == Event.KEY_PRESS && event.key == '\n')
    {
      // check_enter is never reset, so the first Enter is swallowed and every Enter after it
      // closes the dialog.
      if (check_enter == 0)
      {
        check_enter = check_enter + 1;
      } else
      {
        ed.enableMenus(true);
        hide();
        dispose();
      }
      return true;
    }
    return super.handleEvent(event);
  }// end of handleEvent()

  public boolean action(Event evt, Object arg)
  {
    if (evt.target == exit || evt.key == Event.ENTER)
    {// exit button pressed
      ed.enableMenus(true);
      hide();
      dispose();
      return true;
    }

    return false;
  }// end of action()

  // done with button handlers

  private void jbInit() throws Exception
  {
    setTitle("GDCT: Product Category");
    setBackground(new Color(192, 192, 192));
    okButton.setLabel("Close");
    objectLabel.setText("Object of Product:");
    alphaLabel.setText("First product:");
    betaLabel.setText("Second projection:");
    objectChoice.setBackground(Color.white);
    categoryLabel.setText("Current Category:");
    viewbox.setEditable(false);
    viewbox.setBackground(Color.white);
    productButton.setLabel("product?");
    alphaField.setBackground(Color.white);
    betaField.setBackground(Color.white);
    productButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        productButton_actionPerformed(e);
      }
    });
    objectChoice.addItemListener(new java.awt.event.ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        objectChoice_itemStateChanged(e);
      }
    });
    okButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }
    });
    setLayout(gridBagLayout1);
    categoryField.setBackground(Color.white);
    // Labels and the product button sit in column 0, inputs in column 2, and the output box in
    // column 3 spans all five rows with both weights at 1.0, so it takes up any extra space.
    add(okButton, g.getConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 10, 8, 0), 70, 8));
    add(betaLabel, g.getConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), -14, 2));
    add(alphaLabel, g.getConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), -5, 8));
    add(objectLabel, g.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 2, 0, 0), -5, 4));
    add(objectChoice, g.getConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 77, 0));
    add(categoryField, g.getConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 8, 0, 1), 79, 2));
    add(categoryLabel, g.getConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 2, 0, 0), -10, 0));
    add(viewbox, g.getConstraints(3, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 17, 8, 6), 177, -9));
    add(productButton, g.getConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 2, 8, 0), 48, 8));
    add(alphaField, g.getConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 0), 82, 3));
    add(betaField, g.getConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 0), 83, 3));
    categoryField.setEditable(false);
    categoryField.setText(cat.name);
    // Item k+1 of the choice is cat.obj[k]; productButton_actionPerformed depends on this offset
    // when it walks every object.
    objectChoice.addItem("Check all objects");
    for (int i = 0; i < cat.numobj; i++)
    {
      objectChoice.addItem(cat.obj[i]);
    }
    // the first entry is "Check all objects", so only it means no objects
    if (objectChoice.getItemCount() > 1)
      objectChoice.select(1);
    // With zero objects only a dialog is shown; the frame is still built and can be used.
    if (objectChoice.getItemCount() == 1){
      new MessageDialog(this, "Error", "Can not perform product, category has 0 Objects", true);
    }
    
  }// end of jbInit method.

  /**
   * endopassed and count cover the whole press, so one warning and one total are printed even when
   * every object is tried.
   */
  void productButton_actionPerformed(ActionEvent e)
  {
    endopassed = false;
    int count = 0;
    objchr = objectChoice.getSelectedItem();
    // In this mode the two text fields hold object names, and check_obj returning true is reported
    // as the name not being an object.
    if (objchr.equals("Check all objects"))
    {
      if ( cat.check_obj( alphaField.getText() ) )
      {
        viewbox.append("\n********ERROR********\n");
        viewbox.append(alphaField.getText() + " is not an object of " + cat.name + ".\n");
        viewbox.append("***********************\n\n");
      } else if ( cat.check_obj( betaField.getText() ) )
      {
        viewbox.append("\n********ERROR********\n");
        viewbox.append(betaField.getText() + " is not an object of " + cat.name + ".\n");
        viewbox.append("***********************\n\n");
      } else
      {
        for (int i1 = 0; i1 < cat.numobj; i1++)
        {
          // The +1 skips the "Check all objects" entry; product() reads objchr to choose the
          // candidate object. For example, with 3 objects returning 0, 2 and 1 the total is 3,
          // printed as "3 products were found.".
          objchr = objectChoice.getItem(i1 + 1);
          count += product();

        }

        if (count == 0)
        {
          viewbox.append("There is no product of objects " + alphaField.getText() + " and "
              + betaField.getText() + ".\n");
        } else if (count == 1)
        {
          viewbox.append("1 product was found.\n");
        } else
        {
          viewbox.append(Integer.toString(count) + " products were found.\n");
        }
      }

    } else
    {
      // product() prints its own verdict for a single object, so its return value is not needed
      // here.
      product();
    }
    if (endopassed)
    {
      viewbox.append("WARNING: Endomorpmism limit reached! Results may be inaccurate!" + "\n\n");
    } else
    {
      viewbox.append("\n");
    }
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    ed.enableMenus(true);
    hide();
    dispose();
  }

  // recursive function which checks all paths with a distinguished property.

  public boolean check_oneone(int word[], // current path
      int current, // current object.
      int target, // target object.
      HomTree one, int alpha[], int beta[], HomTree two, int loop, HomTree visited)
  {

    // The walk grows w by prepending each arrow that all_arr lists for current, then recurses from
    // that arrow's [1] end. Whenever a path that is new in two reaches target, it stores alpha and
    // beta each composed with the path. The walk fails if the same beta result already hangs under
    // the same alpha result, meaning two paths give one pair.
    int loopCount = 0;
    int iv_loc = 0;
    int[] incoming_list = new int[cat.numarr];
    int[] alpha1 = new int[ini.getMAXWORD()];
    int[] beta1 = new int[ini.getMAXWORD()];
    int[] w = cat.reduce(word);
    int len = cat.path_len(w);

    // {-2,-1} is the identity form used inside trees, and the walk works on the plain
    // -1-terminated empty form.
    if (w[0] == -2)
      w[0] = -1;

    // Counts the arrows whose [1] end equals the [0] end of the last arrow, so a path that keeps
    // coming back to that object is cut off once loop is reached.
    for (int i = 0; i < len; i++)
    { // count loops
      if (cat.arr[w[i]][1] == cat.arr[w[len - 1]][0])
        loopCount++;
    }

    // Past either limit the branch is dropped and only endopassed records it, so the result may
    // miss paths.
    if (loopCount < loop && len < ed.ini.getMAXWORD() - 1)
    { // max_deep problem
      // visited stops a reduced path from being expanded twice; the empty start path is always
      // expanded.
      if (!visited.containsPath(w) || len == 0)
      {
        // An iv_loc of -1 matches no object index, so the empty path never counts as reaching
        // target here; is_product seeds the identity pair itself.
        if (len == 0)
          iv_loc = -1;
        else
        {
          visited.addPath(w);
          iv_loc = cat.arr[w[0]][1];
        }

        if (iv_loc == target)
        { // check if we reached to target
          // instead of cur==img I use check to two_hom_tree
          if (two.addPath(cat.reduce(w)))
          {
            alpha1 = cat.reduce(cat.append_path(alpha, w));
            beta1 = cat.reduce(cat.append_path(beta, w));

            // An empty composite is stored in identity form so that it can be told apart from an
            // empty tree entry.
            if (cat.path_len(alpha1) == 0)
            {
              alpha1[0] = -2;
              alpha1[1] = -1;
            }

            if (cat.path_len(beta1) == 0)
            {
              beta1[0] = -2;
              beta1[1] = -1;
            }

            one.addPath(alpha1);
            if (one.prev.tree == null)
              one.prev.tree = new HomTree();

            // A false addPath means this beta composite is already recorded under this alpha
            // composite, and the whole search stops.
            if (!one.prev.tree.addPath(beta1))
              return false;

          }
        }

        int next_obj;
        int counter = cat.all_arr(current, incoming_list);

        for (int i = 0; i < counter; i++)
        {
          next_obj = cat.arr[incoming_list[i]][1];

          // Shifts the path, including its -1 terminator, right by one so the next arrow can go in
          // at w[0].
          for (int j = len; j >= 0; j--)
            w[j + 1] = w[j];

          w[0] = incoming_list[i];
          if (!check_oneone(w, next_obj, target, one, alpha, beta, two, loop, visited))
            return false;
          // The recomputed length already includes the prepended arrow, so shifting left that many
          // times brings the terminator back to its old place.
          len = cat.path_len(w);
          for (int j = 0; j < len; j++)
            w[j] = w[j + 1];

        }

      }// end if not visited

    }// end max_deep problem.
    else
      endopassed = true;

    return true;

  }// end of check_oneone() method.

  // creates hom tree of the paths from iv to img, excluding the identity
  public int makeHomTree(int[] word0, // word
      HomTree root, // root of tree to be made
      int iv, // domain
      int img, // image
      int loop, // max_loop
      HomTree visited)
  { // hom tree of visited paths
    // Counts and records in root every non-identity reduced path from iv to img within the loop
    // and length limits, going through the same arrow expansion as check_oneone. Callers add the
    // identity {-2,-1} themselves when the two ends match.
    int loopCount = 0;
    int[] w = cat.reduce(word0);
    int len = cat.path_len(w);
    int answer = 0;

    if (w[0] == -2)
      w[0] = -1;

    for (int i = 0; i < len; i++)
      if (cat.arr[w[i]][1] == cat.arr[w[len - 1]][0])
        loopCount++;

    // A branch cut here adds nothing to answer and sets endopassed.
    if (loopCount < loop && len < ed.ini.getMAXWORD() - 1)
    {
      int word[] = cat.reduce(w);
      if (!visited.containsPath(word) || len == 0)
      {
        if (len != 0)
          visited.addPath(word);
        int[] ob_arr = new int[cat.numarr];
        int ob_num;
        if (len < ed.ini.getMAXWORD() - 1)
        {
          // The arrows are walked from last to first; each one is prepended, explored and removed
          // again, as in check_oneone.
          ob_num = cat.all_arr(iv, ob_arr);
          for (int i = ob_num - 1; i >= 0; i--)
          {
            for (int j = cat.path_len(w); j >= 0; j--)
              w[j + 1] = w[j];
            w[0] = ob_arr[i];
            answer += makeHomTree(w, root, cat.arr[ob_arr[i]][1], img, loop, visited);
            for (int k = 0; k <= len; k++)
              w[k] = w[k + 1];
          }
        }
        // A path is counted once it ends at img. It is still expanded first, so longer paths that
        // return to img are counted too.
        if (iv == img && len != 0)
        { // must exclude id
          answer++;
          root.addPath(word);
          /*
           * to ensure that id is not put into tree if iv==img &&
           * len==0
           */
        }

      }
    } else
      endopassed = true;

    return answer;
  }// end of makeHomTree() method.

  // checks that every path reaching the target is in cur and its second
  // projections match img.
  public boolean check_onto(int word[], // current path
      int current, // current object.
      int target, // target object.
      HomTree cur, // beta
      HomTree img, // makeHomTree(beta)
      int o_loop, // max loop length.
      HomTree MyVisited)
  {

    // Every path from current that reaches target must already be a first-projection entry in cur,
    // and the beta subtree under it must equal img exactly. Unlike the other walks, hitting a
    // depth limit here makes the check fail.
    int loopCount = 0;
    int iv_loc = 0;
    int[] incoming_list = new int[cat.numarr];
    int w[] = cat.reduce(word);
    if (w[0] == -2)
      w[0] = -1;
    int len = cat.path_len(w);
    for (int k = 0; k < len; k++)
    {
      if (cat.arr[w[k]][1] == cat.arr[w[len - 1]][0])
        loopCount++;
    }
    if (loopCount < o_loop && len < ed.ini.getMAXWORD() - 1)
    { // max depth
      if (!MyVisited.containsPath(w) || len == 0)
      {
        // With an empty path the start object itself is tested against target.
        if (len == 0)
          iv_loc = current;
        else
        {
          MyVisited.addPath(w);
          iv_loc = cat.arr[w[0]][1];
        }
        if (iv_loc == target)
        {
          int[] reduced = cat.reduce(w);
          if (w[0] == -1)
          {
            w[0] = -2;
            w[1] = -1;
          }
          // containsPath leaves cur.prev on the matching entry, and the subtree compared with img
          // is taken from that entry.
          if (cur.containsPath(reduced))
          {
            if (!img.isEqual(cur.prev.tree))
              return false;
          } else
            return false;

          if (w[0] == -2)
            w[0] = -1;

        }

        int next_obj;
        // A path whose end has no listed arrows ends the branch with true.
        int cnt = cat.all_arr(current, incoming_list);
        if (cnt > 0)
        {
          for (int i = 0; i < cnt; i++)
          {
            next_obj = cat.arr[incoming_list[i]][1];
            for (int j = len; j >= 0; j--)
              w[j + 1] = w[j];
            w[0] = incoming_list[i];
            if (!check_onto(w, next_obj, target, cur, img, o_loop, MyVisited))
              return false;

            for (int j = 0; j <= len; j++)
              w[j] = w[j + 1];
          }
          return true;
        }
      }
      return true;
    } else
    { // max_deep problem.
      endopassed = true;
      return false;
    }
  }

  public boolean is_product(int obj, // object
      int alpha0[], // first projection
      int beta0[], // second projection
      int max_loop)
  {

    // For every object i, phase one (check_oneone) requires that no two paths reaching i give the
    // same projection pair. Phase two (check_onto) requires that every path reaching i from
    // alpha's far end has a recorded beta set equal to all paths from beta's far end to i.
    int m[] = new int[ini.getMAXWORD()];
    int tmp[] = new int[2];
    int a1[] = new int[ini.getMAXWORD()];
    int b1[] = new int[ini.getMAXWORD()];
    for (int i = 0; i < cat.numobj; i++)
    {
      HomTree t_alpha = new HomTree();
      HomTree t_beta = new HomTree();
      HomTree t_im = new HomTree();
      HomTree MyVisited = new HomTree();
      m[0] = -1;
      tmp[0] = -2;
      tmp[1] = -1;

      // For the object itself, the pair (alpha, beta) is preloaded so that any other path giving
      // the same pair is caught as a duplicate.
      if (i == obj)
      {
        int[] alpha = cat.reduce(alpha0);
        int[] beta = cat.reduce(beta0);
        t_alpha.addPath(alpha);
        t_alpha.prev.tree = new HomTree();
        t_alpha.prev.tree.addPath(beta);
        t_beta.addPath(tmp);
      }
      if (!check_oneone(m, obj, i, t_alpha, alpha0, beta0, t_beta, max_loop, MyVisited))
      {
        if (!supress_output)
        {
          viewbox.append("Problem at object " + cat.obj[i] + "\n");
        }
        return false;
      }

      // img is beta's [0] end, or obj when beta is empty; for example, beta = {5,-1} gives img =
      // cat.arr[5][0].
      int img;
      if (cat.path_len(beta0) == 0)
        img = obj;
      else
        img = cat.arr[beta0[cat.path_len(beta0) - 1]][0];

      m[0] = -1;
      // An empty root in t_im means no path from img to i, and then phase two is skipped for this
      // object.
      makeHomTree(m, t_im, img, i, max_loop, new HomTree());
      if (img == i)
        t_im.addPath(tmp);

      int a;
      if (cat.path_len(alpha0) == 0)
        a = obj;
      else
        a = cat.arr[alpha0[cat.path_len(alpha0) - 1]][0];

      m[0] = -1;
      HomTree MyVisited1 = new HomTree();
      if (t_im.root.down != null && !check_onto(m, a, i, t_alpha, t_im, max_loop, MyVisited1))
      {
        if (!supress_output)
        {
          viewbox.append("Problem at object " + cat.obj[i] + "\n");
        }
        return false;
      }
    }
    return true;
  }

  /**
   * Hold the projections parsed in single-object mode; obj is the index of the object being tested
   * and is set by product().
   */
  int[] alpha = new int[ini.getMAXWORD()];
  int[] beta = new int[ini.getMAXWORD()];
  int obj;
  TextField categoryField = new TextField();
  Label categoryLabel = new Label();
  TextArea viewbox = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
  Button productButton = new Button();
  TextField alphaField = new TextField();
  TextField betaField = new TextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GBConstraintsEditor g = new GBConstraintsEditor();

  public int product()
  {
    String alphas = alphaField.getText();
    String betas = betaField.getText();
    editoption = 0;
    int count = 0;
    // The candidate first projections are every path between the object named in the first field
    // and obj, plus the identity when the two are the same, and likewise for the second field.
    // Each pair is tested, so 2 and 3 candidates give 6 is_product calls.
    if (objectChoice.getSelectedItem().equals("Check all objects"))
    {
      HomTree hafi = new HomTree();
      HomTree hbfi = new HomTree();
      HomTree Visited = new HomTree();
      int[] v = new int[ini.getMAXARR()];
      int[] tmp = new int[cat.numarr];
      int[] tmpd = new int[cat.numarr];
      int[] inc_arr = new int[2];
      int[] id = new int[2];
      obj = cat.object_number(objchr);
      v[0] = -1;
      // Each tree gets its own visited tree, so paths seen while building one list do not block
      // the other.
      int ha_cnt = makeHomTree(v, hafi, cat.object_number(alphas), obj, ini.getMaxLoop(), Visited);

      HomTree visited = new HomTree();
      v[0] = -1;
      int hb_cnt = 0;
      hb_cnt = makeHomTree(v, hbfi, cat.object_number(betas), obj, ini.getMaxLoop(), visited);
      HomTree r = new HomTree();
      /*
       * This code ensures that identity is always counted
       */
      v[0] = -2;
      v[1] = -1;
      // makeHomTree leaves out the identity, so it is added here and the count kept in step with
      // the tree.
      if (cat.object_number(alphas) == obj)
      {
        hafi.addPath(v);
        ha_cnt++;
      }
      if (cat.object_number(betas) == obj)
      {
        hbfi.addPath(v);
        hb_cnt++;
      }
      supress_output = true;

      int alpha[] = hafi.getFirstPath();

      // The loops take ha_cnt and hb_cnt as the number of paths the trees' first/next iteration
      // yields.
      for (int i = 0; i < ha_cnt; i++)
      {
        int beta[] = hbfi.getFirstPath();

        for (int j = 0; j < hb_cnt; j++)
        {

          if (is_product(obj, alpha, beta, ini.getMaxLoop()))
          {
            r.addPath(alpha);
            if (r.prev.tree == null)
              r.prev.tree = new HomTree();
            // r keys each accepted beta under its alpha, so a pair found again is neither printed
            // nor counted.
            if (r.prev.tree.addPath(beta))
            { // only report each pair of projections once
              viewbox.append(cat.obj[obj] + " is a product with projections " + cat.path_to_string(cat.reverse_path(alpha))
                  + " and " + cat.path_to_string(cat.reverse_path(beta)) + ".\n");
              count++;
            }
          }
          beta = hbfi.getNextPath();
        }
        alpha = hafi.getNextPath();
      }
      supress_output = false;
      return count;
    }
    // check that the object is in the category
    if ( cat.check_obj( objchr ))
    {
      viewbox.append("\n********ERROR********\n");
      viewbox.append(objchr + " is not an object of " + cat.name + ".\n");
      viewbox.append("***********************\n\n");
    } else
    {
      editoption++;
      obj = cat.object_number( objchr );
    }

    if (editoption == 1)
    {
      if (cat.check_string(alphas))
      {
        alpha = cat.string_to_path(alphas);
        if (cat.check_path(alpha))
        {
          if (alpha[0] >= 0) // alpha != (id_to_obj ())
            if (cat.arr[alpha[0]][1] != obj)
            {
              viewbox.append("\nFirst path must have domain of " + cat.obj[obj] + "\n\n");
              // The decrement cancels the following increment, so a wrong domain leaves editoption
              // at 1 and the second path is not checked.
              editoption--;
            }
          editoption++;
        } else
          viewbox.append("Invalid first path\n");
      } else
        viewbox.append("Invalid first path\n");
    }
    if (editoption == 2)
    {
      if (cat.check_string(betas))
      {
        beta = cat.copy_path(cat.string_to_path(betas));
        if (cat.check_path(beta))
        {
          // beta[0] < 0 marks an identity path, which skips the domain test.
          if (beta[0] >= 0 && cat.arr[beta[0]][1] != obj) // beta != (id_to_obj ())
          {
            viewbox.append("\nSecond path must have domain of " + cat.obj[obj] + "\n");
          }
          // check if product
          else if (is_product(obj, alpha, beta, ini.getMaxLoop()))
            viewbox.append(cat.obj[obj] + " is a product.\n");
          else 
            viewbox.append(cat.obj[obj] + " is not a product.\n");

        } else
          viewbox.append("Invalid second path\n");
      } else
        viewbox.append("Invalid second path\n");
    }
    return count;
  }

  /**
   * Relabels the inputs to match what product() expects in each mode: object names for the full
   * search, projection paths otherwise.
   */
  public void objectChoice_itemStateChanged(ItemEvent e)
  {
    if (objectChoice.getSelectedItem().equals("Check all objects"))
    {
      alphaLabel.setText("First object:");
      betaLabel.setText("Second object:");
    } else
    {
      alphaLabel.setText("First projection:");
      betaLabel.setText("Second projection:");
    }
  }
}
