/*
 * Lets the user pick a GPX target file and writes the loaded data to it as GPX 1.1, with heart
 * rates in Garmin TrackPointExtension elements. The constructor disables the owner window, builds
 * the layout and resets the target. The select button fills filTargetFile through a save dialog.
 * The run button checks that GPX data is loaded and a target is set, then calls writeGpxFile. With
 * HRM data loaded, that method merges the application's data again and writes the merged records;
 * otherwise it writes the GPX records, spike-filtered if that preference is on.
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JWHrmGpxExportWindow extends JFrame implements ActionListener
{
  private JWHrmGpx               myMainApp;

  private JWHrmGpxMainWindow     myOwner = null;

  /******************************************************************* BEGIN INSTANCE VARIABLES *************************************************/

  // Title
  private JLabel                 jlabMain;

  // Export GPX File
  private File                   filTargetFile = null;

  private JLabel                 jlabTargetFile;

  private JTextField             jtxtfSelectTargetFile;

  private JButton                jbutSelectTargetFile;

  private JFileChooser           jfcTargetFile;

  /**
   * This filter is the chooser's only one, since the accept-all filter is switched off, so only
   * the gpx extension is offered.
   */
  private JWHrmGpxFileFilter     jwhgffGpx = null;

  private JButton                jbutRunGpx;

  // Lower Buttons
  private JButton                jbutClose;

  /******************************************************************* END INSTANCE VARIABLES ***************************************************/

  /******************************************************************* BEGIN INSTANCE METHODS ***************************************************/

  public JWHrmGpxExportWindow(JWHrmGpx whg, JWHrmGpxMainWindow owner)
  {
    myMainApp = whg;
    myOwner = owner;
    setTitle("Export Data");
    setDefaultCloseOperation(HIDE_ON_CLOSE);

    // The owner stays disabled until closeWindow, so the main window cannot change the data while
    // this window is open.
    myOwner.setEnabled(false);

    jwhgffGpx = new JWHrmGpxFileFilter();
    jwhgffGpx.setDescription("GPS Exchange Format");
    jwhgffGpx.addExtension("gpx");
    initGUI();
    initExportSettings();

    setVisible(true);
  }

  // Clear the chosen target and start the chooser in the default import directory
  public void initExportSettings()
  {
    filTargetFile = null;
    jtxtfSelectTargetFile.setText("");
    // With no default import directory this passes null, which JFileChooser treats as the user's
    // default directory. It must run after initGUI, which creates the chooser and the text field.
    jfcTargetFile.setCurrentDirectory(myMainApp.getFilPrefDefaultImportDir());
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

    jlabMain = new JLabel("Export Data", SwingConstants.CENTER);
    Font font = new Font("sanserif", Font.BOLD, 30);
    jlabMain.setForeground(Color.red);
    jlabMain.setFont(font);
    gbagcM.insets = new Insets(15, 20, 30, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 0, 2, 1, 100, 20);
    gbagM.setConstraints(jlabMain, gbagcM);
    jpanelM.add(jlabMain);

    JPanel jpanelGpx = new JPanel();
    GridBagLayout gbagGpx = new GridBagLayout();
    jpanelGpx.setLayout(gbagGpx);
    GridBagConstraints gbagcGpx = new GridBagConstraints();

    jlabTargetFile = new JLabel("GPX Target File:", SwingConstants.CENTER);
    gbagcGpx.fill = GridBagConstraints.NONE;
    gbagcGpx.anchor = GridBagConstraints.WEST;
    // JWHrmGpxUtil.buildConstraints(gbagcGpx, int gx, int gy, int gw, int gh,
    // int wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 0, 2, 1, 100, 40);
    gbagGpx.setConstraints(jlabTargetFile, gbagcGpx);
    jpanelGpx.add(jlabTargetFile);

    jtxtfSelectTargetFile = new JTextField("", 40);
    jtxtfSelectTargetFile.setEditable(false);
    // The path field is read-only and has no highlighter, so it only shows the chosen target.
    jtxtfSelectTargetFile.setHighlighter(null);
    gbagcGpx.fill = GridBagConstraints.HORIZONTAL;
    gbagcGpx.insets = new Insets(2, 0, 0, 0);
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 1, 1, 1, 90, 60);
    gbagGpx.setConstraints(jtxtfSelectTargetFile, gbagcGpx);
    jpanelGpx.add(jtxtfSelectTargetFile);

    jbutSelectTargetFile = new JButton("Select GPX");
    jbutSelectTargetFile.setMnemonic('g');
    jbutSelectTargetFile.addActionListener(this);
    jbutSelectTargetFile.setToolTipText("Select GPX Target File");
    gbagcGpx.fill = GridBagConstraints.NONE;
    gbagcGpx.insets = new Insets(0, 10, 0, 0);
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 1, 1, 1, 1, 10, 60);
    gbagGpx.setConstraints(jbutSelectTargetFile, gbagcGpx);
    jpanelGpx.add(jbutSelectTargetFile);

    jfcTargetFile = new JFileChooser();
    jfcTargetFile.setDialogTitle("Select GPX Target File");
    jfcTargetFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
    jfcTargetFile.setAcceptAllFileFilterUsed(false);
    jfcTargetFile.addChoosableFileFilter(jwhgffGpx);
    jfcTargetFile.setFileFilter(jwhgffGpx);

    gbagcGpx.ipadx = 5;
    gbagcGpx.ipady = 5;
    jbutRunGpx = new JButton("Run GPX Export");
    jbutRunGpx.setMnemonic('e');
    jbutRunGpx.addActionListener(this);
    jbutRunGpx.setToolTipText("Run GPX Export Process");
    gbagcGpx.anchor = GridBagConstraints.CENTER;
    gbagcGpx.insets = new Insets(10, 10, 10, 10);
    JWHrmGpxUtil.buildConstraints(gbagcGpx, 0, 2, 2, 1, 100, 35);
    gbagGpx.setConstraints(jbutRunGpx, gbagcGpx);
    jpanelGpx.add(jbutRunGpx);

    gbagcM.fill = GridBagConstraints.HORIZONTAL;
    gbagcM.anchor = GridBagConstraints.WEST;
    gbagcM.insets = new Insets(15, 20, 15, 20);
    // JWHrmGpxUtil.buildConstraints(gbagcM, int gx, int gy, int gw, int gh, int
    // wx, int wy.
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 1, 2, 1, 100, 20);
    gbagM.setConstraints(jpanelGpx, gbagcM);
    jpanelM.add(jpanelGpx);

    gbagcM.fill = GridBagConstraints.NONE;
    gbagcM.anchor = GridBagConstraints.CENTER;
    gbagcM.insets = new Insets(30, 20, 15, 20);
    jbutClose = new JButton("Close");
    jbutClose.setMnemonic('c');
    JWHrmGpxUtil.buildConstraints(gbagcM, 0, 2, 2, 1, 100, 20);
    jbutClose.addActionListener(this);
    jbutClose.setToolTipText("Close Window");
    gbagM.setConstraints(jbutClose, gbagcM);
    jpanelM.add(jbutClose);

    setContentPane(jpanelM);
    pack();
    JWHrmGpxUtil.centerComponent(this);

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeWindow();
      }
    });
  }

  /**
   * Write the data as a GPX 1.1 file with the heart rate as Garmin TrackPointExtension value:
   * the merged records that have a GPX match if HRM records are loaded, else the GPX records.
   * @return the number of track points written
   */
  public int writeGpxFile(File filTarget) throws IOException
  {
    int intTrackPoints = 0;
    // actionPerformed checks isGPXLoaded before calling this method, so on that path the header is
    // set and getStrName can be read.
    JWHrmGpxGpxHeader gpxHeader = myMainApp.getGpxHeader();
    // The UTF-8 writer matches the XML declaration. try-with-resources closes the file even when a
    // write throws, and the exception goes to the caller.
    try (BufferedWriter bwGpx = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filTarget), "UTF-8")))
    {
      bwGpx.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      bwGpx.write("<gpx version=\"1.1\" creator=\"" + JWHrmGpxUtil.encodeXML(JWHrmGpx.getStrApplicationName()) + "\""
          + " xmlns=\"http://www.topografix.com/GPX/1/1\""
          + " xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n");
      bwGpx.write(" <trk>\n  <name>" + JWHrmGpxUtil.encodeXML(gpxHeader.getStrName()) + "</name>\n  <trkseg>\n");
      // Loaded HRM records select the merged path even when the merge yields nothing, for example
      // with no HRM start date; then only an empty track segment is written.
      if (myMainApp.getVecHrmHrRecords() != null)
      {
        // The merge runs again on each export, so it reflects the current preferences for the
        // leading file, the time adjustments and the GPS adjustments.
        myMainApp.mergeObjectData();
        Vector vecMergedObjectData = myMainApp.getVecMergedObjectData();
        for (int i = 0; i < vecMergedObjectData.size(); i++)
        {
          JWHrmGpxMergedDataRecord mergedRecord = (JWHrmGpxMergedDataRecord) vecMergedObjectData.get(i);
          // Only merged records with a GPX record number above 0 get a track point. A heart rate
          // is passed only when the HRM record number is also above 0; otherwise −1 stands for
          // none.
          if (mergedRecord.getIntGpxRecordNumber() > 0)
          {
            // The point's time is the merged time, that is, the leading file's time; with HRM
            // leading, several HRM records near one GPX record repeat its position with different
            // times.
            writeTrackPoint(bwGpx, mergedRecord.getDoubleLatitudeValue(), mergedRecord.getDoubleLongitudeValue(), mergedRecord.getDateTimeValue(),
                mergedRecord.getIntHrmRecordNumber() > 0 ? mergedRecord.getIntHrmHRValue() : -1);
            intTrackPoints++;
          }
        }
      }
      else if (myMainApp.getVecGpxRecords() != null)
      {
        // Without HRM data the GPX records are written directly, filtered by
        // getVecGpxRecordsAdjusted when GPS adjustments are on, with times shifted by the GPX time
        // adjustment.
        Vector vecGpxRecords = myMainApp.useGpsAdjustments() ? myMainApp.getVecGpxRecordsAdjusted() : myMainApp.getVecGpxRecords();
        for (int i = 0; i < vecGpxRecords.size(); i++)
        {
          JWHrmGpxGpxRecord gpxRecord = (JWHrmGpxGpxRecord) vecGpxRecords.get(i);
          // Heart rates come from the GPX records only when the header says they hold HR values;
          // otherwise −1 leaves out the extension.
          writeTrackPoint(bwGpx, gpxRecord.getDoubleLatitudeValue(), gpxRecord.getDoubleLongitudeValue(), myMainApp.getDateGpxRecordTime(gpxRecord),
              gpxHeader.getBoolHRValues() ? gpxRecord.getIntHRValue() : -1);
          intTrackPoints++;
        }
      }
      bwGpx.write("  </trkseg>\n </trk>\n</gpx>\n");
    }
    return intTrackPoints;
  }

  // Write one trkpt; the time is written in UTC, the heart rate only if it is not negative
  private void writeTrackPoint(BufferedWriter bwGpx, double dblLatitude, double dblLongitude, Date dateTime, int intHR) throws IOException
  {
    bwGpx.write("   <trkpt lat=\"" + JWHrmGpxUtil.doubleToPositionString(dblLatitude) + "\" lon=\"" + JWHrmGpxUtil.doubleToPositionString(dblLongitude) + "\">\n");
    if (dateTime != null)
    {
      // The time is formatted for the UTC zone and the Z suffix is appended here, so the two must
      // change together.
      bwGpx.write("    <time>" + JWHrmGpxUtil.dateToISO8601String(dateTime, "UTC") + "Z</time>\n");
    }
    // Any negative value leaves out the whole extensions block, while 0 is still written.
    if (intHR >= 0)
    {
      bwGpx.write("    <extensions>\n     <gpxtpx:TrackPointExtension>\n");
      bwGpx.write("      <gpxtpx:hr>" + intHR + "</gpxtpx:hr>\n");
      bwGpx.write("     </gpxtpx:TrackPointExtension>\n    </extensions>\n");
    }
    bwGpx.write("   </trkpt>\n");
  }

  // Show an error message after a beep
  private void showErrorMessage(String strMessage)
  {
    Toolkit.getDefaultToolkit().beep();
    JOptionPane.showMessageDialog(this, strMessage, "Error", JOptionPane.ERROR_MESSAGE);
  }

  // Handle Events for the Buttons
  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();

    if (source == jbutClose)
    {
      closeWindow();
    }

    // GPX EXPORT
    else if (source == jbutRunGpx)
    {
      // The checks run in order: GPX data loaded, then a target chosen; only then is the file
      // written.
      if (! myMainApp.isGPXLoaded())
      {
        showErrorMessage("Please import GPX data first.");
      }
      else if (filTargetFile == null)
      {
        showErrorMessage("Please select a target GPX file.");
      }
      else
      {
        try
        {
          int intTrackPoints = writeGpxFile(filTargetFile);
          // The count is of the trkpt elements actually written, so merged records that were
          // skipped are not included.
          JOptionPane.showMessageDialog(this, intTrackPoints + " track points written to " + filTargetFile.getPath() + ".", "Export Finished", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (IOException ioe)
        {
          showErrorMessage(ioe.getMessage());
        }
      }
    }

    // SELECT GPX FILE
    else if (source == jbutSelectTargetFile)
    {
      // Cancel or a null selection leaves the previous target unchanged.
      if (jfcTargetFile.showSaveDialog(this) == JFileChooser.APPROVE_OPTION
          && jfcTargetFile.getSelectedFile() != null)
      {
        filTargetFile = jfcTargetFile.getSelectedFile();
        // When JWHrmGpxUtil.getFileExtension finds no extension, .gpx is appended, so a name such
        // as track becomes track.gpx.
        if (JWHrmGpxUtil.getFileExtension(filTargetFile).length() == 0)
        {
          filTargetFile = new File(filTargetFile.getPath() + ".gpx");
        }
        jtxtfSelectTargetFile.setText(filTargetFile.getPath());
      }
    }
  }

  private void closeWindow()
  {
    myOwner.setEnabled(true);
    myOwner.validate();
    myOwner.requestFocus();
    // The frame is only hidden, as HIDE_ON_CLOSE also does, so the chosen target stays in the
    // object.
    setVisible(false);
    myOwner.toFront();
  }

  /******************************************************************* END INSTANCE METHODS *****************************************************/
}
// END JWHrmGpxExportWindow
