/*
 * Mutable location record in which setters fill the city, the coordinates and the address parts,
 * while getters read back only the city, latitude and longitude.
 */
package priteria.huaniupaipai.com.framework.bean;

public class LocationBean {
    private String city;
    /**
     * Latitude and longitude are plain doubles that stay 0.0 until their setters run, so an unset
     * location reads as 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String district;
    private String latitudeInfo;
    private String province;
    private String street;
    private String streetNum;

    public String getCity() { return city; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /**
     * Each setter assigns its argument directly with no check, so a null city or an out-of-range
     * coordinate is stored as given.
     */
    public void setCity(String city) { this.city = city; }
    public void setDistrict(String district) { this.district = district; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLatitudeInfo(String latitudeInfo) { this.latitudeInfo = latitudeInfo; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setProvince(String province) { this.province = province; }
    public void setStreet(String street) { this.street = street; }
    public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
}
