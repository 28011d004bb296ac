package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one booking point between two route points, with separate economy and prime
 * prices.
 */
public class BookingPoint {

    @SerializedName("route_id")
    @Expose
    private String routeId;
    @SerializedName("point_from_id")
    @Expose
    private String pointFromId;
    @SerializedName("point_to_id")
    @Expose
    private String pointToId;
    @SerializedName("service_type")
    @Expose
    private String serviceType;
    /**
     * Prices are kept as strings, as sent in the JSON; parse them before doing arithmetic.
     */
    @SerializedName("economy_price")
    @Expose
    private String economyPrice;
    @SerializedName("prime_price")
    @Expose
    private String primePrice;
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * @return The routeId
     */
    public String getRouteId() {
        return routeId;
    }

    /**
     * @param routeId The route_id
     */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * @return The pointFromId
     */
    public String getPointFromId() {
        return pointFromId;
    }

    /**
     * @param pointFromId The point_from_id
     */
    public void setPointFromId(String pointFromId) {
        this.pointFromId = pointFromId;
    }

    /**
     * @return The pointToId
     */
    public String getPointToId() {
        return pointToId;
    }

    /**
     * @param pointToId The point_to_id
     */
    public void setPointToId(String pointToId) {
        this.pointToId = pointToId;
    }

    /**
     * @return The serviceType
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * @param serviceType The service_type
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @return The economyPrice
     */
    public String getEconomyPrice() {
        return economyPrice;
    }

    /**
     * @param economyPrice The economy_price
     */
    public void setEconomyPrice(String economyPrice) {
        this.economyPrice = economyPrice;
    }

    /**
     * @return The primePrice
     */
    public String getPrimePrice() {
        return primePrice;
    }

    /**
     * @param primePrice The prime_price
     */
    public void setPrimePrice(String primePrice) {
        this.primePrice = primePrice;
    }

    /**
     * @return The created
     */
    public String getCreated() {
        return created;
    }

    /**
     * @param created The created
     */
    public void setCreated(String created) {
        this.created = created;
    }
}
