package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A delivery state row of the follow-up tracking report; the screen keeps a list of them but
 * reads nothing from them.
 */
public class DeliveryStateModel implements Serializable {
}
