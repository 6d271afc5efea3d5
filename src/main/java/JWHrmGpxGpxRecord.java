import java.util.Date;

/**
 * Class representation of a single GPX data record
 */
public class JWHrmGpxGpxRecord
{
	// private data
	private int intRecordNumber = 0;
	private double doubleLatitudeValue = 0;
	private double doubleLongitudeValue = 0;
	private Date dateTimeValue = null;
	private String strSatFixType = "";
	private int intSatNumberValue = 0;
	private double doubleAltitudeValue = 0;
	private int intHRValue = 0;
	private double doubleSpeedValue = 0;
	private int intCadenceValue = 0;
	private double doubleTemperatureValue = 0;
	private int intPowerValue = 0;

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
	 * Returns the SAT fix type
	 */
	public String getStrSatFixType()
	{
		return this.strSatFixType;
	}

	/**
	 * Sets the SAT fix type
	 *
	 * @param strSatFixType	SAT fix type
	 */
	public void setStrSatFixType(String strSatFixType)
	{
		this.strSatFixType = strSatFixType;
	}

	/**
	 * Returns the number of SATs
	 */
	public int getIntSatNumberValue()
	{
		return this.intSatNumberValue;
	}

	/**
	 * Sets the number of SATs
	 *
	 * @param intSatNumberValue	Number of SATs
	 */
	public void setIntSatNumberValue(int intSatNumberValue)
	{
		this.intSatNumberValue = intSatNumberValue;
	}

	/**
	 * Returns the altitude value
	 */
	public double getDoubleAltitudeValue()
	{
		return this.doubleAltitudeValue;
	}

	/**
	 * Sets the altitude value
	 *
	 * @param doubleAltitudeValue	Altitude value
	 */
	public void setDoubleAltitudeValue(double doubleAltitudeValue)
	{
		this.doubleAltitudeValue = doubleAltitudeValue;
	}

	/**
	 * Returns the HR value
	 */
	public int getIntHRValue()
	{
		return this.intHRValue;
	}

	/**
	 * Sets the HR value
	 *
	 * @param intHRValue	HR value
	 */
	public void setIntHRValue(int intHRValue)
	{
		this.intHRValue = intHRValue;
	}

	/**
	 * Returns the speed value
	 */
	public double getDoubleSpeedValue()
	{
		return this.doubleSpeedValue;
	}

	/**
	 * Sets the speed value
	 *
	 * @param doubleSpeedValue	Speed value
	 */
	public void setDoubleSpeedValue(double doubleSpeedValue)
	{
		this.doubleSpeedValue = doubleSpeedValue;
	}

	/**
	 * Returns the cadence value
	 */
	public int getIntCadenceValue()
	{
		return this.intCadenceValue;
	}

	/**
	 * Sets the cadence value
	 *
	 * @param intCadenceValue	Cadence value
	 */
	public void setIntCadenceValue(int intCadenceValue)
	{
		this.intCadenceValue = intCadenceValue;
	}

	/**
	 * Returns the temperature value
	 */
	public double getDoubleTemperatureValue()
	{
		return this.doubleTemperatureValue;
	}

	/**
	 * Sets the temperature value
	 *
	 * @param doubleTemperatureValue	Temperature value
	 */
	public void setDoubleTemperatureValue(double doubleTemperatureValue)
	{
		this.doubleTemperatureValue = doubleTemperatureValue;
	}

	/**
	 * Returns the power value
	 */
	public int getIntPowerValue()
	{
		return this.intPowerValue;
	}

	/**
	 * Sets the power value
	 *
	 * @param intPowerValue	Power value
	 */
	public void setIntPowerValue(int intPowerValue)
	{
		this.intPowerValue = intPowerValue;
	}
}
