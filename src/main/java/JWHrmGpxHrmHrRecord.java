/**
 * Class representation of a single HR data record
 */
public class JWHrmGpxHrmHrRecord
{
	// private data
	private int intRecordNumber = 0;
	private int intHRValue = 0;
	private int intSpeedValue = 0;
	private int intCadenceValue = 0;
	private int intAltitudeValue = 0;
	private int intPowerValue = 0;
	private int intPowerBalanceAndPedallingIndexValue = 0;
	private int intAirPressureValue = 0;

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
	public int getIntSpeedValue()
	{
		return this.intSpeedValue;
	}

	/**
	 * Sets the speed value
	 *
	 * @param intSpeedValue	Speed value
	 */
	public void setIntSpeedValue(int intSpeedValue)
	{
		this.intSpeedValue = intSpeedValue;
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
	 * Returns the altitude value
	 */
	public int getIntAltitudeValue()
	{
		return this.intAltitudeValue;
	}

	/**
	 * Sets the altitude value
	 *
	 * @param intAltitudeValue	Altitude value
	 */
	public void setIntAltitudeValue(int intAltitudeValue)
	{
		this.intAltitudeValue = intAltitudeValue;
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

	/**
	 * Returns the power balance and pedalling index value
	 */
	public int getIntPowerBalanceAndPedallingIndexValue()
	{
		return this.intPowerBalanceAndPedallingIndexValue;
	}

	/**
	 * Sets the power balance and pedalling index value
	 *
	 * @param intPowerBalanceAndPedallingIndexValue	Power balance and pedalling index value
	 */
	public void setIntPowerBalanceAndPedallingIndexValue(int intPowerBalanceAndPedallingIndexValue)
	{
		this.intPowerBalanceAndPedallingIndexValue = intPowerBalanceAndPedallingIndexValue;
	}

	/**
	 * Returns the air pressure value
	 */
	public int getIntAirPressureValue()
	{
		return this.intAirPressureValue;
	}

	/**
	 * Sets the air pressure value
	 *
	 * @param intAirPressureValue	Air pressure value
	 */
	public void setIntAirPressureValue(int intAirPressureValue)
	{
		this.intAirPressureValue = intAirPressureValue;
	}
}
