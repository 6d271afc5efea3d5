/*
 * Builds and runs the application's main menu frame, which holds a title area (logo, name,
 * subtitle) above a two-row grid of six buttons. The constructor stores the main app reference,
 * lays out the GUI, installs a close handler, shows the frame, and then warns about any invalid
 * preference values it was given. Every button reports to this frame's actionPerformed, which
 * picks the action by comparing the event source with the button fields. The import and export
 * windows are kept in fields after their first creation and reused on later clicks, while the
 * view, preferences and about windows are created anew on each click. Viewing and exporting need
 * HRM or GPX data to be loaded first.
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
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Title: JWHrmGpxMainWindow</p>
 * <p>Description: Main view window (main menu) of app window</p>
 *
 */
public class JWHrmGpxMainWindow extends JFrame implements ActionListener
{

    // Reference to the main app class
    private JWHrmGpx myMainApp = null;

    // GUI
    private ImageIcon imgLogo = null;
    private JLabel jlabLogo = null;
    private JLabel jlabTitle = null;
    private JLabel jlabSubTitle = null;

    /**
     * actionPerformed tells buttons apart by reference equality, so these fields must keep the
     * same instances that initGUI registered with this listener.
     */
    private JButton jbutImport = null;
    private JButton jbutView = null;
    private JButton jbutExport = null;
    private JButton jbutPrefs = null;
    private JButton jbutAbout = null;
    private JButton jbutQuit = null;

    // object to store reference to import window
    private JWHrmGpxImportWindow winImport = null;
    // object to store reference to export window
    private JWHrmGpxExportWindow winExport = null;

    /**
     * The main app reference is kept for the whole life of the frame and handed on to every child
     * window that actionPerformed opens.
     */
    public JWHrmGpxMainWindow(JWHrmGpx myMainApp)
    {
        this.myMainApp = myMainApp;
        this.setTitle(JWHrmGpx.getStrApplicationName());

        // initGUI packs and centres the frame, so it has to run before setVisible; otherwise the
        // frame would first appear unsized.
        initGUI();

        // Both child windows start out absent, so the first import or export click takes the
        // branch that constructs them.
        winImport = null;
        winExport = null;

        // add window listener so we can capture closing events
        addWindowListener(
                new WindowAdapter()
                {
                    // Closing the frame ends the JVM directly with System.exit(0), whereas the
                    // Quit button goes through myMainApp.quitProgramme().
                    public void windowClosing(WindowEvent event)
                    {
                        System.exit(0);
                    }
                }
                );

        // show window
        setVisible(true);

        // if there are invalid preference file values, show warning
        if (myMainApp.getStrInvalidPreferenceFileValues() != null && myMainApp.getStrInvalidPreferenceFileValues().length() > 0)
        {
            // showMessageDialog is modal, so the constructor does not return until the warning is
            // dismissed; the dialog is shown only when the invalid-values text is non-null and
            // non-empty.
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, myMainApp.getStrInvalidPreferenceFileValues() + "\nDefault values are set up for these data fields.\n", "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void initGUI()
    {
        // create main panel
        JPanel panMain = new JPanel();
        GridBagLayout gbagMain = new GridBagLayout();
        panMain.setLayout(gbagMain);
        // A single constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so later edits do not change components already placed.
        GridBagConstraints gbcMain = new GridBagConstraints();
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.anchor = GridBagConstraints.EAST;
        gbcMain.insets = new Insets(20,15,0,15);
        gbcMain.ipadx = 5;
        gbcMain.ipady = 2;

        // create title panel
        JPanel panTitle = new JPanel();
        GridBagLayout gbagTitle = new GridBagLayout();
        panTitle.setLayout(gbagTitle);
        GridBagConstraints gbcTitle = new GridBagConstraints();
        gbcTitle.ipadx = 5;
        gbcTitle.ipady = 2;

        // Logo - load img
        java.net.URL imgURL = getClass().getResource("/applogo.png");
        // When applogo.png is not on the classpath, getResource returns null and an empty
        // ImageIcon is used, so the logo label is still created and the layout stays intact.
        if (imgURL != null)
        {
            this.imgLogo = new ImageIcon(imgURL);
        } else
        {
            this.imgLogo = new ImageIcon();
        }

        // Logo - create label
        jlabLogo = new JLabel("", this.imgLogo, SwingConstants.CENTER);
        // add to gui
        gbcTitle.insets = new Insets(10,10,10,30);
        JWHrmGpxUtil.buildConstraints(gbcTitle, 0, 0, 1, 2, 50, 100);
        gbagTitle.setConstraints(jlabLogo, gbcTitle);
        panTitle.add(jlabLogo);

        // app title
        jlabTitle = new JLabel(JWHrmGpx.getStrApplicationName(), SwingConstants.CENTER);
        // add to gui
        gbcTitle.insets = new Insets(10,30,3,10);
        // The title is anchored SOUTH and the subtitle NORTH, each with a 3-pixel inset on the
        // side facing the other, so the two lines meet 6 pixels apart near the middle of the title
        // panel.
        gbcTitle.anchor = GridBagConstraints.SOUTH;
        JWHrmGpxUtil.buildConstraints(gbcTitle, 1, 0, 1, 1, 50, 50);
        Font fontTitle = new Font("sanserif", Font.BOLD, 28);
        this.jlabTitle.setForeground(Color.red);
        this.jlabTitle.setFont(fontTitle);
        gbagTitle.setConstraints(jlabTitle, gbcTitle);
        panTitle.add(jlabTitle);

        // Sub description line
        jlabSubTitle = new JLabel("HRM and GPX File Conversion Tool", SwingConstants.CENTER);
        // add to gui
        gbcTitle.anchor = GridBagConstraints.NORTH;
        gbcTitle.insets = new Insets(3,30,10,10);
        JWHrmGpxUtil.buildConstraints(gbcTitle, 1, 1, 1, 1, 50, 50);
        Font fontSubTitle = new Font("sanserif", Font.BOLD, 14);
        this.jlabSubTitle.setForeground(Color.red);
        this.jlabSubTitle.setFont(fontSubTitle);
        gbagTitle.setConstraints(jlabSubTitle, gbcTitle);
        panTitle.add(jlabSubTitle);

        // add title panel to main panel
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.anchor = GridBagConstraints.WEST;
        gbcMain.insets = new Insets(30,40,30,40);
        // The title panel is given fill HORIZONTAL with insets of 30 and 40, and it is added
        // before the button constraints overwrite these settings.
        JWHrmGpxUtil.buildConstraints(gbcMain, 0, 0, 3, 1, 100, 70);
        gbagMain.setConstraints(panTitle, gbcMain);
        panMain.add(panTitle);

        // main buttons
        // initialise GridBagConsts
        gbcMain.fill = GridBagConstraints.BOTH;
        gbcMain.anchor = GridBagConstraints.CENTER;
        gbcMain.ipadx = 10;
        gbcMain.ipady = 10;
        gbcMain.insets = new Insets(15,40,15,40);

        // Import Button
        jbutImport = new JButton("Import Data");
        // setMnemonic lets the look and feel trigger the button with a keyboard shortcut built
        // from this letter, normally Alt plus the key.
        jbutImport.setMnemonic('i');
        JWHrmGpxUtil.buildConstraints(gbcMain, 0, 1, 1, 1, 33, 15);
        jbutImport.addActionListener(this);
        jbutImport.setToolTipText("Import Data");
        gbagMain.setConstraints(jbutImport, gbcMain);
        panMain.add(jbutImport);

        // View Button
        jbutView = new JButton("View Data");
        jbutView.setMnemonic('v');
        JWHrmGpxUtil.buildConstraints(gbcMain, 1, 1, 1, 1, 33, 15);
        jbutView.addActionListener(this);
        jbutView.setToolTipText("View Data");
        gbagMain.setConstraints(jbutView, gbcMain);
        panMain.add(jbutView);

        // Export Button
        jbutExport = new JButton("Export Data");
        jbutExport.setMnemonic('e');
        // The third column uses 34 in the slot where the first two columns use 33, so the three
        // values in each button row add up to 100.
        JWHrmGpxUtil.buildConstraints(gbcMain, 2, 1, 1, 1, 34, 15);
        jbutExport.addActionListener(this);
        jbutExport.setToolTipText("Export Data");
        gbagMain.setConstraints(jbutExport, gbcMain);
        panMain.add(jbutExport);

        // Preferences Button
        jbutPrefs = new JButton("Preferences");
        jbutPrefs.setMnemonic('p');
        JWHrmGpxUtil.buildConstraints(gbcMain, 0, 2, 1, 1, 33, 15);
        jbutPrefs.addActionListener(this);
        jbutPrefs.setToolTipText("Preferences");
        gbagMain.setConstraints(jbutPrefs, gbcMain);
        panMain.add(jbutPrefs);

        // About Button
        jbutAbout = new JButton("About");
        jbutAbout.setMnemonic('a');
        JWHrmGpxUtil.buildConstraints(gbcMain, 1, 2, 1, 1, 33, 15);
        jbutAbout.addActionListener(this);
        jbutAbout.setToolTipText("About " + JWHrmGpx.getStrApplicationName());
        gbagMain.setConstraints(jbutAbout, gbcMain);
        panMain.add(jbutAbout);

        // Quit Button
        jbutQuit = new JButton("Quit");
        jbutQuit.setMnemonic('q');
        JWHrmGpxUtil.buildConstraints(gbcMain, 2, 2, 1, 1, 34, 15);
        jbutQuit.addActionListener(this);
        jbutQuit.setToolTipText("Quit Application");
        gbagMain.setConstraints(jbutQuit, gbcMain);
        panMain.add(jbutQuit);

        // add main panel contents to window
        this.setContentPane(panMain);

        // pack the window
        this.pack();

        // centre window
        JWHrmGpxUtil.centerComponent(this);

    } // end initGUI

    /**
     * This function responds to action events
     */
    public void actionPerformed(ActionEvent e)
    {
        Object objSource = e.getSource();

        // Only the six buttons register this frame as a listener, so falling past every branch
        // does nothing.
        if (objSource == jbutImport)
        {
            // create ImportWindow if needed, or unhide
            if (winImport != null)
            {
                // When the import window already exists, the main menu is disabled before that
                // window is shown again; on the first click the new window receives this frame as
                // its parent instead.
                this.setEnabled(false);
                winImport.setVisible(true);
            } else
            {
                winImport = new JWHrmGpxImportWindow(myMainApp, this);
            }

        } else if (objSource == jbutView)
        {
            // if HRM or GPX data imported, show view dialog
            if (! myMainApp.isHRMLoaded() && ! myMainApp.isGPXLoaded())
            {
                // The warning appears only when neither HRM nor GPX data is loaded; one loaded
                // kind of data is enough to open the view window.
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, "Please import HRM or GPX data first.", "No Data Imported", JOptionPane.WARNING_MESSAGE);
            } else
            {
                // No reference to the view window is stored, so each click builds a new one.
                new JWHrmGpxViewDataWindow(myMainApp, this);
            }

        } else if (objSource == jbutExport)
        {
            // if HRM or GPX data imported, show export dialog
            if (! myMainApp.isHRMLoaded() && ! myMainApp.isGPXLoaded())
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, "Please import HRM or GPX data first.", "No Data Imported", JOptionPane.WARNING_MESSAGE);
            // reuse export window if it exists, otherwise create it
            } else if (winExport != null)
            {
                // A reused export window gets initExportSettings called before it is shown again,
                // while a newly constructed window skips this call; in both cases at least one
                // kind of data is loaded.
                this.setEnabled(false);
                winExport.initExportSettings();
                winExport.setVisible(true);
            } else
            {
                // The new export window is stored so later clicks take the reuse branch above
                // instead of building another window.
                winExport = new JWHrmGpxExportWindow(myMainApp, this);
            }

        } else if (objSource == jbutPrefs)
        {
            // open preferences window
            new JWHrmGpxPrefsWindow(myMainApp, this);

        } else if (objSource == jbutAbout)
        {
            // open about window
            new JWHrmGpxAboutWindow(myMainApp, this);

        } else if (objSource == jbutQuit)
        {
            // terminate app
            myMainApp.quitProgramme();
        }

    }

} // end class JWHrmGpxMainWindow
