/*
 * Drives the main window and the windows it opens: the start warning about invalid preference
 * values, View Data's refusal without imports, About disabling and re-enabling the main window,
 * the View Data tables, and an HRM import run through the import window with logging on.
 * JWHrmGpxTestUtil.closeDialog answers dialogs and returns their message text. Asynchronous steps
 * are awaited by polling up to 100 times at 50 ms.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * [build]: the main window, its start warning, View Data's check, About and the import through the windows.
 */
public class JWHrmGpxMainWindowTest
{
    @Test
    public void startWarnsOfInvalidPreferenceValues() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("HrmTimeAdjustment=abc");
        JWHrmGpxMainWindow[] winarrMain = new JWHrmGpxMainWindow[1];
        // The constructor blocks on the modal warning, so it runs on its own thread while this
        // thread closes the dialog. The one-element array carries the window out of the lambda.
        Thread threadStart = new Thread(() -> winarrMain[0] = new JWHrmGpxMainWindow(new JWHrmGpx()));
        threadStart.start();
        String strWarning = JWHrmGpxTestUtil.closeDialog();
        assertTrue(strWarning, strWarning.contains("HrmTimeAdjustment=abc"));
        assertTrue(strWarning.endsWith("Default values are set up for these data fields.\n"));
        // Joining waits for the constructor to return before the window is checked.
        threadStart.join();
        assertTrue(winarrMain[0].isShowing());
        assertEquals("JW HRM & GPX Tool", winarrMain[0].getTitle());
        winarrMain[0].dispose();
    }

    @Test
    public void viewDataAndAboutFromTheMainWindow() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxTestUtil.click(winMain, "jbutView");
        assertEquals("Please import HRM or GPX data first.", JWHrmGpxTestUtil.closeDialog());
        // The refusal opens no View Data window.
        assertEquals(0, JWHrmGpxTestUtil.countShowing(JWHrmGpxViewDataWindow.class));

        JWHrmGpxAboutWindow winAbout = new JWHrmGpxAboutWindow(whg, winMain);
        assertTrue(winAbout.isShowing());
        // While About is open the main window is disabled; closing About enables it again once the
        // window has gone.
        assertFalse(winMain.isEnabled());
        JWHrmGpxTestUtil.click(winAbout, "jbutClose");
        for (int i = 0; i < 100 && winAbout.isShowing(); i++)
        {
            Thread.sleep(50);
        }
        assertFalse(winAbout.isShowing());
        assertTrue(winMain.isEnabled());
        winMain.dispose();
    }

    @Test
    public void viewDataListsTheImportedRecordsAtTheAdjustedTimes() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=UTC", "HrmTimeAdjustment=60", "GpxTimeAdjustment=3600");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.hrm"), 0));
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxViewDataWindow winView = new JWHrmGpxViewDataWindow(whg, winMain);
        // local time Europe/Berlin: HRM start 10:00:00 + 60 s, GPX 08:00:05 UTC + 3600 s
        assertEquals(5, winView.tabmViewHrmRecordData.getRowCount());
        // HRM record 2 lies 5 s after the start, so 10:00:05 + 60 s gives 10:01:05 in column 1;
        // column 3 holds its heart rate of 125.
        assertEquals("2026-08-01 10:01:05", winView.tabmViewHrmRecordData.getValueAt(1, 1));
        assertEquals("125", winView.tabmViewHrmRecordData.getValueAt(1, 3));
        assertEquals(4, winView.tabmViewGpxRecordData.getRowCount());
        // GPX record 1 is at 08:00:05 UTC; adding 3600 s gives 09:00:05 UTC, shown as 11:00:05
        // local time.
        assertEquals("2026-08-01 11:00:05", winView.tabmViewGpxRecordData.getValueAt(0, 0));
        assertTrue(winView.tabmViewHrmHeaderData.getRowCount() > 0);
        assertTrue(winView.tabmViewGpxHeaderData.getRowCount() > 0);
        winView.dispose();
        winMain.dispose();
    }

    @Test
    public void importThroughTheWindowsWritesTheImportLog() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("UseImportLogging=true");
        // The log is written to jwhrmgpximp.log in the working directory; deleting it first keeps
        // text from an earlier run from passing the check.
        File filLog = new File("jwhrmgpximp.log");
        filLog.delete();
        JWHrmGpx whg = new JWHrmGpx();
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxImportWindow winImport = new JWHrmGpxImportWindow(whg, winMain);
        JWHrmGpxTestUtil.click(winImport, "jbutRunHrm");
        // A run with no chosen file is refused.
        assertEquals("Please select a valid HRM file.", JWHrmGpxTestUtil.closeDialog());

        // The source file is set by reflection, bypassing the file chooser.
        JWHrmGpxTestUtil.setField(winImport, "filSourceFileHrm", JWHrmGpxTestUtil.resource("workout.hrm"));
        JWHrmGpxTestUtil.click(winImport, "jbutRunHrm");
        for (int i = 0; i < 100 && ! whg.isHRMLoaded(); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(whg.isHRMLoaded());
        assertEquals(5, whg.getVecHrmHrRecords().size());
        assertEquals(1, JWHrmGpxTestUtil.countShowing(JWHrmGpxImportStatusWindow.class));
        // The success line can reach the log after the records are loaded, so it is awaited
        // separately.
        for (int i = 0; i < 100 && ! Files.readString(filLog.toPath()).contains("HRM file import finished successfully."); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(Files.readString(filLog.toPath()).contains("HRM file import finished successfully."));
        // The logging flag is static, so it is cleared for the following tests, and every open
        // window, the status window included, is disposed.
        JWHrmGpx.setBoolUseImportLogging(false);
        for (java.awt.Window window : java.awt.Window.getWindows())
        {
            window.dispose();
        }
    }
}
