/*
 * Lets the user pick either a Polar HRM or a GPX file and start its import. Each Run button
 * records the import type (0 for HRM, 1 for GPX) and checks through processFieldValues that the
 * matching file exists. Only then does it open a JWHrmGpxImportStatusWindow, which reads the type
 * and file back through getIntImportType and getFilSourceFile. The two Select buttons store a
 * chooser result in filSourceFileHrm or filSourceFileGpx and show its canonical path in a
 * read-only text field. While this frame is open the main window is disabled, and closeWindow
 * re-enables it.
 */
import java.awt.Color;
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JWHrmGpxImportWindow extends JFrame implements ActionListener
{
  private JWHrmGpx               myMainApp;

  private JWHrmGpxMainWindow    myOwner = null;

  /**
   * 0 selects HRM and 1 selects GPX; the Run handlers set it just before validation, so its value
   * always belongs to the latest Run click.
   */
  private int                    intImportType;

  private boolean                boolLog;

  /******************************************************************* BEGIN INSTANCE VARIABLES *************************************************/

  // Title
  private JLabel                 jlabMain;

  // Import HRM File
  private File                   filSourceFileHrm = null;

  private JLabel                 jlabSourceFileHrm;

  /**
   * Display only: filled from the chooser result and never typed into.
   */
  private JTextField             jtxtfSelectSourceFileHrm;

  private JButton                jbutSelectSourceFileHrm;

  /**
   * Kept as a field so the chooser remembers the last visited directory between Select clicks.
   */
  private JFileChooser           jfcSourceFileHrm;

  private JWHrmGpxFileFilter    jwhgffHrm = null;

  private JButton                jbutRunHrm;

  // Import GPX File
  private File                   filSourceFileGpx = null;

  private JLabel                 jlabSourceFileGpx;

  private JTextField             jtxtfSelectSourceFileGpx;

  private JButton                jbutSelectSourceFileGpx;

  private JFileChooser           jfcSourceFileGpx;

  private JWHrmGpxFileFilter    jwhgffGpx = null;

  private JButton                jbutRunGpx;

  // Lower Buttons
  private JButton                jbutClose;

  /******************************************************************* END INSTANCE VARIABLES ***************************************************/

  /******************************************************************* BEGIN INSTANCE METHODS ***************************************************/

  public JWHrmGpxImportWindow(JWHrmGpx whg, JWHrmGpxMainWindow owner)
  {
    myMainApp = whg;
    myOwner = owner;
    setTitle("Import Data");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Disables the main window while this frame is open; closeWindow re-enables it.
    myOwner.setEnabled(false);

    // initVars must precede initGUI, because initGUI hands the file filters built in initVars to
    // the choosers.
    initVars();
    initGUI();

    setVisible(true);
  }

  private void initVars()
  {
    // Both files start unset and the type starts at 0 (HRM), so getFilSourceFile returns null
    // until a file is chosen.
    filSourceFileHrm = null;
    filSourceFileGpx = null;
    intImportType = 0;
    jwhgffHrm = new JWHrmGpxFileFilter();
    jwhgffHrm.setDescription("Polar HRM Format");
    jwhgffHrm.addExtension("hrm");
    jwhgffGpx = new JWHrmGpxFileFilter();
    jwhgffGpx.setDescription("GPS Exchange Format");
    jwhgffGpx.addExtension("gpx");
  }

  public void initGUI()
  {
    JPanel jpanelM = new JPanel();
    GridBagLayout gbagM = new GridBagLayout();
    jpanelM.setLayout(gbagM);
    GridBagConstraints gbagcM = new GridBagConstraints();

    gbagcM.fill = GridBagConstraints.BOTH;
    gbagcM.anchor = GridBagConstraints.CENTER;

    gbagcM.ipadx = 10;
    gbagcM.ipady = 10;

    gbagcM.insets = new Insets(15, 15, 15, 15);

    jlabMain = new JLabel("Import Data", SwingConstants.CENTER);
    Font font = new Font("sanserif", Font.BOLD, 30);
    jlabMain.setForeground(Color.red);
    jlabMain.setFont(font);
    gbagcM.insets = new Insets(15, 20, 30, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 0, 2, 1, 100, 20);
    gbagM.setConstraints(jlabMain, gbagcM);
    jpanelM.add(jlabMain);

    // Nested panel with its own GridBagLayout: the label on row 0, the path field and Select
    // button side by side on row 1, and the Run button centred on row 2.
    JPanel jpanelHrm = new JPanel();
    GridBagLayout gbagHrm = new GridBagLayout();
    jpanelHrm.setLayout(gbagHrm);
    GridBagConstraints gbagcHrm = new GridBagConstraints();

    gbagcHrm.ipadx = 0;
    gbagcHrm.ipady = 0;

    jlabSourceFileHrm = new JLabel("HRM Source File:", SwingConstants.CENTER);
    gbagcHrm.fill = GridBagConstraints.NONE;
    gbagcHrm.anchor = GridBagConstraints.WEST;
    gbagcHrm.insets = new Insets(0, 0, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcHrm, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcHrm, 0, 0, 2, 1, 100, 30);
    gbagHrm.setConstraints(jlabSourceFileHrm, gbagcHrm);
    jpanelHrm.add(jlabSourceFileHrm);

    // Forty columns set the field's preferred width and so, after pack, the width of the whole
    // frame.
    jtxtfSelectSourceFileHrm = new JTextField("", 40);
    jtxtfSelectSourceFileHrm.setEditable(false);
    jtxtfSelectSourceFileHrm.setHighlighter(null);

    gbagcHrm.fill = GridBagConstraints.HORIZONTAL;
    gbagcHrm.anchor = GridBagConstraints.WEST;
    gbagcHrm.insets = new Insets(2, 0, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcHrm, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcHrm, 0, 1, 1, 1, 90, 35);
    gbagHrm.setConstraints(jtxtfSelectSourceFileHrm, gbagcHrm);
    jpanelHrm.add(jtxtfSelectSourceFileHrm);

    jbutSelectSourceFileHrm = new JButton("Select HRM");
    jbutSelectSourceFileHrm.setMnemonic('h');
    jbutSelectSourceFileHrm.addActionListener(this);
    jbutSelectSourceFileHrm.setToolTipText("Select HRM Source File");

    gbagcHrm.fill = GridBagConstraints.NONE;
    gbagcHrm.anchor = GridBagConstraints.WEST;
    gbagcHrm.insets = new Insets(0, 10, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcHrm, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcHrm, 1, 1, 1, 1, 10, 35);
    gbagHrm.setConstraints(jbutSelectSourceFileHrm, gbagcHrm);
    jpanelHrm.add(jbutSelectSourceFileHrm);

    jfcSourceFileHrm = new JFileChooser();
    // showOpenDialog, which the Select handler uses, sets its own dialog type, so this setting
    // does not decide the dialog shown.
    jfcSourceFileHrm.setDialogType(JFileChooser.CUSTOM_DIALOG);
    jfcSourceFileHrm.setDialogTitle("Select HRM Source File");
    jfcSourceFileHrm.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // With the accept-all filter removed, jwhgffHrm is the only filter the chooser offers.
    jfcSourceFileHrm.setAcceptAllFileFilterUsed(false);
    jfcSourceFileHrm.addChoosableFileFilter(jwhgffHrm);
    jfcSourceFileHrm.setFileFilter(jwhgffHrm);

    // The ipad set here applies to the Run button added next, padding it beyond its preferred
    // size.
    gbagcHrm.ipadx = 5;
    gbagcHrm.ipady = 5;
    jbutRunHrm = new JButton("Run HRM Import");
    jbutRunHrm.setMnemonic('r');
    jbutRunHrm.addActionListener(this);
    jbutRunHrm.setToolTipText("Run HRM Import Process");

    gbagcHrm.fill = GridBagConstraints.NONE;
    gbagcHrm.anchor = GridBagConstraints.CENTER;
    gbagcHrm.insets = new Insets(10, 10, 10, 10);
    // JWHrmGpxUtil.buildConstraints(gbagcHrm, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcHrm, 0, 2, 2, 1, 100, 35);
    gbagHrm.setConstraints(jbutRunHrm, gbagcHrm);
    jpanelHrm.add(jbutRunHrm);

    gbagcM.fill = GridBagConstraints.HORIZONTAL;
    gbagcM.anchor = GridBagConstraints.WEST;
    gbagcM.insets = new Insets(15, 20, 15, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 1, 2, 1, 100, 20);
    gbagM.setConstraints(jpanelHrm, gbagcM);
    jpanelM.add(jpanelHrm);

    // Built the same way as the HRM panel, with GPX labels, filter and chooser.
    JPanel jpanelGpx = new JPanel();
    GridBagLayout gbagGpx = new GridBagLayout();
    jpanelGpx.setLayout(gbagGpx);
    GridBagConstraints gbagcGpx = new GridBagConstraints();

    gbagcGpx.ipadx = 0;
    gbagcGpx.ipady = 0;

    jlabSourceFileGpx = new JLabel("GPX Source File:", SwingConstants.CENTER);
    gbagcGpx.fill = GridBagConstraints.NONE;
    gbagcGpx.anchor = GridBagConstraints.WEST;
    gbagcGpx.insets = new Insets(0, 0, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcGpx, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 0, 2, 1, 100, 40);
    gbagGpx.setConstraints(jlabSourceFileGpx, gbagcGpx);
    jpanelGpx.add(jlabSourceFileGpx);

    jtxtfSelectSourceFileGpx = new JTextField("", 40);
    jtxtfSelectSourceFileGpx.setEditable(false);
    jtxtfSelectSourceFileGpx.setHighlighter(null);

    gbagcGpx.fill = GridBagConstraints.HORIZONTAL;
    gbagcGpx.anchor = GridBagConstraints.WEST;
    gbagcGpx.insets = new Insets(2, 0, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcGpx, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 1, 1, 1, 90, 60);
    gbagGpx.setConstraints(jtxtfSelectSourceFileGpx, gbagcGpx);
    jpanelGpx.add(jtxtfSelectSourceFileGpx);

    jbutSelectSourceFileGpx = new JButton("Select GPX");
    jbutSelectSourceFileGpx.setMnemonic('g');
    jbutSelectSourceFileGpx.addActionListener(this);
    jbutSelectSourceFileGpx.setToolTipText("Select GPX Source File");

    gbagcGpx.fill = GridBagConstraints.NONE;
    gbagcGpx.anchor = GridBagConstraints.WEST;
    gbagcGpx.insets = new Insets(0, 10, 0, 0);
    // JWHrmGpxUtil.buildConstraints(gbagcGpx, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 1, 1, 1, 1, 10, 60);
    gbagGpx.setConstraints(jbutSelectSourceFileGpx, gbagcGpx);
    jpanelGpx.add(jbutSelectSourceFileGpx);

    jfcSourceFileGpx = new JFileChooser();
    jfcSourceFileGpx.setDialogType(JFileChooser.CUSTOM_DIALOG);
    jfcSourceFileGpx.setDialogTitle("Select GPX Source File");
    jfcSourceFileGpx.setFileSelectionMode(JFileChooser.FILES_ONLY);
    jfcSourceFileGpx.setAcceptAllFileFilterUsed(false);
    jfcSourceFileGpx.addChoosableFileFilter(jwhgffGpx);
    jfcSourceFileGpx.setFileFilter(jwhgffGpx);

    gbagcGpx.ipadx = 5;
    gbagcGpx.ipady = 5;
    jbutRunGpx = new JButton("Run GPX Import");
    jbutRunGpx.setMnemonic('i');
    jbutRunGpx.addActionListener(this);
    jbutRunGpx.setToolTipText("Run GPX Import Process");

    gbagcGpx.fill = GridBagConstraints.NONE;
    gbagcGpx.anchor = GridBagConstraints.CENTER;
    gbagcGpx.insets = new Insets(10, 10, 10, 10);
    // JWHrmGpxUtil.buildConstraints(gbagcGpx, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 2, 2, 1, 100, 35);
    gbagGpx.setConstraints(jbutRunGpx, gbagcGpx);
    jpanelGpx.add(jbutRunGpx);

    gbagcM.fill = GridBagConstraints.HORIZONTAL;
    gbagcM.anchor = GridBagConstraints.WEST;
    gbagcM.insets = new Insets(15, 20, 15, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 2, 2, 1, 100, 20);
    gbagM.setConstraints(jpanelGpx, gbagcM);
    jpanelM.add(jpanelGpx);

    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.anchor = GridBagConstraints.CENTER;
    gbagcM.ipadx = 10;
    gbagcM.ipady = 10;
    gbagcM.insets = new Insets(30, 20, 15, 20);
    jbutClose = new JButton("Close");
    jbutClose.setMnemonic('c');
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 3, 2, 1, 100, 20);
    jbutClose.addActionListener(this);
    jbutClose.setToolTipText("Close Window");
    gbagM.setConstraints(jbutClose, gbagcM);
    jpanelM.add(jbutClose);

    setContentPane(jpanelM);
    pack();
    JWHrmGpxUtil.centerComponent(this);


    // The preferred import directory is applied to both choosers only if it is set and names an
    // existing directory; otherwise the choosers open in their default location.
    File filPrefDefaultImportDir = myMainApp.getFilPrefDefaultImportDir();

    if ((filPrefDefaultImportDir != null)
        && filPrefDefaultImportDir.exists()
        && filPrefDefaultImportDir.isDirectory())
    {
      jfcSourceFileHrm.setCurrentDirectory(filPrefDefaultImportDir);
      jfcSourceFileGpx.setCurrentDirectory(filPrefDefaultImportDir);
    }

    // The title-bar close also goes through closeWindow so the main window is re-enabled;
    // DISPOSE_ON_CLOSE then disposes this frame.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeWindow();
      }
    });
    return;
  }

  public JWHrmGpxMainWindow getMyOwner()
  {
    return myOwner;
  }

  public int getIntImportType()
  {
    return intImportType;
  }

  public File getFilSourceFileHrm()
  {
    // The stored selection may be null, or a file deleted since it was chosen.
    return filSourceFileHrm;
  }

  public File getFilSourceFileGpx()
  {
    return filSourceFileGpx;
  }

  // Import type 0 is HRM, anything else GPX
  public File getFilSourceFile()
  {
    // JWHrmGpxImportStatusWindow calls this in its constructor, so the result follows the type set
    // by the latest Run click; it is null if that type's file was never chosen, though the Run
    // path validates first.
    if (getIntImportType() == 0)
    {
      return getFilSourceFileHrm();
    }
    else
    {
      return getFilSourceFileGpx();
    }
  }

  // Validate the source file of the selected import type
  public boolean processFieldValues()
  {
    // Only types 0 and 1 are checked; any other value falls through both branches and returns
    // false with no message.
    boolean boolValid = false;
    if (getIntImportType() == 0)
    {
      // Only existence is tested, at the moment Run is pressed: a path deleted after selection
      // fails here, but readability and content are not checked.
      if (filSourceFileHrm != null && filSourceFileHrm.exists())
      {
        boolValid = true;
      }
      else
      {
        // On failure the user hears a beep and gets a modal error dialog, and the caller creates
        // no status window.
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this,
            "Please select a valid HRM file.",
            "Error",
            JOptionPane.ERROR_MESSAGE);
      }
    }
    else if (getIntImportType() == 1)
    {
      if (filSourceFileGpx != null && filSourceFileGpx.exists())
      {
        boolValid = true;
      }
      else
      {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this,
            "Please select a valid GPX file.",
            "Error",
            JOptionPane.ERROR_MESSAGE);
      }
    }
    return boolValid;
  }

  // Handle Events for the Buttons
  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();

    if (source == jbutClose)
    {
      closeWindow();
      return;
    }
    
    // HRM IMPORT
    else if (source == jbutRunHrm)
    {
      // The type must be stored before processFieldValues and the status window run, since both
      // read it back through getIntImportType.
      intImportType = 0;
      if (processFieldValues())
      {
        // The new window disables this one and starts the import itself, so no reference to it is
        // kept here.
        new JWHrmGpxImportStatusWindow(myMainApp, this);
      }
      
      return;
    }
    
    // GPX IMPORT
    else if (source == jbutRunGpx)
    {
      intImportType = 1;
      if (processFieldValues())
      {
        new JWHrmGpxImportStatusWindow(myMainApp, this);
      }
      return;
    }

    // SELECT HRM FILE
    else if (source == jbutSelectSourceFileHrm)
    {
      // On cancel or an empty selection the stored file is left as it was, so the text field below
      // redisplays the previous choice, or stays empty if none was ever made.
      if (jfcSourceFileHrm.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
          && jfcSourceFileHrm.getSelectedFile() != null)
      {
        filSourceFileHrm = jfcSourceFileHrm.getSelectedFile();
      }

      if (filSourceFileHrm != null)
      {
        try
        {
          // If getCanonicalPath throws an IOException, the file is already stored but the text
          // field keeps its earlier text, and the error goes only to standard output.
          jtxtfSelectSourceFileHrm
              .setText(filSourceFileHrm.getCanonicalPath());
        }
        catch (IOException ioe)
        {
          System.out
              .println("An exception occured during selection of the HRM file:\n"
                  + ioe);
        }

      }
      else
      {
        // Reached only when no HRM file was ever chosen, since a cancel never resets
        // filSourceFileHrm to null.
        jtxtfSelectSourceFileHrm.setText("");
      }
      return;
    }
    
    // SELECT GPX FILE
    else if (source == jbutSelectSourceFileGpx)
    {
      // Same flow as the HRM selection: a cancel keeps the earlier GPX file and its displayed
      // path.
      if (jfcSourceFileGpx.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
          && jfcSourceFileGpx.getSelectedFile() != null)
      {
        filSourceFileGpx = jfcSourceFileGpx.getSelectedFile();
      }

      if (filSourceFileGpx != null)
      {
        try
        {
          jtxtfSelectSourceFileGpx
              .setText(filSourceFileGpx.getCanonicalPath());
        }
        catch (IOException ioe)
        {
          System.out
              .println("An exception occured during selection of the GPX file:\n"
                  + ioe);
        }
      }
      else
      {
        jtxtfSelectSourceFileGpx.setText("");

      }
      return;
    }
  }

  /**
   * Re-enables the main window and then only hides this frame; after the Close button it stays
   * undisposed, while a title-bar close is disposed by DISPOSE_ON_CLOSE.
   */
  private void closeWindow()
  {
    myOwner.setEnabled(true);
    myOwner.validate();
    myOwner.requestFocus();
    setVisible(false);
    myOwner.toFront();
  }

  /******************************************************************* END INSTANCE METHODS *****************************************************/
}
// END JWHrmGpxImportWindow
