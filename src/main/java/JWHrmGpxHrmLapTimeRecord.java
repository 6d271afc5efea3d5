import java.util.Date;

/**
 * Lap time record class
 */
public class JWHrmGpxHrmLapTimeRecord
{
	// private data
	private int intRecordNumber = 0;
	private Date dateDateValue = null;
	private int intTemperatureValue = 0;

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
	 * Returns the date value
	 */
	public Date getDateDateValue()
	{
		return this.dateDateValue;
	}

	/**
	 * Sets the date value
	 *
	 * @param dateDateValue Date value
	 */
	public void setDateDateValue(Date dateDateValue)
	{
		this.dateDateValue = dateDateValue;
	}

	/**
	 * Returns the temperature value
	 */
	public int getIntTemperatureValue()
	{
		return this.intTemperatureValue;
	}

	/**
	 * Sets the temperature value
	 *
	 * @param intTemperatureValue	Temperature value
	 */
	public void setIntTemperatureValue(int intTemperatureValue)
	{
		this.intTemperatureValue = intTemperatureValue;
	}
}
