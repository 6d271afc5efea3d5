import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers of the tests: a home directory with a preference file, imports, fields of the windows and
 * the message dialogs they open.
 */
public class JWHrmGpxTestUtil
{
    /**
     * Points user.home at a new temporary folder, with a preference file holding the given
     * "key=value" lines (none: no file), and sets the local time zone the HRM times are read in.
     */
    public static File makeHome(String... strarrPrefs) throws IOException
    {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        File filHome = Files.createTempDirectory("jwhrmgpxhome").toFile();
        System.setProperty("user.home", filHome.getPath());
        if (strarrPrefs.length > 0)
        {
            Properties prPrefs = new Properties();
            for (String strPref : strarrPrefs)
            {
                // Splits at the first '=', so values may contain '='; a line without '=' throws.
                prPrefs.setProperty(strPref.substring(0, strPref.indexOf('=')), strPref.substring(strPref.indexOf('=') + 1));
            }
            try (OutputStream os = new FileOutputStream(new File(filHome, JWHrmGpx.PREFERENCEFILENAME)))
            {
                prPrefs.store(os, null);
            }
        }
        return filHome;
    }

    public static File resource(String strName)
    {
        // A missing resource throws; URL.getFile leaves escapes such as %20 undecoded.
        return new File(JWHrmGpxTestUtil.class.getResource("/" + strName).getFile());
    }

    /**
     * Imports a file (type 0: HRM, 1: GPX) into the app the way the import status window runs it.
     */
    public static boolean importFile(JWHrmGpx whg, File filSource, int intImportType)
    {
        JWHrmGpxImporter who = new JWHrmGpxImporter(whg);
        who.setBoolConsoleMode(true);
        who.setIntImportType(intImportType);
        who.setFilSourceFile(filSource);
        who.run();
        return who.getBoolImportSuccess();
    }

    public static Object getField(Object obj, String strName) throws Exception
    {
        // Only fields declared by the object's own class are found, not inherited ones.
        Field field = obj.getClass().getDeclaredField(strName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static void setField(Object obj, String strName, Object objValue) throws Exception
    {
        Field field = obj.getClass().getDeclaredField(strName);
        field.setAccessible(true);
        field.set(obj, objValue);
    }

    /**
     * Clicks a button of a window later on the event dispatch thread, so that a message it opens
     * can be read with closeDialog.
     */
    public static void click(Object window, String strButton) throws Exception
    {
        AbstractButton button = (AbstractButton) getField(window, strButton);
        // The click runs later because a modal dialog it opens would block this thread until
        // closed.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /**
     * Waits for a message dialog, closes it and returns its message; null if none opens.
     */
    public static String closeDialog() throws Exception
    {
        // 100 tries 50 ms apart wait for about 5 seconds.
        for (int i = 0; i < 100; i++)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing())
                {
                    // Any showing JDialog must hold a JOptionPane as its first component, or the
                    // cast fails.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    String strMessage = pane.getMessage().toString();
                    // Disposing on the event dispatch thread and waiting for it means the dialog
                    // is no longer showing when this returns, so a following call finds the next
                    // dialog, not this one.
                    SwingUtilities.invokeAndWait(() -> window.dispose());
                    return strMessage;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The showing windows of a class.
     */
    public static int countShowing(Class clsWindow)
    {
        int intCount = 0;
        for (Window window : Window.getWindows())
        {
            if (clsWindow.isInstance(window) && window.isShowing())
            {
                intCount++;
            }
        }
        return intCount;
    }
}
