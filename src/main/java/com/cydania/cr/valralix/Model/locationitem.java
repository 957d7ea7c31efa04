/*
 * Holds one recorded location point for a trip, with ids and time kept as Strings and coordinates
 * as boxed Doubles, all set through plain setters.
 */
package com.cydania.cr.valralix.Model;

public class locationitem {

    String Id,TripId,IdentifiedAt;
    /**
     * Boxed Double, so unset coordinates are null and unboxing them into a double throws
     * NullPointerException.
     */
    Double Latitude,Longitude;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTripId() {
        return TripId;
    }

    public void setTripId(String tripId) {
        TripId = tripId;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public String getIdentifiedAt() {
        return IdentifiedAt;
    }

    public void setIdentifiedAt(String identifiedAt) {
        IdentifiedAt = identifiedAt;
    }
}
