package com.solsalia.gloaddriver.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened by OtpVerify once the driver has signed up.
 */
public class VehicleRegister extends AppCompatActivity {
}
