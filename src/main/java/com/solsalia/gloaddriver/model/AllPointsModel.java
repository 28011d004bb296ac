package com.solsalia.gloaddriver.model;

import java.io.Serializable;

/**
 * Element of the all_points list of AllRoutesModel.
 */
public class AllPointsModel implements Serializable {
}
