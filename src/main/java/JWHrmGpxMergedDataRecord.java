import java.util.Date;

/**
 * <p>Title: JWHrmGpxMergedDataRecord</p>
 * <p>Description: contains all fields for merged GPX/HRM Records</p>
 */

public class JWHrmGpxMergedDataRecord
{

    // record number from HRM Data record list
    private int intHrmRecordNumber = 0;

    // record number from GPX trkpt list
    private int intGpxRecordNumber = 0;

    // latitude
    private double doubleLatitudeValue = 0D;

    // longitude
    private double doubleLongitudeValue = 0D;

    // merged date/time value
    private Date dateTimeValue = null;

    // date/time value from HRM record
    private Date dateTimeValueHrm = null;
    // date/time value from GPX record
    private Date dateTimeValueGpx = null;

    // HR value from HRM record
    private int intHrmHRValue = 0;

    /**
     * @return the intHrmRecordNumber
     */
    public int getIntHrmRecordNumber()
    {
        return intHrmRecordNumber;
    }

    /**
     * @param intHrmRecordNumber the intHrmRecordNumber to set
     */
    public void setIntHrmRecordNumber(int intHrmRecordNumber)
    {
        this.intHrmRecordNumber = intHrmRecordNumber;
    }

    /**
     * @return the intGpxRecordNumber
     */
    public int getIntGpxRecordNumber()
    {
        return intGpxRecordNumber;
    }

    /**
     * @param intGpxRecordNumber the intGpxRecordNumber to set
     */
    public void setIntGpxRecordNumber(int intGpxRecordNumber)
    {
        this.intGpxRecordNumber = intGpxRecordNumber;
    }

    /**
     * @return the doubleLatitudeValue
     */
    public double getDoubleLatitudeValue()
    {
        return doubleLatitudeValue;
    }

    /**
     * @param doubleLatitudeValue the doubleLatitudeValue to set
     */
    public void setDoubleLatitudeValue(double doubleLatitudeValue)
    {
        this.doubleLatitudeValue = doubleLatitudeValue;
    }

    /**
     * @return the doubleLongitudeValue
     */
    public double getDoubleLongitudeValue()
    {
        return doubleLongitudeValue;
    }

    /**
     * @param doubleLongitudeValue the doubleLongitudeValue to set
     */
    public void setDoubleLongitudeValue(double doubleLongitudeValue)
    {
        this.doubleLongitudeValue = doubleLongitudeValue;
    }

    /**
     * @return the dateTimeValue
     */
    public Date getDateTimeValue()
    {
        return dateTimeValue;
    }

    /**
     * @param dateTimeValue the dateTimeValue to set
     */
    public void setDateTimeValue(Date dateTimeValue)
    {
        this.dateTimeValue = dateTimeValue;
    }

    /**
     * @return the dateTimeValueHrm
     */
    public Date getDateTimeValueHrm()
    {
        return dateTimeValueHrm;
    }

    /**
     * @param dateTimeValueHrm the dateTimeValueHrm to set
     */
    public void setDateTimeValueHrm(Date dateTimeValueHrm)
    {
        this.dateTimeValueHrm = dateTimeValueHrm;
    }

    /**
     * @return the dateTimeValueGpx
     */
    public Date getDateTimeValueGpx()
    {
        return dateTimeValueGpx;
    }

    /**
     * @param dateTimeValueGpx the dateTimeValueGpx to set
     */
    public void setDateTimeValueGpx(Date dateTimeValueGpx)
    {
        this.dateTimeValueGpx = dateTimeValueGpx;
    }

    /**
     * @return the intHrmHRValue
     */
    public int getIntHrmHRValue()
    {
        return intHrmHRValue;
    }

    /**
     * @param intHrmHRValue the intHrmHRValue to set
     */
    public void setIntHrmHRValue(int intHrmHRValue)
    {
        this.intHrmHRValue = intHrmHRValue;
    }


} // JWHrmGpxMergedDataRecord
