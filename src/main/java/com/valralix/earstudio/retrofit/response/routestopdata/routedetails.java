/*
 * Gson target for one transport route record whose JSON uses PascalCase keys. Besides the route's
 * own identity, login and status fields, it carries two matching sets of driver, warden, capacity
 * and vehicle details, one for pickup and one for drop, plus the list of route stops. Getters and
 * setters only pass values through, so any checking of a value is left to the caller.
 */
package com.valralix.earstudio.retrofit.response.routestopdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class routedetails {

@SerializedName("ID")
@Expose
private String iD;
@SerializedName("SchoolId")
@Expose
private String schoolId;
@SerializedName("RouteName")
@Expose
private String routeName;
@SerializedName("VehicleNumber")
@Expose
private String vehicleNumber;
@SerializedName("UserName")
@Expose
private String userName;
@SerializedName("Password")
@Expose
private String password;
/**
 * Boolean wrappers rather than primitives, so a missing or JSON-null flag stays null. Unboxing
 * getIsActive() or getCurrentlyLoggedIn() into a boolean then throws NullPointerException.
 */
@SerializedName("IsActive")
@Expose
private Boolean isActive;
@SerializedName("CurrentlyLoggedIn")
@Expose
private Boolean currentlyLoggedIn;
/**
 * Free text. This class enforces no set of allowed values.
 */
@SerializedName("RouteType")
@Expose
private String routeType;
@SerializedName("PickupDriverName")
@Expose
private String pickupDriverName;
@SerializedName("PickupDriverImage")
@Expose
private String pickupDriverImage;
@SerializedName("PickupWarden")
@Expose
private String pickupWarden;
/**
 * Primitive int, so a missing key or a JSON null leaves 0, which cannot be told apart from a real
 * capacity of zero. A non-integer JSON number such as 12.5 makes Gson fail the whole parse.
 */
@SerializedName("PickupCapacity")
@Expose
private int pickupCapacity;
@SerializedName("PickupVehicleNumber")
@Expose
private String pickupVehicleNumber;
@SerializedName("PickupVehicleModelBrand")
@Expose
private String pickupVehicleModelBrand;
@SerializedName("PickupVehicleColour")
@Expose
private String pickupVehicleColour;
@SerializedName("PickupVehicleImage")
@Expose
private String pickupVehicleImage;
/**
 * The drop fields from here to DropVehicleImage mirror the pickup block one for one, each under
 * its own Drop-prefixed key, so the two legs can carry different drivers and vehicles.
 */
@SerializedName("DropDriverName")
@Expose
private String dropDriverName;
@SerializedName("DropDriverImage")
@Expose
private String dropDriverImage;
@SerializedName("DropWarden")
@Expose
private String dropWarden;
/**
 * Same primitive rule as the pickup capacity: a missing or null value reads as 0.
 */
@SerializedName("DropCapacity")
@Expose
private int dropCapacity;
@SerializedName("DropVehicleNumber")
@Expose
private String dropVehicleNumber;
@SerializedName("DropVehicleModelBrand")
@Expose
private String dropVehicleModelBrand;
@SerializedName("DropVehicleColour")
@Expose
private String dropVehicleColour;
@SerializedName("DropVehicleImage")
@Expose
private String dropVehicleImage;
/**
 * Stays null when RouteStops is absent, while an empty JSON array gives an empty list, so null and
 * empty mean different things to callers.
 */
@SerializedName("RouteStops")
@Expose
private List<RouteStop> routeStops = null;

public String getID() {
return iD;
}

public void setID(String iD) {
this.iD = iD;
}

public String getSchoolId() {
return schoolId;
}

public void setSchoolId(String schoolId) {
this.schoolId = schoolId;
}

public String getRouteName() {
return routeName;
}

public void setRouteName(String routeName) {
this.routeName = routeName;
}

public String getVehicleNumber() {
return vehicleNumber;
}

public void setVehicleNumber(String vehicleNumber) {
this.vehicleNumber = vehicleNumber;
}

public String getUserName() {
return userName;
}

public void setUserName(String userName) {
this.userName = userName;
}

public String getPassword() {
return password;
}

public void setPassword(String password) {
this.password = password;
}

/**
 * May return null because the field is a wrapper. Boolean.TRUE.equals(...) treats a missing flag
 * as false without risk of unboxing.
 */
public Boolean getIsActive() {
return isActive;
}

public void setIsActive(Boolean isActive) {
this.isActive = isActive;
}

public Boolean getCurrentlyLoggedIn() {
return currentlyLoggedIn;
}

public void setCurrentlyLoggedIn(Boolean currentlyLoggedIn) {
this.currentlyLoggedIn = currentlyLoggedIn;
}

public String getRouteType() {
return routeType;
}

public void setRouteType(String routeType) {
this.routeType = routeType;
}

public String getPickupDriverName() {
return pickupDriverName;
}

public void setPickupDriverName(String pickupDriverName) {
this.pickupDriverName = pickupDriverName;
}

public String getPickupDriverImage() {
return pickupDriverImage;
}

public void setPickupDriverImage(String pickupDriverImage) {
this.pickupDriverImage = pickupDriverImage;
}

public String getPickupWarden() {
return pickupWarden;
}

public void setPickupWarden(String pickupWarden) {
this.pickupWarden = pickupWarden;
}

/**
 * Returns 0 when the capacity was missing, because the field is primitive.
 */
public int getPickupCapacity() {
return pickupCapacity;
}

public void setPickupCapacity(int pickupCapacity) {
this.pickupCapacity = pickupCapacity;
}

public String getPickupVehicleNumber() {
return pickupVehicleNumber;
}

public void setPickupVehicleNumber(String pickupVehicleNumber) {
this.pickupVehicleNumber = pickupVehicleNumber;
}

public String getPickupVehicleModelBrand() {
return pickupVehicleModelBrand;
}

public void setPickupVehicleModelBrand(String pickupVehicleModelBrand) {
this.pickupVehicleModelBrand = pickupVehicleModelBrand;
}

public String getPickupVehicleColour() {
return pickupVehicleColour;
}

public void setPickupVehicleColour(String pickupVehicleColour) {
this.pickupVehicleColour = pickupVehicleColour;
}

public String getPickupVehicleImage() {
return pickupVehicleImage;
}

public void setPickupVehicleImage(String pickupVehicleImage) {
this.pickupVehicleImage = pickupVehicleImage;
}

public String getDropDriverName() {
return dropDriverName;
}

public void setDropDriverName(String dropDriverName) {
this.dropDriverName = dropDriverName;
}

public String getDropDriverImage() {
return dropDriverImage;
}

public void setDropDriverImage(String dropDriverImage) {
this.dropDriverImage = dropDriverImage;
}

public String getDropWarden() {
return dropWarden;
}

public void setDropWarden(String dropWarden) {
this.dropWarden = dropWarden;
}

public int getDropCapacity() {
return dropCapacity;
}

public void setDropCapacity(int dropCapacity) {
this.dropCapacity = dropCapacity;
}

public String getDropVehicleNumber() {
return dropVehicleNumber;
}

public void setDropVehicleNumber(String dropVehicleNumber) {
this.dropVehicleNumber = dropVehicleNumber;
}

public String getDropVehicleModelBrand() {
return dropVehicleModelBrand;
}

public void setDropVehicleModelBrand(String dropVehicleModelBrand) {
this.dropVehicleModelBrand = dropVehicleModelBrand;
}

public String getDropVehicleColour() {
return dropVehicleColour;
}

public void setDropVehicleColour(String dropVehicleColour) {
this.dropVehicleColour = dropVehicleColour;
}

public String getDropVehicleImage() {
return dropVehicleImage;
}

public void setDropVehicleImage(String dropVehicleImage) {
this.dropVehicleImage = dropVehicleImage;
}

/**
 * Returns the stored reference, not a copy, so changes made through it show up in this object.
 */
public List<RouteStop> getRouteStops() {
return routeStops;
}

/**
 * Stores the given reference directly, so later changes to the caller's list are visible here.
 */
public void setRouteStops(List<RouteStop> routeStops) {
this.routeStops = routeStops;
}

}
