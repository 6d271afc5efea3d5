/*
 * Shows the main application's current settings in an editable form and writes them back when the
 * user saves. The constructor disables the owner window, reads the default import directory,
 * builds the layout through initGUI and shows the window. initGUI places one labelled row per
 * setting through addField. actionPerformed dispatches the button clicks. Save first checks the
 * time fields with processFieldValues, then pushes every value to the main application, calls
 * savePreferences and closes. Cancel and the title-bar close both go through closeWindow, so
 * unsaved edits are discarded and the owner is re-enabled.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Behaves like a modal dialog: the owner stays disabled until closeWindow runs, and every exit
 * path shown here calls it.
 */
public class JWHrmGpxPrefsWindow extends JFrame implements ActionListener
{
  /**
   * Supplies the initial value of each field and receives the values only when Save succeeds.
   */
  private JWHrmGpx               myMainApp;

  /**
   * Must be non-null, because the constructor calls setEnabled on it before anything else.
   */
  private JWHrmGpxMainWindow     myOwner = null;

  /******************************************************************* BEGIN INSTANCE VARIABLES *************************************************/

  // Title
  private JLabel                 jlabMain;

  // Default Import Directory
  private File                   filDefaultImportDir = null;

  /**
   * Read-only display of the chosen directory; Save writes filDefaultImportDir, not this text.
   */
  private JTextField             jtxtfDefaultImportDir;

  private JButton                jbutSelectDefaultImportDir;

  private JFileChooser           jfcDefaultImportDir;

  // GPX Import Time Zone
  private JComboBox              jcomboGpxImportTimeZone;

  // Time Adjustments
  private JTextField             jtxtfHrmTimeAdjustment;

  private JTextField             jtxtfGpxTimeAdjustment;

  /**
   * Holds a parsed value only after processFieldValues returns true; Save reads it straight
   * afterwards.
   */
  private int                    intHrmTimeAdjustment;

  private int                    intGpxTimeAdjustment;

  // Leading Data
  private JComboBox              jcomboLeadingData;

  // Check Boxes
  private JCheckBox              jchkUseGpsAdjustments;

  private JCheckBox              jchkUseImportLogging;

  // Lower Buttons
  private JButton                jbutSave;

  private JButton                jbutCancel;

  /******************************************************************* END INSTANCE VARIABLES ***************************************************/

  /******************************************************************* BEGIN INSTANCE METHODS ***************************************************/

  public JWHrmGpxPrefsWindow(JWHrmGpx whg, JWHrmGpxMainWindow owner)
  {
    myMainApp = whg;
    myOwner = owner;
    setTitle("Preferences");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Disabling the owner first stops the user from working in the main window while preferences
    // are open.
    myOwner.setEnabled(false);

    // Read before initGUI, which uses it both for the text field and for the chooser's starting
    // directory.
    filDefaultImportDir = myMainApp.getFilPrefDefaultImportDir();
    initGUI();

    setVisible(true);
  }

  public void initGUI()
  {
    JPanel jpanelM = new JPanel();
    GridBagLayout gbagM = new GridBagLayout();
    jpanelM.setLayout(gbagM);
    GridBagConstraints gbagcM = new GridBagConstraints();

    // gbagcM is reused for the title, the Select button and the button panel, so each later
    // placement resets the settings it changes.
    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.anchor = GridBagConstraints.CENTER;

    gbagcM.ipadx = 10;
    gbagcM.ipady = 10;

    jlabMain = new JLabel("Preferences", SwingConstants.CENTER);
    Font font = new Font("sanserif", Font.BOLD, 30);
    jlabMain.setForeground(Color.red);
    jlabMain.setFont(font);
    gbagcM.insets = new Insets(15, 20, 30, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 0, 3, 1, 100, 20);
    gbagM.setConstraints(jlabMain, gbagcM);
    jpanelM.add(jlabMain);

    // A null directory shows as empty text instead of failing on getPath.
    jtxtfDefaultImportDir = new JTextField(filDefaultImportDir == null ? "" : filDefaultImportDir.getPath(), 30);
    jtxtfDefaultImportDir.setEditable(false);
    jtxtfDefaultImportDir.setHighlighter(null);
    addField(jpanelM, gbagM, 1, "Default Import Directory:", jtxtfDefaultImportDir);

    jbutSelectDefaultImportDir = new JButton("Select");
    jbutSelectDefaultImportDir.setMnemonic('s');
    jbutSelectDefaultImportDir.addActionListener(this);
    jbutSelectDefaultImportDir.setToolTipText("Select Default Import Directory");
    // Resets the anchor, padding and insets left over from the title, then puts the button in
    // column 2 of row 1, beside the directory field.
    gbagcM.anchor = GridBagConstraints.WEST;
    gbagcM.ipadx = 0;
    gbagcM.ipady = 0;
    gbagcM.insets = new Insets(5, 10, 5, 20);
    JWHrmGpxUtil.buildConstraints(gbagcM, 2, 1, 1, 1, 10, 10);
    gbagM.setConstraints(jbutSelectDefaultImportDir, gbagcM);
    jpanelM.add(jbutSelectDefaultImportDir);

    jfcDefaultImportDir = new JFileChooser();
    jfcDefaultImportDir.setDialogTitle("Select Default Import Directory");
    jfcDefaultImportDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    // When no default is stored this is null, and JFileChooser then starts in the user's default
    // directory.
    jfcDefaultImportDir.setCurrentDirectory(filDefaultImportDir);

    jcomboGpxImportTimeZone = new JComboBox(JWHrmGpx.strarrTimeZones);
    // On a non-editable combo box, a stored zone missing from strarrTimeZones leaves the first
    // entry selected.
    jcomboGpxImportTimeZone.setSelectedItem(myMainApp.getStrPrefGpxImportTimeZone());
    addField(jpanelM, gbagM, 2, "GPX Import Time Zone:", jcomboGpxImportTimeZone);

    // Concatenating with the empty string turns the stored int into text, so -3600 shows as
    // "-3600".
    jtxtfHrmTimeAdjustment = new JTextField(new JWHrmGpxLimitedLengthDocument(7), "" + myMainApp.getIntPrefHrmTimeAdjustment(), 7);
    addField(jpanelM, gbagM, 3, "HRM Time Adjustment (sec.):", jtxtfHrmTimeAdjustment);

    jtxtfGpxTimeAdjustment = new JTextField(new JWHrmGpxLimitedLengthDocument(7), "" + myMainApp.getIntPrefGpxTimeAdjustment(), 7);
    addField(jpanelM, gbagM, 4, "GPX Time Adjustment (sec.):", jtxtfGpxTimeAdjustment);

    jcomboLeadingData = new JComboBox(new String[] {"HRM", "GPX"});
    // Index 0 means HRM and 1 means GPX; Save maps back with getSelectedIndex() == 0, so both
    // places must change together.
    jcomboLeadingData.setSelectedIndex(myMainApp.isHrmLeading() ? 0 : 1);
    addField(jpanelM, gbagM, 5, "Leading Data:", jcomboLeadingData);

    jchkUseGpsAdjustments = new JCheckBox("", myMainApp.useGpsAdjustments());
    addField(jpanelM, gbagM, 6, "Use GPS Adjustments:", jchkUseGpsAdjustments);

    jchkUseImportLogging = new JCheckBox("", JWHrmGpx.getBoolUseImportLogging());
    addField(jpanelM, gbagM, 7, "Use Import Logging:", jchkUseImportLogging);

    JPanel jpanelButtons = new JPanel();
    jbutSave = new JButton("Save");
    jbutSave.setMnemonic('v');
    jbutSave.addActionListener(this);
    jbutSave.setToolTipText("Save Preferences");
    jpanelButtons.add(jbutSave);

    jbutCancel = new JButton("Cancel");
    jbutCancel.setMnemonic('c');
    jbutCancel.addActionListener(this);
    jbutCancel.setToolTipText("Close Window Without Saving");
    jpanelButtons.add(jbutCancel);

    // Centres the button panel on row 8 across all three columns; the padding stays zero from the
    // Select button's settings.
    gbagcM.anchor = GridBagConstraints.CENTER;
    gbagcM.insets = new Insets(30, 20, 15, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 8, 3, 1, 100, 20);
    gbagM.setConstraints(jpanelButtons, gbagcM);
    jpanelM.add(jpanelButtons);

    setContentPane(jpanelM);
    pack();
    JWHrmGpxUtil.centerComponent(this);

    // Closing from the title bar also goes through closeWindow, so the owner is re-enabled;
    // DISPOSE_ON_CLOSE still disposes the frame.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeWindow();
      }
    });
  }

  // Add a labelled field in the given row
  private void addField(JPanel jpanelM, GridBagLayout gbagM, int intRow, String strLabel, Component compField)
  {
    // Fresh constraints on each call keep field rows free of gbagcM's changes. The object can be
    // reused for the field because setConstraints stores a copy.
    GridBagConstraints gbagcField = new GridBagConstraints();
    JLabel jlabField = new JLabel(strLabel, SwingConstants.LEFT);
    gbagcField.anchor = GridBagConstraints.WEST;
    gbagcField.insets = new Insets(5, 20, 5, 10);
    // JWHrmGpxUtil.buildConstraints(gbagcField, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcField, 0, intRow, 1, 1, 30, 10);
    gbagM.setConstraints(jlabField, gbagcField);
    jpanelM.add(jlabField);

    // The field gets no horizontal insets; only the label's right inset separates the two.
    gbagcField.insets = new Insets(5, 0, 5, 0);
    JWHrmGpxUtil.buildConstraints(gbagcField, 1, intRow, 1, 1, 60, 10);
    gbagM.setConstraints(compField, gbagcField);
    jpanelM.add(compField);
  }

  // Validate the time adjustments: whole numbers of seconds
  public boolean processFieldValues()
  {
    // Both values are parsed in one try. " 30 " trims to 30, while "1.5" or empty text fails. If
    // HRM parses but GPX fails, intHrmTimeAdjustment is already overwritten, but false stops Save
    // from using it.
    try
    {
      intHrmTimeAdjustment = Integer.parseInt(jtxtfHrmTimeAdjustment.getText().trim());
      intGpxTimeAdjustment = Integer.parseInt(jtxtfGpxTimeAdjustment.getText().trim());
    }
    catch (NumberFormatException nfe)
    {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,
          "Please enter the time adjustments as whole numbers of seconds.",
          "Error",
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  // Handle Events for the Buttons
  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();

    // Dispatches on the identity of the source, so at most one branch runs per event.
    if (source == jbutCancel)
    {
      closeWindow();
    }

    // SELECT DEFAULT IMPORT DIRECTORY
    else if (source == jbutSelectDefaultImportDir)
    {
      // Cancelling the chooser keeps the previous directory and text unchanged.
      if (jfcDefaultImportDir.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
          && jfcDefaultImportDir.getSelectedFile() != null)
      {
        filDefaultImportDir = jfcDefaultImportDir.getSelectedFile();
        jtxtfDefaultImportDir.setText(filDefaultImportDir.getPath());
      }
    }

    // SAVE
    else if (source == jbutSave && processFieldValues())
    {
      myMainApp.setFilPrefDefaultImportDir(filDefaultImportDir);
      myMainApp.setStrPrefGpxImportTimeZone((String) jcomboGpxImportTimeZone.getSelectedItem());
      myMainApp.setIntPrefHrmTimeAdjustment(intHrmTimeAdjustment);
      myMainApp.setIntPrefGpxTimeAdjustment(intGpxTimeAdjustment);
      myMainApp.setHrmLeading(jcomboLeadingData.getSelectedIndex() == 0);
      myMainApp.setUseGpsAdjustments(jchkUseGpsAdjustments.isSelected());
      // The logging flag is set statically on JWHrmGpx, not on the myMainApp instance.
      JWHrmGpx.setBoolUseImportLogging(jchkUseImportLogging.isSelected());
      // The values are already applied in memory before saving, so a failed save still changes the
      // running settings; the window closes after the error dialog either way.
      try
      {
        myMainApp.savePreferences();
      }
      catch (IOException ioe)
      {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this,
            "The preferences could not be saved:\n" + ioe.getMessage(),
            "Error",
            JOptionPane.ERROR_MESSAGE);
      }
      closeWindow();
    }
  }

  private void closeWindow()
  {
    // The owner is re-enabled before this window hides so it can take focus; it is then raised,
    // and dispose releases this frame.
    myOwner.setEnabled(true);
    myOwner.validate();
    myOwner.requestFocus();
    setVisible(false);
    myOwner.toFront();
    dispose();
  }

  /******************************************************************* END INSTANCE METHODS *****************************************************/
}
// END JWHrmGpxPrefsWindow
