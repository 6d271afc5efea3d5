/*
 * Shows an about window with the application name, a subtitle, the version and a logo, and blocks
 * the main window while it is open. The constructor disables the owner, builds a one-column
 * GridBag layout and shows itself. The Close button and the window's close box both run
 * closeWindow, which re-enables and raises the owner before disposing of this frame.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JWHrmGpxAboutWindow extends JFrame implements ActionListener
{
  public static final String     STRVERSION = "1.0";

  private JWHrmGpx               myMainApp;

  private JWHrmGpxMainWindow     myOwner = null;

  /******************************************************************* BEGIN INSTANCE VARIABLES *************************************************/

  // Title
  private JLabel                 jlabMain;

  private JLabel                 jlabLogo;

  private JLabel                 jlabApplicationName;

  private JLabel                 jlabSubTitle;

  private JLabel                 jlabVersion;

  // Lower Buttons
  private JButton                jbutClose;

  /******************************************************************* END INSTANCE VARIABLES ***************************************************/

  /******************************************************************* BEGIN INSTANCE METHODS ***************************************************/

  public JWHrmGpxAboutWindow(JWHrmGpx whg, JWHrmGpxMainWindow owner)
  {
    myMainApp = whg;
    myOwner = owner;
    setTitle("About " + JWHrmGpx.getStrApplicationName());
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Disabling the owner keeps input in this window until closeWindow enables the owner again.
    myOwner.setEnabled(false);

    initGUI();

    setVisible(true);
  }

  public void initGUI()
  {
    JPanel jpanelM = new JPanel();
    GridBagLayout gbagM = new GridBagLayout();
    jpanelM.setLayout(gbagM);
    GridBagConstraints gbagcM = new GridBagConstraints();

    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.anchor = GridBagConstraints.CENTER;

    gbagcM.ipadx = 10;
    gbagcM.ipady = 10;

    jlabMain = new JLabel("About", SwingConstants.CENTER);
    Font font = new Font("sanserif", Font.BOLD, 30);
    jlabMain.setForeground(Color.red);
    jlabMain.setFont(font);
    // One constraint object is reused for every row, so insets hold until the next assignment; the
    // logo's insets also apply to the name, subtitle and version rows.
    gbagcM.insets = new Insets(15, 20, 20, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 0, 1, 1, 100, 20);
    gbagM.setConstraints(jlabMain, gbagcM);
    jpanelM.add(jlabMain);

    URL imgURL = getClass().getResource("/applogo.png");
    // When applogo.png is not found on the class path, an empty icon is used and the window still
    // opens.
    jlabLogo = new JLabel("", imgURL != null ? new ImageIcon(imgURL) : new ImageIcon(), SwingConstants.CENTER);
    gbagcM.insets = new Insets(5, 20, 5, 20);
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 1, 1, 1, 100, 20);
    gbagM.setConstraints(jlabLogo, gbagcM);
    jpanelM.add(jlabLogo);

    jlabApplicationName = new JLabel(JWHrmGpx.getStrApplicationName(), SwingConstants.CENTER);
    jlabApplicationName.setFont(new Font("sanserif", Font.BOLD, 20));
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 2, 1, 1, 100, 10);
    gbagM.setConstraints(jlabApplicationName, gbagcM);
    jpanelM.add(jlabApplicationName);

    jlabSubTitle = new JLabel("HRM and GPX File Conversion Tool", SwingConstants.CENTER);
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 3, 1, 1, 100, 10);
    gbagM.setConstraints(jlabSubTitle, gbagcM);
    jpanelM.add(jlabSubTitle);

    jlabVersion = new JLabel("Version " + STRVERSION, SwingConstants.CENTER);
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 4, 1, 1, 100, 10);
    gbagM.setConstraints(jlabVersion, gbagcM);
    jpanelM.add(jlabVersion);

    gbagcM.insets = new Insets(30, 20, 15, 20);
    jbutClose = new JButton("Close");
    jbutClose.setMnemonic('c');
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 5, 1, 1, 100, 20);
    jbutClose.addActionListener(this);
    jbutClose.setToolTipText("Close Window");
    gbagM.setConstraints(jbutClose, gbagcM);
    jpanelM.add(jbutClose);

    setContentPane(jpanelM);
    pack();
    JWHrmGpxUtil.centerComponent(this);

    // The close box also goes through closeWindow, so the owner is re-enabled however the window
    // is closed.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeWindow();
      }
    });
  }

  // Handle Events for the Buttons
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == jbutClose)
    {
      closeWindow();
    }
  }

  private void closeWindow()
  {
    // The owner is enabled before this frame hides so that focus and front position can pass back
    // to it; dispose then releases this frame's resources.
    myOwner.setEnabled(true);
    myOwner.validate();
    myOwner.requestFocus();
    setVisible(false);
    myOwner.toFront();
    dispose();
  }

  /******************************************************************* END INSTANCE METHODS *****************************************************/
}
// END JWHrmGpxAboutWindow
