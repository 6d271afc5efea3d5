/*
 * Holds the application's preferences and the imported HRM and GPX data, and merges the two by
 * time. The constructor loads preferences from a properties file in the home directory and records
 * unusable values in a message text instead of failing; savePreferences writes the same keys back.
 * Import code fills the headers and record vectors through the setters. mergeObjectData then pairs
 * each record of the leading file with the nearest-in-time record of the other file, applying the
 * per-file second adjustments and, if that preference is on, the GPS spike filter of
 * getVecGpxRecordsAdjusted. The result stays in vecMergedObjectData until the next merge.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * <p>Title: JWHrmGpx</p>
 * <p>Description: Main class of the app: holds the preferences and the imported and merged data</p>
 *
 */
public class JWHrmGpx
{

    // name of the preference file in the user's home directory
    public static final String PREFERENCEFILENAME = "jwhrmgpx.properties";

    // GPS records that would need a higher speed (km/h) from the last record kept are left out of the adjusted records
    public static final double MAXGPSSPEEDKMH = 100D;

    // time zones for the GPX import; index 0 means no time zone (times are read as local time)
    public static final String[] strarrTimeZones;

    static
    {
        // Builds the time zone choices with a sentinel in front. With N available ids the array
        // has N+1 entries, id k lands at index k+1, and index 0 is the no-time-zone entry.
        String[] strarrTimeZoneIds = TimeZone.getAvailableIDs();
        strarrTimeZones = new String[strarrTimeZoneIds.length + 1];
        strarrTimeZones[0] = "No Time Zone";
        System.arraycopy(strarrTimeZoneIds, 0, strarrTimeZones, 1, strarrTimeZoneIds.length);
    }

    // import logging preference (read by the import status window)
    private static boolean boolUseImportLogging = false;

    // preferences
    private File filPrefDefaultImportDir = null;
    /**
     * Defaults to the sentinel element itself, so without a preference file GPX times are imported
     * without a time zone.
     */
    private String strPrefGpxImportTimeZone = strarrTimeZones[0];
    /**
     * Seconds added to every HRM time and every GPX time respectively; negative values shift times
     * earlier.
     */
    private int intPrefHrmTimeAdjustment = 0;
    private int intPrefGpxTimeAdjustment = 0;
    /**
     * True makes the HRM records lead the merge and false the GPX records; the value is saved as
     * HRM or GPX.
     */
    private boolean boolPrefHrmLeading = true;
    private boolean boolPrefUseGpsAdjustments = false;
    /**
     * Empty while loading has found no problem; otherwise holds a heading followed by one
     * key=value line per rejected entry, or a read error message.
     */
    private String strInvalidPreferenceFileValues = "";

    // imported data
    private JWHrmGpxHrmHeader hrmHeader = null;
    /**
     * Null until an importer sets them; the entries are cast to JWHrmGpxHrmHrRecord and
     * JWHrmGpxGpxRecord wherever they are used.
     */
    private Vector vecHrmHrRecords = null;
    private JWHrmGpxGpxHeader gpxHeader = null;
    private Vector vecGpxRecords = null;

    // merged data
    private Vector vecMergedObjectData = null;

    public JWHrmGpx()
    {
        // Loading here means each instance starts from the saved preferences;
        // getStrInvalidPreferenceFileValues afterwards tells whether any value was rejected.
        loadPreferences();
    }

    public static void main(String[] args)
    {
        // The application object, with its preferences already loaded, is handed to the main
        // window.
        new JWHrmGpxMainWindow(new JWHrmGpx());
    }

    public static String getStrApplicationName()
    {
        return "JW HRM & GPX Tool";
    }

    public static boolean getBoolUseImportLogging()
    {
        return boolUseImportLogging;
    }

    public static void setBoolUseImportLogging(boolean boolUseImportLogging)
    {
        // The flag is static, so it is shared across the JVM, yet it is saved and loaded together
        // with the instance preferences.
        JWHrmGpx.boolUseImportLogging = boolUseImportLogging;
    }

    /**
     * The preference file, in the user's home directory
     */
    private static File getFilPreferenceFile()
    {
        return new File(System.getProperty("user.home"), PREFERENCEFILENAME);
    }

    /**
     * Load the preferences; a value that can't be used keeps its default and is named in strInvalidPreferenceFileValues
     */
    private void loadPreferences()
    {
        Properties prPrefs = new Properties();
        File filPrefs = getFilPreferenceFile();
        // With no file yet, every preference keeps its field default and no message is set.
        if (! filPrefs.exists())
        {
            return;
        }
        try (InputStream isPrefs = new FileInputStream(filPrefs))
        {
            prPrefs.load(isPrefs);
        }
        catch (IOException ioe)
        {
            // A read failure replaces any message and returns before any key is parsed, so all
            // defaults stay.
            strInvalidPreferenceFileValues = "The preference file " + filPrefs + " could not be read:\n" + ioe.getMessage();
            return;
        }

        String strValue = prPrefs.getProperty("DefaultImportDir");
        // An empty value, which savePreferences writes when no directory is set, is skipped
        // without complaint; a path that is not an existing directory is reported.
        if (strValue != null && strValue.length() > 0)
        {
            if (new File(strValue).isDirectory())
            {
                filPrefDefaultImportDir = new File(strValue);
            } else
            {
                addInvalidPreferenceFileValue(prPrefs, "DefaultImportDir");
            }
        }

        strValue = prPrefs.getProperty("GpxImportTimeZone");
        if (strValue != null)
        {
            // keep the array element itself: the importer compares it with ==
            int intIndex = JWHrmGpxUtil.getStrArrayIndex(strValue, strarrTimeZones, true);
            if (intIndex >= 0)
            {
                strPrefGpxImportTimeZone = strarrTimeZones[intIndex];
            } else
            {
                addInvalidPreferenceFileValue(prPrefs, "GpxImportTimeZone");
            }
        }

        // A missing key gives 0; see readPreferenceSeconds.
        intPrefHrmTimeAdjustment = readPreferenceSeconds(prPrefs, "HrmTimeAdjustment");
        intPrefGpxTimeAdjustment = readPreferenceSeconds(prPrefs, "GpxTimeAdjustment");

        strValue = prPrefs.getProperty("LeadingData");
        if (strValue != null)
        {
            // The test is case-sensitive: only the exact strings HRM and GPX are accepted, so hrm
            // is reported as invalid.
            if (strValue.equals("HRM") || strValue.equals("GPX"))
            {
                boolPrefHrmLeading = strValue.equals("HRM");
            } else
            {
                addInvalidPreferenceFileValue(prPrefs, "LeadingData");
            }
        }

        // Boolean.parseBoolean gives true only for true in any letter case; a missing key or any
        // other value becomes false and is never reported.
        boolPrefUseGpsAdjustments = Boolean.parseBoolean(prPrefs.getProperty("UseGpsAdjustments"));
        boolUseImportLogging = Boolean.parseBoolean(prPrefs.getProperty("UseImportLogging"));
    }

    /**
     * A time adjustment in seconds; 0 if it is missing or not a whole number (then named as invalid)
     */
    private int readPreferenceSeconds(Properties prPrefs, String strKey)
    {
        Integer intValue = JWHrmGpxUtil.readPropertiesInteger(prPrefs, strKey);
        // Only a present but unusable value is reported, while a missing key quietly gives 0. For
        // example, if readPropertiesInteger yields null for HrmTimeAdjustment=abc, the line
        // HrmTimeAdjustment=abc is added and 0 is returned.
        if (intValue == null && prPrefs.getProperty(strKey) != null)
        {
            addInvalidPreferenceFileValue(prPrefs, strKey);
        }
        return intValue == null ? 0 : intValue.intValue();
    }

    private void addInvalidPreferenceFileValue(Properties prPrefs, String strKey)
    {
        // The heading is added once, before the first bad entry, so two bad keys give one heading
        // and two lines.
        if (strInvalidPreferenceFileValues.length() == 0)
        {
            strInvalidPreferenceFileValues = "The preference file " + getFilPreferenceFile() + " holds invalid values:";
        }
        strInvalidPreferenceFileValues += "\n" + strKey + "=" + prPrefs.getProperty(strKey);
    }

    /**
     * Write the current preferences to the preference file
     */
    public void savePreferences() throws IOException
    {
        Properties prPrefs = new Properties();
        // A null directory is stored as an empty string, which loadPreferences skips on the next
        // start.
        prPrefs.setProperty("DefaultImportDir", filPrefDefaultImportDir == null ? "" : filPrefDefaultImportDir.getPath());
        prPrefs.setProperty("GpxImportTimeZone", strPrefGpxImportTimeZone);
        prPrefs.setProperty("HrmTimeAdjustment", "" + intPrefHrmTimeAdjustment);
        prPrefs.setProperty("GpxTimeAdjustment", "" + intPrefGpxTimeAdjustment);
        prPrefs.setProperty("LeadingData", boolPrefHrmLeading ? "HRM" : "GPX");
        prPrefs.setProperty("UseGpsAdjustments", "" + boolPrefUseGpsAdjustments);
        prPrefs.setProperty("UseImportLogging", "" + boolUseImportLogging);
        // FileOutputStream replaces the whole file. An IOException is not caught here and reaches
        // the caller, and try-with-resources closes the stream either way.
        try (OutputStream osPrefs = new FileOutputStream(getFilPreferenceFile()))
        {
            prPrefs.store(osPrefs, getStrApplicationName() + " preferences");
        }
    }

    public String getStrInvalidPreferenceFileValues()
    {
        return strInvalidPreferenceFileValues;
    }

    public File getFilPrefDefaultImportDir()
    {
        return filPrefDefaultImportDir;
    }

    public void setFilPrefDefaultImportDir(File filPrefDefaultImportDir)
    {
        this.filPrefDefaultImportDir = filPrefDefaultImportDir;
    }

    public String getStrPrefGpxImportTimeZone()
    {
        return strPrefGpxImportTimeZone;
    }

    public void setStrPrefGpxImportTimeZone(String strPrefGpxImportTimeZone)
    {
        this.strPrefGpxImportTimeZone = strPrefGpxImportTimeZone;
    }

    public int getIntPrefHrmTimeAdjustment()
    {
        return intPrefHrmTimeAdjustment;
    }

    public void setIntPrefHrmTimeAdjustment(int intPrefHrmTimeAdjustment)
    {
        this.intPrefHrmTimeAdjustment = intPrefHrmTimeAdjustment;
    }

    public int getIntPrefGpxTimeAdjustment()
    {
        return intPrefGpxTimeAdjustment;
    }

    public void setIntPrefGpxTimeAdjustment(int intPrefGpxTimeAdjustment)
    {
        this.intPrefGpxTimeAdjustment = intPrefGpxTimeAdjustment;
    }

    public boolean isHrmLeading()
    {
        return boolPrefHrmLeading;
    }

    public boolean isGpxLeading()
    {
        return ! boolPrefHrmLeading;
    }

    public void setHrmLeading(boolean boolPrefHrmLeading)
    {
        this.boolPrefHrmLeading = boolPrefHrmLeading;
    }

    public boolean useGpsAdjustments()
    {
        return boolPrefUseGpsAdjustments;
    }

    public void setUseGpsAdjustments(boolean boolPrefUseGpsAdjustments)
    {
        this.boolPrefUseGpsAdjustments = boolPrefUseGpsAdjustments;
    }

    public JWHrmGpxHrmHeader getHrmHeader()
    {
        return hrmHeader;
    }

    public void setHrmHeader(JWHrmGpxHrmHeader hrmHeader)
    {
        this.hrmHeader = hrmHeader;
    }

    public Vector getVecHrmHrRecords()
    {
        return vecHrmHrRecords;
    }

    public void setVecHrmHrRecords(Vector vecHrmHrRecords)
    {
        this.vecHrmHrRecords = vecHrmHrRecords;
    }

    public JWHrmGpxGpxHeader getGpxHeader()
    {
        return gpxHeader;
    }

    public void setGpxHeader(JWHrmGpxGpxHeader gpxHeader)
    {
        this.gpxHeader = gpxHeader;
    }

    public Vector getVecGpxRecords()
    {
        return vecGpxRecords;
    }

    public void setVecGpxRecords(Vector vecGpxRecords)
    {
        this.vecGpxRecords = vecGpxRecords;
    }

    public boolean isHRMLoaded()
    {
        return hrmHeader != null;
    }

    public boolean isGPXLoaded()
    {
        return gpxHeader != null;
    }

    public Vector getVecMergedObjectData()
    {
        return vecMergedObjectData;
    }

    /**
     * Time of a GPX record including the GPX time adjustment, or null if the record has no time
     */
    public Date getDateGpxRecordTime(JWHrmGpxGpxRecord gpxRecord)
    {
        if (gpxRecord.getDateTimeValue() == null)
        {
            return null;
        }
        // The adjustment is multiplied as a long, so large second values cannot overflow int; for
        // example, 3600 s adds 3,600,000 ms to the record time.
        return new Date(gpxRecord.getDateTimeValue().getTime() + intPrefGpxTimeAdjustment * 1000L);
    }

    /**
     * Copies of the loaded GPX records, leaving out each record that would need more than the
     * maximum speed from the last record kept (a GPS spike)
     */
    public Vector getVecGpxRecordsAdjusted()
    {
        if (vecGpxRecords == null)
        {
            return null;
        }
        Vector vecGpxRecordsAdjusted = new Vector();
        JWHrmGpxGpxRecord lastKept = null;
        for (int i = 0; i < vecGpxRecords.size(); i++)
        {
            JWHrmGpxGpxRecord gpxRecord = (JWHrmGpxGpxRecord) vecGpxRecords.get(i);
            // The first record is always kept. Later ones are measured against the last kept
            // record, not the previous one, so after a dropped spike the next point is judged
            // against the point before the spike. MAXGPSSPEEDKMH goes through convertSpeedKmhToMs
            // before the comparison.
            if (lastKept != null && JWHrmGpxUtil.calculateGpsPosSpeed(lastKept.getDoubleLatitudeValue(), lastKept.getDoubleLongitudeValue(), lastKept.getDateTimeValue(),
                    gpxRecord.getDoubleLatitudeValue(), gpxRecord.getDoubleLongitudeValue(), gpxRecord.getDateTimeValue()) > JWHrmGpxUtil.convertSpeedKmhToMs(MAXGPSSPEEDKMH))
            {
                continue;
            }
            // Each kept record is copied field by field into a new record, so the result holds new
            // objects rather than the loaded records.
            JWHrmGpxGpxRecord gpxRecordCopy = new JWHrmGpxGpxRecord();
            gpxRecordCopy.setIntRecordNumber(gpxRecord.getIntRecordNumber());
            gpxRecordCopy.setDoubleLatitudeValue(gpxRecord.getDoubleLatitudeValue());
            gpxRecordCopy.setDoubleLongitudeValue(gpxRecord.getDoubleLongitudeValue());
            gpxRecordCopy.setDateTimeValue(gpxRecord.getDateTimeValue());
            gpxRecordCopy.setStrSatFixType(gpxRecord.getStrSatFixType());
            gpxRecordCopy.setIntSatNumberValue(gpxRecord.getIntSatNumberValue());
            gpxRecordCopy.setDoubleAltitudeValue(gpxRecord.getDoubleAltitudeValue());
            gpxRecordCopy.setIntHRValue(gpxRecord.getIntHRValue());
            gpxRecordCopy.setDoubleSpeedValue(gpxRecord.getDoubleSpeedValue());
            gpxRecordCopy.setIntCadenceValue(gpxRecord.getIntCadenceValue());
            gpxRecordCopy.setDoubleTemperatureValue(gpxRecord.getDoubleTemperatureValue());
            gpxRecordCopy.setIntPowerValue(gpxRecord.getIntPowerValue());
            vecGpxRecordsAdjusted.add(gpxRecordCopy);
            // lastKept refers to the loaded record rather than the copy; both carry the same
            // position and time.
            lastKept = gpxRecord;
        }
        return vecGpxRecordsAdjusted;
    }

    /**
     * Build the merged data anew: one record per record of the leading file, with the other file's
     * record nearest in time as its match
     */
    public void mergeObjectData()
    {
        // A fresh vector is set before the checks, so after an early return the merged data is
        // empty rather than null or left over from an earlier merge.
        vecMergedObjectData = new Vector();
        // The filtered list from getVecGpxRecordsAdjusted is rebuilt on every merge.
        Vector vecGpx = useGpsAdjustments() ? getVecGpxRecordsAdjusted() : vecGpxRecords;
        // Merging needs both files and an HRM start date, because the HRM record times are derived
        // from that date.
        if (hrmHeader == null || hrmHeader.getDateStartDate() == null || vecHrmHrRecords == null || vecGpx == null)
        {
            return;
        }

        // times of the HRM records and of the GPX records that have a time
        long[] longarrHrmTimes = new long[vecHrmHrRecords.size()];
        for (int i = 0; i < longarrHrmTimes.length; i++)
        {
            // HRM times are computed, not read: start + adjustment + index × interval seconds.
            // Example: start 10:00:00, adjustment −5, interval 5 and index 3 give 10:00:10.
            longarrHrmTimes[i] = hrmHeader.getDateStartDate().getTime() + intPrefHrmTimeAdjustment * 1000L + i * hrmHeader.getIntInterval() * 1000L;
        }
        Vector vecGpxTimed = new Vector();
        for (int i = 0; i < vecGpx.size(); i++)
        {
            // GPX records without a time can't be matched and are dropped; from here on, indices
            // refer to vecGpxTimed, not vecGpx.
            if (((JWHrmGpxGpxRecord) vecGpx.get(i)).getDateTimeValue() != null)
            {
                vecGpxTimed.add(vecGpx.get(i));
            }
        }
        long[] longarrGpxTimes = new long[vecGpxTimed.size()];
        for (int i = 0; i < longarrGpxTimes.length; i++)
        {
            // getDateGpxRecordTime cannot return null here, because only timed records were kept.
            longarrGpxTimes[i] = getDateGpxRecordTime((JWHrmGpxGpxRecord) vecGpxTimed.get(i)).getTime();
        }

        // One merged record is made per leading record; when GPX leads, only timed GPX records
        // count.
        int intLeadingRecords = isHrmLeading() ? longarrHrmTimes.length : longarrGpxTimes.length;
        for (int i = 0; i < intLeadingRecords; i++)
        {
            // Each leading record is paired with the nearest time on the other side, and the same
            // other record may be paired more than once. −1 means the leading time lies outside
            // the other side's time span.
            int intHrm = isHrmLeading() ? i : getIntNearestIndex(longarrHrmTimes, longarrGpxTimes[i]);
            int intGpx = isHrmLeading() ? getIntNearestIndex(longarrGpxTimes, longarrHrmTimes[i]) : i;
            JWHrmGpxMergedDataRecord mergedRecord = new JWHrmGpxMergedDataRecord();
            // A side's fields are set only when that side has an index, so an unmatched side keeps
            // the merged record's defaults.
            if (intHrm >= 0)
            {
                JWHrmGpxHrmHrRecord hrmRecord = (JWHrmGpxHrmHrRecord) vecHrmHrRecords.get(intHrm);
                mergedRecord.setIntHrmRecordNumber(hrmRecord.getIntRecordNumber());
                mergedRecord.setIntHrmHRValue(hrmRecord.getIntHRValue());
                mergedRecord.setDateTimeValueHrm(new Date(longarrHrmTimes[intHrm]));
            }
            if (intGpx >= 0)
            {
                JWHrmGpxGpxRecord gpxRecord = (JWHrmGpxGpxRecord) vecGpxTimed.get(intGpx);
                mergedRecord.setIntGpxRecordNumber(gpxRecord.getIntRecordNumber());
                mergedRecord.setDoubleLatitudeValue(gpxRecord.getDoubleLatitudeValue());
                mergedRecord.setDoubleLongitudeValue(gpxRecord.getDoubleLongitudeValue());
                mergedRecord.setDateTimeValueGpx(new Date(longarrGpxTimes[intGpx]));
            }
            // The leading side always has an index, so this time is always set.
            mergedRecord.setDateTimeValue(isHrmLeading() ? mergedRecord.getDateTimeValueHrm() : mergedRecord.getDateTimeValueGpx());
            vecMergedObjectData.add(mergedRecord);
        }
    }

    /**
     * Index of the time nearest to longTime, or -1 if longTime lies before the first or after the last time
     */
    private static int getIntNearestIndex(long[] longarrTimes, long longTime)
    {
        int intNearest = -1;
        boolean boolEarlier = false;
        boolean boolLater = false;
        for (int i = 0; i < longarrTimes.length; i++)
        {
            // The flags record whether any time lies at or before the target and any at or after
            // it, that is, whether the target is inside the span of the times whatever their
            // order.
            boolEarlier = boolEarlier || longarrTimes[i] <= longTime;
            boolLater = boolLater || longarrTimes[i] >= longTime;
            // The strict less-than keeps the first index on ties. Example: with times {4, 10} and
            // target 7, both are 3 away and index 0 wins; target 12 has no later time and gives
            // −1.
            if (intNearest < 0 || Math.abs(longarrTimes[i] - longTime) < Math.abs(longarrTimes[intNearest] - longTime))
            {
                intNearest = i;
            }
        }
        // An empty array leaves both flags false and returns −1.
        return (boolEarlier && boolLater) ? intNearest : -1;
    }

    public void quitProgramme()
    {
        // Ends the JVM with status 0; preferences are not saved here.
        System.exit(0);
    }

} // end class JWHrmGpx
