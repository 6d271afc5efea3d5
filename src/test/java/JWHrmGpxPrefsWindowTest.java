/*
 * Opens the preferences window over a main window, edits its fields and presses Save, then checks
 * both the live JWHrmGpx and a newly built one, which reads the saved file from the test home. The
 * second test shows that a time adjustment that isn't a whole number is refused with a message,
 * and that nothing is saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * [prefs]: the preferences window saves what a new JWHrmGpx reads back.
 */
public class JWHrmGpxPrefsWindowTest
{
    @Test
    public void savedPreferencesAreReadBackAtTheNextStart() throws Exception
    {
        File filHome = JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxPrefsWindow winPrefs = new JWHrmGpxPrefsWindow(whg, winMain);
        // The preferences window disables the main window while it is open.
        assertFalse(winMain.isEnabled());
        assertEquals("0", ((JTextField) JWHrmGpxTestUtil.getField(winPrefs, "jtxtfHrmTimeAdjustment")).getText());

        // Swing components are changed and Save is clicked on the event thread; invokeAndWait
        // returns only after the save handler has run.
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                // The import folder is set by reflection, bypassing the folder chooser.
                JWHrmGpxTestUtil.setField(winPrefs, "filDefaultImportDir", filHome);
                ((JComboBox) JWHrmGpxTestUtil.getField(winPrefs, "jcomboGpxImportTimeZone")).setSelectedItem("Europe/London");
                ((JTextField) JWHrmGpxTestUtil.getField(winPrefs, "jtxtfHrmTimeAdjustment")).setText("-45");
                ((JTextField) JWHrmGpxTestUtil.getField(winPrefs, "jtxtfGpxTimeAdjustment")).setText("3600");
                ((JComboBox) JWHrmGpxTestUtil.getField(winPrefs, "jcomboLeadingData")).setSelectedItem("GPX");
                ((JCheckBox) JWHrmGpxTestUtil.getField(winPrefs, "jchkUseGpsAdjustments")).setSelected(true);
                ((JCheckBox) JWHrmGpxTestUtil.getField(winPrefs, "jchkUseImportLogging")).setSelected(true);
                ((javax.swing.JButton) JWHrmGpxTestUtil.getField(winPrefs, "jbutSave")).doClick();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        // Saving closes the window, enables the main window again and updates the live object.
        assertFalse(winPrefs.isShowing());
        assertTrue(winMain.isEnabled());
        assertEquals(3600, whg.getIntPrefGpxTimeAdjustment());
        winMain.dispose();

        // The static logging flag is cleared first, so only the saved file can turn it back on.
        JWHrmGpx.setBoolUseImportLogging(false);
        JWHrmGpx whgRestarted = new JWHrmGpx();
        assertEquals("", whgRestarted.getStrInvalidPreferenceFileValues());
        assertEquals(filHome, whgRestarted.getFilPrefDefaultImportDir());
        // getStrArrayIndex finds the list entry for the zone, and the preference must be that same
        // entry.
        assertSame(JWHrmGpx.strarrTimeZones[JWHrmGpxUtil.getStrArrayIndex("Europe/London", JWHrmGpx.strarrTimeZones, true)], whgRestarted.getStrPrefGpxImportTimeZone());
        assertEquals(-45, whgRestarted.getIntPrefHrmTimeAdjustment());
        assertEquals(3600, whgRestarted.getIntPrefGpxTimeAdjustment());
        assertTrue(whgRestarted.isGpxLeading());
        assertTrue(whgRestarted.useGpsAdjustments());
        assertTrue(JWHrmGpx.getBoolUseImportLogging());
        JWHrmGpx.setBoolUseImportLogging(false);
    }

    @Test
    public void aTimeAdjustmentThatIsNotANumberIsRefused() throws Exception
    {
        File filHome = JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxPrefsWindow winPrefs = new JWHrmGpxPrefsWindow(whg, winMain);
        ((JTextField) JWHrmGpxTestUtil.getField(winPrefs, "jtxtfGpxTimeAdjustment")).setText("abc");
        JWHrmGpxTestUtil.click(winPrefs, "jbutSave");
        assertEquals("Please enter the time adjustments as whole numbers of seconds.", JWHrmGpxTestUtil.closeDialog());
        assertTrue(winPrefs.isShowing());
        // The refused save writes no preference file into the fresh home.
        assertFalse(new File(filHome, JWHrmGpx.PREFERENCEFILENAME).exists());
        // The live value stays at its default.
        assertEquals(0, whg.getIntPrefGpxTimeAdjustment());
        winPrefs.dispose();
        winMain.dispose();
    }
}
