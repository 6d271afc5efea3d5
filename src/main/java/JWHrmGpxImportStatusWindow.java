/*
 * Shows a results frame for one import run. The constructor disables the import window that opened
 * it and builds a title, a read-only wrapping text area and a Close button. It then gives that
 * text area, the import type and the source file (both read from the owner) to a JWHrmGpxImporter
 * and starts it on its own thread. The owner stays disabled until closeWindow re-enables it,
 * brings it forward and disposes this frame; the Close button and the title-bar close both lead
 * there.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class JWHrmGpxImportStatusWindow extends JFrame implements ActionListener
{
  private JWHrmGpx               myMainApp;

  private JWHrmGpxImportWindow    myOwner;

  /**
   * Holds the thread that runs the importer; it is started once in the constructor and not used
   * again in this class.
   */
  private Thread                 threadImport;
  
  /******************************************************************* BEGIN INSTANCE VARIABLES *************************************************/

  // Title
  private JLabel                 jlabMain;

  // Status Messages Pane
  private JTextArea              jtextareaStatus;
  
  // Buttons
  private JButton                jbutClose;

  /******************************************************************* END INSTANCE VARIABLES ***************************************************/ 

  /******************************************************************* BEGIN INSTANCE METHODS ***************************************************/
  public JWHrmGpxImportStatusWindow(JWHrmGpx whg, JWHrmGpxImportWindow owner)
  {
    myMainApp = whg;
    myOwner = owner;
    setTitle("Import Results");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Blocks input to the import window, so no second run can be started from it while this frame
    // is open; closeWindow undoes this.
    myOwner.setEnabled(false);

    initVars();
    // initGUI must come before the importer setup below, because it creates jtextareaStatus;
    // otherwise setJtextareaStatus would receive null.
    initGUI();

    setVisible(true);

    // Launch the import action
    JWHrmGpxImporter who = new JWHrmGpxImporter(whg);
    who.setBoolConsoleMode(false);
    who.setBoolLog(JWHrmGpx.getBoolUseImportLogging());
    // The owner's import type and file are read once here, so they reflect whichever Run button
    // the owner handled just before creating this window.
    who.setIntImportType(owner.getIntImportType());
    who.setFilSourceFile(owner.getFilSourceFile());
    who.setJframeGuiOwner(this);
    who.setJtextareaStatus(jtextareaStatus);
    threadImport = new Thread(who);
    // NOTE: NOT USE who.run() (!!!) because then it would run in the GUI event
    // dispatchter thread and it could be suspended!
    threadImport.start();
  }

  private void initVars()
  {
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

    gbagcM.insets = new Insets(15, 20, 20, 20);

    jlabMain = new JLabel("Import Status", SwingConstants.CENTER);
    Font font = new Font("sanserif", Font.BOLD, 30);
    jlabMain.setForeground(Color.red);
    jlabMain.setFont(font);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 0, 1, 1, 100, 10);
    gbagM.setConstraints(jlabMain, gbagcM);
    jpanelM.add(jlabMain);

    jtextareaStatus = new JTextArea();
    jtextareaStatus.setWrapStyleWord(true);
    jtextareaStatus.setLineWrap(true);
    jtextareaStatus.setEditable(false);
    // With no highlighter, text cannot be shown as selected, so the area acts purely as a log
    // view.
    jtextareaStatus.setHighlighter(null);
    
    JScrollPane jspStatus = new JScrollPane();
    jspStatus.setViewportView(jtextareaStatus);
    // The minimum size keeps the log usable when the frame is shrunk, while pack uses the 400x350
    // preferred size.
    jspStatus.setMinimumSize(new Dimension(200, 130));
    jspStatus.setPreferredSize(new Dimension(400, 350));
    jspStatus.setBorder(null);

    // With fill NONE the scroll pane keeps its preferred size rather than stretching to the cell
    // its 70 vertical weight gives it.
    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.insets = new Insets(10, 20, 10, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 1, 1, 1, 100, 70);
    gbagM.setConstraints(jspStatus, gbagcM);
    jpanelM.add(jspStatus);

    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.anchor = GridBagConstraints.CENTER;
    gbagcM.ipadx = 10;
    gbagcM.ipady = 10;
    gbagcM.insets = new Insets(30, 20, 15, 20);
    jbutClose = new JButton("Close");
    jbutClose.setMnemonic('c');
    jbutClose.setToolTipText("Close Window");
    jbutClose.addActionListener(this);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 2, 1, 1, 100, 20);
    gbagM.setConstraints(jbutClose, gbagcM);
    jpanelM.add(jbutClose);

    setContentPane(jpanelM);
    pack();
    JWHrmGpxUtil.centerComponent(this);

    // Routes the title-bar close through closeWindow too, so the owner is re-enabled however this
    // frame is closed.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeWindow();
      }
    });
    return;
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

    return;
  }

  /**
   * Re-enables and refocuses the owner before hiding this frame so focus can return there, then
   * dispose releases the frame; nothing here interrupts threadImport.
   */
  private void closeWindow()
  {
    myOwner.setEnabled(true);
    myOwner.validate();
    myOwner.requestFocus();
    setVisible(false);
    myOwner.toFront();
    dispose();
  }
  /******************************************************************* END INSTANCE METHODS *****************************************************/
}
// END JWHrmGpxImportStatusWindow
