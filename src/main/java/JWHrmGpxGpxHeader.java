import java.util.Date;
import java.util.Vector;

/**
 * Class representation of the GPX header
 */
public class JWHrmGpxGpxHeader
{
	// private variables
	private String strXmlVersion = "";
	private String strXmlEncoding = "";
	private String strGpxVersion = "";
	private String strGpxCreator = "";
	private String strName = ""; // name of the route
	private String strDescription = ""; // route description
	private String strAuthorName = "";
	private String strLinkUrl = "";
	private String strLinkText = "";
	private boolean boolSatFixTypeValues = false;
	private boolean boolSatNumberValues = false;
	private boolean boolAltitudeValues = false;
	private boolean boolHRValues = false;
	private boolean boolSpeedValues = false;
	private boolean boolCadenceValues = false;
	private boolean boolTemperatureValues = false;
	private boolean boolPowerValues = false;
	private Date dateHeaderDate = null;
	private Date dateStartDate = null;
	private int intTotalTrainingTime = -1;
	private int intTotalDistance = -1;
	private Vector vecWaypointRecords = null;

	/**
	 * Returns the XML version
	 */
	public String getStrXmlVersion()
	{
		return this.strXmlVersion;
	}

	/**
	 * Sets the XML version
	 *
	 * @param strXmlVersion	XML version
	 */
	public void setStrXmlVersion(String strXmlVersion)
	{
		this.strXmlVersion = strXmlVersion;
	}

	/**
	 * Returns the XML encoding
	 */
	public String getStrXmlEncoding()
	{
		return this.strXmlEncoding;
	}

	/**
	 * Sets the XML encoding
	 *
	 * @param strXmlEncoding	XML encoding
	 */
	public void setStrXmlEncoding(String strXmlEncoding)
	{
		this.strXmlEncoding = strXmlEncoding;
	}

	/**
	 * Returns the GPX version
	 */
	public String getStrGpxVersion()
	{
		return this.strGpxVersion;
	}

	/**
	 * Sets the GPX version
	 *
	 * @param strGpxVersion	GPX version
	 */
	public void setStrGpxVersion(String strGpxVersion)
	{
		this.strGpxVersion = strGpxVersion;
	}

	/**
	 * Returns the GPX creator
	 */
	public String getStrGpxCreator()
	{
		return this.strGpxCreator;
	}

	/**
	 * Sets the GPX creator
	 *
	 * @param strGpxCreator	GPX creator
	 */
	public void setStrGpxCreator(String strGpxCreator)
	{
		this.strGpxCreator = strGpxCreator;
	}

	/**
	 * Returns the name of the route
	 */
	public String getStrName()
	{
		return this.strName;
	}

	/**
	 * Sets the name of the route
	 *
	 * @param strName	Name of the route
	 */
	public void setStrName(String strName)
	{
		this.strName = strName;
	}

	/**
	 * Returns the route description
	 */
	public String getStrDescription()
	{
		return this.strDescription;
	}

	/**
	 * Sets the route description
	 *
	 * @param strDescription	Route description
	 */
	public void setStrDescription(String strDescription)
	{
		this.strDescription = strDescription;
	}

	/**
	 * Returns the author name
	 */
	public String getStrAuthorName()
	{
		return this.strAuthorName;
	}

	/**
	 * Sets the author name
	 *
	 * @param strAuthorName	Author name
	 */
	public void setStrAuthorName(String strAuthorName)
	{
		this.strAuthorName = strAuthorName;
	}

	/**
	 * Returns the link URL
	 */
	public String getStrLinkUrl()
	{
		return this.strLinkUrl;
	}

	/**
	 * Sets the link URL
	 *
	 * @param strLinkUrl	Link URL
	 */
	public void setStrLinkUrl(String strLinkUrl)
	{
		this.strLinkUrl = strLinkUrl;
	}

	/**
	 * Returns the link text
	 */
	public String getStrLinkText()
	{
		return this.strLinkText;
	}

	/**
	 * Sets the link text
	 *
	 * @param strLinkText	Link text
	 */
	public void setStrLinkText(String strLinkText)
	{
		this.strLinkText = strLinkText;
	}

	/**
	 * Returns if the SAT fix type data is available
	 */
	public boolean getBoolSatFixTypeValues()
	{
		return this.boolSatFixTypeValues;
	}

	/**
	 * Sets if the SAT fix type data is available
	 *
	 * @param boolSatFixTypeValues	Indicator for SAT fix type data
	 */
	public void setBoolSatFixTypeValues(boolean boolSatFixTypeValues)
	{
		this.boolSatFixTypeValues = boolSatFixTypeValues;
	}

	/**
	 * Returns if the number of SATs values are available
	 */
	public boolean getBoolSatNumberValues()
	{
		return this.boolSatNumberValues;
	}

	/**
	 * Sets if the SATs number values are available
	 *
	 * @param boolSatNumberValues	Indicator for SAT number values
	 */
	public void setBoolSatNumberValues(boolean boolSatNumberValues)
	{
		this.boolSatNumberValues = boolSatNumberValues;
	}

	/**
	 * Returns if the altitude values are available
	 */
	public boolean getBoolAltitudeValues()
	{
		return this.boolAltitudeValues;
	}

	/**
	 * Sets if the altitude values are available
	 *
	 * @param boolAltitudeValues	Indicator for altitude values
	 */
	public void setBoolAltitudeValues(boolean boolAltitudeValues)
	{
		this.boolAltitudeValues = boolAltitudeValues;
	}

	/**
	 * Returns if the heart rate values are available
	 */
	public boolean getBoolHRValues()
	{
		return this.boolHRValues;
	}

	/**
	 * Sets if the heart rate values are available
	 *
	 * @param boolHRValues	Indicator for heart rate values
	 */
	public void setBoolHRValues(boolean boolHRValues)
	{
		this.boolHRValues = boolHRValues;
	}

	/**
	 * Returns if the speed values are available
	 */
	public boolean getBoolSpeedValues()
	{
		return this.boolSpeedValues;
	}

	/**
	 * Sets if the speed values are available
	 *
	 * @param boolSpeedValues	Indicator for speed values
	 */
	public void setBoolSpeedValues(boolean boolSpeedValues)
	{
		this.boolSpeedValues = boolSpeedValues;
	}

	/**
	 * Returns if the cadence values are available
	 */
	public boolean getBoolCadenceValues()
	{
		return this.boolCadenceValues;
	}

	/**
	 * Sets if the cadence values are available
	 *
	 * @param boolCadenceValues	Indicator for cadence values
	 */
	public void setBoolCadenceValues(boolean boolCadenceValues)
	{
		this.boolCadenceValues = boolCadenceValues;
	}

	/**
	 * Returns if the temperature values are available
	 */
	public boolean getBoolTemperatureValues()
	{
		return this.boolTemperatureValues;
	}

	/**
	 * Sets if the temperature values are available
	 *
	 * @param boolTemperatureValues	Indicator for temperature values
	 */
	public void setBoolTemperatureValues(boolean boolTemperatureValues)
	{
		this.boolTemperatureValues = boolTemperatureValues;
	}

	/**
	 * Returns if the power values are available
	 */
	public boolean getBoolPowerValues()
	{
		return this.boolPowerValues;
	}

	/**
	 * Sets if the power values are available
	 *
	 * @param boolPowerValues	Indicator for power values
	 */
	public void setBoolPowerValues(boolean boolPowerValues)
	{
		this.boolPowerValues = boolPowerValues;
	}

	/**
	 * Returns the header date
	 */
	public Date getDateHeaderDate()
	{
		return this.dateHeaderDate;
	}

	/**
	 * Sets the header date
	 *
	 * @param dateHeaderDate	Header date
	 */
	public void setDateHeaderDate(Date dateHeaderDate)
	{
		this.dateHeaderDate = dateHeaderDate;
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
	 * Returns the waypoint records
	 */
	public Vector getVecWaypointRecords()
	{
		return this.vecWaypointRecords;
	}

	/**
	 * Sets the waypoint records
	 *
	 * @param vecWaypointRecords	Waypoint records
	 */
	public void setVecWaypointRecords(Vector vecWaypointRecords)
	{
		this.vecWaypointRecords = vecWaypointRecords;
	}

	/**
	 * Returns the waypoint records number
	 */
	public int getIntWaypointNumber()
	{
		int intReturnValue = 0;

		if (this.vecWaypointRecords != null)
		{
			intReturnValue = this.vecWaypointRecords.size();
		}

		return intReturnValue;
	}
}
