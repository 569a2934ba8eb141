/*
 * Builds and runs the main window: action() receives every menu, button and field event and sends
 * it to the open, save, close, tool and wizard routines below. The displayed category and functor
 * are held in cat and fnode, and two card layouts switch the left side between text cards and the
 * right side between the category graph and the two functor graphs. Graphs come from a category's
 * stored GML or, when it has none, from GraphCategory's circle layout, and GraphEdit writes
 * dragged positions back into that GML. Creating a category or functor is a step machine driven by
 * catStep or funStep, with the menus disabled until endCategory or endFunctor runs. The animation
 * runs on its own thread and stops once the animation field no longer refers to it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The main window: the open categories and functors, their text on the left (in cards), their
 * graphs on the right, and the menus that reach every tool.
 */
public class MainWindow extends Frame {

  /**
   * Source of every stored setting used here: recent files, scales, fonts, colours, controls
   * visibility, functor layout and server folders.
   */
  IniSettings ini = new IniSettings();
  /**
   * One shared builder for the GridBagConstraints of every add() in jbInit and addArea.
   */
  GBConstraintsEditor g = new GBConstraintsEditor();

  /** The displayed category, null when none is open. */
  Category cat;
  /**
   * Open categories, looked up by name by the category choice, the functor card and the tools;
   * exit and startFunctor walk it from head, and closeCategory removes from it.
   */
  CategoryList catList = new CategoryList();
  /**
   * Open functors, looked up by name; the constructor calls FunctorList on it with this window
   * before the widgets are built.
   */
  FunctorList f_list = new FunctorList();
  /** The displayed functor, null when none is open. */
  FunctorNode fnode;
  /** The functor layout: 'v' ABVertical, 'h' ABHorizontal, 'a' AOnly, 'b' BOnly. */
  char displayType = 'v';

  // menus
  MenuBar menuBar = new MenuBar();
  /**
   * action tells menu items apart by object identity, not by label or position, so each item must
   * stay the single object held in its field.
   */
  Menu fileMenu = new Menu("File");
  /**
   * Rebuilt by updateRecentMenu from the recent entries in the settings; each item's label is a
   * file path, which action opens as a local category.
   */
  Menu recentMenu = new Menu("Recent Files");
  Menu editMenu = new Menu("Edit");
  Menu toolsMenu = new Menu("Tools");
  Menu settingsMenu = new Menu("Settings");
  Menu helpMenu = new Menu("Help");
  MenuItem openCatItem = new MenuItem("Open Category...");
  MenuItem openFunItem = new MenuItem("Open Functor...");
  MenuItem loadCatItem = new MenuItem("Load Category from Server (CAT)...");
  MenuItem loadCglItem = new MenuItem("Load Category from Server (CGL)...");
  MenuItem loadFunItem = new MenuItem("Load Functor from Server (FUN)...");
  MenuItem loadFglItem = new MenuItem("Load Functor from Server (FGL)...");
  MenuItem newCatItem = new MenuItem("New Category");
  MenuItem newFunItem = new MenuItem("New Functor");
  MenuItem saveCatItem = new MenuItem("Save Category as CAT...");
  MenuItem saveCglItem = new MenuItem("Save Category as CGL...");
  MenuItem saveFunItem = new MenuItem("Save Functor as FUN...");
  MenuItem saveFglItem = new MenuItem("Save Functor as FGL...");
  MenuItem closeCatItem = new MenuItem("Close Category");
  MenuItem closeFunItem = new MenuItem("Close Functor");
  MenuItem printTextItem = new MenuItem("Print Category (Text)");
  MenuItem printGraphItem = new MenuItem("Print Category (Graph)");
  MenuItem printFunItem = new MenuItem("Print Functor");
  MenuItem exitItem = new MenuItem("Exit");
  MenuItem addDataItem = new MenuItem("Add Data...");
  MenuItem removeDataItem = new MenuItem("Remove Data...");
  MenuItem changeNameItem = new MenuItem("Change Name...");
  MenuItem dualItem = new MenuItem("Dual Category...");
  MenuItem confluentItem = new MenuItem("Make Confluent...");
  MenuItem endoItem = new MenuItem("Endomorphism Limit...");
  MenuItem monoItem = new MenuItem("Monomorphisms...");
  MenuItem isoItem = new MenuItem("Isomorphisms...");
  MenuItem equalizerItem = new MenuItem("Equalizer...");
  MenuItem coequalizerItem = new MenuItem("Coequalizer...");
  MenuItem productItem = new MenuItem("Product...");
  MenuItem sumItem = new MenuItem("Sum...");
  MenuItem initialItem = new MenuItem("Initial Object...");
  MenuItem terminalItem = new MenuItem("Terminal Object...");
  MenuItem textSettingsItem = new MenuItem("Text...");
  MenuItem graphSettingsItem = new MenuItem("Category Graph...");
  /**
   * A checkbox item whose current state, read in action, decides whether the controls panel t is
   * shown and is saved to the settings.
   */
  CheckboxMenuItem showControlsMenuItem = new CheckboxMenuItem("Show Controls");
  MenuItem funcSettingsItem = new MenuItem("Functor Graphs...");
  MenuItem animationItem = new MenuItem("Animation...");
  MenuItem serverItem = new MenuItem("Server...");
  MenuItem aboutItem = new MenuItem("About GDCT");
  MenuItem authorsItem = new MenuItem("Authors");
  MenuItem bugItem = new MenuItem("Bug Report");

  // text side
  Panel textPanel = new Panel();
  /**
   * Switches the left side between the cards named in jbInit: "displayPanel", "Create Category",
   * "Create Functor" and "Functor Display".
   */
  CardLayout textCardLayout = new CardLayout();
  /**
   * Holds category names; picking one shows the category of that name from catList.
   */
  Choice categoryChoice = new Choice();
  /**
   * Read-only areas that displayCategoryText fills in the files' syntax.
   */
  TextArea objectArea = new TextArea("", 3, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  TextArea arrowArea = new TextArea("", 5, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  TextArea relationArea = new TextArea("", 5, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  TextArea commentArea = new TextArea("", 3, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  // category creation card
  TextField categoryNameField = new TextField();
  /**
   * The one input of the creation card; what it means follows catStep, as catInputLabel tells the
   * user.
   */
  TextField catInputField = new TextField();
  Label catInputLabel = new Label();
  /**
   * Log of the prompts and of each item accepted while a category is created.
   */
  TextArea viewbox = new TextArea("", 10, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  /**
   * categoryStep relabels this button as each stage of the creation ends.
   */
  Button catNextButton = new Button("Start");
  Button catCancelButton = new Button("Cancel");
  // functor creation card
  TextField functorNameField = new TextField();
  /**
   * Filled with every open category by startFunctor and disabled once the name and categories are
   * taken.
   */
  Choice functorFromChoice = new Choice();
  Choice functorToChoice = new Choice();
  TextField functorInputField = new TextField();
  /**
   * Log of the functor card: the prompt for the next item and each image accepted.
   */
  TextArea functorDisplayArea = new TextArea("", 10, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  Button funNextButton = new Button("Start");
  Button funCancelButton = new Button("Cancel");
  // functor text card
  Choice functorChoice = new Choice();
  /**
   * Lines of the form "X |--> image" written by showFunctor, one per object and one per arrow of
   * A.
   */
  TextArea functorObjectArea = new TextArea("", 6, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
  TextArea functorArrowArea = new TextArea("", 8, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);

  // category graph
  Panel graphPanel = new Panel();
  /**
   * Switches the right side between "Category Graph" and "Functor Graph".
   */
  CardLayout graphCardLayout = new CardLayout();
  /**
   * Replaced by a new Graph on each displayCategoryGraph call for the category canvas, which is
   * pointed at the replacement at the same time.
   */
  Graph graph_ = new Graph();
  GraphCanvas graphCanvas_ = new GraphCanvas();
  ViewingPanel viewingPanel_ = new ViewingPanel(graphCanvas_);
  PortScroller portScroller_ = new PortScroller();
  Label scaleLabel_ = new Label();
  /**
   * Scale of the category canvas, read from the settings in jbInit and shown in scaleLabel_.
   */
  double scale_;
  FontPropDialog fontPropDialog_;
  /** The graph controls under the category graph. */
  Panel t = new Panel();

  // functor graphs
  Graph functorFromGraph = new Graph();
  /**
   * Like graph_, replaced on each redraw of the B canvas; functorFromGraph is replaced the same
   * way for A.
   */
  Graph functorToGraph = new Graph();
  GraphCanvas functorFromCanvas = new GraphCanvas();
  GraphCanvas functorToCanvas = new GraphCanvas();
  ViewingPanel functorFromPanel = new ViewingPanel(functorFromCanvas);
  ViewingPanel functorToPanel = new ViewingPanel(functorToCanvas);
  FontPropDialog functorFromFont, functorToFont;
  double functorFromScale, functorToScale;
  /**
   * Holds the A panel, the B panel and the animation controls, arranged by displayType in jbInit.
   */
  Panel createFunctorDisplay = new Panel();
  Panel funcPanel1 = new Panel();
  Panel funcPanel2 = new Panel();
  Panel funcDisplayControls = new Panel();
  Button animateButton = new Button("Animate");
  Button stopButton = new Button("Stop");
  Label animationLabel = new Label("", Label.CENTER);
  /**
   * The running animation; its thread stops at its next step once this field no longer refers to
   * it, which is how stopButton, showFunctor and closeFunctor end it.
   */
  Thread animation;

  /** The step of the creation card: 0 name, 1 object, 2 arrow, 3 domain, 4 codomain, 5 LHS, 6 RHS. */
  int catStep = 0;
  /**
   * The category being built; non-null only between startCategory and endCategory, which keeps the
   * canvas mouse listener from writing newCat's layout into cat.gml.
   */
  Category newCat;
  /**
   * Relations accepted so far as "lhs = rhs" joined by ", ", handed to GMLEditor.addRelation when
   * creation ends.
   */
  String newRelations = "";
  /**
   * The left side typed at step 5, held until the right side arrives at step 6; it is checked only
   * then.
   */
  String lhs = "";
  /** The step of the functor card: 0 name and categories, 1 objects, 2 arrows; item is the one asked. */
  int funStep = 0;
  /**
   * Index into A.obj at step 1 and into A.arrow at step 2.
   */
  int funItem = 0;
  /**
   * The functor being built; its name, A and B are set at step 0.
   */
  FunctorNode newFunctor;

  public MainWindow() {
    f_list.FunctorList(this);
    // A layout name other than the three tested leaves the default 'v', ABVertical.
    String layout = ini.getFunDisplayLayout();
    if (layout.equals("ABHorizontal")) displayType = 'h';
    else if (layout.equals("AOnly")) displayType = 'a';
    else if (layout.equals("BOnly")) displayType = 'b';
    // A failure while building the widgets is printed and the window keeps whatever was built
    // before it.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the whole window first, then hides and disposes the intro.
   */
  public MainWindow(GDCTIntro intro) {
    this();
    intro.setVisible(false);
    intro.dispose();
  }

  private void jbInit() throws Exception {
    setTitle("Category Theory Database Tools");
    setBackground(new Color(192, 192, 192));
    setSize(960, 680);

    // Item order here is only the order shown in the menus, since action matches items by object.
    fileMenu.add(openCatItem);
    fileMenu.add(openFunItem);
    fileMenu.add(newCatItem);
    fileMenu.add(newFunItem);
    fileMenu.addSeparator();
    fileMenu.add(loadCatItem);
    fileMenu.add(loadCglItem);
    fileMenu.add(loadFunItem);
    fileMenu.add(loadFglItem);
    fileMenu.addSeparator();
    fileMenu.add(saveCatItem);
    fileMenu.add(saveCglItem);
    fileMenu.add(saveFunItem);
    fileMenu.add(saveFglItem);
    fileMenu.add(closeCatItem);
    fileMenu.add(closeFunItem);
    fileMenu.addSeparator();
    fileMenu.add(printTextItem);
    fileMenu.add(printGraphItem);
    fileMenu.add(printFunItem);
    fileMenu.addSeparator();
    fileMenu.add(recentMenu);
    fileMenu.add(exitItem);
    editMenu.add(addDataItem);
    editMenu.add(removeDataItem);
    editMenu.add(changeNameItem);
    toolsMenu.add(dualItem);
    toolsMenu.add(confluentItem);
    toolsMenu.add(endoItem);
    toolsMenu.add(monoItem);
    toolsMenu.add(isoItem);
    toolsMenu.add(equalizerItem);
    toolsMenu.add(coequalizerItem);
    toolsMenu.add(productItem);
    toolsMenu.add(sumItem);
    toolsMenu.add(initialItem);
    toolsMenu.add(terminalItem);
    settingsMenu.add(textSettingsItem);
    settingsMenu.add(graphSettingsItem);
    settingsMenu.add(showControlsMenuItem);
    settingsMenu.add(funcSettingsItem);
    settingsMenu.add(animationItem);
    settingsMenu.add(serverItem);
    helpMenu.add(aboutItem);
    helpMenu.add(authorsItem);
    helpMenu.add(bugItem);
    menuBar.add(fileMenu);
    menuBar.add(editMenu);
    menuBar.add(toolsMenu);
    menuBar.add(settingsMenu);
    menuBar.add(helpMenu);
    setMenuBar(menuBar);
    // Fills Recent Files from the settings before the window is shown.
    updateRecentMenu();

    // The category text card, in the files' own syntax.
    Panel displayPanel = new Panel(new GridBagLayout());
    // Row 0 holds the label and choice; addArea takes two rows per area, so the four areas start
    // at rows 1, 3, 5 and 7.
    displayPanel.add(new Label("Category:"), g.getConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    displayPanel.add(categoryChoice, g.getConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    // The weights 0.2, 0.3, 0.3 and 0.2 share the spare height among the four areas.
    addArea(displayPanel, "Objects:", objectArea, 1, 0.2);
    addArea(displayPanel, "Arrows:", arrowArea, 3, 0.3);
    addArea(displayPanel, "Relations:", relationArea, 5, 0.3);
    addArea(displayPanel, "Comments:", commentArea, 7, 0.2);
    // Read-only, so the text changes only through displayCategoryText.
    objectArea.setEditable(false);
    arrowArea.setEditable(false);
    relationArea.setEditable(false);
    commentArea.setEditable(false);

    Panel createPanel = new Panel(new GridBagLayout());
    // The title spans two columns, the fields span columns 1 and 2, and the two buttons sit under
    // them in columns 1 and 2.
    createPanel.add(new Label("Create Category"), g.getConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createPanel.add(new Label("Category Name:"), g.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createPanel.add(categoryNameField, g.getConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    createPanel.add(catInputLabel, g.getConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createPanel.add(catInputField, g.getConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    // The ipadx of 20 widens the button so the longer labels categoryStep sets still fit.
    createPanel.add(catNextButton, g.getConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 20, 0));
    createPanel.add(catCancelButton, g.getConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 10, 0));
    // viewbox is the only component with vertical weight, so it takes all extra height below the
    // inputs.
    createPanel.add(viewbox, g.getConstraints(0, 4, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    viewbox.setEditable(false);

    Panel createFunctorPanel = new Panel(new GridBagLayout());
    createFunctorPanel.add(new Label("Create Functor"), g.getConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createFunctorPanel.add(new Label("Functor Name:"), g.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createFunctorPanel.add(functorNameField, g.getConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    createFunctorPanel.add(new Label("From Category A:"), g.getConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createFunctorPanel.add(functorFromChoice, g.getConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    createFunctorPanel.add(new Label("To Category B:"), g.getConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createFunctorPanel.add(functorToChoice, g.getConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    createFunctorPanel.add(new Label("Image:"), g.getConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    createFunctorPanel.add(functorInputField, g.getConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    createFunctorPanel.add(funNextButton, g.getConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 20, 0));
    createFunctorPanel.add(funCancelButton, g.getConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 10, 0));
    // As on the category card, the log area takes all extra height below the inputs.
    createFunctorPanel.add(functorDisplayArea, g.getConstraints(0, 6, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    functorDisplayArea.setEditable(false);

    Panel functorPanel = new Panel(new GridBagLayout());
    functorPanel.add(new Label("Functor:"), g.getConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    functorPanel.add(functorChoice, g.getConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    // Objects take 0.4 and arrows 0.6 of the spare height.
    addArea(functorPanel, "Objects:", functorObjectArea, 1, 0.4);
    addArea(functorPanel, "Arrows:", functorArrowArea, 3, 0.6);
    functorObjectArea.setEditable(false);
    functorArrowArea.setEditable(false);

    // These card names are the strings passed to textCardLayout.show everywhere below; a name that
    // does not match shows no card.
    textPanel.setLayout(textCardLayout);
    textPanel.add(displayPanel, "displayPanel");
    textPanel.add(createPanel, "Create Category");
    textPanel.add(createFunctorPanel, "Create Functor");
    textPanel.add(functorPanel, "Functor Display");

    // The category graph with its controls.
    scale_ = ini.getCatScale();
    // Font and scale come from the settings before the first graph is drawn.
    graphCanvas_.setFont(ini.getCatFont());
    graphCanvas_.setScale(scale_);
    // A release on the canvas ends any drag, so the positions now shown are written back as the
    // category's GML; it is skipped while newCat is set, since the canvas then shows the category
    // being created rather than cat.
    graphCanvas_.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // A dragged node changes the category's GML.
        if (cat != null && newCat == null)
          cat.gml = new GraphEdit(graph_, graphCanvas_).getGMLText();
      }
    });
    // The label shows the scale read at start-up; nothing here changes it later.
    scaleLabel_.setText("Scale: " + scale_);
    t.setLayout(new GridBagLayout());
    t.add(scaleLabel_, g.getConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    t.add(portScroller_, g.getConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    // The controls row starts in its saved state, and the checkbox item starts to match it.
    t.setVisible(ini.checkCatControls());
    showControlsMenuItem.setState(ini.checkCatControls());
    Panel categoryGraph = new Panel(new BorderLayout());
    // BorderLayout places by the strings "Center" and "South": the graph takes the space and the
    // controls sit below it.
    categoryGraph.add("Center", viewingPanel_);
    categoryGraph.add("South", t);

    // The functor graphs, A over funcPanel1 and B over funcPanel2, laid out as SettingsFuncGraphical does.
    functorFromScale = ini.getCatAScale();
    // A and B keep their own scales and fonts, separate from the category canvas.
    functorToScale = ini.getCatBScale();
    functorFromCanvas.setFont(ini.getCatAFont());
    functorToCanvas.setFont(ini.getCatBFont());
    functorFromCanvas.setScale(functorFromScale);
    functorToCanvas.setScale(functorToScale);
    funcPanel1.setLayout(new BorderLayout());
    funcPanel1.add("North", new Label("Category A"));
    funcPanel1.add("Center", functorFromPanel);
    funcPanel2.setLayout(new BorderLayout());
    funcPanel2.add("North", new Label("Category B"));
    funcPanel2.add("Center", functorToPanel);
    funcDisplayControls.setLayout(new BorderLayout());
    Panel animationButtons = new Panel();
    animationButtons.add(animateButton);
    animationButtons.add(stopButton);
    funcDisplayControls.add("West", animationButtons);
    funcDisplayControls.add("Center", animationLabel);
    createFunctorDisplay.setLayout(new GridBagLayout());
    // 'h' stacks A over B over the controls in one column; 'v', 'a' and 'b' put A and B side by
    // side with the controls spanning both columns below.
    if (displayType == 'h') {
      createFunctorDisplay.add(funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 4),0,0));
      createFunctorDisplay.add(funcPanel2, g.getConstraints(0,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 5, 0, 3),0,0));
      createFunctorDisplay.add(funcDisplayControls, g.getConstraints(0,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),0,0));
    } else {
      createFunctorDisplay.add(funcPanel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 0, 0),0,0));
      createFunctorDisplay.add(funcPanel2, g.getConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 14, 0, 3),0,0));
      createFunctorDisplay.add(funcDisplayControls, g.getConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(6, 5, 3, 4),0,0));
    }
    // 'b' hides A and 'a' hides B; GridBagLayout leaves out hidden components, so the visible one
    // takes the room.
    funcPanel1.setVisible(displayType != 'b');
    funcPanel2.setVisible(displayType != 'a');

    // The functor card is shown only by showFunctor; at start the category graph is on top.
    graphPanel.setLayout(graphCardLayout);
    graphPanel.add(categoryGraph, "Category Graph");
    graphPanel.add(createFunctorDisplay, "Functor Graph");

    setLayout(new GridBagLayout());
    // Both sides take all the height; the text side takes 0.35 and the graph side 0.65 of the
    // extra width.
    add(textPanel, g.getConstraints(0, 0, 1, 1, 0.35, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    add(graphPanel, g.getConstraints(1, 0, 1, 1, 0.65, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  /** A label over a text area spanning both columns of the card. */
  private void addArea(Panel p, String label, TextArea area, int row, double weight) {
    // The label goes in row and the area in row + 1, both across two columns, so a caller passes
    // every second row.
    p.add(new Label(label), g.getConstraints(0, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    p.add(area, g.getConstraints(0, row + 1, 2, 1, 1.0, weight, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
  }

  /**
   * Closing the window goes through exit, which offers to save each modified category before
   * quitting.
   */
  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      exit();
      return true;
    }
    return super.handleEvent(e);
  }

  // Menu items, buttons and choices post their actions here.
  public boolean action(Event e, Object arg) {
    // Each branch compares e.target with a field. When a haveCategory() or haveFunctor() guard
    // fails, its error has already been shown and the chain runs on to the final else, so action
    // returns false.
    if (e.target == openCatItem) {
      String file = askFile("Open Category File (CAT, CGL)", FileDialog.LOAD);
      if (file != null) openCategory(file, true);
    } else if (e.target == openFunItem) {
      String file = askFile("Open Functor File (FUN, FGL)", FileDialog.LOAD);
      if (file != null) openFunctor(file, true);
    } else if (e.target == loadCatItem) loadFromServer('c');
    else if (e.target == loadCglItem) loadFromServer('g');
    else if (e.target == loadFunItem) loadFromServer('f');
    else if (e.target == loadFglItem) loadFromServer('l');
    else if (e.target == newCatItem) startCategory();
    else if (e.target == newFunItem) startFunctor();
    else if ((e.target == saveCatItem || e.target == saveCglItem) && haveCategory()) {
      // One branch serves both save items; saveCglItem picks the CGL format and also the dialog
      // title.
      String file = askFile(e.target == saveCatItem ? "Save Category File (CAT)" : "Save Category File (CGL)", FileDialog.SAVE);
      if (file != null) saveCategory(file, e.target == saveCglItem);
    } else if ((e.target == saveFunItem || e.target == saveFglItem) && haveFunctor()) {
      String file = askFile(e.target == saveFunItem ? "Save Functor File (FUN)" : "Save Functor File (FGL)", FileDialog.SAVE);
      if (file != null) saveFunctor(file, e.target == saveFglItem);
    } else if (e.target == closeCatItem && haveCategory()) closeCategory();
    else if (e.target == closeFunItem && haveFunctor()) closeFunctor();
    else if (e.target == printTextItem && haveCategory()) new printCategory(this).printTextCategory();
    else if (e.target == printGraphItem && haveCategory()) new printCategory(this).printGraphicalCategory();
    else if (e.target == printFunItem && haveFunctor()) new printFunctor(this).printTextFunctor();
    else if (e.target == exitItem) exit();
    else if (e.target instanceof MenuItem && ((MenuItem) e.target).getParent() == recentMenu) openCategory((String) arg, true);
    else if (e.target == addDataItem && haveCategory()) open(new AddDataFrame(this));
    else if (e.target == removeDataItem && haveCategory()) open(new RemoveDataFrame(this));
    else if (e.target == changeNameItem && haveCategory()) open(new ChangeNameFrame(catList, this));
    else if (e.target == dualItem && haveCategory()) open(new DualCategoryFrame(this));
    else if (e.target == confluentItem && haveCategory()) open(new MakeConfluentFrame(this));
    else if (e.target == endoItem) open(new EndomorphismFrame(this));
    else if (e.target == monoItem && haveCategory()) open(new MonoFrame(this));
    else if (e.target == isoItem && haveCategory()) open(new IsoFrame(this));
    else if (e.target == equalizerItem && haveCategory()) open(new EqualizerFrame(this));
    else if (e.target == coequalizerItem && haveCategory()) open(new CoequalizerFrame(this));
    else if (e.target == productItem && haveCategory()) open(new ProductFrame(this));
    else if (e.target == sumItem && haveCategory()) open(new SumFrame(this));
    else if (e.target == initialItem && haveCategory()) open(new InitialObjectFrame(catList, this));
    else if (e.target == terminalItem && haveCategory()) open(new TerminalObjectFrame(catList, this));
    else if (e.target == textSettingsItem) open(new SettingsText(this));
    else if (e.target == graphSettingsItem) open(new SettingsGraphical(this));
    else if (e.target == showControlsMenuItem) {
      // validate lays the window out again, so the graph takes the controls' room or gives it
      // back.
      t.setVisible(showControlsMenuItem.getState());
      ini.setCatControls(showControlsMenuItem.getState());
      validate();
    } else if (e.target == funcSettingsItem && haveFunctor()) open(new SettingsFuncGraphical(this));
    else if (e.target == animationItem) open(new SettingsAnimation(this));
    else if (e.target == serverItem) open(new SettingsServer(this));
    else if (e.target == aboutItem) {
      AboutFrame about = new AboutFrame();
      // The about frame is sized here, not by open().
      about.setSize(540, 260);
      about.setVisible(true);
    } else if (e.target == authorsItem) new AboutAuthors().setVisible(true);
    else if (e.target == bugItem) new BugFrame().setVisible(true);
    else if (e.target == categoryChoice) showCategory(catList.getNode(categoryChoice.getSelectedItem()));
    else if (e.target == functorChoice) {
      // fnode must be set before showFunctor, which displays fnode.
      fnode = f_list.getNode(functorChoice.getSelectedItem());
      showFunctor();
    } else if (e.target == catNextButton || e.target == categoryNameField || e.target == catInputField)
      categoryStep(e.target == catNextButton);
    else if (e.target == catCancelButton) endCategory(false);
    else if (e.target == funNextButton || e.target == functorNameField || e.target == functorInputField)
      functorStep();
    else if (e.target == funCancelButton) endFunctor(false);
    else if (e.target == animateButton) animate();
    else if (e.target == stopButton) animation = null;
    else return false;
    // A target handled above returns true; only a target no branch matched, or one whose guard
    // failed, reaches the else that returns false.
    return true;
  }

  /** Shows a frame or dialog built by a menu item, at its own size or packed. */
  void open(Window w) {
    // A frame or dialog that set no size still has width 0 and is packed to its preferred size;
    // one that set a size keeps it.
    if (w.getWidth() == 0)
      w.pack();
    w.setVisible(true);
  }

  boolean haveCategory() {
    // Shows the error and returns false when no category is displayed, so callers guard with &&
    // and do nothing else.
    if (cat == null)
      new MessageDialog(this, "Error", "No category is displayed", true);
    return cat != null;
  }

  boolean haveFunctor() {
    // Same pattern as haveCategory, for fnode.
    if (fnode == null)
      new MessageDialog(this, "Error", "No functor is displayed", true);
    return fnode != null;
  }

  String askFile(String title, int mode) {
    FileDialog f = new FileDialog(this, title, mode);
    f.setVisible(true);
    // A cancelled dialog leaves getFile null; otherwise the directory and file name are joined as
    // returned.
    if (f.getFile() == null)
      return null;
    return f.getDirectory() + f.getFile();
  }

  public void enableMenus(boolean enable) {
    // Disables whole menus, not items, while a creation card is in use, so no other command can
    // change cat or the lists until the card ends.
    for (int i = 0; i < menuBar.getMenuCount(); i++)
      menuBar.getMenu(i).setEnabled(enable);
  }

  // ---------------------------------------------------------------- categories

  /**
   * Reads a .cat or .cgl file, from this machine or, with local false, from a URL, and shows the
   * category.
   */
  void openCategory(String file, boolean local) {
    // When FileProcessing sets badfile, nothing is read and nothing changes.
    FileProcessing f = new FileProcessing(file, this, false, local);
    if (f.badfile)
      return;
    Category c = new Category();
    // The name starts empty, so a read that sets no name counts as failed.
    c.name = "";
    // The extension is tested without regard to case: ".cgl" reads CGL, any other name reads as
    // CAT.
    boolean read = file.toLowerCase().endsWith(".cgl") ? f.readCGLFile(c) : f.readCATFile(c);
    if (!read || c.name.equals(""))
      return;
    // A downloaded category gets no local filename and is marked as downloaded instead.
    c.filename = local ? file : "";
    if (!local)
      c.mod.isDownloaded();
    categoryChoice.add(c.name);
    showCategory(c);
    // Only local files enter the recent list, since a recent item reopens with local true.
    if (local)
      addRecentCat(file);
  }

  /** Shows the category's text and graph. */
  void showCategory(Category c) {
    // From here on the tools, saves and prints work on this category.
    cat = c;
    categoryChoice.select(c.name);
    displayCategoryText(c);
    // A category without GML is laid out by GraphCategory, which also stores the GML in it, so a
    // later showing reuses that layout.
    if (c.gml.equals(""))
      GraphCategory(graph_, graphCanvas_, c);
    else
      displayCategoryGraph(c.gml);
    // Both cards switch, so showing a category also leaves any functor display.
    textCardLayout.show(textPanel, "displayPanel");
    graphCardLayout.show(graphPanel, "Category Graph");
  }

  /**
   * Fills the four areas in the files' own syntax (objects "A, B.", arrows "f:A->B, g:B->C.",
   * relations "f*g = h."), each ending in one newline, so that FileProcessing can write them into
   * a file as they are.
   */
  void displayCategoryText(Category c) {
    // With objects A and B this builds "A, B.\n"; with no objects the area is left empty, with no
    // newline.
    String s = "";
    for (int i = 0; i < c.numobj; i++)
      s = s + c.obj[i] + (i < c.numobj - 1 ? ", " : ".\n");
    objectArea.setText(s);
    s = "";
    for (int i = 0; i < c.numarr; i++)
      s = s + c.arrow[i] + ":" + c.obj[c.arr[i][0]] + "->" + c.obj[c.arr[i][1]] + (i < c.numarr - 1 ? ", " : ".\n");
    arrowArea.setText(s);
    s = "";
    for (int i = 0; i < c.num_rel; i++)
      s = s + c.path_to_string(c.rel_set[i].lhs) + " = " + c.path_to_string(c.rel_set[i].rhs) + (i < c.num_rel - 1 ? ", " : ".\n");
    relationArea.setText(s);
    // The comment is shown as stored, with no ending added.
    commentArea.setText(c.comment);
  }

  void displayCategoryGraph(String gml) {
    // With no graph given, the category canvas is redrawn.
    displayCategoryGraph(gml, graph_);
  }

  /** Draws the GML on the canvas that shows the given graph. */
  void displayCategoryGraph(String gml, Graph graph) {
    // The graph is rebuilt from the text each time, and both the field and its canvas take the new
    // one. The argument only picks, by identity, which pair to replace, so it must be the field's
    // current value; any other Graph falls to the category canvas.
    Graph shown = new Graph(gml);
    if (graph == functorFromGraph) {
      functorFromGraph = shown;
      functorFromCanvas.setGraph(shown);
    } else if (graph == functorToGraph) {
      functorToGraph = shown;
      functorToCanvas.setGraph(shown);
    } else {
      graph_ = shown;
      graphCanvas_.setGraph(shown);
    }
  }

  /**
   * Lays out a category that has no GML, its objects on a circle and its relations in one node
   * under them, sets its GML and draws it on the canvas of the given graph.
   */
  void GraphCategory(Graph graph, GraphCanvas canvas, Category c) {
    Graph layout = new Graph();
    // The radius grows with the object count: 3 objects give 60 + 25 × 3 = 135.
    double r = 60 + 25 * c.numobj;
    for (int i = 0; i < c.numobj; i++) {
      // The angles start at -π/2 and step evenly, so 4 objects sit at -90°, 0°, 90° and 180°.
      double angle = 2 * Math.PI * i / c.numobj - Math.PI / 2;
      // Node ids are the object indices, so edges below can find their ends through arr; a lone
      // object sits at the origin, since there is no circle to spread over.
      layout.addNode(i, c.obj[i], Math.round(c.numobj == 1 ? 0 : r * Math.cos(angle)), Math.round(c.numobj == 1 ? 0 : r * Math.sin(angle)));
    }
    // The relations node takes the next id, numobj, and sits 80 below the circle: with r 135 it is
    // at y 215.
    if (c.num_rel > 0)
      layout.addNode(c.numobj, "relations" + new GMLEditor().relnode_label(c), 0, Math.round(r + 80));
    for (int i = 0; i < c.numarr; i++) {
      // Arrows with the same ends share one label, as GMLEditor writes them.
      String label = c.arrow[i];
      // Every other arrow with the same domain and codomain joins the label: with f and g both
      // A->B, f's edge is labelled "f,g" and g's "g,f".
      for (int j = 0; j < c.numarr; j++)
        if (i != j && c.arr[i][0] == c.arr[j][0] && c.arr[i][1] == c.arr[j][1])
          label += "," + c.arrow[j];
      layout.addEdge(layout.getNode(c.arr[i][0]), layout.getNode(c.arr[i][1]), label);
    }
    // The GML is stored in the category before it is drawn, so the layout survives the redraw.
    c.gml = new GraphEdit(layout, canvas).getGMLText();
    displayCategoryGraph(c.gml, graph);
  }

  /**
   * Reads a relation lhs = rhs of the category: both sides are paths of its arrows joined by '*'
   * ("1" the identity) with the same domain and codomain, and the greater one becomes the left
   * side. Anything else is refused and num_rel stays as it was.
   */
  void get_rel(String left, String right, Category c) {
    // check_string must accept both sides as names of c's arrows before either is turned into a
    // path.
    if (left.length() == 0 || right.length() == 0 || !c.check_string(left) || !c.check_string(right)) {
      new MessageDialog(this, "Error", "Relation " + left + " = " + right + " is not made of arrows of " + c.name, true);
      return;
    }
    // Each side is copied from the parsed path, so the Relation keeps arrays of its own.
    int[] l = relationSide(left, c), r = relationSide(right, c);
    if (!c.check_path(l) || !c.check_path(r)) {
      new MessageDialog(this, "Error", "Domains and codomains of each arrow in path do not match", true);
      return;
    }
    // The -1 that end gives a path of length 0 tells the step below to borrow the other side's
    // ends.
    int dl = end(l, c, 0), cl = end(l, c, 1), dr = end(r, c, 0), cr = end(r, c, 1);
    // An identity stands at the other side's domain, so that side must end where it starts.
    if (dl == -1) cl = dl = dr;
    if (dr == -1) cr = dr = dl;
    // Refused when c.equals finds the two paths equal or when their domains or codomains differ.
    if (c.equals(l, r) || dl != dr || cl != cr) {
      new MessageDialog(this, "Error", "The two sides of " + left + " = " + right + " must be different paths with the same domain and codomain", true);
      return;
    }
    Relation rel = new Relation();
    // greater chooses the order: whichever side it ranks greater is stored as lhs, whatever order
    // the user typed them in.
    rel.lhs = c.greater(r, l) ? r : l;
    rel.rhs = c.greater(r, l) ? l : r;
    // Appends at num_rel and advances it; callers such as categoryStep detect success only by this
    // growth.
    c.rel_set[c.num_rel++] = rel;
  }

  /** A side of a relation as a path; "1" is the identity, {-2, -1}. */
  int[] relationSide(String side, Category c) {
    // "1" is built from the identity code in the settings followed by -1, not parsed as an arrow
    // name.
    if (side.equals("1"))
      return c.copy_path(new int[] {ini.getIdentityCode(), -1});
    return c.copy_path(c.string_to_path(side));
  }

  /** The domain (which 0) or codomain (which 1) of a path read right to left, -1 for an identity. */
  int end(int[] path, Category c, int which) {
    // Paths read right to left, the last entry applied first: for the path {f, g} with g:A->B and
    // f:B->C the domain is A and the codomain C.
    int len = c.path_len(path);
    if (len == 0)
      return -1;
    return which == 0 ? c.arr[path[len - 1]][0] : c.arr[path[0]][1];
  }

  /** Saves the displayed category as CAT, or as CGL with its graph as now shown. */
  void saveCategory(String file, boolean cgl) {
    // The positions on screen are taken into the GML before the file is made, so a CGL file keeps
    // the layout as shown.
    cat.gml = new GraphEdit(graph_, graphCanvas_).getGMLText();
    FileProcessing f = new FileProcessing(file, this, true, true);
    if (f.badfile)
      return;
    // With cgl the graph goes into the file; a CAT file takes the text only.
    if (cgl)
      f.saveCGLFile();
    else
      f.saveCATFile();
    // Checked again, since the save itself may set badfile; then the file is not added to the
    // recent list.
    if (f.badfile)
      return;
    // The modification record and the saved GML are reset to match what was just written.
    cat.mod = new CategoryModified();
    cat.originalGml = cat.gml;
    addRecentCat(file);
  }

  /** Closes the displayed category, offering to save it first when it was modified. */
  void closeCategory() {
    // Offered while the category is still displayed and still in the list.
    offerSave(cat);
    try {
      // An empty list raises EmptyListException, which is ignored; the choice and the display are
      // cleared either way.
      catList.removeNode(cat.name);
    } catch (EmptyListException e) {
    }
    categoryChoice.remove(cat.name);
    cat = null;
    // An empty Category clears the four areas and empty GML clears the graph.
    displayCategoryText(new Category());
    displayCategoryGraph("");
    // The first remaining category, if any, becomes displayed.
    if (!catList.isEmpty())
      showCategory(catList.head.cat);
  }

  /** SaveDialog for a modified category, which is displayed first, since it saves the display. */
  void offerSave(Category c) {
    if (!c.isModified())
      return;
    // Shown first, because the dialog saves whatever is displayed.
    showCategory(c);
    SaveDialog d = new SaveDialog(this, "GDCT: Save Category", true);
    d.setCategory(this);
    d.setLocationRelativeTo(this);
    d.setVisible(true);
  }

  void exit() {
    // Each open category gets its offer in list order before the window is disposed and the
    // process ends.
    for (CategoryNode n = catList.head; n != null; n = n.next)
      offerSave(n.cat);
    dispose();
    System.exit(0);
  }

  /** Puts the file first in the eight recent files of the settings and in the File menu. */
  void addRecentCat(String file) {
    // Slot 1 takes the new file and slots 2 to 8 take the old entries in order, skipping any equal
    // to it: recent a, b, c with file b become b, a, c. The eighth old entry drops out when file
    // was not among them.
    String[] files = new String[8];
    files[0] = file;
    for (int i = 1, j = 1; i <= 8 && j < 8; i++)
      if (!ini.getRecent(i).equals(file))
        files[j++] = ini.getRecent(i);
    for (int i = 0; i < 8; i++)
      ini.setRecent(i + 1, files[i] == null || files[i].equals("") ? "none" : files[i]);
    updateRecentMenu();
  }

  void updateRecentMenu() {
    // Rebuilt from scratch, so the menu follows the settings' order; a blank entry gets no item.
    recentMenu.removeAll();
    for (int i = 1; i <= 8; i++)
      if (!ini.getRecent(i).equals(""))
        recentMenu.add(new MenuItem(ini.getRecent(i)));
  }

  // ---------------------------------------------------------------- creating a category

  /** Shows the creation card, which takes a name, then objects, arrows and relations. */
  void startCategory() {
    // With menus off and newCat set, nothing but this card can change the open categories until
    // endCategory runs.
    enableMenus(false);
    newCat = new Category();
    catStep = 0;
    newRelations = "";
    categoryNameField.setText("");
    categoryNameField.setEditable(true);
    catInputField.setText("");
    catInputLabel.setText("");
    catNextButton.setLabel("Start");
    viewbox.setText("Type the name of the new category, then press Start.\n");
    textCardLayout.show(textPanel, "Create Category");
    graphCardLayout.show(graphPanel, "Category Graph");
    // The canvas starts blank for the new category.
    displayCategoryGraph("");
  }

  /** Enter in a field takes the item typed; the button goes on to the next kind of item. */
  void categoryStep(boolean next) {
    // Enter in either field and the button both land here, with next true only for the button.
    // Step 0 takes the name from either; later, Enter adds the typed item and the button closes
    // the current stage.
    String input = catInputField.getText().trim();
    if (catStep == 0) {
      String name = categoryNameField.getText().trim();
      // The name must be non-empty and not the name of an open category.
      if (name.equals("") || catList.doesExist(name)) {
        new MessageDialog(this, "Error", name.equals("") ? "The category needs a name" : "A category named " + name + " is already open", true);
        return;
      }
      // A fresh Category drops anything left from an earlier start, and the name field is locked
      // from here on.
      newCat = new Category();
      newCat.name = name;
      categoryNameField.setEditable(false);
      catStep = 1;
      catInputLabel.setText("Object Name:");
      catNextButton.setLabel("Objects Complete");
      viewbox.append("Category " + name + "\nType each object and press Enter.\n");
    } else if (next) {
      // The button moves from objects to arrows, from arrows straight to relations (steps 3 and 4
      // are inside one arrow's entry), and from 5 or 6 to the end; at 3 or 4 it only clears the
      // field.
      if (catStep == 1) {
        catStep = 2;
        catInputLabel.setText("Arrow Name:");
        catNextButton.setLabel("Arrows Complete");
        viewbox.append("Type each arrow's name, domain and codomain, each followed by Enter.\n");
      } else if (catStep == 2) {
        catStep = 5;
        catInputLabel.setText("LHS of Equation:");
        catNextButton.setLabel("Relations Complete");
        viewbox.append("Type each relation's left and right side, each followed by Enter.\n");
      } else if (catStep >= 5)
        endCategory(true);
    } else if (catStep == 1) {
      // An empty name is refused with the same message as a duplicate.
      if (newCat.object_number(input) != -1 || input.equals("")) {
        new MessageDialog(this, "Error", "Multiple declaration of object " + input, true);
        return;
      }
      newCat.obj[newCat.numobj++] = input;
      viewbox.append("Object: " + input + "\n");
      // The first object has no GML to add to, so GraphCategory lays it out from scratch; each
      // later one is added to the GML already built.
      if (newCat.numobj == 1)
        GraphCategory(graph_, graphCanvas_, newCat);
      else {
        new GMLEditor().addObject(newCat);
        displayCategoryGraph(newCat.gml);
      }
    } else if (catStep == 2) {
      if (newCat.arrow_number(input) != -1 || input.equals("")) {
        new MessageDialog(this, "Error", "Multiple declaration of arrow " + input, true);
        return;
      }
      // The name is stored at index numarr, but numarr is not advanced until the codomain is
      // accepted, so a half-entered arrow is not counted and its slot is reused.
      newCat.arrow[newCat.numarr] = input;
      catStep = 3;
      catInputLabel.setText("Domain of " + input + ":");
    } else if (catStep == 3 || catStep == 4) {
      int o = newCat.object_number(input);
      if (o == -1) {
        new MessageDialog(this, "Error", "Object " + input + " Not Found", true);
        return;
      }
      // Step 3 fills arr[...][0], the domain, and step 4 fills arr[...][1], the codomain.
      newCat.arr[newCat.numarr][catStep - 3] = o;
      if (catStep == 3) {
        catStep = 4;
        catInputLabel.setText("Codomain of " + newCat.arrow[newCat.numarr] + ":");
      } else {
        viewbox.append("Arrow: " + newCat.arrow[newCat.numarr] + ":" + newCat.obj[newCat.arr[newCat.numarr][0]] + "->" + input + "\n");
        // Counted only now, so GMLEditor.addArrow sees the completed arrow as the last one.
        newCat.numarr++;
        new GMLEditor().addArrow(newCat);
        displayCategoryGraph(newCat.gml);
        catStep = 2;
        catInputLabel.setText("Arrow Name:");
      }
    } else if (catStep == 5) {
      // Not checked yet; get_rel checks both sides together at step 6.
      lhs = input;
      catStep = 6;
      catInputLabel.setText("RHS of Equation:");
    } else if (catStep == 6) {
      // get_rel shows its own errors and reports success only by num_rel growing, so the count is
      // compared before and after.
      int before = newCat.num_rel;
      get_rel(lhs, input, newCat);
      if (before < newCat.num_rel) {
        viewbox.append("Relation: " + lhs + " = " + input + "\n");
        newRelations = newRelations.equals("") ? lhs + " = " + input : newRelations + ", " + lhs + " = " + input;
      }
      // Back to the left side whether or not the relation was accepted.
      catStep = 5;
      catInputLabel.setText("LHS of Equation:");
    }
    // The field is cleared and refocused after every step, accepted or not, except an early
    // return.
    catInputField.setText("");
    catInputField.requestFocus();
    validate();
  }

  /** Ends the creation card; with done, the new category joins the open ones and is shown. */
  void endCategory(boolean done) {
    enableMenus(true);
    // newCat is cleared before showCategory runs, so the mouse listener writes into cat again.
    Category created = newCat;
    newCat = null;
    if (done) {
      // The relations node is added to the GML once, at the end, from every accepted relation.
      if (!newRelations.equals(""))
        new GMLEditor().addRelation(created, newRelations);
      created.mod.isCreated();
      // Only a finished category joins catList and the choice; a cancelled one is dropped.
      catList.insertNode(created);
      categoryChoice.add(created.name);
      showCategory(created);
    } else if (cat != null)
      showCategory(cat);
    else
      textCardLayout.show(textPanel, "displayPanel");
  }

  // ---------------------------------------------------------------- functors

  /** Reads a .fun or .fgl file, from this machine or, with local false, from a URL. */
  void openFunctor(String file, boolean local) {
    // As for categories, a badfile flag leaves everything unchanged.
    FileProcessing f = new FileProcessing(file, this, false, local);
    if (f.badfile)
      return;
    CatFunctor func = new CatFunctor();
    Category A = new Category(), B = new Category();
    // The extension is tested without regard to case: ".fgl" reads FGL and any other name reads as
    // FUN.
    boolean read = file.toLowerCase().endsWith(".fgl") ? f.readFGLFile(func, A, B) : f.readFUNFile(func, A, B);
    if (!read)
      return;
    // showFunctor reads fnode.A, fnode.B and fnode.f, so the read must have put a functor of this
    // name into f_list.
    fnode = f_list.getNode(func.name);
    for (int i = 0; i < 2; i++) {
      Category c = i == 0 ? A : B;
      // Both categories are marked as belonging to a functor; each joins catList and the choice
      // unless one of that name is already open.
      c.mod.isFunctorCat();
      if (!catList.doesExist(c.name)) {
        catList.insertNode(c);
        categoryChoice.add(c.name);
      }
    }
    showFunctor();
  }

  /**
   * Shows the displayed functor: its images on the "Functor Display" card, A and B in the graph
   * side's functor layout.
   */
  void showFunctor() {
    // Clearing animation stops a running animation, which would otherwise keep marking the
    // canvases being redrawn.
    animation = null;
    Category A = fnode.A, B = fnode.B;
    CatFunctor f = fnode.f;
    functorChoice.select(f.name);
    String s = "";
    for (int i = 0; i < A.numobj; i++)
      s = s + A.obj[i] + " |--> " + B.obj[f.obj[i]] + "\n";
    functorObjectArea.setText(s);
    s = "";
    for (int i = 0; i < A.numarr; i++)
      s = s + A.arrow[i] + " |--> " + B.path_to_string(f.arr[i]) + "\n";
    functorArrowArea.setText(s);
    // As for the displayed category, stored GML is drawn and a category without it is laid out and
    // given some.
    if (A.gml.equals(""))
      GraphCategory(functorFromGraph, functorFromCanvas, A);
    else
      displayCategoryGraph(A.gml, functorFromGraph);
    if (B.gml.equals(""))
      GraphCategory(functorToGraph, functorToCanvas, B);
    else
      displayCategoryGraph(B.gml, functorToGraph);
    animationLabel.setText(f.name + ": " + A.name + " -> " + B.name);
    // Shown on every functor display; nothing shown here hides it.
    funcDisplayControls.setVisible(true);
    textCardLayout.show(textPanel, "Functor Display");
    graphCardLayout.show(graphPanel, "Functor Graph");
    validate();
  }

  /** Saves the displayed functor with its two categories, as FUN or as FGL with their graphs. */
  void saveFunctor(String file, boolean fgl) {
    // FileProcessing gives the file's name to the displayed category on a save, which is not the
    // functor's: a stand-in takes it.
    Category shown = cat;
    // cat is put back before the badfile check, so an early return still leaves the displayed
    // category in place.
    cat = new Category();
    FileProcessing f = new FileProcessing(file, this, true, true);
    cat = shown;
    if (f.badfile)
      return;
    // The filename is recorded before writing, whether or not the write succeeds.
    fnode.f.filename = file;
    if (fgl) {
      // For FGL both graphs are read back from their canvases so the file keeps the positions now
      // shown.
      fnode.A.gml = new GraphEdit(functorFromGraph, functorFromCanvas).getGMLText();
      fnode.B.gml = new GraphEdit(functorToGraph, functorToCanvas).getGMLText();
      f.saveFGLFile(fnode.A, fnode.B, fnode.f);
    } else
      f.saveFUNFile(fnode.A, fnode.B, fnode.f);
  }

  void closeFunctor() {
    // Stops any animation before the functor goes.
    animation = null;
    try {
      // An empty list raises EmptyListException, which is ignored; the choice entry is removed
      // either way.
      f_list.removeNode(fnode.f.name);
    } catch (EmptyListException e) {
    }
    functorChoice.remove(fnode.f.name);
    // The head of the remaining functors, if any, is displayed; otherwise the display falls back
    // to cat or to the empty cards.
    fnode = f_list.head;
    if (fnode != null)
      showFunctor();
    else if (cat != null)
      showCategory(cat);
    else {
      textCardLayout.show(textPanel, "displayPanel");
      graphCardLayout.show(graphPanel, "Category Graph");
    }
  }

  /**
   * A path of B for arrow k of A starts at the image of the domain of k. Paths read right to left,
   * so it starts at the domain of its last arrow; an empty path starts where it ends.
   */
  boolean check_domain(int[] path, int k, CatFunctor f, Category A, Category B) {
    int len = B.path_len(path);
    // For k:X->Y with X mapped to P and Y to Q, an empty path starts at Q, its own end, so it
    // passes only when P equals Q.
    int start = len == 0 ? f.obj[A.arr[k][1]] : B.arr[path[len - 1]][0];
    if (start != f.obj[A.arr[k][0]]) {
      new MessageDialog(this, "Error", "The image of " + A.arrow[k] + " must start at " + B.obj[f.obj[A.arr[k][0]]], true);
      return false;
    }
    return true;
  }

  /** A path of B for arrow k of A ends at the image of the codomain of k. */
  boolean check_codomain(int[] path, int k, CatFunctor f, Category A, Category B) {
    int len = B.path_len(path);
    // Mirror of check_domain: an empty path ends at the image of k's domain, so it passes only
    // when both ends of k map to the same object.
    int finish = len == 0 ? f.obj[A.arr[k][0]] : B.arr[path[0]][1];
    if (finish != f.obj[A.arr[k][1]]) {
      new MessageDialog(this, "Error", "The image of " + A.arrow[k] + " must end at " + B.obj[f.obj[A.arr[k][1]]], true);
      return false;
    }
    return true;
  }

  /** Shows the functor creation card with the open categories to choose from. */
  void startFunctor() {
    // A functor needs categories to choose from, so the card is not shown while catList is empty.
    if (catList.isEmpty()) {
      new MessageDialog(this, "Error", "Open or create the categories of the functor first", true);
      return;
    }
    enableMenus(false);
    funStep = 0;
    functorNameField.setText("");
    functorNameField.setEditable(true);
    functorFromChoice.removeAll();
    functorToChoice.removeAll();
    // Both choices list every open category, so A and B may be the same one.
    for (CategoryNode n = catList.head; n != null; n = n.next) {
      functorFromChoice.add(n.cat.name);
      functorToChoice.add(n.cat.name);
    }
    functorFromChoice.setEnabled(true);
    functorToChoice.setEnabled(true);
    functorInputField.setText("");
    funNextButton.setLabel("Start");
    functorDisplayArea.setText("Type the functor's name, choose A and B, then press Start.\n");
    textCardLayout.show(textPanel, "Create Functor");
  }

  /** Takes the name and categories, then an object of B for each object of A and a path of B for each arrow of A. */
  void functorStep() {
    String input = functorInputField.getText().trim();
    if (funStep == 0) {
      String name = functorNameField.getText().trim();
      // The name must be non-empty and not the name of an open functor.
      if (name.equals("") || f_list.getNode(name) != null) {
        new MessageDialog(this, "Error", name.equals("") ? "The functor needs a name" : "A functor named " + name + " is already open", true);
        return;
      }
      newFunctor = new FunctorNode(this);
      newFunctor.f.name = name;
      // A and B are fetched from catList by the names picked, and the choices are locked so they
      // cannot change partway.
      newFunctor.A = catList.getNode(functorFromChoice.getSelectedItem());
      newFunctor.B = catList.getNode(functorToChoice.getSelectedItem());
      functorNameField.setEditable(false);
      functorFromChoice.setEnabled(false);
      functorToChoice.setEnabled(false);
      funNextButton.setLabel("Enter");
      funStep = 1;
      funItem = 0;
    } else if (funStep == 1) {
      // The typed text must name an object of B; its index is stored as the image of
      // A.obj[funItem].
      int o = newFunctor.B.object_number(input);
      if (o == -1) {
        new MessageDialog(this, "Error", input + " is not an object of Category " + newFunctor.B.name, true);
        return;
      }
      newFunctor.f.obj[funItem] = o;
      functorDisplayArea.append(newFunctor.A.obj[funItem] + " |--> " + input + "\n");
      funItem++;
    } else {
      Category A = newFunctor.A, B = newFunctor.B;
      // check_string must accept the text as arrows of B before it is parsed into a path.
      if (!B.check_string(input)) {
        new MessageDialog(this, "Error", "One or more of the arrows specified do not exist in Category " + B.name, true);
        return;
      }
      int[] path = B.copy_path(B.string_to_path(input));
      if (!B.check_path(path)) {
        new MessageDialog(this, "Error", "Domains and codomains of each arrow in path do not match", true);
        return;
      }
      // The path must start at the image of k's domain and end at the image of its codomain; each
      // check shows its own error.
      if (!check_domain(path, funItem, newFunctor.f, A, B) || !check_codomain(path, funItem, newFunctor.f, A, B))
        return;
      // The path stored is B.reduce of the typed one, copied, so the display shows the reduced
      // form.
      newFunctor.f.arr[funItem] = B.copy_path(B.reduce(path));
      functorDisplayArea.append(A.arrow[funItem] + " |--> " + B.path_to_string(newFunctor.f.arr[funItem]) + "\n");
      funItem++;
    }
    functorInputField.setText("");
    functorInputField.requestFocus();
    validate();
    // The stage moves on after each accepted item: when funItem reaches A.numobj the arrows start
    // at index 0, and when it reaches A.numarr the functor is done. An A with no objects goes
    // straight to arrows, and one with no arrows finishes right after its objects.
    if (funStep == 1 && funItem == newFunctor.A.numobj) {
      funStep = 2;
      funItem = 0;
    }
    // Otherwise the prompt for the next object or arrow is appended; arrow prompts give the
    // arrow's ends in A.
    if (funStep == 2 && funItem == newFunctor.A.numarr)
      endFunctor(true);
    else if (funStep == 1)
      functorDisplayArea.append("Object of " + newFunctor.B.name + " for " + newFunctor.A.obj[funItem] + ":\n");
    else
      functorDisplayArea.append("Path of " + newFunctor.B.name + " for " + newFunctor.A.arrow[funItem] + ":"
          + newFunctor.A.obj[newFunctor.A.arr[funItem][0]] + "->" + newFunctor.A.obj[newFunctor.A.arr[funItem][1]] + " (1 for the identity):\n");
  }

  /** Ends the functor card; with done, the new functor joins the open ones and is shown. */
  void endFunctor(boolean done) {
    enableMenus(true);
    if (done) {
      // Only a finished functor joins f_list and the choice; a cancelled one is dropped.
      f_list.insertNode(newFunctor, functorArrowArea);
      functorChoice.add(newFunctor.f.name);
      // fnode is fetched back from f_list by name, not taken from newFunctor.
      fnode = f_list.getNode(newFunctor.f.name);
      showFunctor();
    } else if (fnode != null)
      showFunctor();
    else
      textCardLayout.show(textPanel, "displayPanel");
  }

  /**
   * Marks each object of A, then each arrow, in the A colour and its image on B in the B colour,
   * one step per animation delay, in a thread of its own so that the window goes on working.
   */
  void animate() {
    // Captured so the thread keeps animating the functor it started with even if fnode changes;
    // the two colours are read once, at the start.
    final FunctorNode shown = fnode;
    final Color a = ini.getAColor(), b = ini.getBColor();
    animation = new Thread() {
      public void run() {
        Category A = shown.A, B = shown.B;
        CatFunctor f = shown.f;
        // One step per object, then one per arrow: with 2 objects and 3 arrows, i runs 0 to 4 and
        // k runs 0 to 2. The animation == this test ends the loop when Stop, showFunctor,
        // closeFunctor or a second Animate replaces the field.
        for (int i = 0; i < A.numobj + A.numarr && animation == this; i++) {
          // Clearing both canvases first leaves only this step's items marked.
          functorFromCanvas.mark(null, null, null);
          functorToCanvas.mark(null, null, null);
          if (i < A.numobj) {
            functorFromCanvas.mark(A.obj[i], null, a);
            functorToCanvas.mark(B.obj[f.obj[i]], null, b);
            animationLabel.setText(f.name + "(" + A.obj[i] + ") = " + B.obj[f.obj[i]]);
          } else {
            int k = i - A.numobj;
            functorFromCanvas.mark(null, A.arrow[k], a);
            // Every arrow of the image path is marked; an image of length 0 marks the image object
            // of k's domain instead.
            for (int j = 0; j < B.path_len(f.arr[k]); j++)
              functorToCanvas.mark(null, B.arrow[f.arr[k][j]], b);
            if (B.path_len(f.arr[k]) == 0)
              functorToCanvas.mark(B.obj[f.obj[A.arr[k][0]]], null, b);
            animationLabel.setText(f.name + "(" + A.arrow[k] + ") = " + B.path_to_string(f.arr[k]));
          }
          try {
            // The delay is read again at every step, so a change in the settings takes effect
            // during a running animation.
            Thread.sleep(IniSettings.getAnimationDelay());
          } catch (InterruptedException e) {
          }
        }
        // Marks are cleared when the loop ends, whether it ran out or was stopped.
        functorFromCanvas.mark(null, null, null);
        functorToCanvas.mark(null, null, null);
      }
    };
    animation.start();
  }

  // ---------------------------------------------------------------- the server

  /**
   * Lists a folder of the server in its Load frame ('c' cat, 'g' cgl, 'f' fun, 'l' fgl); OK reads
   * the picked file from there.
   */
  void loadFromServer(final char kind) {
    // The button and list are handed to the Load frame for display, and the OK listener is added
    // here, where kind and folder are known.
    final Button ok = new Button("OK");
    final List list = new List();
    final Frame frame;
    final String folder;
    if (kind == 'c') {
      frame = new LoadCATFrame(this, ok, list);
      folder = ini.getCatDir();
    } else if (kind == 'g') {
      frame = new LoadCGLFrame(this, ok, list);
      folder = ini.getCglDir();
    } else if (kind == 'f') {
      frame = new LoadFUNFrame(this, ok, list);
      folder = ini.getFunDir();
    } else {
      frame = new LoadFGLFrame(this, ok, list);
      folder = ini.getFglDir();
    }
    // The location read is the server, the folder for the kind and the picked name joined as
    // given, opened with local false, so it stays out of the recent list.
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String name = list.getSelectedItem();
        // With nothing selected the frame stays open.
        if (name == null)
          return;
        frame.dispose();
        if (kind == 'c' || kind == 'g')
          openCategory(ini.getServer() + folder + name, false);
        else
          openFunctor(ini.getServer() + folder + name, false);
      }
    });
    // Shown right after the listener is added, so OK works from the first click.
    frame.setVisible(true);
  }
}
