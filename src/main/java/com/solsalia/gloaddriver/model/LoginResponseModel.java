package com.solsalia.gloaddriver.model;

/**
 * Gson model for the status and message of a login response.
 */
public class LoginResponseModel {

    /**
     * Gson fills these by field name. A missing status reads as 0.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
