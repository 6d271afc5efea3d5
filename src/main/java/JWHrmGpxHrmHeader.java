import java.util.Date;
import java.util.Vector;

/**
 * HRM header class
 */
public class JWHrmGpxHrmHeader
{
	// class definitions
	private String strHrmVersion = "";
	private String strSMode = "";
	private boolean boolHRValues = true; // assume true as default
	private boolean boolSpeedValues = false;
	private boolean boolCadenceValues = false;
	private boolean boolAltitudeValues = false;
	private boolean boolPowerValues = false;
	private boolean boolPowerLRBalanceValues = false;
	private boolean boolPowerPedallingIndexValues = false;
	private boolean boolHrCcValues = false;
	private boolean boolUsUnits = false;
	private boolean boolAirPressureValues = false;
	private boolean boolTemperatureValues = false;
	private Date dateStartDate = null;
	private int intInterval = 0;
	private int intTotalTrainingTime = -1;
	private int intTotalDistance = -1;
	private Vector vecLapTimeRecords = null;

	/**
	 * Default constructor
	 */
	public JWHrmGpxHrmHeader()
	{
		this.boolHRValues = true;
	}

    /**
     * Returns the version information
     */
    public String getStrHrmVersion()
	{
        return this.strHrmVersion;
    }

    /**
	 * Sets the version information
     *
     * @param strHrmVersion	HRM version
     */
    public void setStrHrmVersion(String strHrmVersion)
	{
        this.strHrmVersion = strHrmVersion;
    }

    /**
     * Returns the SMode data
     */
    public String getStrSMode()
	{
        return this.strSMode;
    }

    /**
     * Sets the SMODE data
     *
     * @param strSMode	SMODE data
     */
    public void setStrSMode(String strSMode)
	{
        this.strSMode = strSMode;
    }

    /**
     * Returns if the file contains heart rate data
     */
    public boolean getBoolHRValues()
	{
        return this.boolHRValues;
    }

    /**
     * Sets if the file contains heart rate data
     *
     * @param boolHRValues	HR values boolean property
     */
    public void setBoolHRValues(boolean boolHRValues)
	{
        this.boolHRValues = boolHRValues;
    }

    /**
     * Returns if the file contains speed data
     */
    public boolean getBoolSpeedValues()
	{
        return this.boolSpeedValues;
    }

    /**
     * Sets if the file contains speed data
     *
     * @param boolSpeedValues	Speed values boolean property
     */
    public void setBoolSpeedValues(boolean boolSpeedValues)
	{
        this.boolSpeedValues = boolSpeedValues;
    }

	/**
	 * Returns if the file contains cadence data
	 */
    public boolean getBoolCadenceValues()
	{
        return this.boolCadenceValues;
    }

    /**
	 * Sets if the file contains cadence data
	 *
	 * @param boolCadenceValues	Cadence values boolean property
	 */
    public void setBoolCadenceValues(boolean boolCadenceValues)
	{
        this.boolCadenceValues = boolCadenceValues;
    }

	/**
	 * Returns if the file contains altitude data
	 */
    public boolean getBoolAltitudeValues()
	{
        return this.boolAltitudeValues;
    }

    /**
	 * Sets if the file contains altitude data
	 *
	 * @param boolAltitudeValues	Altitude values boolean property
	 */
    public void setBoolAltitudeValues(boolean boolAltitudeValues)
	{
        this.boolAltitudeValues = boolAltitudeValues;
    }

	/**
	 * Returns if the file contains power data
	 */
    public boolean getBoolPowerValues()
	{
        return this.boolPowerValues;
    }

    /**
	 * Sets if the file contains power data
	 *
	 * @param boolPowerValues	Power values boolean property
	 */
    public void setBoolPowerValues(boolean boolPowerValues)
	{
        this.boolPowerValues = boolPowerValues;
    }

	/**
	 * Returns if the file contains left/right power balance data
	 */
    public boolean getBoolPowerLRBalanceValues()
	{
        return this.boolPowerLRBalanceValues;
    }

    /**
	 * Sets if the file contains left/right power balance data
	 *
	 * @param boolPowerLRBalanceValues	L/R power balance values boolean property
	 */
    public void setBoolPowerLRBalanceValues(boolean boolPowerLRBalanceValues)
	{
        this.boolPowerLRBalanceValues = boolPowerLRBalanceValues;
    }

	/**
	 * Returns if the file contains power pedalling index data
	 */
    public boolean getBoolPowerPedallingIndexValues()
	{
        return this.boolPowerPedallingIndexValues;
    }

    /**
	 * Sets if the file contains power pedalling index data
	 *
	 * @param boolPowerPedallingIndexValues	Power pedalling index values boolean property
	 */
    public void setBoolPowerPedallingIndexValues(boolean boolPowerPedallingIndexValues)
	{
        this.boolPowerPedallingIndexValues = boolPowerPedallingIndexValues;
    }

	/**
	 * Returns if the file contains HR C&C data
	 */
    public boolean getBoolHrCcValues()
	{
        return this.boolHrCcValues;
    }

    /**
	 * Sets if the file contains HR C&C data
	 *
	 * @param boolHrCcValues	HRCC values boolean property
	 */
    public void setBoolHrCcValues(boolean boolHrCcValues)
	{
        this.boolHrCcValues = boolHrCcValues;
    }

	/**
	 * Returns if the file contains US units data
	 */
    public boolean getBoolUsUnits()
	{
        return this.boolUsUnits;
    }

    /**
	 * Sets if the file contains US units data
	 *
	 * @param boolUsUnits	US units boolean property
	 */
    public void setBoolUsUnits(boolean boolUsUnits)
	{
        this.boolUsUnits = boolUsUnits;
    }

	/**
	 * Returns if the file contains air pressure data
	 */
    public boolean getBoolAirPressureValues()
	{
        return this.boolAirPressureValues;
    }

    /**
	 * Sets if the file contains air pressure data
	 *
	 * @param boolAirPressureValues	Air pressure values boolean property
	 */
    public void setBoolAirPressureValues(boolean boolAirPressureValues)
	{
        this.boolAirPressureValues = boolAirPressureValues;
    }

	/**
	 * Returns if the file contains temperature data
	 */
    public boolean getBoolTemperatureValues()
	{
        return this.boolTemperatureValues;
    }

    /**
	 * Sets if the file contains temperature data
	 *
	 * @param boolTemperatureValues	Temperature values boolean property
	 */
    public void setBoolTemperatureValues(boolean boolTemperatureValues)
	{
        this.boolTemperatureValues = boolTemperatureValues;
    }

	/**
	 * Returns the start date
	 */
    public Date getDateStartDate()
	{
        return this.dateStartDate;
    }

    /**
     * Sets the start date
     *
     * @param dateStartDate	Start date
     */
    public void setDateStartDate(Date dateStartDate)
	{
        this.dateStartDate = dateStartDate;
    }

	/**
	 * Returns the interval
	 */
    public int getIntInterval()
	{
        return this.intInterval;
    }

    /**
	 * Sets the interval
	 *
	 * @param intInterval	Interval data
	 */
    public void setIntInterval(int intInterval)
	{
        this.intInterval = intInterval;
    }

	/**
	 * Returns the total training time
	 */
    public int getIntTotalTrainingTime()
	{
        return this.intTotalTrainingTime;
    }

    /**
	 * Sets the total training time
	 *
	 * @param intTotalTrainingTime	Total training time
	 */
    public void setIntTotalTrainingTime(int intTotalTrainingTime)
	{
        this.intTotalTrainingTime = intTotalTrainingTime;
    }

	/**
	 * Returns the total distance
	 */
    public int getIntTotalDistance()
	{
        return this.intTotalDistance;
    }

    /**
	 * Sets the total distance
	 *
	 * @param intTotalDistance	Total distance
	 */
    public void setIntTotalDistance(int intTotalDistance)
	{
        this.intTotalDistance = intTotalDistance;
    }

	/**
	 * Returns the lap time records
	 */
    public Vector getVecLapTimeRecords()
	{
        return this.vecLapTimeRecords;
    }

    /**
	 * Sets the lap time records
	 *
	 * @param vecLapTimeRecords	Lap time records
	 */
    public void setVecLapTimeRecords(Vector vecLapTimeRecords)
	{
        this.vecLapTimeRecords = vecLapTimeRecords;
    }

	/**
	 * Returns the lap time number
	 */
    public int getIntLapTimeNumber()
	{
        int intReturnValue = 0;

        if (this.vecLapTimeRecords != null)
		{
            intReturnValue = this.vecLapTimeRecords.size();
        }

        return intReturnValue;
    }
}
