import java.util.Date;

/**
 * Class representation of a single GPX waypoint record
 */
public class JWHrmGpxGpxWaypointRecord
{
	// private data
	private int intRecordNumber = 0;
	private double doubleLatitudeValue = 0;
	private double doubleLongitudeValue = 0;
	private Date dateTimeValue = null;
	private String strNameValue = "";

	/**
	 * Returns the record number
	 */
	public int getIntRecordNumber()
	{
		return this.intRecordNumber;
	}

	/**
	 * Sets the record number
	 *
	 * @param intRecordNumber	Record number
	 */
	public void setIntRecordNumber(int intRecordNumber)
	{
		this.intRecordNumber = intRecordNumber;
	}

	/**
	 * Returns the latitude value
	 */
	public double getDoubleLatitudeValue()
	{
		return this.doubleLatitudeValue;
	}

	/**
	 * Sets the latitude value
	 *
	 * @param doubleLatitudeValue	Latitude value
	 */
	public void setDoubleLatitudeValue(double doubleLatitudeValue)
	{
		this.doubleLatitudeValue = doubleLatitudeValue;
	}

	/**
	 * Returns the longitude value
	 */
	public double getDoubleLongitudeValue()
	{
		return this.doubleLongitudeValue;
	}

	/**
	 * Sets the longitude value
	 *
	 * @param doubleLongitudeValue	Longitude value
	 */
	public void setDoubleLongitudeValue(double doubleLongitudeValue)
	{
		this.doubleLongitudeValue = doubleLongitudeValue;
	}

	/**
	 * Returns the date time value
	 */
	public Date getDateTimeValue()
	{
		return this.dateTimeValue;
	}

	/**
	 * Sets the date time value
	 *
	 * @param dateTimeValue	Date time value
	 */
	public void setDateTimeValue(Date dateTimeValue)
	{
		this.dateTimeValue = dateTimeValue;
	}

	/**
	 * Returns the name value
	 */
	public String getStrNameValue()
	{
		return this.strNameValue;
	}

	/**
	 * Sets the name value
	 *
	 * @param strNameValue	Name value
	 */
	public void setStrNameValue(String strNameValue)
	{
		this.strNameValue = strNameValue;
	}
}
